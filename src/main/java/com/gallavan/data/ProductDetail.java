/*
 * Parses the JSON detail answer for one product into several parts: a ProductInfo, the list of
 * shops offering it, a list of reviews, and lists of positive and negative feature labels with
 * their ids. It also keeps three status strings taken from has_collected, has_reviewed and
 * my_review_id. Everything is read once in the constructor through Gson's JsonReader over UTF-8.
 * Top-level keys go to the product, market and review branches, and unknown keys are skipped. The
 * feature lists are filled from inside the product object, not from top-level keys. An IOException
 * is printed and swallowed, which leaves fields as far as they were read; an IllegalStateException
 * from an unexpected token is not caught and leaves the constructor.
 */
package com.gallavan.data;

import com.google.gson.stream.JsonReader;
import com.gallavan.model.PriceRecord;
import com.gallavan.model.ProductInfo;
import com.gallavan.model.ProductItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public final class ProductDetail implements Serializable {
	/**
	 * Null until a "product" key is read, so getProduct returns null for an answer without one.
	 */
	private ProductInfo product;
	private List markets = new ArrayList();
	private List reviews = new ArrayList();
	private List featureGoods = new ArrayList();
	/**
	 * featureGoods and featureGoodIds are filled independently. They line up by index only when
	 * every feature_goods element carries both keys; the same holds for featureBads and
	 * featureBadIds.
	 */
	private List featureGoodIds = new ArrayList();
	private List featureBads = new ArrayList();
	private List featureBadIds = new ArrayList();
	/**
	 * The three status fields keep the raw strings from the answer and stay null when their keys
	 * are absent.
	 */
	private String collected;
	private String reviewed;
	private String myReviewId;

	/**
	 * review and market are scratch slots reused across array elements. Each element gets a new
	 * instance, and after parsing they hold the last one read.
	 */
	private PriceRecord review;
	private ProductItem market;

	public ProductDetail(InputStream in) {
		this.parse(in);
	}

	private void parse(InputStream source) {
		try {
			// UTF-8 is named here, whereas the other parsers in this package use the platform
			// default charset. An unknown charset name would raise an IOException, which is caught
			// below.
			JsonReader reader = new JsonReader(new InputStreamReader(source, "utf-8"));
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals("has_collected")) {
					collected = reader.nextString();
				} else if (name.equals("has_reviewed")) {
					reviewed = reader.nextString();
				} else if (name.equals("my_review_id")) {
					myReviewId = reader.nextString();
				} else if (name.equals("product")) {
					// A new ProductInfo is made for each "product" key. A repeated key therefore
					// replaces the earlier product, while the feature lists keep growing across
					// both.
					product = new ProductInfo();

					reader.beginObject();
					while (reader.hasNext()) {
						name = reader.nextName();
						if (name.equals("category")) {
							product.setCategory(reader.nextString());
						} else if (name.equals("same_category_q")) {
							product.setSameCategoryQuery(reader.nextString());
						} else if (name.equals("spec")) {
							product.setSpec(reader.nextString());
						} else if (name.equals("brand")) {
							product.setBrand(reader.nextString());
						} else if (name.equals("same_category_cnt")) {
							product.setSameCategoryCount(reader.nextString());
						} else if (name.equals("also_reviews_total_cnt")) {
							product.setAlsoReviewsTotalCount(reader.nextString());
						} else if (name.equals("title")) {
							product.setTitle(reader.nextString());
						} else if (name.equals("url_crc")) {
							product.setUrlCrc(reader.nextString());
						} else if (name.equals("site_id")) {
							product.setSiteId(reader.nextString());
						} else if (name.equals("buycnt")) {
							// not used
							reader.skipValue();
						} else if (name.equals("avr_score")) {
							// The detail answer uses avr_score and avr_star, while the list
							// answers use avg_; both feed the same setters.
							product.setAvgScore(reader.nextString());
						} else if (name.equals("avr_star")) {
							product.setAvgStar(reader.nextString());
						} else if (name.equals("reviewcnt")) {
							product.setReviewCount(reader.nextString());
						} else if (name.equals("star5")) {
							product.setStar5(reader.nextString());
						} else if (name.equals("star4")) {
							product.setStar4(reader.nextString());
						} else if (name.equals("star3")) {
							product.setStar3(reader.nextString());
						} else if (name.equals("star2")) {
							product.setStar2(reader.nextString());
						} else if (name.equals("star1")) {
							product.setStar1(reader.nextString());
						} else if (name.equals("name")) {
							// not used
							reader.skipValue();
						} else if (name.equals("price")) {
							product.setPrice(reader.nextString());
						} else if (name.equals("min_price")) {
							product.setMinPrice(reader.nextString());
						} else if (name.equals("max_price")) {
							product.setMaxPrice(reader.nextString());
						} else if (name.equals("wherebuycnt")) {
							// wherebuycnt feeds the same on-sale site count that the list answers
							// send as site_cnt_onsale.
							product.setSiteCountOnSale(reader.nextString());
						} else if (name.equals("pub")) {
							product.setPub(reader.nextString());
						} else if (name.equals("p")) {
							product.setP(reader.nextString());
						} else if (name.equals("feature_goods")) {
							// Each feature_goods element is an object. Its feature_good and
							// feature_good_id go to separate lists, and other keys inside it are
							// skipped.
							reader.beginArray();
							while (reader.hasNext()) {
								reader.beginObject();
								while (reader.hasNext()) {
									name = reader.nextName();
									if (name.equals("feature_good")) {
										this.featureGoods.add(reader.nextString());
									} else if (name.equals("feature_good_id")) {
										this.featureGoodIds.add(reader.nextString());
									} else {
										reader.skipValue();
									}
								}
								reader.endObject();
							}
							reader.endArray();
						} else if (name.equals("feature_bads")) {
							reader.beginArray();
							while (reader.hasNext()) {
								reader.beginObject();
								while (reader.hasNext()) {
									name = reader.nextName();
									if (name.equals("feature_bad")) {
										this.featureBads.add(reader.nextString());
									} else if (name.equals("feature_bad_id")) {
										this.featureBadIds.add(reader.nextString());
									} else {
										reader.skipValue();
									}
								}
								reader.endObject();
							}
							reader.endArray();
						} else {
							reader.skipValue();
						}
					}
					reader.endObject();
				} else if (name.equals("market")) {
					reader.beginArray();
					while (reader.hasNext()) {
						market = new ProductItem();
						reader.beginObject();
						while (reader.hasNext()) {
							name = reader.nextName();
							if (name.equals("name")) {
								market.setMarketName(reader.nextString());
							} else if (name.equals("price")) {
								market.setPrice(reader.nextString());
							} else if (name.equals("spec")) {
								// For a shop entry, spec is stored as the item's title and name as
								// its shop name.
								market.setTitle(reader.nextString());
							} else if (name.equals("url_m")) {
								market.setUrlM(reader.nextString());
							} else if (name.equals("url")) {
								market.setUrl(reader.nextString());
							} else if (name.equals("site_id")) {
								market.setSiteId(reader.nextString());
							} else if (name.equals("more")) {
								market.setMore(reader.nextString());
							} else if (name.equals("ship_fee_policy")) {
								market.setShipFeePolicy(reader.nextString());
							} else {
								reader.skipValue();
							}
						}
						reader.endObject();

						markets.add(market);
					}
					reader.endArray();
				} else if (name.equals("review")) {
					reader.beginArray();
					while (reader.hasNext()) {
						review = new PriceRecord();
						reader.beginObject();
						while (reader.hasNext()) {
							name = reader.nextName();
							if (name.equals("from")) {
								review.setFrom(reader.nextString());
							} else if (name.equals("title")) {
								review.setTitle(reader.nextString());
							} else if (name.equals("body")) {
								review.setContent(reader.nextString());
							} else if (name.equals("time")) {
								review.setTime(reader.nextString());
							} else if (name.equals("star")) {
								review.setStar(reader.nextString());
							} else if (name.equals("is_active")) {
								// is_active, like the other review fields, stays a string; no
								// conversion happens here.
								review.setActive(reader.nextString());
							} else if (name.equals("review_site_id")) {
								review.setSiteId(reader.nextString());
							} else if (name.equals("review_user_nickname")) {
								review.setNickname(reader.nextString());
							} else if (name.equals("review_user_id")) {
								review.setUserId(reader.nextString());
							} else if (name.equals("review_site_name")) {
								review.setSiteName(reader.nextString());
							} else {
								reader.skipValue();
							}
						}
						reader.endObject();

						reviews.add(review);
					}
					reader.endArray();
				} else {
					// Unknown top-level keys are skipped whole, whatever their type.
					reader.skipValue();
				}
			}
			reader.endObject();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final List getReviews() {
		return this.reviews;
	}

	/**
	 * Counts the reviews parsed from this answer, not the reviewcnt value stored on the product,
	 * so the two can differ.
	 */
	public final int getReviewCount() {
		return reviews.size();
	}

	public final ProductInfo getProduct() {
		return product;
	}

	public final List getMarkets() {
		return markets;
	}

	public final List getFeatureGoods() {
		return featureGoods;
	}

	public final List getFeatureGoodIds() {
		return featureGoodIds;
	}

	public final List getFeatureBads() {
		return featureBads;
	}

	public final List getFeatureBadIds() {
		return featureBadIds;
	}

	/**
	 * Returns the raw has_collected string, or null if it was absent.
	 */
	public final String getCollected() {
		return this.collected;
	}

	public final String getReviewed() {
		return this.reviewed;
	}

	public final String getMyReviewId() {
		return this.myReviewId;
	}
}
