/*
 * Streams a UTF-8 JSON object and appends one Tag per element of its "brands" array to the list
 * passed to the constructor, naming each Tag from the element's "brand" key; other keys at either
 * level are skipped. getBrands returns that same list, so repeated parse calls accumulate into it.
 */
package com.gallavan.parser;

import com.gallavan.model.Tag;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 品牌列表Json文件解析类
 * 
 */
public final class BrandParser {
	private ArrayList brands;
	private Tag currentBrand;

	public BrandParser(ArrayList brands) {
		this.brands = brands;
	}

	public void parse(InputStream inputStream) {

		com.google.gson.stream.JsonReader reader;
		try {
			reader = new com.google.gson.stream.JsonReader(new InputStreamReader(inputStream, "utf-8"));
			reader.beginObject();

			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals("brands")) {
					reader.beginArray();

					while (reader.hasNext()) {
						reader.beginObject();

						// A fresh Tag for each element; if "brand" is absent the Tag is still
						// added, with its name unset.
						currentBrand = new Tag();

						while (reader.hasNext()) {
							name = reader.nextName();
							if (name.equals("brand")) {
								currentBrand.setName(reader.nextString());
							} else {
								reader.skipValue();
							}
						}
						reader.endObject();
						brands.add(currentBrand);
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

	public ArrayList getBrands() {
		return brands;
	}
}
