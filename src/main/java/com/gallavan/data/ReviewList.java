/*
 * Parses a JSON answer carrying reviews into a list of PriceRecord objects, plus a total count and
 * a page size. Reviews arrive either as a "reviews" array of objects or as a single "review"
 * object. Both shapes use the same field mapping and append to the same list in input order.
 * Parsing runs once in the constructor with Gson's JsonReader in the platform default charset.
 * Unknown keys are skipped, and an IOException is printed and swallowed, keeping what was read.
 */
package com.gallavan.data;

import com.google.gson.stream.JsonReader;
import com.gallavan.model.PriceRecord;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品点评
 */
public final class ReviewList {
	private List reviews = new ArrayList();
	private String resultCode;
	/**
	 * Defaults to "0" so getReviewTotalCount is never null when review_total_cnt is absent;
	 * pageSize has no default and may be null.
	 */
	private String reviewTotalCount = "0";
	private String pageSize;
	
	/**
	 * Scratch slot shared by both branches. Each review gets a new PriceRecord, and afterwards
	 * this holds the last one read.
	 */
	private PriceRecord review;
	
	public ReviewList(InputStream source){
		this.parse(source);
	}
	
	private void parse(InputStream in){
		try {
			JsonReader reader = new JsonReader(new InputStreamReader(in));
			
			reader.beginObject();
			while(reader.hasNext()){
				String name = reader.nextName();
				if(name.equals("result_code")){
					resultCode = reader.nextString();
				}else if(name.equals("review_total_cnt")){
					reviewTotalCount = reader.nextString();
				}else if(name.equals("ps")){
					pageSize = reader.nextString();
				}else if(name.equals("reviews")){
					reader.beginArray();
					while(reader.hasNext()){
						reader.beginObject();
						
						review = new PriceRecord();
						while(reader.hasNext()){
							name = reader.nextName();
							if(name.equals("review_id")){
								review.setReviewId(reader.nextString());
							}else if(name.equals("review_star")){
								review.setStar(reader.nextString());
							}else if(name.equals("review_title")){
								review.setTitle(reader.nextString());
							}else if(name.equals("review_content")){
								review.setContent(reader.nextString());
							}else if(name.equals("review_time")){
								review.setTime(reader.nextString());
							}else if(name.equals("dp_id")){
								review.setDpId(reader.nextString());
							}else if(name.equals("dp_title")){
								review.setDpTitle(reader.nextString());
							}else{
								reader.skipValue();
							}
						}
						// This branch adds the record before endObject, while the single-review
						// branch adds it after; the list ends up the same either way.
						reviews.add(review);
						
						reader.endObject();
					}
					reader.endArray();
				} else if(name.equals("review")){
					reader.beginObject();
					review = new PriceRecord();
					while(reader.hasNext()){
						name = reader.nextName();
						if(name.equals("review_id")){
							review.setReviewId(reader.nextString());
						}else if(name.equals("review_star")){
							review.setStar(reader.nextString());
						}else if(name.equals("review_title")){
							review.setTitle(reader.nextString());
						}else if(name.equals("review_content")){
							review.setContent(reader.nextString());
						}else if(name.equals("review_time")){
							review.setTime(reader.nextString());
						}else if(name.equals("dp_id")){
							review.setDpId(reader.nextString());
						}else if(name.equals("dp_title")){
							review.setDpTitle(reader.nextString());
						}else{
							reader.skipValue();
						}
					}
					reader.endObject();
					reviews.add(review);
				}else{
					reader.skipValue();
				}
			}
			reader.endObject();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public final List getReviews(){
		return this.reviews;
	}
	
	public final String getReviewTotalCount(){
		return reviewTotalCount;
	}
	
	public final String getPageSize(){
		return this.pageSize;
	}
	
}
