/*
 * Builds account URLs for the site; most of them pass trackPath as from_url.
 */
package com.gallavan.util;

public final class UrlBuilder {
	public static String typeTwo = "2"; 
	public static String typeThree = "3";
	public static String typeFour = "4";
	public static String typeSix = "6";
	public static String typeSeven = "7";
	public static String userTypeKey = "user_type";
	/**
	 * Computed once when UrlBuilder loads, from AppUtils.versionCode at that moment; with the
	 * default 6 it reads /user/track/?format=xml&os=android-6.
	 */
	public static String trackPath = "/user/track/?format=xml&os=android-" + AppUtils.versionCode;
	
	public static String getTrackPath(){
		return trackPath;
	}
	
	public static String buildOauthUrl(String type){
        StringBuffer url = new StringBuffer("http://www.shopcompare.example/user/oauth/?format=xml&pl=");
        url.append(type);
        url.append("&from_url=");
        url.append(trackPath);
        return url.toString();
	}
	
	/**
	 * Unlike the others, from_url here is a fixed slash and user_id comes last.
	 */
	public static String buildNicknameUrl(String type, String userId){
        StringBuffer url = new StringBuffer("http://www.shopcompare.example/user/api/?format=xml&os=android-" + AppUtils.versionCode + "&op=nickname&from_url=/&pl=");
        url.append(type);
        url.append("&user_id=");
        url.append(userId);
        return url.toString();
	}
	
	public static String buildTrackUrl(){
    	StringBuffer url = new StringBuffer("http://www.shopcompare.example");
        url.append(trackPath);
        return url.toString();
	}
	
	/**
	 * str1 and str2 follow tw- joined by a hyphen, e.g. ("a", "b") gives op=tw-a-b, then from_url
	 * with trackPath appended without escaping.
	 */
	public static String buildTwitterOauthUrl(String str1, String str2){
    	StringBuffer url = new StringBuffer("http://www.shopcompare.example/user/oauth/?format=xml&op=tw-");
        url.append(str1);
        url.append("-");
        url.append(str2);
        url.append("&from_url=");
        url.append(trackPath);
        return url.toString();
	}
}
