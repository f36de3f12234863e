/*
 * Parses a top-level JSON array of shopping-site objects into a list of Post objects, one per
 * element, in input order. Scalar fields go through Post's setters: site_id via setTitle, name via
 * setAuthor, name_en via setCover, icon via setSummary and url via setLink. The pattern, isbn and
 * title arrays are appended string by string through addTag, addComment and addImage. Any
 * exception is printed and swallowed, so getSites returns the sites read so far.
 */
package com.gallavan.data;

import com.google.gson.stream.JsonReader;
import com.gallavan.model.Post;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物网站
 */
public final class SiteList implements Serializable {
	private ArrayList<Post> sites = new ArrayList<Post>();
	
	private Post site;
	
	public SiteList(InputStream in){
		this.parse(new InputStreamReader(in));
	}
	
	private void parse(Reader source){
		try {
			JsonReader reader = new JsonReader(source);
			// The root must be an array. A root object makes beginArray throw; the catch swallows
			// it and the list stays empty.
			reader.beginArray();
			while (reader.hasNext()) {
				reader.beginObject();
				
				site = new Post();
				while (reader.hasNext()) {
					String name = reader.nextName();
					if(name.equals("site_id")){
						site.setTitle(reader.nextString());
					}else if(name.equals("name")){
						site.setAuthor(reader.nextString());
					}else if(name.equals("name_en")){
						site.setCover(reader.nextString());
					}else if(name.equals("icon")){
						site.setSummary(reader.nextString());
					}else if(name.equals("url")){
						site.setLink(reader.nextString());
					}else if(name.equals("pattern")){
						reader.beginArray();
						while(reader.hasNext()){
							site.addTag(reader.nextString());
						}
						reader.endArray();
					}else if(name.equals("isbn")){
						reader.beginArray();
						while (reader.hasNext()) {
							site.addComment(reader.nextString());
						}
						reader.endArray();
					}else if(name.equals("title")){
						reader.beginArray();
						while (reader.hasNext()) {
							site.addImage(reader.nextString());
						}
						reader.endArray();
					}else{
						reader.skipValue();
					}
				}
				reader.endObject();
				
				sites.add(site);
			}
			reader.endArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final ArrayList<Post> getSites(){
		return sites;
	}
	
}
