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

	/**
	 * Each object in "classes" yields one entry with its id and name; other keys are skipped. Only
	 * IOException is caught.
	 */
	public void parse(InputStream inputStream) {

		com.google.a.b.a reader;
		try {
			reader = new com.google.a.b.a(new InputStreamReader(inputStream, "utf-8"));
			reader.c();

			while (reader.e()) {
				String name = reader.f();
				if (name.equals("classes")) {
					reader.a();
					while (reader.e()) {
						reader.c();

						currentClass = new Attribute();
						while (reader.e()) {
							name = reader.f();
							if (name.equals("class_id")) {
								currentClass.setName(reader.g());
							} else if (name.equals("class_name")) {
								currentClass.setValue(reader.g());
							} else {
								reader.h();
							}
						}
						reader.d();

						classes.add(currentClass);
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
