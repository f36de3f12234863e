/*
 * Shows a user's collected products in a scrolling list topped by a profile header, with title
 * buttons to follow, unfollow, open settings or open reminders. onCreate picks the target user
 * from the intent or from the stored login, wires the views, then calls showDialog(1);
 * onCreateDialog shows a progress dialog and starts the collect list loader. Each onResume checks
 * login and network, highlights the user tab and starts a user info reload. Shared fields
 * coordinate the helper objects: userInfoLoaded gates the title buttons, and hasMore, currentPage,
 * totalPages and lastVisibleIndex drive paging as the list scrolls.
 */
package com.gallavan.app.personal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.app.DPActivity;
import com.gallavan.app.PLTActivity;
import dsji.fgpfgg.gdf.R;
import com.gallavan.model.ProductInfo;
import com.gallavan.data.CollectList;
import com.gallavan.util.AppUtils;
import com.gallavan.util.ImageLoader;
import com.google.gson.stream.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class NewUserCenterMyCollectsActivity extends PLTActivity implements
		OnClickListener, OnTouchListener, OnScrollListener, OnItemClickListener, OnItemLongClickListener {

	static final String TAG5 = NewUserCenterMyCollectsActivity.class
			.getSimpleName();
	String loginUserId;
	String targetUserId;
	String targetNickname;
	com.gallavan.model.UserProfile userInfo;
	ImageView userImage;
	TextView sexText;
	TextView addressText;
	TextView followingCountText;
	TextView followerCountText;
	TextView remindCountText;
	LinearLayout loadingFooter;
	int pendingCount;
	LinearLayout headerLayout;
	private boolean itemClicking = false;
	private LinearLayout followingLayout;
	private LinearLayout followerLayout;
	LinearLayout remindLayout;
	private LinearLayout reviewTabLayout;
	private LinearLayout collectTabLayout;
	ListView listView;
	ImageView focusButton;
	ImageView unfocusButton;
	ImageView settingButton;
	Button remindButton;
	boolean userInfoLoaded = false;

	/**
	 * Built when the activity object is constructed, before onCreate, with the activity passed
	 * both as context and as a second argument.
	 */
	CollectListAdapter adapter = new CollectListAdapter(this, this,
			new ImageLoader());
	/**
	 * Kept as a raw List and read by list position minus one, because the header view occupies
	 * list position 0.
	 */
	List collectList;
	/**
	 * Each no-argument Handler binds to the looper of the thread that constructs the activity,
	 * which is the main thread, so work posted through them runs on the UI thread.
	 */
	Handler uiHandler = new Handler();
	Handler loadHandler = new Handler();
	Handler refreshHandler = new Handler();
	int totalPages;
	Bitmap avatarBitmap;
	ProgressDialog progressDialog;
	CollectList dataLoader;

	/**
	 * Fetches a profile with a blocking GET and always returns a non-null UserProfile, so callers
	 * must run it off the UI thread. A non-200 status or any exception leaves the profile with
	 * only the fields read so far, so callers cannot tell a failed request from sparse data by the
	 * return value alone.
	 */
	static com.gallavan.model.UserProfile fetchUserInfo(
			String REQUEST_USERINFO) {
		com.gallavan.model.UserProfile userProfile = new com.gallavan.model.UserProfile();
		HttpGet userInfoRequest = new HttpGet(REQUEST_USERINFO);
		// A new client per call, with socket and connect timeouts of 60000 ms each, so one stalled
		// request can block the calling thread for about a minute per phase.
		DefaultHttpClient userCollectListReuseClient = new DefaultHttpClient();
		userCollectListReuseClient.getParams().setIntParameter(
				HttpConnectionParams.SO_TIMEOUT, 60000);
		userCollectListReuseClient.getParams().setIntParameter(
				HttpConnectionParams.CONNECTION_TIMEOUT, 60000);

		try {
			HttpResponse response = userCollectListReuseClient
					.execute(userInfoRequest);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				InputStreamReader isr = new InputStreamReader(is);
				JsonReader jsonInfoReader = new JsonReader(isr);

				// Expects the body to be a single top-level JSON object; any other shape throws
				// inside the try and is swallowed by the catch blocks.
				jsonInfoReader.beginObject();

				while (jsonInfoReader.hasNext()) {
					String nextToken = jsonInfoReader.nextName();
					if (nextToken.equals("id")) {
						// Every recognised field, including the three counts, is read with
						// nextString, so the profile holds them as strings.
						userProfile.setUserId(jsonInfoReader.nextString());
					} else if (nextToken.equals("nickname")) {
						userProfile.setNickname(jsonInfoReader.nextString());
					} else if (nextToken.equals("sex_type")) {
						userProfile.setGender(jsonInfoReader.nextString());
					} else if (nextToken.equals("birthday")) {
						userProfile.setBirthday(jsonInfoReader.nextString());
					} else if (nextToken.equals("lp_province")) {
						userProfile.setProvince(jsonInfoReader.nextString());
					} else if (nextToken.equals("lp_city_1")) {
						userProfile.setCity1(jsonInfoReader.nextString());
					} else if (nextToken.equals("lp_city_2")) {
						userProfile.setCity2(jsonInfoReader.nextString());
					} else if (nextToken.equals("personal_intro")) {
						userProfile.setPersonalIntro(jsonInfoReader.nextString());
					} else if (nextToken.equals("following_count")) {
						userProfile.setFollowingCount(jsonInfoReader.nextString());
					} else if (nextToken.equals("follower_count")) {
						userProfile.setFollowerCount(jsonInfoReader.nextString());
					} else if (nextToken.equals("remind_count")) {
						userProfile.setRemindCount(jsonInfoReader.nextString());
					} else if (nextToken.equals("following_status")) {
						userProfile.setFollowStatus(jsonInfoReader.nextString());
					} else {
						// Unknown keys are skipped rather than read, so new server fields do not
						// break parsing.
						jsonInfoReader.skipValue();
					}
				}

				jsonInfoReader.endObject();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (java.io.IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// Runs on success and on failure, releasing the per-call client's connections.
			userCollectListReuseClient.getConnectionManager().shutdown();
		}

		return userProfile;
	}

	@Override
	public void onClick(View v) {
		int theId = v.getId();

		// Runs for every click, title buttons included, before the userInfoLoaded check, so the
		// bottom tabs work even before the profile arrives.
		AppUtils.switchTab(theId, this, searchTab, scanTab, userTab,
				promotionTab, homeTab);

		// Until the profile has loaded, any click, a bottom tab included, shows this toast and no
		// title action runs.
		if (userInfoLoaded != true) {
			Toast toast = Toast.makeText(this, "暂未获得个人信息，请稍后...",
					Toast.LENGTH_SHORT);
			toast.show();
		} else {
			switch (theId) {
				case R.id.new_user_center_title_my_collects_button_unfocus:
					// The progress dialog is cancelable, and its cancel listener is attached
					// before the request thread starts.
					progressDialog = ProgressDialog.show(
							NewUserCenterMyCollectsActivity.this, null, "正在取消关注",
							true, true);
					progressDialog
							.setOnCancelListener(new UnfollowCancelListener2(this));
					new UnfollowRequestThread(this).start();
					break;
				case R.id.new_user_center_title_mycollects_button_focus:
					progressDialog = ProgressDialog.show(
							NewUserCenterMyCollectsActivity.this, null, "正在添加关注",
							true, true);
					progressDialog.setOnCancelListener(new LoadCancelListener(this));
					new FollowRequestThread(this).start();
					break;
				case R.id.new_user_center_title_my_collects_button_setting:
					Intent settingIntent = new Intent(
							NewUserCenterMyCollectsActivity.this,
							NewUserCenterSettingActivity.class);
					// Passes the loaded profile and the cached avatar bitmap, so the settings
					// screen opens with data already fetched here.
					settingIntent.putExtra("USERINFO", userInfo);
					settingIntent.putExtra("BITMAP", avatarBitmap);
					settingIntent.putExtra("FROM_ACTIVITY",
							NewUserCenterMyReviewsActivity.class.getSimpleName());
					startActivity(settingIntent);
					break;
				case R.id.new_user_center_title_my_collects_remind_button:
					Intent remindIntent = new Intent(
							NewUserCenterMyCollectsActivity.this,
							ListMyRemindsActivity.class);
					startActivity(remindIntent);
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reset before super.onCreate so shared app state is cleared before anything else runs.
		AppUtils.resetState();

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_user_center_mycollects);
		// 尺寸尚未初始化时直接结束当前页面
		if (AppUtils.bodyHeight == 0) {
			// Removes this activity from the shared stack before finishing, and the return skips
			// all view wiring below.
			AppUtils.activityStack.remove(this);
			finish();
			return;
		}

		// 判断网络状态
		ConnectivityManager cm = (ConnectivityManager) getSystemService(NewUserCenterMyCollectsActivity.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// An offline network only warns here; setup continues, and onResume is where a missing
		// network stops the reload.
		if (null == info || !info.isAvailable()) {
			Toast toast = Toast
					.makeText(
							NewUserCenterMyCollectsActivity.this,
							"网络环境不给力", Toast.LENGTH_SHORT);
			toast.show();
		}

		LinearLayout tabHost = (LinearLayout) findViewById(R.id.new_user_center_mycollects_body);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tabHost
				.getLayoutParams();
		// Leaves the body 10 dp short of the stored size. For example, bodyHeight 800 at density
		// 1.5 gives 800 - 15 = 785 px.
		param.height = (int) (AppUtils.bodyHeight - 10.0F * AppUtils.density);
		tabHost.setLayoutParams(param);

		// The shared preferences handle is created lazily and kept in AppUtils for the other
		// screens.
		if (AppUtils.prefs == null) {
			// 存preference
			AppUtils.prefs = getSharedPreferences("gallavan", Context.MODE_PRIVATE);
		}

		loginUserId = AppUtils.prefs.getString("userId", "");
		targetUserId = getIntent().getStringExtra("USER_ID");
		TextView titleTextView = (TextView) findViewById(R.id.new_user_center_mycollects_title);
		// With no USER_ID extra the page shows the logged-in user, titled with the stored
		// nickname; otherwise the NICKNAME extra sets the title when it is non-empty.
		if (targetUserId == null || targetUserId.equals("")) {
			targetUserId = loginUserId;
			String nickname = AppUtils.prefs.getString("nickname", "");
			targetNickname = nickname;
			if (nickname != null) {
				titleTextView.setText(nickname);
			}
		} else {
			targetNickname = getIntent().getStringExtra("NICKNAME");
			if (targetNickname != null && !targetNickname.equals("")) {
				titleTextView.setText(targetNickname);
			}
		}

		listView = (ListView) findViewById(R.id.new_user_center_list_my_myCollects);
		// A transparent hint keeps the list background transparent while scrolling.
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDividerHeight(0);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		// 如果登录用户与当前页面用户是同一人，可以删除收藏
		if (AppUtils.prefs.getString("userId", "").equals(targetUserId)) {
			// Long press, and so deletion, is wired only when the logged-in user owns this page.
			listView.setOnItemLongClickListener(this);
		}
		loadingFooter = (LinearLayout) View.inflate(this, R.layout.loading,
				null);

		headerLayout = (LinearLayout) View.inflate(this,
				R.layout.new_user_center_header_layout, null);
		userImage = (ImageView) headerLayout
				.findViewById(R.id.new_user_center_user_image);
		sexText = (TextView) headerLayout
				.findViewById(R.id.new_user_center_user_sex);
		addressText = (TextView) headerLayout
				.findViewById(R.id.new_user_center_user_address);
		followingCountText = (TextView) headerLayout
				.findViewById(R.id.new_user_center_following_num);
		followerCountText = (TextView) headerLayout
				.findViewById(R.id.new_user_center_follower_num);
		remindCountText = (TextView) headerLayout
				.findViewById(R.id.new_user_center_remind_num);
		followingLayout = (LinearLayout) headerLayout
				.findViewById(R.id.new_user_center_following_layout);
		followerLayout = (LinearLayout) headerLayout
				.findViewById(R.id.new_user_center_follower_layout);
		remindLayout = (LinearLayout) headerLayout
				.findViewById(R.id.new_user_center_remind_layout);
		reviewTabLayout = (LinearLayout) headerLayout
				.findViewById(R.id.new_user_center_tab_review_layout);
		collectTabLayout = (LinearLayout) headerLayout
				.findViewById(R.id.new_user_center_tab_collect_layout);
		// Marks the collect tab as the selected one, since this screen is the collect tab.
		collectTabLayout
				.setBackgroundResource(R.drawable.user_center_tab_background_pressed);

		// 设置各layout的事件处理函数
		followingLayout.setOnClickListener(new FollowingClickListener(this));
		followingLayout.setOnTouchListener(new FollowersTouchListener(this));
		followerLayout.setOnClickListener(new FollowersClickListener(this));
		followerLayout.setOnTouchListener(new FansTouchListener(this));
		remindLayout.setOnClickListener(new RemindsClickListener(this));
		remindLayout.setOnTouchListener(new RemindsTouchListener(this));
		reviewTabLayout.setOnClickListener(new ReviewsClickListener(this));
		reviewTabLayout.setOnTouchListener(new TabTouchListener(this));
		// The collect tab gets only a touch handler for feedback and a no-op click handler,
		// because it is already the current tab.
		collectTabLayout.setOnTouchListener(new TabPressTouchListener(this));
		collectTabLayout.setOnClickListener(new NoOpClickListener(this));

		// 把整个头放到List里面，内容跟着一起滚动。
		listView.addHeaderView(headerLayout);

		// 底部5个按钮的事件。
		searchTab = (LinearLayout) findViewById(R.id.searchlayout);
		// Grabbed here and stored in inherited fields, because onClick passes them to
		// AppUtils.switchTab and onResume resets their backgrounds.
		scanTab = (LinearLayout) findViewById(R.id.scanlayout);
		userTab = (LinearLayout) findViewById(R.id.userlayout);
		promotionTab = (LinearLayout) findViewById(R.id.promotionlayout);
		homeTab = (LinearLayout) findViewById(R.id.homelayout);
		searchTab.setOnClickListener(this);
		scanTab.setOnClickListener(this);
		userTab.setOnClickListener(this);
		promotionTab.setOnClickListener(this);
		homeTab.setOnClickListener(this);

		// 实际放到标题栏里面的按钮
		focusButton = (ImageView) findViewById(R.id.new_user_center_title_mycollects_button_focus);
		unfocusButton = (ImageView) findViewById(R.id.new_user_center_title_my_collects_button_unfocus);
		settingButton = (ImageView) findViewById(R.id.new_user_center_title_my_collects_button_setting);
		remindButton = (Button) findViewById(R.id.new_user_center_title_my_collects_remind_button);
		// Each title button gets both listeners: onTouch swaps its pressed image, and onClick runs
		// its action.
		focusButton.setOnTouchListener(this);
		focusButton.setOnClickListener(this);
		unfocusButton.setOnTouchListener(this);
		unfocusButton.setOnClickListener(this);
		settingButton.setOnTouchListener(this);
		settingButton.setOnClickListener(this);
		remindButton.setOnTouchListener(this);
		remindButton.setOnClickListener(this);

		// Managed dialogs call onCreateDialog only the first time an id is shown, so the initial
		// collect list load starts once per activity instance.
		showDialog(1);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			// ProgressDialog.show both builds and displays the dialog; it is returned so the
			// activity manages it. Case 1 falls through to the break in default.
			case 1:
				progressDialog = ProgressDialog.show(this, null,
						"正在加载收藏信息...请稍后", true, true);
				progressDialog.setOnCancelListener(new ActivityCancelListener(this));
				// The loader is started only after the cancel listener is attached, so a cancel
				// during loading reaches that listener.
				new CollectListLoader(this).start();
				dialog = progressDialog;
			default:
				break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();

		// 这里面有所有的菜单，暂不分开。
		mi.inflate(R.menu.menu, menu);

		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Position 0 is the profile header, which opens nothing.
		if (position == 0) {
			return;
		}
		// 判断网络
		Boolean networkOKFlag = AppUtils
				.checkNetwork(NewUserCenterMyCollectsActivity.this);
		// The itemClicking flag ignores a second click that arrives while it is set.
		if (!networkOKFlag || itemClicking) {
			return;
		}
		// ListView有Header，默认实质是从1开始。
		itemClicking = true;
		// Positions count the header, so position 3 reads collectList.get(2), the third collected
		// product.
		ProductInfo clickProduct = (ProductInfo) collectList
				.get(position - 1);
		Intent intent = new Intent(NewUserCenterMyCollectsActivity.this,
				DPActivity.class);
		intent.putExtra("title", clickProduct.getTitle());
		intent.putExtra("url_crc", clickProduct.getUrlCrc());
		intent.putExtra("site_id", clickProduct.getSiteId());
		// FROM_PAGE tells the detail screen it was opened from a user page.
		intent.putExtra("FROM_PAGE", "USER_PAGE");
		startActivity(intent);
		itemClicking = false;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
								   int position, long id) {
		// The header cannot be deleted. Returning false here does not consume the long press.
		if (position == 0) {
			return false;
		}

		// The list position, not the index into collectList, is passed to the delete listener
		// along with the product.
		final int position2 = position;

		final ProductInfo clickProduct = (ProductInfo) collectList
				.get(position - 1);
		AlertDialog.Builder select = new AlertDialog.Builder(NewUserCenterMyCollectsActivity.this);
		select.setTitle(clickProduct.getTitle());
		// The menu has one entry; choosing it hands the product and its list position to
		// DeleteConfirmClickListener.
		select.setItems(new String[]{"删除收藏"}, new DeleteConfirmClickListener(this,
				clickProduct, position2));
		select.show();

		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// All menu handling is delegated to AppUtils, and every item is reported as handled.
		AppUtils.handleMenuItem(item.getItemId(),
				NewUserCenterMyCollectsActivity.this);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();

		// 没有登录就返回。
		boolean isLogin = AppUtils.prefs.getBoolean("isLogin", false);
		// A logged-out user is sent back right away, and nothing else on this screen is refreshed.
		if (isLogin != true) {
			onBackPressed();
			return;
		}

		// 判断网络状态
		ConnectivityManager cm = (ConnectivityManager) getSystemService(NewUserCenterMyCollectsActivity.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Without a network, resume returns silently, leaving the tab backgrounds and the profile
		// as they were.
		if (null == info || !info.isAvailable()) {
			return;
		}

		// 底部5个按钮
		searchTab.setBackgroundResource(R.drawable.tab_search_normal);
		scanTab.setBackgroundResource(R.drawable.tab_scan_normal);
		// Only the user tab gets the highlighted background, since this page belongs to the user
		// section.
		userTab.setBackgroundResource(R.drawable.tab_user_highlight);
		promotionTab.setBackgroundResource(R.drawable.tab_promotion_normal);
		homeTab.setBackgroundResource(R.drawable.tab_home_normal);

		// The profile reloads on every resume, so counts and follow status are refreshed when the
		// user returns to this page.
		new UserInfoLoadThread(this).start();
	}

	/**
	 * Paging state shared with the loader threads. hasMore acts as a latch: it is cleared before a
	 * page load starts, so repeated idle events at the bottom cannot start a second load.
	 */
	private int lastVisibleIndex = 0;
	boolean hasMore = true;
	int currentPage = 1;
	boolean listRefreshed = false;

	// Called when the loading dialog is cancelled: a late collect list result is then ignored.
	void cancelLoading() {
		listRefreshed = true;
	}

	// Called when the user info has arrived, before the header is filled.
	void handleLoadFollowing() {
		userInfoLoaded = true;
	}

	// 滚动事件
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// Index of the last visible row, header included. For example, first visible 5 and 4
		// visible rows give 5 + 4 - 1 = 8.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	// 已到最后一页时隐藏footer，否则滚到底部时加载下一页。
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Once the current page equals the page count, any scroll state change hides the footer's
		// text and spinner instead of loading more.
		if (currentPage == totalPages && hasMore) {
			// 隐藏footer
			TextView footerTextView = (TextView) loadingFooter
					.findViewById(R.id.tvLoading);
			ProgressBar footerProgressBar = (ProgressBar) loadingFooter
					.findViewById(R.id.pbLoading);
			footerTextView.setVisibility(View.INVISIBLE);
			footerProgressBar.setVisibility(View.INVISIBLE);
		} else if (lastVisibleIndex == adapter.getCount() && // 已经滚到底了。
				scrollState == OnScrollListener.SCROLL_STATE_IDLE && hasMore) {

			// Cleared before the thread starts, so a second idle event cannot start a duplicate
			// load.
			hasMore = false;
			new CollectsPageLoadThread(this).start();
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Swaps each title button between its pressed and normal image: down and move show
		// pressed, while up, cancel and outside restore normal. Views with other ids are left
		// alone.
		int theId = v.getId();

		switch (theId) {
			case R.id.new_user_center_title_mycollects_button_focus:
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_MOVE) {
					v.setBackgroundResource(R.drawable.bt_focus_pressed);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE
						|| event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.bt_focus);
				}
				break;
			case R.id.new_user_center_title_my_collects_button_unfocus:
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_MOVE) {
					v.setBackgroundResource(R.drawable.bt_unfocus_pressed);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE
						|| event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.bt_unfocus);
				}
				break;
			case R.id.new_user_center_title_my_collects_button_setting:
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_MOVE) {
					v.setBackgroundResource(R.drawable.bt_setting_pressed);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE
						|| event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.bt_setting);
				}
				break;
			case R.id.new_user_center_title_my_collects_remind_button:
				if (event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_MOVE) {
					v.setBackgroundResource(R.drawable.button_background_pressed);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL
						|| event.getAction() == MotionEvent.ACTION_OUTSIDE
						|| event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.button_background);
				}
				break;
		}

		// Returning false leaves the event unconsumed, so the view still receives its click and
		// onClick runs the button's action.
		return false;
	}

}
