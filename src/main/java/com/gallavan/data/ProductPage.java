/*
 * Parses a search answer from the stream, inside the constructor. It yields the hit count, the
 * fuzzy flag, the corrected keyword, the firm name, the product list, and a Catalog of filter
 * classes, brands and related words. Keys are matched by name at the top level, and unknown ones
 * are skipped. An IOException is printed and leaves whatever was read before it, so getTotalCount
 * falls back to "0" and the lists may be partial or empty.
 */
package com.gallavan.data;

import com.google.gson.stream.JsonReader;
import com.gallavan.model.Catalog;
import com.gallavan.model.KeyValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品搜索结果：一页商品，加上筛选用的分类、品牌和相关搜索词
 */
public final class ProductPage {
	private String totalCount;
	private String fuzzyFlag;
	private String correctedKeyword;
	private String firmName;
	/**
	 * This raw list is filled by ProductSearchResult.readProduct; getProducts and getItems both
	 * return this same list, not a copy.
	 */
	private List products = new ArrayList();
	private Catalog screenData = new Catalog();

	/**
	 * Scratch slot for the class being read; a new KeyValue is made for each class object, so
	 * entries already added to screenData stay intact.
	 */
	private KeyValue pair;

	public ProductPage(InputStream source) {
		this.parse(source);
	}

	private void parse(InputStream in) {
		try {
			JsonReader reader = new JsonReader(new InputStreamReader(in, "utf-8"));

			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if ("total_cnt".equals(name)) {
					totalCount = reader.nextString();
				} else if ("is_fuzzy".equals(name)) {
					fuzzyFlag = reader.nextString();
				} else if ("correct_q".equals(name)) {
					correctedKeyword = reader.nextString();
				} else if ("firm_name".equals(name)) {
					firmName = reader.nextString();
				} else if ("product".equals(name)) {
					reader.beginArray();
					while (reader.hasNext()) {
						products.add(ProductSearchResult.readProduct(reader));
					}
					reader.endArray();
				} else if ("classes".equals(name)) {
					reader.beginArray();
					while (reader.hasNext()) {
						reader.beginObject();

						// A class with no class_id or class_name leaves that side unset but is
						// still added to screenData.
						pair = new KeyValue();
						while (reader.hasNext()) {
							name = reader.nextName();
							if (name.equals("class_id")) {
								pair.setKey(reader.nextString());
							} else if (name.equals("class_name")) {
								pair.setValue(reader.nextString());
							} else {
								reader.skipValue();
							}
						}
						reader.endObject();

						screenData.addClass(pair);
					}
					reader.endArray();
				} else if ("brands".equals(name)) {
					reader.beginArray();
					while (reader.hasNext()) {
						screenData.addBrand(reader.nextString());
					}
					reader.endArray();
				} else if ("related".equals(name)) {
					reader.beginArray();
					while (reader.hasNext()) {
						screenData.getRelatedWords().add(reader.nextString());
					}
					reader.endArray();
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final List getProducts() {
		return products;
	}

	public final List getItems() {
		return products;
	}

	public final String getTotalCount() {
		// A missing total_cnt, for example after a parse error, reads as "0".
		return totalCount != null ? totalCount : "0";
	}

	/**
	 * "1" when the server answered with a fuzzy match; null or "0" otherwise.
	 */
	public final String getFuzzyFlag() {
		return fuzzyFlag;
	}

	/**
	 * The keyword the server searched instead of the typed one, or null when it kept it.
	 */
	public final String getCorrectedKeyword() {
		return correctedKeyword;
	}

	public final String getFirmName() {
		return firmName;
	}

	public final Catalog getScreenData() {
		return screenData;
	}
}
