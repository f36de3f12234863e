/*
 * Turns a JSON object whose "market" key holds an array of offers into a list of ProductItem
 * objects, each filled from the offer's id, title, shop name, price, links and picture key.
 * Parsing runs once in the constructor with Gson's JsonReader in the platform default charset, and
 * other keys and unknown offer fields are skipped. An IOException is printed and swallowed, so
 * getMarkets returns the offers read so far, or an empty list.
 */
package com.gallavan.data;

import com.google.gson.stream.JsonReader;
import com.gallavan.model.ProductItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 商城列表
 */
public final class MarketList {
	private List markets = new ArrayList();
	
	private ProductItem market;
	
	public MarketList(InputStream source) throws org.xml.sax.SAXException {
		this.parse(source);
	}
	
	private void parse(InputStream in){
		try {
			JsonReader reader = new JsonReader(new InputStreamReader(in));
			
			reader.beginObject();
			while(reader.hasNext()){
				String name = reader.nextName();
				if("market".equals(name)){
					reader.beginArray();
					while(reader.hasNext()){
						reader.beginObject();
						
						market = new ProductItem();
						while(reader.hasNext()){
							name = reader.nextName();
							if(name.equals("dp_id")){
								market.setDpId(reader.nextString());
							}else if(name.equals("dp_title")){
								market.setTitle(reader.nextString());
							}else if(name.equals("market_name")){
								market.setMarketName(reader.nextString());
							}else if(name.equals("price")){
								market.setPrice(reader.nextString());
							}else if(name.equals("url_m")){
								market.setUrlM(reader.nextString());
							}else if(name.equals("url")){
								market.setUrl(reader.nextString());
							}else if(name.equals("pic_url")){
								// pic_url is stored through setImageKey.
								market.setImageKey(reader.nextString());
							}else{
								reader.skipValue();
							}
						}
						reader.endObject();
						
						markets.add(market);
					}
					reader.endArray();
				}else{
					reader.skipValue();
				}
			}
			reader.endObject();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public final List getMarkets(){
		return markets;
	}
	
}
