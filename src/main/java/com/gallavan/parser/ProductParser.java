/*
 * Parses a product list page: each "product" element becomes a ProductSummary appended to the
 * caller's list, with "urlcrc_siteid" stored as its product code, while "total_page" and
 * "current_page" are kept as strings. No charset is named for the reader, so the stream is decoded
 * with the platform default. Any exception is printed and swallowed, leaving already-added
 * products in the list.
 */
package com.gallavan.parser;

import com.gallavan.model.ProductSummary;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 商品列表Json解析类
 * 
 */
public final class ProductParser {

	private boolean lastPage = false;
	private ArrayList products;
	private ProductSummary currentProduct;
	/**
	 * Incremented once per parsed element, so across calls it counts every product this parser has
	 * read.
	 */
	private int productCount = 0;
	private String totalPage;
	private String currentPage;

	public ProductParser(ArrayList products) {
		this.products = products;
	}

	public void parse(InputStream inputStream) {

		com.google.gson.stream.JsonReader reader;
		try {
			reader = new com.google.gson.stream.JsonReader(new InputStreamReader(inputStream));
			reader.beginObject();

			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals("total_page")) {
					totalPage = reader.nextString();
				} else if (name.equals("current_page")) {
					currentPage = reader.nextString();
				} else if (name.equals("product")) {
					reader.beginArray();
					while (reader.hasNext()) {
						// A new summary per element; it is added even if none of the recognised
						// keys appear, leaving those fields unset.
						currentProduct = new ProductSummary();
						reader.beginObject();
						// 从当前位置读取一个对象的子项,并对比所有的键名
						while (reader.hasNext()) {
							name = reader.nextName();
							// 通过键名来确认相应的属性值
							if (name.equals("site_id")) {
								currentProduct.setSiteId(reader.nextString());
							} else if (name.equals("urlcrc_siteid")) {
								currentProduct.setProductCode(reader.nextString());
							} else if (name.equals("site_name")) {
								currentProduct.setSiteName(reader.nextString());
							} else if (name.equals("site_url")) {
								currentProduct.setSiteUrl(reader.nextString());
							} else if (name.equals("brand")) {
								currentProduct.setBrand(reader.nextString());
							} else if (name.equals("title")) {
								currentProduct.setTitle(reader.nextString());
							} else if (name.equals("price")) {
								currentProduct.setPrice(reader.nextString());
							} else if (name.equals("class_id")) {
								currentProduct.setClassId(reader.nextString());
							} else if (name.equals("class_name")) {
								currentProduct.setClassName(reader.nextString());
							} else if (name.equals("price_range")) {
								currentProduct.setPriceRange(reader.nextString());
							} else if (name.equals("price_gap")) {
								currentProduct.setPriceGap(reader.nextString());
							} else {
								reader.skipValue();
							}
						}
						reader.endObject();
						productCount++;
						products.add(currentProduct);
					}
					reader.endArray();
				} else {
					reader.skipValue();
				}
			}

			reader.endObject();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isLastPage() {
		// Looks at the size of the whole list, so entries the caller already held count too: 9
		// items gives true, 10 or more gives false unless an earlier call already set the flag,
		// which stays true.
		if (products.size() < 10) {
			lastPage = true;
		}
		return lastPage;
	}

	public ArrayList getProducts() {
		return products;
	}
}
