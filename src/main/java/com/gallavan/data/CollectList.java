/*
 * Parses a JSON page of collected products into a total count, a page size and a list of
 * ProductInfo objects. The constructor parses at once, so every getter returns values fixed at
 * construction. Gson's JsonReader reads the stream in the platform default charset, dispatching on
 * top-level keys and then on each product's keys, and skipping unknown keys. An IOException,
 * including malformed JSON, is printed and swallowed, which leaves whatever was read before it.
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
 * 商品收藏
 */
public final class CollectList {
	private String resultCode;
	private String pageSize;
	/**
	 * Defaults to "0" so getCollectTotalCount returns "0" rather than null when collect_total_cnt
	 * is absent; pageSize has no such default and stays null.
	 */
	private String collectTotalCount = "0";
	private List products = new ArrayList();
	
	/**
	 * Scratch slot for the item being filled. Each array element gets a fresh ProductInfo, so list
	 * entries are distinct, and after parsing this holds the last one.
	 */
	private ProductInfo product;
	
	public CollectList(InputStream source){
		this.parse(source);
	}
	
	private void parse(InputStream in){
		try{
			JsonReader reader = new JsonReader(new InputStreamReader(in));
			
			reader.beginObject();
			while(reader.hasNext()){
				String name = reader.nextName();
				if("result_code".equals(name)){
					resultCode = reader.nextString();
				}else if("collect_total_cnt".equals(name)){
					collectTotalCount = reader.nextString();
				}else if("ps".equals(name)){
					pageSize = reader.nextString();
				}else if("product".equals(name)){
					// A repeated "product" key appends more items to the same list rather than
					// replacing it.
					reader.beginArray();
					while(reader.hasNext()){
						reader.beginObject();
						
						product = new ProductInfo();
						while(reader.hasNext()){
							name = reader.nextName();
							if(name.equals("collect_time")){
								product.setCollectTime(reader.nextString());
							}else if(name.equals("site_id")){
								product.setSiteId(reader.nextString());
							}else if(name.equals("url_crc")){
								product.setUrlCrc(reader.nextString());
							}else if(name.equals("avg_score")){
								product.setAvgScore(reader.nextString());
							}else if(name.equals("min_price")){
								product.setMinPrice(reader.nextString());
							}else if(name.equals("max_price")){
								product.setMaxPrice(reader.nextString());
							}else if(name.equals("site_cnt_onsale")){
								product.setSiteCountOnSale(reader.nextString());
							}else if(name.equals("site_name")){
								product.setSiteName(reader.nextString());
							}else if(name.equals("review_cnt")){
								product.setReviewCount(reader.nextString());
							}else if(name.equals("avg_star")){
								product.setAvgStar(reader.nextString());
							}else if(name.equals("title")){
								product.setTitle(reader.nextString());
							}else{
								reader.skipValue();
							}
						}
						reader.endObject();
						
						products.add(product);
					}
					reader.endArray();
				}else{
					reader.skipValue();
				}
			}
			reader.endObject();
		}catch(IOException e){
			// Only IOException is caught here. An IllegalStateException from JsonReader, such as a
			// JSON null where nextString expects a string, leaves the constructor.
			e.printStackTrace();
		}
	}
	
	public final List getProducts(){
		return products;
	}
	
	public final String getCollectTotalCount(){
		return collectTotalCount;
	}
	
	public final String getPageSize(){
		return pageSize;
	}
	
}
