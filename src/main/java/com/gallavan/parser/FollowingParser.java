/*
 * Parses one page of the accounts a user follows: each object in the "following" array becomes a
 * UserInfo in the caller's list, while "follow_count" and "pg" record the total and current page
 * for isLastPage. Input is decoded as UTF-8; unrecognised keys are skipped at both levels.
 */
package com.gallavan.parser;

import com.gallavan.model.UserInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 用户关注列表Json解析类
 * 
 */
public final class FollowingParser {

	private ArrayList followings;
	private int page;
	private int followCount;
	private UserInfo currentFollowing;

	public FollowingParser(ArrayList followings) {
		this.followings = followings;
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
					// Blank totals map to 0 so parseInt never sees an empty string.
					if(data.equals("")){
						this.followCount = 0;
					} else {
						this.followCount = Integer.parseInt(data);
					}
				} else if (name.equals("pg")) {
					// Parsed without an emptiness check, so a blank value raises
					// NumberFormatException, which escapes the IOException catch below.
					page = Integer.parseInt(reader.nextString());
				}  else if (name.equals("following")) {
					reader.beginArray();
					while (reader.hasNext()) {
						currentFollowing = new UserInfo();
						reader.beginObject();
						// 从当前位置读取一个对象的子项,并对比所有的键名
						while (reader.hasNext()) {
							name = reader.nextName();
							// 通过键名来确认相应的属性值
							if (name.equals("id")) {
								currentFollowing.setUserId(reader.nextString());
							} else if (name.equals("nickname")) {
								currentFollowing.setNickname(reader.nextString());
							} else if (name.equals("sex_type")) {
								currentFollowing.setGender(reader.nextString());
							} else if (name.equals("province")) {
								currentFollowing.setProvince(reader.nextString());
							} else if (name.equals("city_1")) {
								currentFollowing.setCity1(reader.nextString());
							} else if (name.equals("city_2")) {
								currentFollowing.setCity2(reader.nextString());
							} else if (name.equals("followers_count")) {
								currentFollowing.setFollowerCount(reader.nextString());
							} else if (name.equals("following_count")) {
								currentFollowing.setFollowingCount(reader.nextString());
							} else {
								reader.skipValue();
							}
						}
						reader.endObject();
						// Every element is added, even if none of the recognised keys appeared in
						// it.
						followings.add(currentFollowing);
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
		// With ten entries per page, a total of 10 or less is one page; for total 35, page 3 gives
		// 30 > 35 false and page 4 gives 40 > 35 true. Unset fields are 0, which also returns
		// true.
		return ( followCount <= 10 ) ? true : ( ( page * 10 ) > followCount ) ? true : false;
	}
	
	public ArrayList getFollowings() {
		return followings;
	}
}
