/*
 * Reads a UTF-8 JSON user search result: each "people" element becomes a PackageInfo added to the
 * caller's list, and "total_num" is kept as a string for getTotal. isLastPage judges paging by the
 * list's size, not by the total.
 */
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
	/**
	 * Starts empty so getTotal returns 0 when the response has no "total_num".
	 */
	private String totalNum = "";

	public PeopleParser(ArrayList products) {
		this.people = products;
	}

	public void parse(InputStream inputStream) {
		com.google.gson.stream.JsonReader reader;
		try {
			reader = new com.google.gson.stream.JsonReader(new InputStreamReader(inputStream, "utf-8"));
			reader.beginObject();

			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals("people")) {
					reader.beginArray();

					while (reader.hasNext()) {
						currentPerson = new PackageInfo();

						reader.beginObject();
						while (reader.hasNext()) {
							name = reader.nextName();
							if (name.equals("user_id")) {
								currentPerson.setUserId(reader.nextString());
							} else if (name.equals("nickname")) {
								currentPerson.setNickname(reader.nextString());
							} else if (name.equals("sex_type")) {
								currentPerson.setGender(reader.nextString());
							} else if (name.equals("province")) {
								currentPerson.setProvince(reader.nextString());
							} else if (name.equals("city_1")) {
								currentPerson.setCity1(reader.nextString());
							} else if (name.equals("city_2")) {
								currentPerson.setCity2(reader.nextString());
							} else if (name.equals("followers_count")) {
								currentPerson.setFollowerCount(reader.nextString());
							} else if (name.equals("following_count")) {
								currentPerson.setFollowingCount(reader.nextString());
							} else {
								reader.skipValue();
							}
						}
						reader.endObject();

						people.add(currentPerson);
					}
					reader.endArray();
				} else if (name.equals("total_num")) {
					// Read as a string; Gson's nextString also accepts a numeric JSON value here.
					totalNum = reader.nextString();
				} else {
					reader.skipValue();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public boolean isLastPage() {
		// Counts the whole list, including any entries the caller put in before parse; fewer than
		// 10 (say 7) marks the last page, and once set the flag never resets.
		if (people.size() < 10) {
			lastPage = true;
		}
		return lastPage;
	}

	public ArrayList getPeople() {
		return people;
	}
	
	public int getTotal(){
		// Blank and "0" both return 0; any other non-numeric text makes parseInt throw
		// NumberFormatException.
		if(totalNum.equals("") || totalNum.equals("0")){
			return 0;
		} else {
			return Integer.parseInt(totalNum);
		}
	}
}
