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

	/**
	 * Despite the SAX base class this reads JSON, taking "brand_name" from each object in
	 * "brands". Any exception stops parsing and is printed.
	 */
	public void parse(InputStream inputStream) {

		com.google.a.b.a reader;
		try {
			reader = new com.google.a.b.a(new InputStreamReader(inputStream, "utf-8"));
			reader.c();

			while (reader.e()) {
				String name = reader.f();
				if (name.equals("brands")) {
					reader.a();

					while (reader.e()) {
						reader.c();

						currentBrand = new Tag();

						while (reader.e()) {
							name = reader.f();
							if (name.equals("brand_name")) {
								currentBrand.setName(reader.g());
							} else {
								reader.h();
							}
						}
						reader.d();

						brands.add(currentBrand);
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
}
