/*
 * Parses one page of a follower listing: top-level "follow_count" and "pg" set the counters used
 * for paging, and each object in the "follower" array becomes a ContactInfo appended to the
 * caller's list. isLastPage depends on values set by parse; before parse, or when both keys are
 * absent, both counters are 0 and it reports a last page.
 */
package com.gallavan.parser;

import com.gallavan.model.ContactInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 用户粉丝列表Json解析类
 * 
 */
public final class FollowerParser {

	private ArrayList followers;
	private int page;
	private int followCount;
	private ContactInfo currentFollower;

	public FollowerParser(ArrayList followers) {
		this.followers = followers;
	}

	public void parse(InputStream inputStream) {
		com.google.gson.stream.JsonReader reader;
		try {
			reader = new com.google.gson.stream.JsonReader(new InputStreamReader(inputStream, "utf-8"));
			reader.beginObject();

			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals("follow_count")) {
					String data = reader.nextString();
					// An empty count string is treated as 0 instead of being passed to parseInt,
					// which would throw.
					if(data.equals("")){
						this.followCount = 0;
					} else {
						this.followCount = Integer.parseInt(data);
					}
				} else if (name.equals("pg")) {
					// No empty check here: a blank or non-numeric "pg" throws
					// NumberFormatException, which the IOException handler does not catch.
					page = Integer.parseInt(reader.nextString());
				} else if (name.equals("follower")) {
					reader.beginArray();
					while (reader.hasNext()) {
						currentFollower = new ContactInfo();
						reader.beginObject();
						// 从当前位置读取一个对象的子项,并对比所有的键名
						while (reader.hasNext()) {
							name = reader.nextName();
							// 通过键名来确认相应的属性值
							if (name.equals("id")) {
								currentFollower.setUserId(reader.nextString());
							} else if (name.equals("nickname")) {
								currentFollower.setNickname(reader.nextString());
							} else if (name.equals("sex_type")) {
								currentFollower.setGender(reader.nextString());
							} else if (name.equals("province")) {
								currentFollower.setProvince(reader.nextString());
							} else if (name.equals("city_1")) {
								currentFollower.setCity1(reader.nextString());
							} else if (name.equals("city_2")) {
								currentFollower.setCity2(reader.nextString());
							} else if (name.equals("followers_count")) {
								currentFollower.setFollowerCount(reader.nextString());
							} else if (name.equals("following_count")) {
								currentFollower.setFollowingCount(reader.nextString());
							} else {
								reader.skipValue();
							}
						}
						reader.endObject();
						followers.add(currentFollower);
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

	public boolean isLastPage(){
		// Assumes ten followers per page: a count of 10 or fewer is a single page; otherwise the
		// page is last once page*10 exceeds the count, e.g. count 25 gives false on page 2 (20)
		// and true on page 3 (30).
		return ( followCount <= 10 ) ? true : ( ( page * 10 ) > followCount ) ? true : false;
	}
	
	public ArrayList getFollowers() {
		return followers;
	}
}
