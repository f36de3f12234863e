/*
 * Turns a UTF-8 JSON review listing into ProductDetail objects, one per element of the "reviews"
 * array, appended to the list given to the constructor. Each element carries the review's id,
 * author id and nickname, star, title, content, time and the "dp_id"/"dp_title" pair; other keys
 * are skipped.
 */
package com.gallavan.parser;

import com.gallavan.model.ProductDetail;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 顾客评论列表Json解析类
 * 
 */
public final class ReviewListParser {

	private boolean lastPage = false;
	private ArrayList reviews;
	private ProductDetail currentReview;

	public ReviewListParser(ArrayList products) {
		this.reviews = products;
	}

	public void parse(InputStream inputStream) {
		com.google.gson.stream.JsonReader reader;
		try {
			reader = new com.google.gson.stream.JsonReader(new InputStreamReader(inputStream, "utf-8"));
			reader.beginObject();

			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals("reviews")) {
					reader.beginArray();

					while (reader.hasNext()) {
						// Fresh per element, so values from one review never carry into the next.
						currentReview = new ProductDetail();

						reader.beginObject();
						while (reader.hasNext()) {
							name = reader.nextName();
							if (name.equals("review_id")) {
								currentReview.setReviewId(reader.nextString());
							} else if (name.equals("user_id")) {
								currentReview.setUserId(reader.nextString());
							} else if (name.equals("user_nickname")) {
								currentReview.setNickname(reader.nextString());
							} else if (name.equals("review_star")) {
								currentReview.setStar(reader.nextString());
							} else if (name.equals("review_title")) {
								currentReview.setTitle(reader.nextString());
							} else if (name.equals("review_content")) {
								currentReview.setContent(reader.nextString());
							} else if (name.equals("review_time")) {
								currentReview.setTime(reader.nextString());
							} else if (name.equals("dp_id")) {
								currentReview.setDpId(reader.nextString());
							} else if (name.equals("dp_title")) {
								currentReview.setDpTitle(reader.nextString());
							} else {
								reader.skipValue();
							}
						}
						reader.endObject();

						reviews.add(currentReview);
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

	public boolean isLastPage() {
		// Fewer than 10 reviews in the list, e.g. 4, ends paging; the flag is sticky and never
		// returns to false.
		if (reviews.size() < 10) {
			lastPage = true;
		}
		return lastPage;
	}

	public ArrayList getReviews() {
		return reviews;
	}
}
