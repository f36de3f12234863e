/*
 * Shows the logged-in user's nickname and account type, with options to edit the nickname or log
 * out. onResume rereads the shared preferences each time the screen comes forward: when isLogin is
 * true it fills the nickname, type label and logo, otherwise it leaves through onBackPressed.
 * onClick routes tab clicks through AppUtils.switchTab, opens a nickname dialog whose buttons are
 * handled by separate listener objects given this activity, or logs out by clearing the web cache,
 * the login flags and all cookies before opening NewUserCenterMyReviewsActivity. Logout does not
 * finish this screen, so the next onResume here finds isLogin false and backs out.
 */
package com.gallavan.app.personal;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.app.PLTActivity;
import com.gallavan.data.ReviewStatsResponse;
import com.gallavan.util.AppUtils;
import com.gallavan.util.UrlBuilder;

import dsji.fgpfgg.gdf.R;

//退出界面
public class LogoutActivity extends PLTActivity implements OnClickListener {
	
	private static final String LOG_TAG = LoginActivity.class.getSimpleName();
	
	//视图类实例
	TextView nicknameView;
	private TextView userTypeView;
	private ImageView logoView;
	
	//业务逻辑类实例
	ProgressDialog progressDialog;
	/**
	 * Built on the main thread with the activity, so it posts to the main looper; it and the
	 * dialog are package-private, so helper classes holding this activity can use them.
	 */
	Handler handler = new Handler();
	//其他实例
	String nickname, nicknameCopy;
	ReviewStatsResponse pendingTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.logout);
		// Like the login screen, this one closes immediately while bodyHeight is zero and binds
		// views only otherwise.
		if (AppUtils.bodyHeight==0) {
			//未初始化时直接关闭
			AppUtils.activityStack.remove(this);
			finish();
		} else {
			LinearLayout bodyLayout = (LinearLayout) findViewById(R.id.bodylogout);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bodyLayout.getLayoutParams();
			// The height comes straight from the shared bodyHeight, which this branch knows is not
			// zero.
			params.height = AppUtils.bodyHeight;
			bodyLayout.setLayoutParams(params);
			//绑定
			nicknameView = (TextView) findViewById(R.id.tvlogoutuser);
			userTypeView = (TextView) findViewById(R.id.tvlogoutusertype);
			logoView = (ImageView) findViewById(R.id.ivlogoutlogo);
			searchTab = (LinearLayout) findViewById(R.id.searchlayout);
			scanTab = (LinearLayout) findViewById(R.id.scanlayout);
			userTab = (LinearLayout) findViewById(R.id.userlayout);
			promotionTab = (LinearLayout) findViewById(R.id.promotionlayout);
			homeTab = (LinearLayout) findViewById(R.id.homelayout);
			//设置可点击
			searchTab.setOnClickListener(this);
			scanTab.setOnClickListener(this);
			userTab.setOnClickListener(this);
			promotionTab.setOnClickListener(this);
			homeTab.setOnClickListener(this);
			findViewById(R.id.btlogout).setOnClickListener(this);
			findViewById(R.id.bteditnickname).setOnClickListener(this);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		//菜单项的响应代码
		AppUtils.handleMenuItem(item.getItemId(), this);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		//已登录则显示用户信息，否则返回
		if (AppUtils.prefs.getBoolean("isLogin", false)==true) {
			// A missing nickname shows the default "您已登录" text; nicknameCopy keeps the shown value
			// so the edit dialog starts from it.
			nickname = AppUtils.prefs.getString("nickname", "您已登录");
			nicknameView.setText(nickname);
			nicknameCopy = nickname;
			// Any userType matching none of the five UrlBuilder constants used at login gets the
			// plain label and no logo.
			String userType = AppUtils.prefs.getString("userType", "1");
			if (userType.equals(UrlBuilder.typeTwo)) {
				userTypeView.setText("已用新浪微博账号登录");
				logoView.setBackgroundResource(R.drawable.third_sina_logo_24);
			} else if (userType.equals(UrlBuilder.typeThree)) {
				userTypeView.setText("已用豆瓣账号登录");
				logoView.setBackgroundResource(R.drawable.third_douban_logo_24);
			} else if (userType.equals(UrlBuilder.typeFour)) {
				userTypeView.setText("已用腾讯微博帐号登录");
				logoView.setBackgroundResource(R.drawable.third_tencentwb_logo_24);
			} else if (userType.equals(UrlBuilder.typeSix)) {
				userTypeView.setText("已用人人网账号登录");
				logoView.setBackgroundResource(R.drawable.third_renren_logo_24);
			} else if (userType.equals(UrlBuilder.typeSeven)) {
				userTypeView.setText("已用QQ空间账号登录");
				logoView.setBackgroundResource(R.drawable.third_qqzone_logo_24);
			} else {
				userTypeView.setText("已登录");
				logoView.setBackgroundDrawable(null);
			}
			//初始化tab图标
			searchTab.setBackgroundResource(R.drawable.tab_search_normal);
			scanTab.setBackgroundResource(R.drawable.tab_scan_normal);
			userTab.setBackgroundResource(R.drawable.tab_user_normal);
			promotionTab.setBackgroundResource(R.drawable.tab_promotion_normal);
			homeTab.setBackgroundResource(R.drawable.tab_home_normal);
		} else {
			onBackPressed();
		}
	}

	@Override
	public void onClick(final View v) {
		final int vid = v.getId();
		AppUtils.switchTab(vid, this, searchTab, scanTab, userTab, promotionTab, homeTab);
		switch (vid) {
			case R.id.bteditnickname:
				// The input is built anew on each press, so every dialog starts from nicknameCopy
				// and not from earlier unsaved typing.
				final EditText nicknameInput = new EditText(this);
				nicknameInput.setInputType(InputType.TYPE_CLASS_TEXT);
				nicknameInput.setSingleLine(true);
				nicknameInput.setText(nicknameCopy);
				((InputMethodManager) getSystemService(LogoutActivity.INPUT_METHOD_SERVICE)).showSoftInput(nicknameInput, 2);
				// Saving is left to NicknameSaveListener, which receives the activity, the input
				// and the pressed button.
				new AlertDialog.Builder(this).setTitle("请填写新昵称").setIcon(android.R.drawable.ic_dialog_info).setView(nicknameInput)
						.setPositiveButton("确定", new NicknameSaveListener(this, nicknameInput, v) )
						.setNegativeButton("取消", new LogoutCancelListener(this)).show();
				break;
			case R.id.btlogout:
				//退出时，就清除缓存
				(new WebView(LogoutActivity.this)).clearCache(true);
				//修改preferences
				SharedPreferences.Editor editor = AppUtils.prefs.edit();
				// The throwaway WebView above serves only as a handle for clearCache(true), which
				// also removes disk files. commit writes at once, so isLogin is already false when
				// cookies are cleared and the next screen starts; userId is set to "-1".
				editor.putBoolean("isLogin", false);
				editor.putString("userId", "-1");
				editor.commit();
				//清下cookie
				CookieSyncManager.createInstance(this);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
				Toast.makeText(this, "已退出", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, NewUserCenterMyReviewsActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
}
