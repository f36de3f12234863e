/*
 * Collects sites from a UTF-8 JSON object: each element of the "sites" array becomes a Notice
 * holding "site_id", "site_name" and "site_url", and is appended to the list passed to the
 * constructor. The class extends the SAX DefaultHandler but parses with Gson's streaming reader,
 * so no SAX callbacks are involved.
 */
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

	public void parse(InputStream inputStream) {
		com.google.gson.stream.JsonReader reader;
		try {
			reader = new com.google.gson.stream.JsonReader(new InputStreamReader(inputStream, "utf-8"));
			reader.beginObject();

			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals("sites")) {
					reader.beginArray();
					while (reader.hasNext()) {
						reader.beginObject();

						currentSite = new Notice();
						while (reader.hasNext()) {
							name = reader.nextName();
							// 通过键名来确认相应的属性值
							if (name.equals("site_id")) {
								currentSite.setSiteId(reader.nextString());
							} else if (name.equals("site_name")) {
								currentSite.setSiteName(reader.nextString());
							} else if (name.equals("site_url")) {
								currentSite.setSiteUrl(reader.nextString());
							} else {
								reader.skipValue();
							}
						}
						reader.endObject();

						// Added after endObject, so only fully read elements reach the list; an
						// error mid-element drops that site.
						sites.add(currentSite);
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
}
