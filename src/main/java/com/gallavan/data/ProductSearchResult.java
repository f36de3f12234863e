/*
 * Parses one page of product search results: the top-level total_page and total_cnt strings and a
 * "product" array. readProduct turns each array element into a ProductInfo. The constructor parses
 * at once with Gson's JsonReader in the platform default charset and skips unknown keys. An
 * IOException is printed and swallowed, which leaves the products read so far. readProduct is
 * static and package-visible, so any caller holding a JsonReader at a product object can reuse it;
 * it consumes exactly that object, from beginObject to endObject.
 */
package com.gallavan.data;

import com.google.gson.stream.JsonReader;
import com.gallavan.model.ProductInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果
 */
public final class ProductSearchResult {
	private String totalCount;
	private String totalPage;
	/**
	 * A repeated "product" key appends to this list rather than replacing it.
	 */
	private List products = new ArrayList();
	
	public ProductSearchResult(InputStream source) throws org.xml.sax.SAXException {
		this.parse(source);
	}
	
	private void parse(InputStream in) {
		try {
			JsonReader reader = new JsonReader(new InputStreamReader(in));
			
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if ("total_page".equals(name)) {
					totalPage = reader.nextString();
				} else if ("total_cnt".equals(name)) {
					totalCount = reader.nextString();
				} else if ("product".equals(name)) {
					reader.beginArray();
					while (reader.hasNext()) {
						products.add(readProduct(reader));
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
	
	/**
	 * Reads one product of a search answer; ProductPage reads its rows the same way.
	 */
	static ProductInfo readProduct(JsonReader reader) throws IOException {
		// Expects the reader at the start of an object. Any other token makes beginObject throw
		// IllegalStateException, which this method does not catch.
		reader.beginObject();
		
		ProductInfo product = new ProductInfo();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if(name.equals("title")){
				product.setTitle(reader.nextString());
			}else if(name.equals("url_crc")){
				product.setUrlCrc(reader.nextString());
			}else if(name.equals("site_id")){
				product.setSiteId(reader.nextString());
			}else if(name.equals("avg_score")){
				product.setAvgScore(reader.nextString());
			}else if(name.equals("avg_star")){
				product.setAvgStar(reader.nextString());
			}else if(name.equals("review_cnt")){
				product.setReviewCount(reader.nextString());
			}else if(name.equals("min_price")){
				product.setMinPrice(reader.nextString());
			}else if(name.equals("max_price")){
				product.setMaxPrice(reader.nextString());
			}else if(name.equals("site_cnt_onsale")){
				product.setSiteCountOnSale(reader.nextString());
			}else if (name.equals("site_name")) {
				product.setSiteName(reader.nextString());
			} else if (name.equals("represent_review")) {
				product.setRepresentReview(reader.nextString());
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
		return product;
	}
	
	public final String getTotalCount(){
		// Falls back to "0" when total_cnt was absent or parsing stopped before it; getTotalPage
		// does the same for total_page.
		return totalCount != null ? totalCount : "0";
	}
	
	public final String getTotalPage(){
		return totalPage != null ? totalPage : "0";
	}
	
	public final List getProducts(){
		return products;
	}
	
}
