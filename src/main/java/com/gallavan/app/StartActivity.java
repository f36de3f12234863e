/*
 * Runs at app launch: on each resume it copies screen sizes, the app version and saved preferences
 * into static fields of AppUtils, then either offers an update or moves on to checkLogin. At most
 * once a day, judged by a stored timestamp, a background thread asks MainApi for an update and
 * posts the answer back through the shared handler. startDownload sets apkName, which installApk
 * later uses to build the package path.
 */
package com.gallavan.app;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import app.startup.AppStarter;

import com.gallavan.api.MainApi;
import com.gallavan.data.UpdateResponse;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.io.File;

public class StartActivity extends Activity {
	/**
	 * Set in onCreate, so a newer instance replaces the previous one.
	 */
	public static StartActivity instance;
	/**
	 * Created with the activity on the UI thread, so everything posted to it runs there, including
	 * the update answer and postUpdateTask.
	 */
	Handler handler = new Handler();
	/**
	 * Null until startDownload sets it, and installApk builds its path from it.
	 */
	String apkName;

	static final String TAG = StartActivity.class.getSimpleName();

	/** Called when the activity is first created. */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppStarter.start(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start);

		instance = this;

		AppUtils.resetState();

	}

	@Override
	public void onPause() {
		super.onPause();
		com.analytics.agent.Analytics.onPause(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();

		com.analytics.agent.Analytics.onResume(this);

		// Cleared on every resume, so any screens tracked there are dropped when this one returns.
		if (AppUtils.activityStack != null) {
			AppUtils.activityStack.clear();
		}
		
		ConnectivityManager connectivitymanager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectivitymanager.getActiveNetworkInfo();
		// Only a warning: setup and the update check still go ahead without a network.
		if (networkInfo == null || !networkInfo.isAvailable()) {

			Toast.makeText(this, "无法连接到网络,请检查网路配置", Toast.LENGTH_SHORT).show();

		}
		
		final WindowManager wm = getWindowManager();

		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);// 定义全屏参数

		Display dsp = wm.getDefaultDisplay();// 取得窗口属性
		AppUtils.screenHeight = dsp.getHeight();
		AppUtils.screenWidth = dsp.getWidth();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		AppUtils.density = displayMetrics.density;
		AppUtils.widthPixels = displayMetrics.widthPixels;
		AppUtils.heightPixels = displayMetrics.heightPixels;

		// With density 2.0 these come to 50, 60 and 96 pixels, so bodyHeight is the screen height
		// minus 206.
		int tabBarHeight = (int) (25 * displayMetrics.density);
		int titleHeight = (int) (30 * displayMetrics.density);
		int lineHeight = (int) (48 * displayMetrics.density);

		AppUtils.bodyHeight = AppUtils.screenHeight - tabBarHeight
				- lineHeight - titleHeight;// 界面高度

		// 链接失败显示的图片
		AppUtils.placeholder = this.getResources().getDrawable(
				R.drawable.temp_no_img_90);

		try {
			AppUtils.versionCode = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
			AppUtils.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (NameNotFoundException x) {
		}

		AppUtils.prefs = getSharedPreferences("gallavan", Context.MODE_PRIVATE);

		AppUtils.imageLoadDisabled = AppUtils.prefs.getBoolean("close_img",false);// 是否关闭图片显示

		// Keyed by the version code read above, so each installed version has its own flag and
		// this line must stay after the version lookup.
		AppUtils.shortcutAnswered = AppUtils.prefs.getBoolean(
				"Shortcutversion" + AppUtils.versionCode, false);

		AppUtils.cameraBeep = AppUtils.prefs.getBoolean("camera_beep", false);// 是否打开声音

		AppUtils.cameraVibrate = AppUtils.prefs.getBoolean("camera_vibrate", true);// 是否打开震动

		AppUtils.cameraTorch = AppUtils.prefs.getBoolean("camera_flash_mode_torch", false);// 是否打开闪光灯

		AppUtils.remindBeep = AppUtils.prefs.getBoolean("remind_beep", true);// 关注更新所使用的提示是声音

		AppUtils.remindVibrate = AppUtils.prefs.getBoolean("remind_vibrate", true);// 关注更新所使用的提示是震动
		long temptime = System.currentTimeMillis();

		// A missing timestamp defaults to now, so a first run stores the current time and skips
		// the check because the gap below is zero.
		long lastupdatetime = AppUtils.prefs.getLong("lastupdatetime", temptime);

		if (lastupdatetime == temptime) {
			Editor editor = AppUtils.prefs.edit();
			editor.putLong("lastupdatetime", temptime);
			editor.commit();

		}
		// All four share flags are reset to false on every resume.
		Editor editor = AppUtils.prefs.edit();
		editor.putBoolean("share_sina", false);
		editor.putBoolean("share_tencent", false);
		editor.putBoolean("share_renren", false);
		editor.putBoolean("share_qqzone", false);
		editor.commit();

		// 24 hours is 86,400,000 ms; the new timestamp is saved before the request, so the next
		// check waits another day even if this one fails.
		if (temptime - lastupdatetime > 1000 * 60 * 60 * 24) {// 检查版本
			Editor editor1 = AppUtils.prefs.edit();
			editor1.putLong("lastupdatetime", temptime);
			editor1.commit();
			
			// The check runs on its own thread; its answer is shown on the UI thread.
			new Thread(() -> {
				UpdateResponse updateResponse = MainApi.checkUpdate();
				handler.post(() -> {
					// Only a result code of "1" offers the update; a null response or any other
					// code goes straight to checkLogin. The dialog is not cancelable, so the user
					// must choose one of its buttons.
					if (updateResponse != null && updateResponse.getResultCode().equals("1")) {
						Builder builder = new Builder(this);
						builder.setIcon(R.drawable.icon48).setTitle("发现新版本")
								.setMessage(updateResponse.getUpdateContent())
								.setPositiveButton("升级",
										new StartUpdateClickListener(this,updateResponse))
								.setNegativeButton("取消",
										new StartCancelClickListener(this))
										.setCancelable(false)
								.show();
					} else {
						checkLogin();
					}
				});
			}).start();
		} else {
			checkLogin();
		}
	}

	// Keeps the file name after the last '/' of the url and starts the download thread
	static void startDownload(StartActivity activity, String url) {
		int i;
		for (i = url.length() - 1; i >= 0 && !String.valueOf(url.charAt(i)).equals("/"); i--) {
		}
		i++;
		activity.apkName = url.substring(i);
		new UpdateDownloadThread(activity, url).start();
	}

	final void checkLogin() {
		// A userType of "1" resets shared state and starts the login thread; any other type,
		// including the "0" default, starts the nickname thread.
		if (AppUtils.prefs.getBoolean("isLogin", false)) {
			String userType = AppUtils.prefs.getString("userType", "0");
			if(userType.equals("1")){
				AppUtils.resetState();
				new StartLoginThread(this).start();
			}else{
				new StartNicknameThread(this, userType).start();
			}
		} else {
			Intent i = new Intent(StartActivity.this, HomeActivity.class);
			startActivity(i);
		}
	}

	static void postUpdateTask(StartActivity activity) {
		// Lets code on other threads hand StartInitRunnable back to the UI thread.
		activity.handler.post(new StartInitRunnable(activity));
	}

	final void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The path is the external storage root, then gallavan/download, then apkName, opened with
		// the package archive type.
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "gallavan/download/"
				+ apkName)), "application/vnd.android.package-archive");

		startActivity(intent);
	}

}
