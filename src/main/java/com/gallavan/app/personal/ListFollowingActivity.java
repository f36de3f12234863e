/*
 * Shows the users that a given user follows, loaded page by page from the server over HTTP.
 * onCreate sizes the body and picks the title by comparing the USER_ID extra with the stored
 * userId. It then binds FollowingAdapter to the shared items list and calls showDialog(1), which
 * makes onCreateDialog show a cancelable progress dialog and start FetchFollowingThread.
 * fetchFollowingList runs a blocking GET, parses the body with FollowingParser and stores the
 * parser's isLastPage result in hasMore. An idle scroll near the end clears canLoadMore and starts
 * FetchFollowingPageThread, and finishLoadingMore sets the flag again. postFormRequest is a static
 * helper that posts a GBK-encoded form and returns the reply's result_code.
 */
package com.gallavan.app.personal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallavan.adapter.FollowingAdapter;
import com.gallavan.app.PLTActivity;
import com.gallavan.model.UserInfo;
import com.gallavan.parser.FollowingParser;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

/**
 * [用户关注页面 - 采用将获取解析数据放在 fetchFollowingList 方法内, 然后用 canLoadMore 控制是否 加载下一页的标志变量]
 */
public class ListFollowingActivity extends PLTActivity implements OnItemClickListener,
		OnClickListener, OnScrollListener, OnItemLongClickListener {
	private ListView followingListView;
	/**
	 * Backing list handed to FollowingAdapter in onCreate, and indexed by position in both click
	 * handlers; the local list in fetchFollowingList shadows it.
	 */
	ArrayList items = new ArrayList();
	FollowingAdapter adapter;
	int page = 1;
	/**
	 * Holds FollowingParser.isLastPage() from the last successful fetch; while it and canLoadMore
	 * are true, onScrollStateChanged hides the footer contents instead of fetching.
	 */
	boolean hasMore;
	boolean noMoreData = false;
	Handler handler = new Handler();
	ProgressDialog progressDialog;
	/**
	 * Adapter position of the last row on screen, refreshed by onScroll and read by
	 * onScrollStateChanged.
	 */
	private int lastVisibleItem = 0;
	LinearLayout loadingFooter;
	/**
	 * Guards against overlapping page fetches: cleared just before FetchFollowingPageThread starts
	 * and set back only through finishLoadingMore.
	 */
	boolean canLoadMore = true;
	String userId;
	private String nickname;
	private boolean itemClicking = false;

	/**
	 * Blocking GET, so it must run off the UI thread. Returns the parsed list on HTTP 200 and null
	 * on any other status or any exception. It also writes hasMore as a side effect, but only on
	 * success.
	 */
	final ArrayList fetchFollowingList(String url) {
		ArrayList items = new ArrayList();
		HttpGet httpRequest = new HttpGet(url);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// 设置 socket 超时
		httpClient.getParams().setIntParameter(
				HttpConnectionParams.SO_TIMEOUT, 60000);
		// 设置 client 超时
		httpClient.getParams().setIntParameter(
				HttpConnectionParams.CONNECTION_TIMEOUT, 60000);
		try {
			HttpResponse response = httpClient.execute(httpRequest);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream is = entity.getContent();
				BufferedInputStream bis = new BufferedInputStream(is, 1024);
				// The parser receives a fresh empty list; the method returns whatever
				// getFollowings gives back, not necessarily that same object.
				FollowingParser fp = new FollowingParser(items);
				fp.parse(bis);
				items = fp.getFollowings();
				hasMore = fp.isLastPage();
				bis.close();
			} else {
				// A non-200 status returns null, yet the finally block still shuts the connection
				// manager down, as it does on every path.
				return null;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// 释放连接资源
			httpClient.getConnectionManager().shutdown();
		}
		return items;
	}

	/**
	 * Marks the first fetch as abandoned, so FollowingLoadedRunnable leaves the list alone.
	 */
	final void abortFetchingFollowing() {
		noMoreData = true;
	}

	/**
	 * Lets onScrollStateChanged start the next page fetch again.
	 */
	final void finishLoadingMore() {
		canLoadMore = true;
	}

	// 向服务器发送请求
	static String postFormRequest(Map params) {
		// Each params key and value is cast to String, so a non-String entry throws
		// ClassCastException before any request is sent.
		HttpPost httpRequest = new HttpPost("http://www.pricewatch.example/app/people_following_do");
		// 设置 socket 超时 10s
		httpRequest.getParams().setIntParameter(
				HttpConnectionParams.SO_TIMEOUT, 10000);
		// 设置 client 超时 60s
		httpRequest.getParams().setIntParameter(
				HttpConnectionParams.CONNECTION_TIMEOUT, 60000);
		List<NameValuePair> p = new ArrayList<NameValuePair>();

		// 自动生成名称-值对列表
		for (Object key : params.keySet()) {
			p.add(new BasicNameValuePair((String) key, (String) params
					.get(key)));
		}
		// 添加client版本信息
		p.add(new BasicNameValuePair("sc", "android-" + AppUtils.versionName));

		// 读取中途出错时返回已读到的结果码
		String res_code = "";
		try {
			// 设置编码为GBK
			httpRequest.setEntity(new UrlEncodedFormEntity(p, "GBK"));
		} catch (UnsupportedEncodingException e) {
			return res_code;
		}

		try {
			HttpResponse response = new DefaultHttpClient()
					.execute(httpRequest);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 获取返回数据
				InputStream is = response.getEntity().getContent();
				if (is != null) {
					com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(
							new InputStreamReader(is));
					// Expects a top-level JSON object and keeps only the result_code value,
					// skipping every other field; if result_code appears twice, the later value
					// wins.
					reader.beginObject();
					while (reader.hasNext()) {
						String name = reader.nextName();
						if (name.equals("result_code")) {
							res_code = reader.nextString();
						} else {
							reader.skipValue();
						}
					}
					reader.endObject();
					return res_code;
				} else {
					// A 200 reply with no content stream, or any non-200 status below, returns the
					// empty string.
					return "";
				}
			} else {
				return "";
			}
		} catch (ConnectTimeoutException e) {
			return res_code;
		} catch (SocketTimeoutException e) {
			return res_code;
		} catch (InterruptedIOException e) {
			return res_code;
		} catch (ClientProtocolException e) {
			return res_code;
		} catch (IOException e) {
			// Gson reports malformed JSON as an IOException, so a reply broken after result_code
			// was read still returns that code.
			return res_code;
		}
	}

	// 监听标签点击事件
	public void onClick(View view) {
		// Every tab click is handed to AppUtils.switchTab along with the five tab layouts kept by
		// the base class.
		AppUtils.switchTab(view.getId(), this, searchTab, scanTab, userTab,
				promotionTab, homeTab);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView; Android throws if it is called
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.following_list_layout);

		// A bodyHeight of 0 means the activity closes immediately. It is also removed from the
		// shared activity stack first, so the stack holds no finished instance.
		if (AppUtils.bodyHeight == 0) {
			AppUtils.activityStack.remove(this);
			finish();
		} else {
			// 根据屏幕 density 调整部分页面元素高度
			LinearLayout layout = (LinearLayout) findViewById(R.id.following_list_layout_body);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
			// The body height is derived from bodyHeight minus 10 density-scaled units. For
			// example, 800 with a density of 1.5 gives 800 - 15 = 785.
			params.height = (int) (AppUtils.bodyHeight - 10 * AppUtils.density);
			layout.setLayoutParams(params);

			userId = getIntent().getStringExtra("USER_ID");
			nickname = getIntent().getStringExtra("NICKNAME");
			String title = null;
			TextView titleText = (TextView) findViewById(R.id.following_list_layout_title_text);

			// The shared preferences are opened lazily here in case no earlier screen has set the
			// static field.
			if (AppUtils.prefs == null) {
				AppUtils.prefs = getSharedPreferences("gallavan", Context.MODE_PRIVATE);
			}
			// A null USER_ID extra never equals the stored string, so it falls through to the
			// nickname title.
			if (AppUtils.prefs.getString("userId", "").equals(userId)) {
				title = "我的关注-可长按取消关注";
				titleText.setText(title);
			} else {
				title = nickname + "的关注";
				titleText.setText(title);
			}
			followingListView = (ListView) findViewById(R.id.following_list_layout_listView);
			followingListView.setCacheColorHint(Color.TRANSPARENT);
			followingListView.setOnScrollListener(this);
			followingListView.setOnItemClickListener(this);
			if (AppUtils.prefs.getString("userId", "").equals(
					userId)) {
				// Long-press unfollow is wired only when viewing one's own list; on another user's
				// list a long press does nothing here.
				followingListView.setOnItemLongClickListener(this);
			}
			loadingFooter = (LinearLayout) View.inflate(this, R.layout.loading, null);
			// The footer is added before setAdapter, which older Android versions require, and
			// marked non-selectable, so tapping it never reaches onItemClick.
			followingListView.addFooterView(loadingFooter, null, false);
			// INVISIBLE rather than GONE keeps the footer's space reserved at the bottom of the
			// list.
			loadingFooter.setVisibility(View.INVISIBLE);
			adapter = new FollowingAdapter(this, items);
			followingListView.setAdapter(adapter);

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
			// Android caches managed dialogs per activity, so onCreateDialog, and with it the
			// first fetch thread, runs only the first time dialog 1 is shown.
			showDialog(1);
		}
	}

	// 关注信息加载对话框
	protected Dialog onCreateDialog(int dialog) {
		// Only id 1 is handled; any other id returns null, so no dialog is created for it.
		ProgressDialog pd = null;
		switch (dialog) {
		case 1:
			// Cancelable is true, so the back key dismisses the dialog and triggers
			// FollowingCancelListener.
			progressDialog = ProgressDialog.show(this, null, "正在加载关注信息...", true, true);
			progressDialog.setOnCancelListener(new FollowingCancelListener(this));
			new FetchFollowingThread(this).start();
			pd = progressDialog;
			break;
		}
		return pd;
	}

	// 创建选项菜单
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	// 监听列表项点击事件
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intentDetail = null;
		// Without a network the tap is ignored and nothing is opened.
		if (!AppUtils.checkNetwork(this)) {
			return;
		}
		if (itemClicking) {
			return;
		}
		itemClicking = true;
		// The position indexes items directly; this lines up because the only extra row is the
		// non-selectable footer placed after the items.
		UserInfo userInfo = (UserInfo) items.get(position);
		intentDetail = new Intent(ListFollowingActivity.this,
				NewUserCenterMyReviewsActivity.class);
		intentDetail.putExtra("USER_ID", userInfo.getUserId());
		intentDetail.putExtra("NICKNAME", userInfo.getNickname());
		startActivity(intentDetail);
		itemClicking = false;
	}

	// 监听列表项长按事件
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		final UserInfo userInfo = (UserInfo) items.get(position);
		// Copied into a final local so the listener receives the row index that was pressed.
		final int pos = position;

		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(userInfo.getNickname());
		adb.setItems(new String[] { "取消关注" }, new UnfollowConfirmListener2(this, userInfo, pos));
		adb.show();
		// Returning true consumes the long press, so the normal click does not fire after it.
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem menuItem) {
		AppUtils.handleMenuItem(menuItem.getItemId(), this);
		return true;
	}

	// 监听视窗滚动事件
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first visible 5 with 8 rows on screen gives 5 + 8 - 1 = 12.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	// 监听滚动状态改变事件
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When hasMore is set, the footer's text and spinner are hidden and no request is started.
		if (hasMore && canLoadMore) {
			TextView tvLoading = (TextView) loadingFooter
					.findViewById(R.id.tvLoading);
			ProgressBar pbLoading = (ProgressBar) loadingFooter
					.findViewById(R.id.pbLoading);
			tvLoading.setVisibility(View.GONE);
			pbLoading.setVisibility(View.GONE);
		} else if (lastVisibleItem >= adapter.getCount() - 2
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& canLoadMore) {
			// Cleared before the thread starts so that further idle events cannot launch a second
			// fetch while one is running.
			canLoadMore = false;
			new FetchFollowingPageThread(this).start();
		}
	}

}
