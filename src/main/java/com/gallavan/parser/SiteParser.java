package com.gallavan.parser;

import com.gallavan.model.Notice;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xml.sax.helpers.DefaultHandler;

/**
 * 商家列表Json文件解析类
 * 
 */
public final class SiteParser extends DefaultHandler {

	private ArrayList sites;
	private Notice currentSite;

	public SiteParser(ArrayList sites) {
		this.sites = sites;
	}

	public ArrayList getSites() {
		return sites;
	}

	/**
	 * Each object in "sites" becomes one entry; keys other than the three read here are skipped so
	 * the reader stays aligned.
	 */
	public void parse(InputStream inputStream) {
		com.google.a.b.a reader;
		try {
			reader = new com.google.a.b.a(new InputStreamReader(inputStream, "utf-8"));
			reader.c();

			while (reader.e()) {
				String name = reader.f();
				if (name.equals("sites")) {
					reader.a();
					while (reader.e()) {
						reader.c();

						currentSite = new Notice();
						while (reader.e()) {
							name = reader.f();
							// 通过键名来确认相应的属性值
							if (name.equals("site_id")) {
								currentSite.setTitle(reader.g());
							} else if (name.equals("site_name")) {
								currentSite.setContent(reader.g());
							} else if (name.equals("site_url")) {
								currentSite.setDate(reader.g());
							} else {
								reader.h();
							}
						}
						reader.d();

						sites.add(currentSite);
					}

					reader.b();
				} else {
					reader.h();
				}
			}
			reader.d();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
