/*
 * Shows an email-and-password sign-in screen with extra rows that open registration or a web-based
 * third-party sign-in, and backs out once the shared preferences say the user is logged in.
 * onCreate sizes the body from AppUtils.bodyHeight, binds the inputs, builds each option row from
 * the same tip layout, and routes touches to onTouch and clicks to onClick. onClick checks the
 * form, then shows a cancellable progress dialog and hands the work to a LoginThread. The email,
 * password, cancelled flag and dialog are package-private, so that thread and the cancel listener,
 * both given this activity, can reach them.
 */
package com.gallavan.app.personal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.app.PLTActivity;
import com.gallavan.util.AppUtils;
import com.gallavan.util.UrlBuilder;

import dsji.fgpfgg.gdf.R;

//登录界面
public class LoginActivity extends PLTActivity implements OnClickListener, OnTouchListener {
	
	static final String LOG_TAG = LoginActivity.class.getSimpleName();
	
	//视图类对象
	//输入类对象
	private EditText emailInput, passwordInput;
	//其他类对象
	private LinearLayout regLayout, sinaLayout, doubanLayout, tencentLayout, renrenLayout, qqzoneLayout;
	
	//业务类对象
	ProgressDialog loadingDialog;
	/**
	 * Built while the activity is constructed on the main thread, so it posts to the main looper;
	 * helper threads can use it for UI work.
	 */
	Handler handler = new Handler();
	String unusedText, email, password;
	/**
	 * Set back to false before every LoginThread start, so each attempt begins uncancelled.
	 */
	boolean cancelled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		
		// A bodyHeight of zero means the shared layout height was never set up, so the screen
		// closes at once and is dropped from the activity stack; the else branch is the only place
		// the fields and tab views are bound.
		if (AppUtils.bodyHeight==0) {
			//未初始化时直接关闭
			AppUtils.activityStack.remove(this);
			finish();
		} else {
			LinearLayout bodyLayout = (LinearLayout) findViewById(R.id.bodylogin);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bodyLayout.getLayoutParams();
			// The body height is taken directly from bodyHeight, so that value must be a pixel
			// height above zero by the time this screen is opened.
			params.height = AppUtils.bodyHeight;
			bodyLayout.setLayoutParams(params);
			//绑定
			emailInput = (EditText) findViewById(R.id.etloginemail);
			passwordInput = (EditText) findViewById(R.id.etloginpassword);
			// prefs is shared through AppUtils and may still be null if this screen opens first;
			// it is created here from the private "gallavan" file so the read below and onResume
			// have it.
			if (AppUtils.prefs == null) {
				AppUtils.prefs = getSharedPreferences("gallavan", Context.MODE_PRIVATE);
			}
			if (!AppUtils.prefs.getString("email", "").equals("")) {
				//预填充邮箱
				emailInput.setText(AppUtils.prefs.getString("email", ""));
			}
			((Button) findViewById(R.id.btlogin)).setOnClickListener(this);
			regLayout = (LinearLayout) findViewById(R.id.llloginreg);
			// Each option row gets its own fresh inflation of the dpbuymore layout; one view
			// cannot have two parents, so dpbuymorebody is inflated again before every addView.
			View dpbuymorebody = View.inflate(this, R.layout.dpbuymore, null);
			TextView tip = (TextView) dpbuymorebody.findViewById(R.id.tvdpbuymoretip);
			tip.setText("注册新账号");
			regLayout.addView(dpbuymorebody);
			
			sinaLayout = (LinearLayout) findViewById(R.id.llloginsina);
			dpbuymorebody = View.inflate(this, R.layout.dpbuymore, null);
			tip = (TextView) dpbuymorebody.findViewById(R.id.tvdpbuymoretip);
			tip.setText("用新浪微博账号登录");
			sinaLayout.addView(dpbuymorebody);
			
			doubanLayout = (LinearLayout) findViewById(R.id.lllogindouban);
			dpbuymorebody = View.inflate(this, R.layout.dpbuymore, null);
			tip = (TextView) dpbuymorebody.findViewById(R.id.tvdpbuymoretip);
			tip.setText("用豆瓣账号登录");
			doubanLayout.addView(dpbuymorebody);

			renrenLayout = (LinearLayout) findViewById(R.id.llloginrenrenwang);
			dpbuymorebody = View.inflate(this, R.layout.dpbuymore, null);
			tip = (TextView) dpbuymorebody.findViewById(R.id.tvdpbuymoretip);
			tip.setText("用人人网账号登录");
			renrenLayout.addView(dpbuymorebody);

			qqzoneLayout = (LinearLayout) findViewById(R.id.llloginqqzone);
			dpbuymorebody = View.inflate(this, R.layout.dpbuymore, null);
			tip = (TextView) dpbuymorebody.findViewById(R.id.tvdpbuymoretip);
			tip.setText("用QQ空间账号登录");
			qqzoneLayout.addView(dpbuymorebody);

			tencentLayout = (LinearLayout) findViewById(R.id.lllogintencentwb);
			dpbuymorebody = View.inflate(this, R.layout.dpbuymore, null);
			tip = (TextView) dpbuymorebody.findViewById(R.id.tvdpbuymoretip);
			tip.setText("用腾讯微博账号登录");
			tencentLayout.addView(dpbuymorebody);
			
			searchTab = (LinearLayout) findViewById(R.id.searchlayout);
			scanTab = (LinearLayout) findViewById(R.id.scanlayout);
			userTab = (LinearLayout) findViewById(R.id.userlayout);
			promotionTab = (LinearLayout) findViewById(R.id.promotionlayout);
			homeTab = (LinearLayout) findViewById(R.id.homelayout);
			//设置可点击
			regLayout.setOnTouchListener(this);
			sinaLayout.setOnTouchListener(this);
			doubanLayout.setOnTouchListener(this);
			tencentLayout.setOnTouchListener(this);
			renrenLayout.setOnTouchListener(this);
			qqzoneLayout.setOnTouchListener(this);
			regLayout.setOnClickListener(this);
			sinaLayout.setOnClickListener(this);
			doubanLayout.setOnClickListener(this);
			tencentLayout.setOnClickListener(this);
			renrenLayout.setOnClickListener(this);
			qqzoneLayout.setOnClickListener(this);
			searchTab.setOnClickListener(this);
			scanTab.setOnClickListener(this);
			userTab.setOnClickListener(this);
			promotionTab.setOnClickListener(this);
			homeTab.setOnClickListener(this);
			// Keeps the soft keyboard hidden when the window first gets focus, until the user taps
			// a field.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			//隐藏豆瓣登录入口
			findViewById(R.id.viewloginabovedouban).setVisibility(View.INVISIBLE);
			// INVISIBLE keeps the divider's space, and the Douban row loses only its tip view; its
			// touch and click listeners stay attached.
			doubanLayout.removeAllViews();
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

		//已登录则返回
		if (AppUtils.prefs.getBoolean("isLogin", false)==true) {
			// No return follows, so the tab backgrounds below are still reset even while the
			// screen is backing out.
			onBackPressed();
		}
		
		//初始化tab图标
		searchTab.setBackgroundResource(R.drawable.tab_search_normal);
		scanTab.setBackgroundResource(R.drawable.tab_scan_normal);
		userTab.setBackgroundResource(R.drawable.tab_user_normal);
		promotionTab.setBackgroundResource(R.drawable.tab_promotion_normal);
		homeTab.setBackgroundResource(R.drawable.tab_home_normal);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the default branch forwards to the activity's onTouchEvent; the listed actions
		// return false, so the view still gets the event and its click listener fires after
		// ACTION_UP.
		boolean res = false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// The highlight lasts while the finger is down or moving; each of the three end
				// actions removes the background outright rather than restoring an earlier
				// drawable.
				v.setBackgroundResource(R.drawable.bg_corners_clicked);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				v.setBackgroundDrawable(null);
				break;
			default:
				res = super.onTouchEvent(event);
				break;
		}
		return res;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		final int vid = v.getId();
		// Every click, tab or not, goes through switchTab with its view id first; ids not listed
		// below fall to default and get nothing more here.
		AppUtils.switchTab(vid, this, searchTab, scanTab, userTab, promotionTab, homeTab);
		switch (vid) {
			case R.id.btlogin:
				//校验输入后登录
				email = emailInput.getText().toString().trim();
				if (email.replace(" ", "").equals("")) {
					Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
				} else if (!email.matches("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+")) {
					Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_LONG).show();
				} else {
					//邮箱全部小写
					email = email.toLowerCase();
					password = passwordInput.getText().toString().trim();
					if (password.replace(" ", "").equals("")) {
						Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
					} else {
						//请求登陆
						if (AppUtils.checkNetwork(this)) {
							// The last two arguments make the dialog indeterminate and
							// cancellable, so Back can dismiss it and reach LoginCancelListener.
							// Nothing is sent when checkNetwork returns false.
							loadingDialog = ProgressDialog.show(LoginActivity.this, null, "登录中", true, true); 
							loadingDialog.setOnCancelListener(new LoginCancelListener(this));
							cancelled = false;
							//请求登录接口
							new LoginThread(this).start();
						}
					}
				}
				break;
			// Registration opens on top of this screen without finishing it, so onResume runs
			// again on return and backs out if the user is logged in by then.
			case R.id.llloginreg:
				//注册新账号
				intent = new Intent(this, RegActivity.class);
				startActivity(intent);
				break;
			case R.id.llloginsina:
				// Each third-party row opens the same web-view activity and differs only in the
				// userType extra, one of the UrlBuilder type constants that LogoutActivity later
				// compares with the stored userType.
				intent = new Intent(this, WVForThirdActivity.class);
				intent.putExtra(UrlBuilder.userTypeKey, UrlBuilder.typeTwo);
				startActivity(intent);
				break;
			case R.id.lllogindouban:
				intent = new Intent(this, WVForThirdActivity.class);
				intent.putExtra(UrlBuilder.userTypeKey, UrlBuilder.typeThree);
				startActivity(intent);
				break;
			case R.id.lllogintencentwb:
				intent = new Intent(this, WVForThirdActivity.class);
				intent.putExtra(UrlBuilder.userTypeKey, UrlBuilder.typeFour);
				startActivity(intent);
				break;
			case R.id.llloginrenrenwang:
				intent = new Intent(this, WVForThirdActivity.class);
				intent.putExtra(UrlBuilder.userTypeKey, UrlBuilder.typeSix);
				startActivity(intent);
				break;
			case R.id.llloginqqzone:
				intent = new Intent(this, WVForThirdActivity.class);
				intent.putExtra(UrlBuilder.userTypeKey, UrlBuilder.typeSeven);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

}
