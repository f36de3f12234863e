/*
 * Reads the string under the top-level "content" key and skips other keys. getContent returns null
 * if that key is absent or parsing fails, because any exception is printed and swallowed.
 */
package com.gallavan.data;

import com.google.gson.stream.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * 操作结果内容
 */
public final class ContentResult {
	private String content;
	
	public ContentResult(InputStream in){
		this.parse(new InputStreamReader(in));
	}
	
	private void parse(Reader source){
		try {
			JsonReader reader = new JsonReader(source);
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if(name.equals("content")){
					content = reader.nextString();
				}else{
					reader.skipValue();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final String getContent(){
		return content;
	}
	
}
