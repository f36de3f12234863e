/*
 * Lists other reviews by one author (the NICKNAME extra) on one site, with six radio buttons that
 * filter by rating: all, then five stars down to one. onCreate sizes the body, builds the list and
 * calls showDialog(1); onCreateDialog then opens a progress dialog and starts
 * AlsoReviewsByAuthorLoader. A rating click resets the paging fields and starts
 * AlsoReviewsByAuthorStarLoader through startLoading. Scrolling near the end while idle starts
 * AlsoReviewsMoreLoader, and canLoadMore blocks another start until addLoadComplete sets it again.
 * loadReviews fetches and parses one page over HTTP and records isLastPage as a side effect.
 */
package com.gallavan.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gallavan.adapter.AlsoReviewAdapter;
import com.gallavan.model.ItemSpec;
import com.gallavan.parser.ReviewPageParser;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class ListAlsoReviewsActivity extends PLTActivity implements OnClickListener, OnScrollListener, OnItemClickListener {

	/**
	 * Footer row under the list: it starts invisible, and onScrollStateChanged hides its text and
	 * progress bar once the last page is known.
	 */
	LinearLayout loadingFooter;
	ProgressDialog progressDialog;
	ListView listView;
	AlsoReviewAdapter adapter;
	String nickname;
	String siteId;
	String siteName;
	private RadioButton allButton;
	private RadioButton fiveStarButton;
	private RadioButton fourStarButton;
	private RadioButton threeStarButton;
	private RadioButton twoStarButton;
	private RadioButton oneStarButton;
	/**
	 * 0 means all ratings and 1 to 5 mean five stars down to one, matching the cases in onClick;
	 * it also indexes loadingMessages. The default 0 matches allButton being checked in onCreate.
	 */
	int ratingIndex;
	Handler handler = new Handler();
	/**
	 * Holds ItemSpec entries, as the cast in onItemClick shows; it is shared with the adapter, so
	 * list positions index straight into it.
	 */
	ArrayList items = new ArrayList();
	private HashMap cache = new HashMap();
	boolean dataLoaded = false;
	boolean isLastPage = false;
	/**
	 * Paging starts at 1 and is reset to 1 on every rating change; nothing in this class advances
	 * it.
	 */
	int page = 1;
	/**
	 * Adapter position of the last visible row, kept up to date by onScroll and compared against
	 * the adapter count in onScrollStateChanged.
	 */
	private int lastVisibleIndex = 0;
	/**
	 * Stays false while a next-page loader is pending, so only one can be started at a time.
	 */
	boolean canLoadMore = true;
	private boolean clickBusy = false;

	/**
	 * Six progress messages, one per ratingIndex value, in the same order as the buttons.
	 */
	private static String[] loadingMessages = { "正在查找全部评价",
			"正在查找五星评价", "正在查找四星评价", "正在查找三星评价", "正在查找二星评价", "正在查找一星评价" };

	/**
	 * Returns null on a non-200 status or on any exception, and otherwise returns the list from
	 * getReviews(); a new client is built for each call.
	 */
	final ArrayList loadReviews(String url) {
		InputStream inputStream = null;
		ArrayList result = new ArrayList();
		HttpGet httpRequest = new HttpGet(url);
		DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
		// Both the socket read timeout and the connect timeout are 60000 ms, that is 60 s each.
		defaultHttpClient.getParams().setIntParameter(
				CoreConnectionPNames.SO_TIMEOUT, 60000);
		defaultHttpClient.getParams().setIntParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
		try {
			HttpResponse response = defaultHttpClient.execute(httpRequest);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				return null;
			inputStream = response.getEntity().getContent();
			BufferedInputStream bin = new BufferedInputStream(inputStream, 1024);
			// The parser is seeded with the empty result list, but the method returns whatever
			// getReviews() hands back.
			ReviewPageParser pageParser = new ReviewPageParser(result);
			pageParser.parse(bin);
			result = pageParser.getReviews();
			// Stores the parser's isLastPage() result into isLastPage, a field that
			// onScrollStateChanged reads; it is written from whatever thread calls this method.
			isLastPage = pageParser.isLastPage();
			bin.close();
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
			// Runs on every exit, including the early null returns, so each call releases its own
			// connections.
			defaultHttpClient.getConnectionManager().shutdown();
		}
		return result;
	}
	

	/**
	 * ratingIndex must already be set, because it picks the dialog message. Without a network, no
	 * dialog is shown and no loader is started.
	 */
	private void startLoading() {
		if (AppUtils.checkNetwork(ListAlsoReviewsActivity.this)) {
			// Indeterminate and cancellable; the listener gets the activity so it can act on
			// cancel.
			progressDialog = ProgressDialog.show(ListAlsoReviewsActivity.this,
					null, loadingMessages[ratingIndex], true, true);
			progressDialog
					.setOnCancelListener(new AlsoReviewsCancelDialogListener(
							ListAlsoReviewsActivity.this));
			(new AlsoReviewsByAuthorStarLoader(ListAlsoReviewsActivity.this))
					.start();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Every click goes to AppUtils.switchTab first, so tab ids are handled there and match no
		// case below.
		int id = v.getId();
		AppUtils.switchTab(id, ListAlsoReviewsActivity.this, searchTab, scanTab, userTab, promotionTab, homeTab);
		switch (id) {
		case R.id.also_review_button_all:
			// Clicking the rating that is already selected does nothing. For example, tapping four
			// stars while "all" is active sets ratingIndex to 2 and shows loadingMessages[2].
			if (ratingIndex != 0) {
				// Each case resets paging, the footer, lastVisibleIndex and canLoadMore before
				// startLoading, so the new filter loads from page 1.
				page = 1;
				ratingIndex = 0;
				isLastPage = false;
				loadingFooter.setVisibility(View.INVISIBLE);
				lastVisibleIndex = 0;
				canLoadMore = true;
				highlightSortButton(allButton, fiveStarButton,
						fourStarButton, threeStarButton, twoStarButton,
						oneStarButton);
				startLoading();
			}
			break;
		case R.id.also_review_button_five_star:
			if (ratingIndex != 1) {
				page = 1;
				ratingIndex = 1;
				isLastPage = false;
				loadingFooter.setVisibility(View.INVISIBLE);
				lastVisibleIndex = 0;
				canLoadMore = true;
				highlightSortButton(fiveStarButton, allButton,
						fourStarButton, threeStarButton, twoStarButton,
						oneStarButton);
				startLoading();
			}
			break;
		case R.id.also_review_button_four_star:
			if (ratingIndex != 2) {
				page = 1;
				ratingIndex = 2;
				isLastPage = false;
				loadingFooter.setVisibility(View.INVISIBLE);
				lastVisibleIndex = 0;
				canLoadMore = true;
				highlightSortButton(fourStarButton, allButton,
						fiveStarButton, threeStarButton, twoStarButton,
						oneStarButton);
				startLoading();
			}
			break;
		case R.id.also_review_button_three_star:
			if (ratingIndex != 3) {
				page = 1;
				ratingIndex = 3;
				isLastPage = false;
				loadingFooter.setVisibility(View.INVISIBLE);
				lastVisibleIndex = 0;
				canLoadMore = true;
				highlightSortButton(threeStarButton, allButton,
						fiveStarButton, fourStarButton, twoStarButton,
						oneStarButton);
				startLoading();
			}
			break;
		case R.id.also_review_button_two_star:
			if (ratingIndex != 4) {
				page = 1;
				ratingIndex = 4;
				isLastPage = false;
				loadingFooter.setVisibility(View.INVISIBLE);
				lastVisibleIndex = 0;
				canLoadMore = true;
				highlightSortButton(twoStarButton, allButton,
						fiveStarButton, fourStarButton, threeStarButton,
						oneStarButton);
				startLoading();
			}
			break;
		case R.id.also_review_button_one_star:
			if (ratingIndex != 5) {
				page = 1;
				ratingIndex = 5;
				isLastPage = false;
				loadingFooter.setVisibility(View.INVISIBLE);
				lastVisibleIndex = 0;
				canLoadMore = true;
				highlightSortButton(oneStarButton, allButton,
						fiveStarButton, fourStarButton, threeStarButton,
						twoStarButton);
				startLoading();
			}
			break;
		}
	}

	/**
	 * The first button gets the highlight background and the other five get the normal one;
	 * callers pass each of the six buttons once.
	 */
	private static void highlightSortButton(RadioButton selected, RadioButton b1,
			RadioButton b2, RadioButton b3, RadioButton b4, RadioButton b5) {
		selected.setBackgroundResource(R.drawable.sort_button_highlight);
		b1.setBackgroundResource(R.drawable.sort_button_normal);
		b2.setBackgroundResource(R.drawable.sort_button_normal);
		b3.setBackgroundResource(R.drawable.sort_button_normal);
		b4.setBackgroundResource(R.drawable.sort_button_normal);
		b5.setBackgroundResource(R.drawable.sort_button_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.also_review_list_layout);
		// A bodyHeight of 0 closes the screen at once, since it is also used below as the base
		// height in pixels.
		if (AppUtils.bodyHeight == 0) {
			AppUtils.activityStack.remove(this);
			this.finish();
		} else {
			LinearLayout layout = (LinearLayout) findViewById(R.id.also_review_list_layout_body);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout
					.getLayoutParams();
			// Body height is bodyHeight minus 10dp; for example, with bodyHeight 800 and
			// density 1.5 the result is 800 - 15 = 785.
			layoutParams.height = (int) (AppUtils.bodyHeight
					- 10.0f * AppUtils.density);
			layout.setLayoutParams(layoutParams);
			allButton = (RadioButton) findViewById(R.id.also_review_button_all);
			// Checked and highlighted here to match the default ratingIndex of 0.
			allButton.setChecked(true);
			allButton.setBackgroundResource(R.drawable.sort_button_highlight);
			fiveStarButton = (RadioButton) findViewById(R.id.also_review_button_five_star);
			fourStarButton = (RadioButton) findViewById(R.id.also_review_button_four_star);
			threeStarButton = (RadioButton) findViewById(R.id.also_review_button_three_star);
			twoStarButton = (RadioButton) findViewById(R.id.also_review_button_two_star);
			oneStarButton = (RadioButton) findViewById(R.id.also_review_button_one_star);
			allButton.setOnClickListener(this);
			fiveStarButton.setOnClickListener(this);
			fourStarButton.setOnClickListener(this);
			threeStarButton.setOnClickListener(this);
			twoStarButton.setOnClickListener(this);
			oneStarButton.setOnClickListener(this);
			listView = (ListView) findViewById(R.id.also_review_list_layout_listView);
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setOnScrollListener(this);
			listView.setOnItemClickListener(this);
			loadingFooter = (LinearLayout) View.inflate(this, R.layout.loading,
					null);
			// Added with isSelectable false so the footer takes no clicks, and added before
			// setAdapter as older ListView versions require.
			listView.addFooterView(loadingFooter, null, false);
			loadingFooter.setVisibility(View.INVISIBLE);

			// The adapter shares the items and cache objects by reference rather than holding its
			// own copies.
			adapter = new AlsoReviewAdapter(this, items, cache);
			listView.setAdapter(adapter);
			// These inherited tab fields are also passed to AppUtils.switchTab in onClick, so they
			// must be assigned before any click arrives.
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
			nickname = getIntent().getStringExtra("NICKNAME");
			siteId = getIntent().getStringExtra("SITE_ID");
			siteName = getIntent().getStringExtra("SITE_NAME");
			TextView titleTextView = (TextView) findViewById(R.id.also_review_list_layout_title_text);
			titleTextView.setText(nickname + " 在 " + siteName + " 的其他评论");
			// Android calls onCreateDialog(1) only the first time this id is shown, then reuses
			// the dialog, so the first load starts once per activity instance.
			showDialog(1);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			progressDialog = ProgressDialog.show(ListAlsoReviewsActivity.this,
					null, "正在查找  " + nickname + " 在  " + siteName + " 的其他评论", true,
					true);
			progressDialog
					.setOnCancelListener(new AlsoReviewsCancelListener(
							ListAlsoReviewsActivity.this));
			(new AlsoReviewsByAuthorLoader(ListAlsoReviewsActivity.this))
					.start();
			dialog = progressDialog;
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (AppUtils.checkNetwork(ListAlsoReviewsActivity.this) && !clickBusy) {
			clickBusy = true;
			// The local siteId declared below shadows the field of the same name.
			String temp1 = ((ItemSpec) items.get(position)).getDpId();
			String origin = ((ItemSpec) items.get(position)).getDpTitle();
			String urlCrc = "";
			String siteId = "";
			// The value is "<urlCrc>-<siteId>", where urlCrc may itself start with a minus sign
			if (temp1.startsWith("-")) {
				urlCrc = "-" + temp1.split("-", 3)[1];
				siteId = temp1.split("-", 3)[2];
			} else {
				urlCrc = temp1.split("-", 2)[0];
				siteId = temp1.split("-", 2)[1];
			}
			Intent intent = new Intent(ListAlsoReviewsActivity.this,
					DPActivity.class);
			intent.putExtra("url_crc", urlCrc);
			intent.putExtra("site_id", siteId);
			intent.putExtra("title", origin);
			startActivity(intent);
			// Cleared right after startActivity returns, so the flag only guards this one call.
			clickBusy = false;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AppUtils.handleMenuItem(item.getItemId(),
				ListAlsoReviewsActivity.this);
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with firstVisibleItem 10 and 8 visible rows, lastVisibleIndex becomes 17.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When the last page is known, the footer's contents are hidden instead of loading. This
		// branch needs canLoadMore, so it is skipped while a load is pending.
		if (isLastPage && canLoadMore) {
			TextView textView = (TextView) loadingFooter
					.findViewById(R.id.tvLoading);
			ProgressBar progressBar = (ProgressBar) loadingFooter
					.findViewById(R.id.pbLoading);
			textView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		} else if (lastVisibleIndex >= adapter.getCount() - 2
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& canLoadMore) {
			// Cleared before the loader starts, so a second idle event cannot start a duplicate;
			// addLoadComplete sets it again.
			canLoadMore = false;
			(new AlsoReviewsMoreLoader(ListAlsoReviewsActivity.this)).start();
		}
	}

	/**
	 * Called when the loading dialog is cancelled: results that arrive later are not shown.
	 */
	void stopProgressBar() {
		dataLoaded = true;
	}

	/**
	 * Called after a further page has been handled, so the next scroll to the end can load again.
	 */
	void addLoadComplete() {
		canLoadMore = true;
	}
}
