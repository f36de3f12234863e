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

	/**
	 * Appends one entry per object in the "reviews" array to the list given to the constructor;
	 * other top-level keys are skipped. An IOException is printed and stops parsing, keeping
	 * entries already added.
	 */
	public void parse(InputStream inputStream) {
		com.google.a.b.a reader;
		try {
			reader = new com.google.a.b.a(new InputStreamReader(inputStream, "utf-8"));
			reader.c();

			while (reader.e()) {
				String name = reader.f();
				if (name.equals("reviews")) {
					reader.a();

					while (reader.e()) {
						// A fresh object per array element, so entries already added to the list
						// are never overwritten.
						currentReview = new ProductDetail();

						reader.c();
						while (reader.e()) {
							name = reader.f();
							if (name.equals("review_id")) {
								currentReview.setName(reader.g());
							} else if (name.equals("user_id")) {
								currentReview.setUrl(reader.g());
							} else if (name.equals("user_nickname")) {
								currentReview.setRank(reader.g());
							} else if (name.equals("review_star")) {
								currentReview.setBrand(reader.g());
							} else if (name.equals("review_title")) {
								currentReview.setCategory(reader.g());
							} else if (name.equals("review_content")) {
								currentReview.setThumb(reader.g());
							} else if (name.equals("review_time")) {
								currentReview.setImageFile(reader.g());
							} else if (name.equals("dp_id")) {
								currentReview.setPrice(reader.g());
							} else if (name.equals("dp_title")) {
								currentReview.setShop(reader.g());
							} else {
								// Unknown keys must be skipped so the reader stays aligned on the
								// next name.
								reader.h();
							}
						}
						reader.d();

						reviews.add(currentReview);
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
	 * Counts the whole shared list, not only this page; with fewer than 10 entries it reports the
	 * last page. Once true it stays true for this parser.
	 */
	public boolean isLastPage() {
		if (reviews.size() < 10) {
			lastPage = true;
		}
		return lastPage;
	}

	public ArrayList getReviews() {
		return reviews;
	}
}
