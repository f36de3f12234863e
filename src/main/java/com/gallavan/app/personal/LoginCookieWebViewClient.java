/*
 * Watches the login pages shown in WVForThirdActivity. After each page on the site's own address
 * prefix loads, it reads the cookies for activity.url and splits them into name/value pairs. If a
 * non-empty user email cookie is present, it stores login state, auth token, user type, email,
 * nickname and user id in AppUtils.prefs, then closes the page and opens
 * NewUserCenterMyReviewsActivity. Without that email it records isLogin as false. With no cookies
 * at all it only closes the page. Links are kept inside the same web view.
 */
package com.gallavan.app.personal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallavan.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A web client that reads the login cookies once a page of the site has
 * finished loading and stores the user's credentials in the preferences.
 * 页面加载完成后读取cookie,把登录用户的信息保存到配置中
 *
 */
final class LoginCookieWebViewClient extends WebViewClient {
	final WVForThirdActivity activity;
	
	LoginCookieWebViewClient(WVForThirdActivity a) {
		activity = a;
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		CookieManager cookieManager = CookieManager.getInstance();
		AppUtils.log();
		// Pages outside that prefix are ignored, so loading them never touches the preferences.
		if (url != null && url.startsWith("http://www.shopcompare.example")) {
			AppUtils.log();
			String cookie = cookieManager.getCookie(activity.url);
			if(cookie!=null){
			String[] strs = cookie.split(";");
			Map<String,String> cookieMap = new HashMap<String, String>();
			String[] strCookies;
			for(String str : strs){
	            // A limit of 2 keeps any '=' inside the value, e.g. "a=b=c" gives key "a" and
	            // value "b=c". Trimming removes the space that follows each ';'.
	            strCookies = str.split("=", 2);
	            cookieMap.put(strCookies[0].trim(), strCookies[1].trim());
			}
	        SharedPreferences.Editor editor = AppUtils.prefs.edit();
	        // A missing or empty email cookie counts as not logged in.
	        if(cookieMap.get("plt_user_email")!=null&&!cookieMap.get("plt_user_email").equals("")){
		        //存储相关信息
				editor.putBoolean("isLogin", true);
		        editor.putString("auth", cookieMap.get("plt_auth"));
		        editor.putString("userType", cookieMap.get("plt_user_logined_type"));
                try {
                	// Email and nickname are URL-encoded GBK text and are decoded here. A missing
                	// nickname is stored as null.
                	editor.putString("email", URLDecoder.decode(cookieMap.get("plt_user_email"), "GBK"));
					editor.putString("nickname", cookieMap.get("plt_user_nickname") == null ? null : URLDecoder.decode(cookieMap.get("plt_user_nickname"), "GBK"));
				} catch (UnsupportedEncodingException e) {
					// If GBK is unsupported, the raw encoded values are stored instead.
					editor.putString("email", cookieMap.get("plt_user_email"));
					editor.putString("nickname", cookieMap.get("plt_user_nickname"));
				}
                editor.putString("userId", cookieMap.get("plt_user_id"));
		        // Committed before the next screen starts, so that screen reads the new login
		        // values.
		        editor.commit();
		        //登录成功后转到我的评论页面
		        activity.finish();
		        activity.startActivity(new Intent(activity, NewUserCenterMyReviewsActivity.class));
	        }  else {
	        	editor.putBoolean("isLogin", false);
	        	editor.commit();
	        }
			} else {
				activity.finish();
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading the URL keeps navigation inside this web view.
		view.loadUrl(url);
		return  true;
	}


}
