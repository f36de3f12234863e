/*
 * Logs the user out on confirm. It clears the WebView cache, saves the logged-out state, removes
 * all cookies, then opens the home screen and finishes the settings screen.
 */
package com.gallavan.app.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.gallavan.app.HomeActivity;
import com.gallavan.util.AppUtils;

final class LogoutClickListener implements DialogInterface.OnClickListener {
  final NewUserCenterSettingActivity activity;

  LogoutClickListener(NewUserCenterSettingActivity newUserCenterSettingActivity) {
    this.activity = newUserCenterSettingActivity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // This WebView exists only to call clearCache(true), which clears the app's WebView cache,
    // disk files included.
    WebView webView = new WebView(activity);
    webView.clearCache(true);

    SharedPreferences.Editor editor = AppUtils.prefs.edit();
    editor.putBoolean("isLogin", false);
    // userId is set to "-1" rather than removed. commit writes synchronously, so the state is
    // saved before the screen changes.
    editor.putString("userId", "-1");
    editor.commit();
    CookieSyncManager.createInstance(activity);
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.removeAllCookie();
    Toast.makeText(activity, "已退出", Toast.LENGTH_SHORT).show();
    Intent intent = new Intent(activity, HomeActivity.class);
    activity.startActivity(intent);
    // Finishing keeps the settings screen off the back stack after logout.
    activity.finish();
  }
}
