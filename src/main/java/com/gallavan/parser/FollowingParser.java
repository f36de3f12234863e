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

	/**
	 * Same layout as the follower list but with the "following" array; entries are appended to the
	 * caller's list, and a bad number in "pg" or "follow_count" throws.
	 */
	public void parse(InputStream inputStream) {
		com.google.a.b.a reader;
		try {
			reader = new com.google.a.b.a(new InputStreamReader(inputStream, "utf-8"));
			reader.c();

			while (reader.e()) {
				String name = reader.f();
				if (name.equals("follow_count")) {
					String data = reader.g();
					// An empty count becomes 0 instead of failing Integer.parseInt.
					if(data.equals("")){
						this.followCount = 0;
					} else {
						this.followCount = Integer.parseInt(data);
					}
				} else if (name.equals("pg")) {
					page = Integer.parseInt(reader.g());
				}  else if (name.equals("following")) {
					reader.a();
					while (reader.e()) {
						currentFollowing = new UserInfo();
						reader.c();
						// 从当前位置读取一个对象的子项,并对比所有的键名
						while (reader.e()) {
							name = reader.f();
							// 通过键名来确认相应的属性值
							if (name.equals("id")) {
								currentFollowing.setNick(reader.g());
							} else if (name.equals("nickname")) {
								currentFollowing.setAvatar(reader.g());
							} else if (name.equals("sex_type")) {
								currentFollowing.setGender(reader.g());
							} else if (name.equals("province")) {
								currentFollowing.setAge(reader.g());
							} else if (name.equals("city_1")) {
								currentFollowing.setCity(reader.g());
							} else if (name.equals("city_2")) {
								currentFollowing.setLevel(reader.g());
							} else if (name.equals("followers_count")) {
								currentFollowing.setSignature(reader.g());
							} else if (name.equals("following_count")) {
								currentFollowing.setScore(reader.g());
							} else {
								reader.h();
							}
						}
						reader.d();
						followings.add(currentFollowing);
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

	/**
	 * Ten per page: a count of 35 is last only from page 4 (40 > 35). Page 0 with a count above 10
	 * is never last.
	 */
	public boolean isLastPage(){
		return ( followCount <= 10 ) ? true : ( ( page * 10 ) > followCount ) ? true : false;
	}
	
	public ArrayList getFollowings() {
		return followings;
	}
}
