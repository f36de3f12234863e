/*
 * Lists a product feature's reviews under four filters (all, good, medium, bad) and loads further
 * pages as the user scrolls. onCreate sizes the body and binds the tabs, filter buttons and list,
 * then calls showDialog(1), whose onCreateDialog shows a progress dialog and starts the first-load
 * thread. A tap on a different filter resets page to 1, highlights that button, stores the filter
 * in currentFilter and calls loadReviews, which shows that filter's message and starts a refresh
 * thread. Good, medium and bad are refused with a toast when their count in reviewCounts is zero.
 * Stopping on the row after the last review starts a page thread, and canLoadMore blocks further
 * page loads until finishLoading sets it again.
 */
package com.gallavan.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.app.personal.NewUserCenterMyReviewsActivity;
import com.gallavan.data.ProductDetail;
import com.gallavan.model.PriceRecord;
import com.gallavan.model.ProductInfo;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;
import java.util.List;

public class ListFeatureReviewsActivity extends PLTActivity implements
		OnClickListener, OnTouchListener, OnScrollListener,
		OnItemClickListener {
	/**
	 * Supplies url_crc and site_id for the intent built when the header is tapped.
	 */
	ProductInfo productInfo;
	/**
	 * Passed whole as the FEATURES extra to ListAllFeaturesActivity.
	 */
	ProductDetail featureList;
	/**
	 * Footer row inflated from R.layout.loading; onScrollStateChanged rewrites its text and hides
	 * its spinner once paging has ended.
	 */
	LinearLayout loadingView;
	ListView listView;
	RadioButton allButton;
	RadioButton highButton;
	RadioButton mediumButton;
	RadioButton lowButton;
	/**
	 * Index of the bottom visible row, updated by onScroll and compared with the adapter count to
	 * detect the end of the list.
	 */
	private int lastVisiblePosition;
	/**
	 * Indexed like currentFilter: 0 all, 1 good, 2 medium, 3 bad. onClick reads entries 1 to 3 to
	 * refuse a filter that has no reviews.
	 */
	int[] reviewCounts = new int[4];
	/**
	 * onItemClick maps a tapped row position straight to an element of this list, so its order has
	 * to follow the rows.
	 */
	List reviews = new ArrayList();
	ReviewAdapter reviewAdapter = new ReviewAdapter(this, this);
	/**
	 * One message per filter, indexed by currentFilter: loading all reviews, good, medium and bad
	 * reviews.
	 */
	private static String[] loadingMessages = { "正在加载全部评价", "正在加载好评", "正在加载中评",
			"正在加载差评" };

	/**
	 * -1 means no filter chosen yet, so the first tap on any filter, including "all", passes the
	 * "differs from current" check. loadReviews must not run while it is -1, because it indexes
	 * loadingMessages with it.
	 */
	int currentFilter = -1;
	ProgressDialog progressDialog;
	/**
	 * Created with the activity, so it is bound to the main thread's Looper.
	 */
	Handler handler = new Handler();

	/**
	 * Filled from the feature_good_id and feature_bad_id extras in onCreate.
	 */
	String goodFeatureId;
	String badFeatureId;
	private Button featureButton;

	/**
	 * Page number starting at 1; every filter change sets it back to 1 so the new filter loads
	 * from its first page.
	 */
	int page = 1;

	boolean endReached = false;
	boolean dataReady = false;
	/**
	 * True when no page load is running; onScrollStateChanged clears it before starting a page
	 * thread and finishLoading sets it again.
	 */
	boolean canLoadMore = true;


	/**
	 * Needs currentFilter in 0..3 to pick its message. The dialog is indeterminate and cancelable,
	 * and both the cancel listener and the thread receive this activity. When
	 * AppUtils.checkNetwork returns false, no dialog or thread starts, but the page, filter and
	 * highlight changes onClick already made are kept.
	 */
	private void loadReviews()
	{
		if(AppUtils.checkNetwork(this))
		{
			progressDialog = ProgressDialog.show(this, null, loadingMessages[currentFilter], true, true);

		

	        progressDialog.setOnCancelListener(new FeatureReviewsDialogCancelListener(this));

	        FeatureReviewsRefreshThread thread = new FeatureReviewsRefreshThread(this);

	        thread.start();
		}
	}
	
	/**
	 * Varargs lets each filter case pass the three buttons it un-highlights. The first button gets
	 * the highlight drawable and the others the normal one.
	 */
	private static void highlightFilter(RadioButton highlight,RadioButton ... buttons)
	{
		highlight.setBackgroundResource(R.drawable.sort_button_highlight);
		for(RadioButton button:buttons)
		{
			button.setBackgroundResource(R.drawable.sort_button_normal);
		}
	}
	
	/**
	 * AppUtils.switchTab sees every click id first, then the switch handles the header, feature
	 * button and filter ids. Example: with currentFilter 0 and reviewCounts[3] = 5, a bad-review
	 * tap sets page 1, highlights lowButton, sets currentFilter 3, and loadReviews shows
	 * loadingMessages[3]. With reviewCounts[3] = 0, only the title changes and a toast appears.
	 */
	public void onClick(View v) {
		int id = v.getId();

		AppUtils.switchTab(id, this, searchTab, scanTab,
				userTab, promotionTab, homeTab);

		Intent intent = null;

		switch (id) {
		// Opens Main with FROM_REVIEW true and the product's url_crc and site_id.
		case R.id.headerlistreviews_feature:
			intent = new Intent(this, Main.class);
			intent.putExtra("FROM_REVIEW", true);
			intent.putExtra("url_crc", productInfo.getUrlCrc());
			intent.putExtra("site_id", productInfo.getSiteId());
			startActivity(intent);
			break;
		case R.id.headerlistreviews_feature_button:
			intent = new Intent(this, ListAllFeaturesActivity.class);
			intent.putExtra("FEATURES", featureList);
			startActivity(intent);
			break;
		case R.id.bt_all_feature:
			// A repeated tap on the filter already shown starts no reload.
			if(currentFilter != 0)
			{
				((TextView)findViewById(R.id.tvlistreviewstitle_feature)).setText("全部评价");
				page = 1;

				highlightFilter(allButton, highButton, mediumButton, lowButton);

				currentFilter = 0;

				loadReviews();
			}
			
			break;
		case R.id.bt_high_feature:
			if(currentFilter != 1)
			{
			    
				((TextView)findViewById(R.id.tvlistreviewstitle_feature)).setText("全部好评");
				
				// A zero count shows a toast and leaves page, highlight and currentFilter
				// unchanged, so no load starts.
				if(reviewCounts[1] == 0)
				{
					Toast.makeText(this, "没有好评", Toast.LENGTH_SHORT).show();
				}
				else
				{
					page = 1;
					highlightFilter(highButton, allButton, mediumButton, lowButton);

					currentFilter = 1;

					loadReviews();
				}
			}
			break;
		case R.id.bt_medium_feature:
			if(currentFilter != 2)
			{
				((TextView)findViewById(R.id.tvlistreviewstitle_feature)).setText("全部中评");
				if(reviewCounts[2] == 0)
				{
					Toast.makeText(this, "没有中评", Toast.LENGTH_SHORT).show();
				}
				else
				{
					page = 1;
					highlightFilter(mediumButton, allButton, highButton, lowButton);

					currentFilter = 2;

					loadReviews();
				}
			}
			break;
		case R.id.bt_low_feature:
			if(currentFilter != 3)
			{
				((TextView)findViewById(R.id.tvlistreviewstitle_feature)).setText("全部差评");
				if(reviewCounts[3] == 0)
				{
					Toast.makeText(this, "没有差评", Toast.LENGTH_SHORT).show();
				}
				else
				{
					page = 1;
					highlightFilter(lowButton, allButton, highButton, mediumButton);
					
					currentFilter = 3;

					loadReviews();
				}
			}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.listfeaturereviews);
		
		// A zero bodyHeight is treated as "not initialised": the activity removes itself from
		// the shared stack and closes before any view is bound. The height below would otherwise
		// be negative.
		if(AppUtils.bodyHeight == 0){
			AppUtils.activityStack.remove(this);
			finish();
			return ;
		}

		LinearLayout body = (LinearLayout) findViewById(R.id.bodylistreviews_feature);

		LayoutParams layoutParams = (LayoutParams) body.getLayoutParams();
		// Body height is bodyHeight minus 10 density-scaled pixels. For example, 800 and density
		// 1.5 give 800 - 15 = 785.
		layoutParams.height = (int) ((float) AppUtils.bodyHeight
				- 10 * AppUtils.density);
		body.setLayoutParams(layoutParams);

		TextView tvTitle = (TextView) findViewById(R.id.tvlistreviewstitle_feature);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		tvTitle.setText(title);

		listView = (ListView) findViewById(R.id.lvlistreviews_feature);

		// A transparent cache color hint keeps the list background transparent while scrolling.
		listView.setCacheColorHint(Color.TRANSPARENT);

		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent, so it is shown only where it is added to the list.
		loadingView = (LinearLayout) inflater.inflate(R.layout.loading, null);

		searchTab = (LinearLayout) findViewById(R.id.searchlayout);
		// onResume runs after onCreate and sets all five tabs to their normal background, so this
		// highlight does not last.
		searchTab.setBackgroundResource(R.drawable.tab_search_highlight);
		scanTab = (LinearLayout) findViewById(R.id.scanlayout);
		userTab = (LinearLayout) findViewById(R.id.userlayout);
		promotionTab = (LinearLayout) findViewById(R.id.promotionlayout);
		homeTab = (LinearLayout) findViewById(R.id.homelayout);

		searchTab.setOnClickListener(this);
		scanTab.setOnClickListener(this);
		userTab.setOnClickListener(this);
		promotionTab.setOnClickListener(this);
		homeTab.setOnClickListener(this);

		
		allButton = (RadioButton)findViewById(R.id.bt_all_feature);
		highButton = (RadioButton)findViewById(R.id.bt_high_feature);
		mediumButton = (RadioButton)findViewById(R.id.bt_medium_feature);
		lowButton = (RadioButton)findViewById(R.id.bt_low_feature);
		
		allButton.setText("全部");
		highButton.setText("好评");
		mediumButton.setText("中评");
		lowButton.setText("差评");
       
		allButton.setOnClickListener(this);
		highButton.setOnClickListener(this);
		mediumButton.setOnClickListener(this);
		lowButton.setOnClickListener(this);


		
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);

		findViewById(R.id.headerlistreviews_feature).setOnClickListener(this);

		goodFeatureId = getIntent().getStringExtra("feature_good_id");
		badFeatureId = getIntent().getStringExtra("feature_bad_id");
	
		findViewById(R.id.headerlistreviews_feature).setOnClickListener(this);
		this.featureButton = (Button) findViewById(R.id.headerlistreviews_feature_button);
		// The touch listener only swaps the pressed and normal backgrounds; onTouch returns false,
		// so the click listener still opens the features screen.
		this.featureButton.setOnTouchListener(this);
		this.featureButton.setOnClickListener(this);

		// Leads to onCreateDialog with id 1, which shows the first loading dialog and starts the
		// init thread.
		this.showDialog(1);



	}

	/**
	 * Android calls this only the first time an id is shown for this activity, so the init thread
	 * starts once per instance. ProgressDialog.show already displays the dialog, and returning it
	 * lets the activity manage it. Any id other than 1 returns null.
	 */
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		switch(id) {
			case 1:
				progressDialog = ProgressDialog.show(
					this, null, "正在加载评价", true, true);
				// A separate cancel listener from the one loadReviews uses; cancelTask is
				// described as its counterpart for this first dialog.
				progressDialog.setOnCancelListener(new FeatureReviewsCancelListener(this));
				FeatureReviewsInitThread thread1 = new FeatureReviewsInitThread(
						this
				);
				thread1.start();
				dialog = progressDialog;
				break;
		}

		return dialog;
	}

	/**
	 * Inflates the shared menu and returns true so it is shown; selections go to
	 * AppUtils.handleMenuItem.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {


		MenuInflater inflater = getMenuInflater();

		inflater.inflate(R.menu.menu, menu);

		return true;
	}

	/**
	 * Reviews with from "1" open that user's review list by USER_ID and NICKNAME. Any other review
	 * opens ListAlsoReviewsActivity with the nickname and the source site's id and name.
	 */
	public void onItemClick(AdapterView parent, View row, int position, long id) {
		PriceRecord review = ((PriceRecord) this.reviews.get(position));

		// "1" marks a review written by a registered user of the app
		if (review.getFrom().equals("1")) {
			Intent intent = new Intent(this, NewUserCenterMyReviewsActivity.class);
			intent.putExtra("USER_ID", review.getUserId());
			intent.putExtra("NICKNAME", review.getNickname());
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, ListAlsoReviewsActivity.class);
			intent.putExtra("NICKNAME", review.getNickname());
			intent.putExtra("SITE_ID", review.getSiteId());
			intent.putExtra("SITE_NAME", review.getSiteName());
			startActivity(intent);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		AppUtils.handleMenuItem(item.getItemId(), this);
		return true;
	}

	/**
	 * Resets every tab to its normal background, including the search tab that onCreate
	 * highlighted.
	 */
	public void onResume() {
		super.onResume();

		searchTab.setBackgroundResource(R.drawable.tab_search_normal);
		scanTab.setBackgroundResource(R.drawable.tab_scan_normal);
		userTab.setBackgroundResource(R.drawable.tab_user_normal);
		promotionTab.setBackgroundResource(R.drawable.tab_promotion_normal);
		homeTab.setBackgroundResource(R.drawable.tab_home_normal);
	}

	/**
	 * Example: first visible row 10 with 6 rows shown gives 10 + 6 - 1 = 15.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * scrollState 0 is SCROLL_STATE_IDLE. Example: with 20 reviews, a page load starts only when
	 * the list stops with lastVisiblePosition 20, the row after the last review index 19, and
	 * canLoadMore is true.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Once the last page has been reached, the loading footer becomes an end marker with a
		// hidden spinner.
		if (this.endReached && this.canLoadMore) {
			TextView tv = (TextView) this.loadingView.findViewById(R.id.tvLoading);
			ProgressBar pb = (ProgressBar) this.loadingView
					.findViewById(R.id.pbLoading);
			tv.setText("已经到最后一条评价");
			pb.setVisibility(View.INVISIBLE);
		} else if ((this.lastVisiblePosition == this.reviewAdapter.getCount())
				&& (scrollState == 0) && (this.canLoadMore)) {
			// scrolled to the last item and stopped: load the next page
			this.canLoadMore = false;
			FeatureReviewsPageThread prlt = new FeatureReviewsPageThread(this);
			prlt.start();
		}
	}

	/**
	 * Returns false in every case, so the button's click listener still receives the tap.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {

		case R.id.headerlistreviews_feature_button:
			// DOWN and MOVE show the pressed look; UP, CANCEL and OUTSIDE restore the normal look.
			// Any other action leaves the background unchanged.
			if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE)) {
				this.featureButton
						.setBackgroundResource(R.drawable.button_background_pressed);
			} else {
				if ((event.getAction() != 3)
						&& (event.getAction() != 1)
						&& (event.getAction() != 4))
					break;

				this.featureButton
						.setBackgroundResource(R.drawable.button_background);
			}
			break;

		}

		return false;
	}

	/**
	 * Called when the first loading dialog is cancelled: a failed result that arrives later no
	 * longer closes the screen a second time or shows an error.
	 */
	void cancelTask() {
		dataReady = true;
	}

	/**
	 * Called after a further page has been handled, so the next scroll to the end can load again.
	 */
	void finishLoading() {
		canLoadMore = true;
	}
}
