/*
 * Builds one Digest from a JSON object with up to three sections, "b2c", "tmall" and "taobao".
 * Each section holds a min_price string and a "store" array. Each section's minimum price goes to
 * its own Digest setter. Each store object becomes a new Article, Tip or Promotion respectively,
 * added through the matching addXxxStore call. The three branches follow one walk: open the
 * section object, dispatch on min_price and store, skip other keys, then close it. Any exception
 * is printed and swallowed, so the Digest keeps whatever was read before the failure.
 */
package com.gallavan.data;

import com.google.gson.stream.JsonReader;
import com.gallavan.model.Article;
import com.gallavan.model.Digest;
import com.gallavan.model.Promotion;
import com.gallavan.model.Tip;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;

/**
 * 比价结果
 */
public final class PriceComparison implements Serializable {
	/**
	 * Created eagerly, so getPriceResult never returns null, even when parsing fails or no section
	 * is present.
	 */
	private Digest priceResult = new Digest();
	/**
	 * b2cStore, tmallStore and taobaoStore are scratch slots. Each store element gets a new
	 * instance before it is filled and handed to priceResult, and the field keeps only the last
	 * one.
	 */
	private Article b2cStore;
	private Tip tmallStore;
	private Promotion taobaoStore;
	
	public PriceComparison(InputStream in){
		this.parse(new InputStreamReader(in));
	}
	
	private void parse(Reader source) {
		try {
			JsonReader reader = new JsonReader(source);
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				// A section that appears twice calls its min_price setter again and adds its
				// stores as well.
				if(name.equals("b2c")){
					reader.beginObject();
					while (reader.hasNext()) {
						name = reader.nextName();
						// nextString also accepts a JSON number and returns its text. A JSON null
						// throws, and the catch below ends parsing.
						if(name.equals("min_price")){
							priceResult.setB2cMinPrice(reader.nextString());
						}else if(name.equals("store")){
							reader.beginArray();
							while (reader.hasNext()) {
								reader.beginObject();
								
								b2cStore = new Article();
								while (reader.hasNext()) {
									name = reader.nextName();
									if(name.equals("dp_id")){
										b2cStore.setDpId(reader.nextString());
									}else if(name.equals("icon_url")){
										b2cStore.setIconUrl(reader.nextString());
									}else if(name.equals("url")){
										b2cStore.setUrl(reader.nextString());
									}else if(name.equals("site_name")){
										b2cStore.setSiteName(reader.nextString());
									}else if(name.equals("site_id")){
										b2cStore.setSiteId(reader.nextString());
									}else if(name.equals("more")){
										b2cStore.setMore(reader.nextString());
									}else if(name.equals("price")){
										b2cStore.setPrice(reader.nextString());
									}else if(name.equals("url_m")){
										b2cStore.setUrlM(reader.nextString());
									}else{
										reader.skipValue();
									}
								}
								// Adding before endObject changes nothing: the inner loop has
								// already consumed every name, so endObject only closes the
								// object.
								priceResult.addB2cStore(b2cStore);
								
								reader.endObject();
							}
							reader.endArray();
						}else{
							reader.skipValue();
						}
					}
					reader.endObject();
				}else if(name.equals("tmall")){
					reader.beginObject();
					while (reader.hasNext()) {
						name = reader.nextName();
						if(name.equals("min_price")){
							priceResult.setTmallMinPrice(reader.nextString());
						}else if(name.equals("store")){
							reader.beginArray();
							while (reader.hasNext()) {
								reader.beginObject();
								
								tmallStore = new Tip();
								while (reader.hasNext()) {
									name = reader.nextName();
									if(name.equals("nick")){
										tmallStore.setNick(reader.nextString());
									}else if(name.equals("icon_url")){
										tmallStore.setIconUrl(reader.nextString());
									}else if(name.equals("url")){
										tmallStore.setUrl(reader.nextString());
									}else if(name.equals("price")){
										tmallStore.setPrice(reader.nextString());
									}else{
										reader.skipValue();
									}
								}
								priceResult.addTmallStore(tmallStore);
								
								reader.endObject();
							}
							reader.endArray();
						}else{
							reader.skipValue();
						}
					}
					reader.endObject();
				}else if(name.equals("taobao")){
					reader.beginObject();
					while (reader.hasNext()) {
						name = reader.nextName();
						if(name.equals("min_price")){
							priceResult.setTaobaoMinPrice(reader.nextString());
						}else if(name.equals("store")){
							reader.beginArray();
							while (reader.hasNext()) {
								reader.beginObject();
								
								taobaoStore = new Promotion();
								while (reader.hasNext()) {
									name = reader.nextName();
									if(name.equals("item_location")){
										taobaoStore.setLocation(reader.nextString());
									}else if(name.equals("nick")){
										taobaoStore.setNick(reader.nextString());
									}else if(name.equals("icon_url")){
										taobaoStore.setIconUrl(reader.nextString());
									}else if(name.equals("url")){
										taobaoStore.setUrl(reader.nextString());
									}else if(name.equals("price")){
										taobaoStore.setPrice(reader.nextString());
									}else{
										reader.skipValue();
									}
								}
								priceResult.addTaobaoStore(taobaoStore);
								
								reader.endObject();
							}
							reader.endArray();
						}else{
							reader.skipValue();
						}
					}
					reader.endObject();
				}else{
					// Unknown top-level keys, including any other shop section, are skipped whole,
					// whether object or array.
					reader.skipValue();
				}
			}
			reader.endObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final Digest getPriceResult(){
		return priceResult;
	}
	
}
