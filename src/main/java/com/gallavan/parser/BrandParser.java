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

	/**
	 * Reads names from the "brand" key of each object in "brands" into the caller's list; any
	 * exception is printed and parsing stops.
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
							if (name.equals("brand")) {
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

	public ArrayList getBrands() {
		return brands;
	}
}
