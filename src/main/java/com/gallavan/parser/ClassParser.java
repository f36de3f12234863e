/*
 * Fills the caller's list with one Attribute per entry of a JSON "classes" array, copying
 * "class_id" and "class_name" and skipping every other key. Input is decoded as UTF-8 and read as
 * a stream, so entries reach the list as they are parsed; getClasses returns the same list the
 * constructor received.
 */
package com.gallavan.parser;

import com.gallavan.model.Attribute;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xml.sax.helpers.DefaultHandler;

/**
 * 分类列表Json文件解析类
 * 
 */
public final class ClassParser extends DefaultHandler {

	private ArrayList classes;
	private Attribute currentClass;

	public ClassParser(ArrayList sites) {
		this.classes = sites;
	}

	public ArrayList getClasses() {
		return classes;
	}

	public void parse(InputStream inputStream) {

		com.google.gson.stream.JsonReader reader;
		try {
			reader = new com.google.gson.stream.JsonReader(new InputStreamReader(inputStream, "utf-8"));
			reader.beginObject();

			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals("classes")) {
					reader.beginArray();
					while (reader.hasNext()) {
						reader.beginObject();

						currentClass = new Attribute();
						while (reader.hasNext()) {
							name = reader.nextName();
							if (name.equals("class_id")) {
								currentClass.setClassId(reader.nextString());
							} else if (name.equals("class_name")) {
								currentClass.setClassName(reader.nextString());
							} else {
								reader.skipValue();
							}
						}
						reader.endObject();

						classes.add(currentClass);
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
