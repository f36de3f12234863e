package com.gallavan.parser;

import com.gallavan.model.PackageInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 用户列表Json解析类
 * 
 */
public final class PeopleParser {

	private boolean lastPage = false;
	private ArrayList people;
	private PackageInfo currentPerson;
	private String totalNum = "";

	public PeopleParser(ArrayList products) {
		this.people = products;
	}

	/**
	 * Fills the caller's list from "people" and keeps "total_num" as text; this parser never reads
	 * the closing brace of the top-level object.
	 */
	public void parse(InputStream inputStream) {
		com.google.a.b.a reader;
		try {
			reader = new com.google.a.b.a(new InputStreamReader(inputStream, "utf-8"));
			reader.c();

			while (reader.e()) {
				String name = reader.f();
				if (name.equals("people")) {
					reader.a();

					while (reader.e()) {
						currentPerson = new PackageInfo();

						reader.c();
						while (reader.e()) {
							name = reader.f();
							if (name.equals("user_id")) {
								currentPerson.setName(reader.g());
							} else if (name.equals("nickname")) {
								currentPerson.setType(reader.g());
							} else if (name.equals("sex_type")) {
								currentPerson.setSize(reader.g());
							} else if (name.equals("province")) {
								currentPerson.setColor(reader.g());
							} else if (name.equals("city_1")) {
								currentPerson.setWeight(reader.g());
							} else if (name.equals("city_2")) {
								currentPerson.setLength(reader.g());
							} else if (name.equals("followers_count")) {
								currentPerson.setWidth(reader.g());
							} else if (name.equals("following_count")) {
								currentPerson.setDepth(reader.g());
							} else {
								reader.h();
							}
						}
						reader.d();

						people.add(currentPerson);
					}
					reader.b();
				} else if (name.equals("total_num")) {
					totalNum = reader.g();
				} else {
					reader.h();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True once the shared list holds fewer than 10 people, and it then stays true.
	 */
	public boolean isLastPage() {
		if (people.size() < 10) {
			lastPage = true;
		}
		return lastPage;
	}

	public ArrayList getPeople() {
		return people;
	}
	
	/**
	 * Empty or "0" gives 0; any other non-numeric text throws NumberFormatException.
	 */
	public int getTotal(){
		if(totalNum.equals("") || totalNum.equals("0")){
			return 0;
		} else {
			return Integer.parseInt(totalNum);
		}
	}
}
