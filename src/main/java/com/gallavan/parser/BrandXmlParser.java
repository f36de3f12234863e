/*
 * Although it extends the SAX DefaultHandler, this class reads a UTF-8 JSON object with Gson's
 * streaming reader and appends to the caller's list a Tag named from the "brand_name" key of each
 * "brands" element. Unknown keys are skipped at both levels. Any exception is printed and
 * swallowed, so the list keeps whatever was added before the failure.
 */
package com.gallavan.parser;

import com.gallavan.model.Tag;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xml.sax.helpers.DefaultHandler;

/**
 * 品牌列表Json文件解析类
 * 
 */
public final class BrandXmlParser extends DefaultHandler {
	private ArrayList brands;
	private Tag currentBrand;

	public BrandXmlParser(ArrayList brands) {
		this.brands = brands;
	}

	// 返回解析到的品牌列表
	public ArrayList getBrands() {
		return brands;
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

						// One Tag per array element, added even when "brand_name" is missing.
						currentBrand = new Tag();

						while (reader.hasNext()) {
							name = reader.nextName();
							if (name.equals("brand_name")) {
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
}
