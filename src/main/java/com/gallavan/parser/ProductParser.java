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
	private int productCount = 0;
	private String totalPage;
	private String currentPage;

	public ProductParser(ArrayList products) {
		this.products = products;
	}

	/**
	 * Reads the stream with the platform default charset, unlike the other parsers here that pass
	 * "utf-8". Every exception is caught and printed, so a broken response leaves a partly filled
	 * list.
	 */
	public void parse(InputStream inputStream) {

		com.google.a.b.a reader;
		try {
			reader = new com.google.a.b.a(new InputStreamReader(inputStream));
			reader.c();

			while (reader.e()) {
				String name = reader.f();
				// Page fields are stored as text and never used by isLastPage.
				if (name.equals("total_page")) {
					totalPage = reader.g();
				} else if (name.equals("current_page")) {
					currentPage = reader.g();
				} else if (name.equals("product")) {
					reader.a();
					while (reader.e()) {
						currentProduct = new ProductSummary();
						reader.c();
						// 从当前位置读取一个对象的子项,并对比所有的键名
						while (reader.e()) {
							name = reader.f();
							// 通过键名来确认相应的属性值
							if (name.equals("site_id")) {
								currentProduct.setMerchant(reader.g());
							} else if (name.equals("urlcrc_siteid")) {
								currentProduct.setProductCode(reader.g());
							} else if (name.equals("site_name")) {
								currentProduct.setName(reader.g());
							} else if (name.equals("site_url")) {
								currentProduct.setNote(reader.g());
							} else if (name.equals("brand")) {
								currentProduct.setImageUrl(reader.g());
							} else if (name.equals("title")) {
								currentProduct.setModelNo(reader.g());
							} else if (name.equals("price")) {
								currentProduct.setColorCode(reader.g());
							} else if (name.equals("class_id")) {
								currentProduct.setMaterial(reader.g());
							} else if (name.equals("class_name")) {
								currentProduct.setVersion(reader.g());
							} else if (name.equals("price_range")) {
								currentProduct.setExtra(reader.g());
							} else if (name.equals("price_gap")) {
								currentProduct.setTagLine(reader.g());
							} else {
								reader.h();
							}
						}
						reader.d();
						// Counts products from this call only, while the list may already hold
						// earlier entries.
						productCount++;
						products.add(currentProduct);
					}
					reader.b();
				} else {
					reader.h();
				}
			}

			reader.d();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks the size of the whole shared list; below 10 it becomes true for good.
	 */
	public boolean isLastPage() {
		if (products.size() < 10) {
			lastPage = true;
		}
		return lastPage;
	}

	public ArrayList getProducts() {
		return products;
	}
}
