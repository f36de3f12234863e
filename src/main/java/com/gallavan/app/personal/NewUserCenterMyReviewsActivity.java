/*
 * An activity that shows one user's profile header above a paged list of that user's reviews.
 * onCreate builds the list with the header as row 0, wires every listener and calls showDialog(1).
 * onCreateDialog then shows a progress dialog and starts ReviewLoadThread. onResume re-applies
 * deletions and edits recorded in CacheStore to the in-memory reviews, re-attaches the adapter and
 * starts ProfileLoadThread. Scrolling to the bottom while idle starts ReviewPageLoadThread. The
 * helper threads and listener classes all receive this activity, so the fields below act as state
 * shared with them.
 */
package com.gallavan.app.personal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.app.DPActivity;
import com.gallavan.app.PLTActivity;
import com.gallavan.data.ReviewList;
import com.gallavan.data.ReviewStatsResponse;
import com.gallavan.model.PriceRecord;
import com.gallavan.model.UserProfile;
import com.gallavan.util.AppUtils;
import com.gallavan.util.CacheStore;
import com.gallavan.util.ImageLoader;

import dsji.fgpfgg.gdf.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * The activity is its own click, touch, scroll and list-item listener, so onClick and onTouch pick
 * their behaviour by switching on the view id.
 */
public class NewUserCenterMyReviewsActivity extends PLTActivity implements
		View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	static final String className = NewUserCenterMyReviewsActivity.class
			.getSimpleName();
	/**
	 * Holds whichever progress dialog was shown last; each load, follow or unfollow action
	 * replaces the reference before its cancel listener is attached.
	 */
	ProgressDialog progressDialog;
	/**
	 * While false, onClick still switches the bottom tabs but shows a toast and ignores the title
	 * buttons.
	 */
	boolean infoLoaded = false;
	LinearLayout loadingView;
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs it, so all three
	 * post to the UI thread when the activity is created there.
	 */
	Handler mainHandler = new Handler();
	Handler taskHandler = new Handler();
	Handler callbackHandler = new Handler();

	int itemCount;
	boolean isBusy = false;
	String userId, loginUserId, nickname;
	UserProfile userInfo;
	Bitmap avatar;
	ReviewStatsResponse reviewStore;
	LinearLayout headerView;
	ImageView userImage;
	TextView followingCountView, followerCountView, remindCountView, sexView,
			addressView;
	private LinearLayout followingLayout, followerLayout;
	LinearLayout remindLayout;
	private LinearLayout reviewTabLayout, collectTabLayout;
	ReviewList reviewData;
	ListView listView;
	/**
	 * Raw list of PriceRecord, or null before the first load. List row p maps to reviews.get(p -
	 * 1) because the header occupies row 0.
	 */
	List reviews;
	ImageView settingButton, focusButton, unfocusButton;
	Button remindButton;

	/**
	 * Built at field initialisation, before onCreate, and given this activity twice.
	 */
	ReviewListAdapter adapter = new ReviewListAdapter(this, this,
			new ImageLoader());
	/**
	 * Absolute list index of the last visible row, header included, kept up to date by onScroll.
	 */
	private int lastVisibleItem = 0;
	/**
	 * Cleared just before a page load starts so that repeated idle events cannot start a second
	 * page thread.
	 */
	boolean hasMore = true;
	int currentPage = 1, pageCount;
	private boolean itemClicking = false;

	/**
	 * Blocking HTTP GET that parses a JSON object into a UserProfile. Because it blocks, it must
	 * run off the UI thread. It always returns a profile: on a non-200 status or any exception,
	 * every field not yet read stays unset.
	 */
	static UserProfile fetchUserInfo(String url) {
		UserProfile userInfo = new UserProfile();

		HttpGet httpRequest = new HttpGet(url);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Both the read timeout and the connect timeout are 1000 * 60 = 60000 ms.
		httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT,
				1000 * 60);
		httpClient.getParams().setIntParameter(
				HttpConnectionParams.CONNECTION_TIMEOUT, 1000 * 60);
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			// Any status other than 200 skips parsing entirely, so the caller gets an empty
			// profile.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream instream = httpResponse.getEntity().getContent();
				com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new InputStreamReader(
						instream));
				// Expects a top-level JSON object. Each known key is read with nextString, which
				// also accepts a JSON number, so counts such as following_count are stored as
				// strings.
				reader.beginObject();
				while (reader.hasNext()) {
					String key = reader.nextName();
					if (key.equals("id")) {
						userInfo.setUserId(reader.nextString());
					} else if (key.equals("nickname")) {
						userInfo.setNickname(reader.nextString());
					} else if (key.equals("sex_type")) {
						userInfo.setGender(reader.nextString());
					} else if (key.equals("birthday")) {
						userInfo.setBirthday(reader.nextString());
					} else if (key.equals("lp_province")) {
						userInfo.setProvince(reader.nextString());
					} else if (key.equals("lp_city_1")) {
						userInfo.setCity1(reader.nextString());
					} else if (key.equals("lp_city_2")) {
						userInfo.setCity2(reader.nextString());
					} else if (key.equals("personal_intro")) {
						userInfo.setPersonalIntro(reader.nextString());
					} else if (key.equals("following_count")) {
						userInfo.setFollowingCount(reader.nextString());
					} else if (key.equals("follower_count")) {
						userInfo.setFollowerCount(reader.nextString());
					} else if (key.equals("remind_count")) {
						userInfo.setRemindCount(reader.nextString());
					} else if (key.equals("following_status")) {
						userInfo.setFollowStatus(reader.nextString());
					} else {
						// Unknown keys are skipped value and all, so extra fields in the response
						// do not break the parse.
						reader.skipValue();
					}
				}
				reader.endObject();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Malformed JSON or a JSON null on a known key throws here. The error is printed and
			// swallowed, and the partly filled profile is still returned.
			e.printStackTrace();
		} finally {
			// Runs on success and on failure, releasing the client's connections either way.
			httpClient.getConnectionManager().shutdown();
		}

		return userInfo;
	}

	@Override
	public void onClick(View v) {
		// Switch tab first
		int id = v.getId();
		// Runs for every click before the infoLoaded check, so the bottom tabs keep working before
		// the profile has loaded.
		AppUtils.switchTab(id, this, searchTab, scanTab, userTab, promotionTab,
				homeTab);

		if (!infoLoaded) {
			Toast.makeText(this, "暂未获得个人信息，请稍后...", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		switch (id) {
		case R.id.new_user_center_title_myreviews_button_focus: // focus
			// Indeterminate and cancelable. The cancel listener is set before the thread starts,
			// so a cancel during the request is always observed.
			progressDialog = ProgressDialog
					.show(this, null, "正在添加关注", true, true);
			progressDialog.setOnCancelListener(new FollowCancelListener(this));
			new FollowThread(this).start();
			break;
		case R.id.new_user_center_title_my_reviews_button_unfocus: // unfocus
			progressDialog = ProgressDialog
					.show(this, null, "正在取消关注", true, true);
			// Same pattern as the focus case: a cancelable dialog, then a background thread.
			progressDialog.setOnCancelListener(new ReviewCancelListener(this));
			new UnfollowThread2(this).start();
			break;
		case R.id.new_user_center_title_my_reviews_setting_button:
			Intent intent = new Intent(this, NewUserCenterSettingActivity.class);
			// Passes the profile and avatar through the intent, so both must be Parcelable or
			// Serializable. Bitmap is Parcelable.
			intent.putExtra("USERINFO", userInfo);
			intent.putExtra("BITMAP", avatar);
			// Tells the settings screen which activity opened it, by simple class name.
			intent.putExtra("FROM_ACTIVITY", NewUserCenterMyReviewsActivity.class.getSimpleName());
			startActivity(intent);
			break;
		case R.id.new_user_center_title_my_reviews_remind_button:
			startActivity(new Intent(this, ListMyRemindsActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_user_center_myreviews);

		// With no measured body height the layout cannot be sized, so the activity removes itself
		// from the shared stack and finishes. The return stops the rest of setup.
		if (AppUtils.bodyHeight == 0) {
			AppUtils.activityStack.remove(this);
			finish();
			return;
		}

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// No network only produces a toast; setup and the first load still go ahead.
		if (info == null || !info.isAvailable()) {
			Toast.makeText(this, "网络环境不给力", Toast.LENGTH_SHORT).show();
		}

		LinearLayout relativeLayout = (LinearLayout) findViewById(R.id.new_user_center_body);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout
				.getLayoutParams();
		// Body height minus 10 dp converted to pixels. For example, bodyHeight 800 and density 2.0
		// give 800 - 20 = 780.
		params.height = (int) (AppUtils.bodyHeight - 10.0F * AppUtils.density);
		relativeLayout.setLayoutParams(params);

		// Lazily creates the shared preferences that both this class and onResume read through
		// AppUtils.prefs.
		if (AppUtils.prefs == null) {
			AppUtils.prefs = getSharedPreferences("gallavan",
					Context.MODE_PRIVATE);
		}
		userId = getIntent().getStringExtra("USER_ID");
		loginUserId = AppUtils.prefs.getString("userId", "");

		TextView titleView = (TextView) findViewById(R.id.new_user_center_title);
		// A missing or empty USER_ID extra means the logged-in user is viewing their own page, so
		// userId falls back to the stored login id.
		if (userId == null || userId.equals("")) { // Self
			userId = loginUserId;
			nickname = AppUtils.prefs.getString("nickname", "");
			if (nickname != null)
				titleView.setText(nickname);
		} else {
			nickname = getIntent().getStringExtra("NICKNAME");
			if (nickname != null && !nickname.equals(""))
				titleView.setText(nickname);
		}

		listView = (ListView) findViewById(R.id.new_user_center_list_my_myReminds);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDividerHeight(0);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		// Long-press editing is enabled only when the stored login id equals the viewed userId,
		// that is, only on the user's own reviews.
		if (AppUtils.prefs.getString("userId", "").equals(userId))
			listView.setOnItemLongClickListener(this);

		// Loading row whose text and spinner onScrollStateChanged hides once the last page is
		// reached.
		loadingView = (LinearLayout) View
				.inflate(this, R.layout.loading, null);

		headerView = (LinearLayout) View.inflate(this,
				R.layout.new_user_center_header_layout, null);
		userImage = (ImageView) headerView
				.findViewById(R.id.new_user_center_user_image);
		sexView = (TextView) headerView
				.findViewById(R.id.new_user_center_user_sex);
		addressView = (TextView) headerView
				.findViewById(R.id.new_user_center_user_address);
		followingCountView = (TextView) headerView
				.findViewById(R.id.new_user_center_following_num);
		followerCountView = (TextView) headerView
				.findViewById(R.id.new_user_center_follower_num);
		remindCountView = (TextView) headerView
				.findViewById(R.id.new_user_center_remind_num);

		followingLayout = (LinearLayout) headerView
				.findViewById(R.id.new_user_center_following_layout);
		followerLayout = (LinearLayout) headerView
				.findViewById(R.id.new_user_center_follower_layout);
		remindLayout = (LinearLayout) headerView
				.findViewById(R.id.new_user_center_remind_layout);
		reviewTabLayout = (LinearLayout) headerView
				.findViewById(R.id.new_user_center_tab_review_layout);
		collectTabLayout = (LinearLayout) headerView
				.findViewById(R.id.new_user_center_tab_collect_layout);

		// The review tab starts highlighted because this screen is the review tab.
		reviewTabLayout
				.setBackgroundResource(R.drawable.user_center_tab_background_pressed);

		followingLayout.setOnClickListener(new OpenFollowingListener(this));
		followingLayout.setOnTouchListener(new ButtonShapeTouchListener(this));

		followerLayout.setOnClickListener(new FollowersClickListener2(this));
		followerLayout.setOnTouchListener(new ButtonShapeTouchListenerTwo(this));

		remindLayout.setOnClickListener(new RemindsClickListener2(this));
		remindLayout.setOnTouchListener(new ButtonShapeTouchListenerThree(this));

		// Review tab
		reviewTabLayout.setOnTouchListener(new TabTouchListener2(this));
		reviewTabLayout.setOnClickListener(new EmptyClickListener(this));

		collectTabLayout.setOnTouchListener(new TabBackgroundTouchListener(this));
		collectTabLayout.setOnClickListener(new OpenCollectsListener(this));

		// The header is added before any setAdapter call, as older ListView versions require. It
		// takes list position 0, which the item handlers skip.
		listView.addHeaderView(headerView);

		searchTab = (LinearLayout) findViewById(R.id.searchlayout);
		scanTab = (LinearLayout) findViewById(R.id.scanlayout);
		userTab = (LinearLayout) findViewById(R.id.userlayout);
		promotionTab = (LinearLayout) findViewById(R.id.promotionlayout);
		homeTab = (LinearLayout) findViewById(R.id.homelayout);

		searchTab.setOnClickListener(this);
		scanTab.setOnClickListener(this);
		userTab.setOnClickListener(this);
		promotionTab.setOnClickListener(this);
		homeTab.setOnClickListener(this);

		focusButton = (ImageView) findViewById(R.id.new_user_center_title_myreviews_button_focus);
		unfocusButton = (ImageView) findViewById(R.id.new_user_center_title_my_reviews_button_unfocus);
		settingButton = (ImageView) findViewById(R.id.new_user_center_title_my_reviews_setting_button);
		remindButton = (Button) findViewById(R.id.new_user_center_title_my_reviews_remind_button);

		// Each title button gets a touch listener for its pressed look as well as a click
		// listener. onTouch returns false, so the click still fires.
		focusButton.setOnTouchListener(this);
		focusButton.setOnClickListener(this);
		unfocusButton.setOnTouchListener(this);
		unfocusButton.setOnClickListener(this);
		settingButton.setOnTouchListener(this);
		settingButton.setOnClickListener(this);
		remindButton.setOnTouchListener(this);
		remindButton.setOnClickListener(this);

		// Show the loading dialog, which also starts loading the first page of reviews
		showDialog(1);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 1 creates a dialog; any other id returns null. Managed dialogs are created once
		// per id, so this load thread starts on the first showDialog(1).
		ProgressDialog dialog = null;
		switch (id) {
		case 1:
			progressDialog = ProgressDialog.show(
					this, null, "正在加载个人主页信息...请稍后", true,
					true);
			progressDialog.setOnCancelListener(new ReviewDialogCancelListener(this));
			new ReviewLoadThread(this).start();
			dialog = progressDialog;
			break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 is the header view
		if (position == 0)
			return;
		// Both guards return without opening anything. itemClicking blocks re-entry while the flag
		// is set.
		if (!AppUtils.checkNetwork(this))
			return;
		if (itemClicking)
			return;
		itemClicking = true;
		PriceRecord priceRecord = ((PriceRecord) reviews.get(position - 1));
		Intent intent = new Intent(this, DPActivity.class);
		intent.putExtra("title", priceRecord.getDpTitle());
		// dpId holds a CRC and a site id joined by hyphens, and the CRC may be negative. For
		// "123-45", split("-", 2) gives ["123","45"]. For "-123-45", split("-", 3) gives
		// ["","123","45"], so url_crc is "-123" and site_id is "45". The id must contain a hyphen
		// after the number.
		String url_crc_id = priceRecord.getDpId();

		String url_crc;
		String site_id;
		if (url_crc_id.startsWith("-")) { // 负数UrlCRC
			url_crc = "-" + url_crc_id.split("-", 3)[1];
			site_id = url_crc_id.split("-", 3)[2];
		} else {
			url_crc = url_crc_id.split("-", 2)[0];
			site_id = url_crc_id.split("-", 2)[1];
		}
		intent.putExtra("url_crc", url_crc);
		intent.putExtra("site_id", site_id);
		startActivity(intent);
		itemClicking = false;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// Returning false for the header lets it get no options menu.
		if (position == 0)
			return false;
		final PriceRecord temp = ((PriceRecord) reviews.get(position - 1));
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setTitle(temp.getDpTitle());
		final String[] items = new String[] { "修改评价", "删除评价" };
		// The listener gets the record and the raw list position, which is still offset by one for
		// the header.
		builder2.setItems(items, new ReviewOptionListener(this, temp, position));
		builder2.show();
		// Returning true consumes the long press so the normal item click does not also run.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		AppUtils.handleMenuItem(id, this);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences sharedPreferences = AppUtils.prefs;
		// A logged-out user is sent back at once, and nothing is reloaded.
		boolean isLogin = sharedPreferences.getBoolean("isLogin", false);
		if (!isLogin) {
			this.onBackPressed();
		} else {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			// Without a network the tab backgrounds are not reset and nothing is reconciled or
			// reloaded.
			if (info != null && info.isAvailable()) {

				searchTab.setBackgroundResource(R.drawable.tab_search_normal);
				scanTab.setBackgroundResource(R.drawable.tab_scan_normal);
				userTab.setBackgroundResource(R.drawable.tab_user_highlight);
				promotionTab
						.setBackgroundResource(R.drawable.tab_promotion_normal);
				homeTab.setBackgroundResource(R.drawable.tab_home_normal);

				// CacheStore.itemList holds the ids of deleted reviews and cacheMap holds edited
				// copies keyed by review id. These are applied here to the records already shown.
				if (reviews != null) {
					// Drop deleted reviews and apply cached edits
					for (int index = 0; index < reviews.size(); index++) {
						String id = ((PriceRecord) reviews.get(index))
								.getReviewId();
						if (CacheStore.itemList.contains(id)) {
							reviews.remove(index);
							// Stepping index back keeps the element that shifted into this slot
							// from being skipped. For [a,b,c] with b deleted, index 1 removes b,
							// drops to 0, then the loop advances it to 1, which is now c.
							index--;
							itemCount--;
						} else {
							// Only star and content are copied from the cached edit; the other
							// fields keep their loaded values.
							if (CacheStore.cacheMap.containsKey(id)) {
								PriceRecord priceRecord = (PriceRecord) CacheStore.cacheMap
										.get(id);
								((PriceRecord) reviews.get(index))
										.setStar(priceRecord.getStar());
								((PriceRecord) reviews.get(index))
										.setContent(priceRecord.getContent());
							}
						}
					}
					// The adapter is attached on every resume once reviews exist, so the
					// reconciled data is redrawn.
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}

				// Starts on every logged-in resume that has a network, whether or not reviews have
				// loaded.
				new ProfileLoadThread(this).start();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible row. For example, first 3 with 5 visible gives 3 + 5 - 1 = 7.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// On the last page the loading row's text and spinner are hidden and no further load is
		// attempted.
		if ((currentPage == pageCount) && hasMore) { // Current is the last page
			TextView textView = (TextView) loadingView
					.findViewById(R.id.tvLoading);
			ProgressBar progressBar = (ProgressBar) loadingView
					.findViewById(R.id.pbLoading);
			textView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			return;
		}

		// Because the header takes one row, the last data row's list index equals
		// adapter.getCount(). For example, 10 reviews put the last one at row 10. A load starts
		// only when that row is visible and scrolling has stopped.
		if (lastVisibleItem == adapter.getCount()
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && hasMore) {
			hasMore = false;
			new ReviewPageLoadThread(this).start();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each title button shows its pressed drawable on down or move and its normal drawable on
		// up, cancel or outside.
		switch (v.getId()) {
		case R.id.new_user_center_title_myreviews_button_focus:
			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_MOVE) {
				v.setBackgroundResource(R.drawable.bt_focus_pressed);
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE
					|| event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(R.drawable.bt_focus);
			}
			break;
		case R.id.new_user_center_title_my_reviews_button_unfocus:
			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_MOVE) {
				v.setBackgroundResource(R.drawable.bt_unfocus_pressed);
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE
					|| event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(R.drawable.bt_unfocus);
			}
			break;
		case R.id.new_user_center_title_my_reviews_setting_button:
			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_MOVE) {
				v.setBackgroundResource(R.drawable.bt_setting_pressed);
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE
					|| event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(R.drawable.bt_setting);
			}
			break;
		case R.id.new_user_center_title_my_reviews_remind_button:
			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_MOVE) {
				v.setBackgroundResource(R.drawable.button_background_pressed);
			} else if (event.getAction() == MotionEvent.ACTION_CANCEL
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE
					|| event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundResource(R.drawable.button_background);
			}
			break;
		default:
			break;
		}
		// The event is not consumed, so the click listener still receives the tap.
		return false;
	}
}
