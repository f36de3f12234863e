/*
 * Parses one page of reviews for a site: the "review" array fills the caller's list with ItemSpec
 * objects, while top-level "author", "pg", "total" and "site_id" are captured in fields. Only
 * total and page feed isLastPage; getReviews hands back the list given to the constructor.
 */
package com.gallavan.parser;

import com.gallavan.model.ItemSpec;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 评论列表Json解析类
 * 
 */
public final class ReviewPageParser {

	private ArrayList reviews;
	private int total;
	private int page;
	private String siteId;
	private String author;
	private ItemSpec currentReview;

	public ReviewPageParser(ArrayList products) {
		this.reviews = products;
	}

	public void parse(InputStream inputStream) {
		com.google.gson.stream.JsonReader reader;
		try {
			reader = new com.google.gson.stream.JsonReader(new InputStreamReader(inputStream, "utf-8"));
			reader.beginObject();

			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals("author")) {
					author = reader.nextString();
				} else if (name.equals("pg")) {
					// A blank or non-numeric page string throws NumberFormatException, which the
					// IOException handler does not catch.
					page = Integer.parseInt(reader.nextString());
				} else if (name.equals("total")) {
					String data = reader.nextString();
					// An empty total becomes 0 rather than reaching parseInt.
					if(data.equals("")){
						this.total = 0;
					} else {
						this.total = Integer.parseInt(data);
					}
				} else if (name.equals("site_id")) {
					siteId = reader.nextString();
				} else if (name.equals("review")) {
					reader.beginArray();

					while (reader.hasNext()) {
						currentReview = new ItemSpec();
						reader.beginObject();
						while (reader.hasNext()) {
							name = reader.nextName();
							if (name.equals("review_id")) {
								currentReview.setReviewId(reader.nextString());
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

	public boolean isLastPage(){
		// Ten reviews per page: a total of 10 or less is a single page; for total 23, page 2 gives
		// 20 > 23 false and page 3 gives 30 > 23 true. If "total" never appeared, it is 0 and the
		// result is true.
		return ( total <= 10 ) ? true : ( ( page * 10 ) > total ) ? true : false;
	}
	
	public ArrayList getReviews() {
		return reviews;
	}
}
