/*
 * Fetches the nickname on a background thread: it builds the nickname URL from the ticket and the
 * saved userId, reads its text through WebApi.getText, resets AppUtils state, then posts
 * StartNicknameResultRunnable.
 */
package com.gallavan.app;

import android.content.SharedPreferences;

import com.gallavan.api.WebApi;
import com.gallavan.util.AppUtils;
import com.gallavan.util.UrlBuilder;

/**
 * 第三方登录获取昵称
 * */
final class StartNicknameThread extends Thread{
	private final String ticket;
	final StartActivity activity;
	
	StartNicknameThread(StartActivity pactivity,String ticket){
		this.activity = pactivity;
		this.ticket = ticket;
	}
	
	public final void run(){
		final SharedPreferences prefs = AppUtils.prefs;
		// Defaults to "-1" when no userId is saved.
		String userId = prefs.getString("userId", "-1");
		// 获得昵称 
		String result = WebApi.getText(UrlBuilder.buildNicknameUrl(ticket, userId));
		
		//重置状态
		AppUtils.resetState();
		this.activity.handler.post(new StartNicknameResultRunnable(this ,result));
	}
}
