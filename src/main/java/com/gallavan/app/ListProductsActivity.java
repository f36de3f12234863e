/*
 * Shows product search results built from the intent's search terms and filters, with a sort
 * drop-down, a screen button, and paging as the user scrolls. onCreate reads the extras and calls
 * showDialog(1), whose onCreateDialog builds a "searching" message from those terms and starts the
 * first-load thread; it then binds the list, tabs, sort controls and buttons. startSearch shows
 * the hint for sortIndex and starts a reload thread. onScrollStateChanged starts a page thread
 * when the list stops on the row after the last product, and canLoadMore blocks overlapping loads
 * until showLastRow. onTouch keeps dropdownShown in step with the sort drop-down, and the screen
 * button hands screenData and the current filters to ScreenActivity.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.gallavan.data.ProductPage;
import com.gallavan.model.ProductInfo;
import com.gallavan.util.AppUtils;
import com.gallavan.util.ImageLoader;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListProductsActivity extends PLTActivity implements
		OnClickListener, OnTouchListener, OnScrollListener,
		OnItemClickListener {
	/**
	 * The class's simple name, "ListProductsActivity".
	 */
	final static String TAG3=ListProductsActivity.class.getSimpleName();
	/**
	 * Stays null until filled, and onClick ignores the screen button while it is null.
	 */
	ProductPage screenData;
	/**
	 * onItemClick maps a tapped row position straight to an element of this list.
	 */
	List products;
	ListView listView;
	private AutoCompleteTextView sortDropdown;
	ProductListAdapter productAdapter;
	/**
	 * Labels in sort order: relevance high to low, review count high to low, rating high to low,
	 * price low to high, price high to low. The same index selects the hint in sortHints and the
	 * value of sortIndex, and both the spinner and the drop-down show these labels.
	 */
	private String[] sortOptions = { "相关度从高到低", "评价数从高到低", "评分从高到低", "价格从低到高",
			"价格从高到低" };
	private int lastVisiblePosition;
	/**
	 * Set by onScrollStateChanged when the last page is reached; restoreFooter clears it.
	 */
	boolean endReached;
	ProgressDialog progressDialog;
	boolean fromScreen;
	int page;
	String searchValue;
	String searchComment;
	/**
	 * onScrollStateChanged compares this with page to decide whether more pages exist.
	 */
	int totalPageCount;
	Handler handler;
	/**
	 * True when no page load is running; cleared before a page thread starts and set again by
	 * showLastRow.
	 */
	boolean canLoadMore;
	boolean dataReady;
	/**
	 * Total shown in the count line that onScrollStateChanged rewrites on every scroll-state
	 * change.
	 */
	String totalCountText;
	TextView newCountTV;
	private ImageView searchButton;
	private LinearLayout searchButtonLayout;
	private Button screenButton;
	private boolean itemClicking = false;
	boolean searchByScanner;
	/**
	 * False at start; cancelSearch sets it true when a search dialog is cancelled.
	 */
	boolean searchRunning;
	
	
	TextView sortHeader;


	/**
	 * Records whether the drop-down was last shown or dismissed; onTouch and showSorter flip it
	 * with each show or dismiss so the two stay in step.
	 */
	boolean dropdownShown;

	/**
	 * firstLoad is static, so it is shared by all instances; sortIndex is each screen's own, and a
	 * new results screen starts it at 0, the relevance sort its header shows.
	 */
	int sortIndex = 0;

	static boolean firstLoad = true;

	LinearLayout loadingView;


	/**
	 * One progress message per sort option, in the same order as sortOptions, such as "searching
	 * products by relevance" for index 0.
	 */
	private static String[] sortHints = { "正在按相关度搜索商品", "正在按评价数从高到低搜索商品",
			"正在按评分从高到低搜索商品", "正在按价格从低到高搜索商品", "正在按价格从高到低搜索商品" };

	/**
	 * Runs before onCreate, so the list, adapter and paging state exist before any view or thread
	 * uses them. The synchronized wrapper makes each single call on products atomic; iterating it
	 * still needs a lock on the list.
	 */
	public ListProductsActivity() {
		this.products = Collections.synchronizedList(new ArrayList());
		this.page = 1;
		this.productAdapter = new ProductListAdapter(this, this,
				new ImageLoader());
		this.lastVisiblePosition = 0;
		this.endReached = false;
		this.dataReady = true;
		this.handler = new Handler();
		this.canLoadMore = true;
		this.searchRunning = false;
	}

	/**
	 * Needs sortIndex in 0..4 for its hint. When AppUtils.checkNetwork returns false, nothing
	 * starts. Otherwise a cancelable indeterminate dialog is shown and a reload thread receives
	 * this activity.
	 */
	public final void startSearch() {
		if (!(AppUtils.checkNetwork(this))) {
			return;
		}
		this.progressDialog = ProgressDialog.show(this, null,
				sortHints[sortIndex], true, true);

		this.progressDialog.setOnCancelListener(new ProductCancelListener(this));

		ProductReloadThread thread = new ProductReloadThread(this);

		thread.start();
	}

	/**
	 * AppUtils.switchTab sees every click id first, and the switch then handles only the screen
	 * button.
	 */
	public void onClick(View v) {
		AppUtils.switchTab(v.getId(), this, searchTab, scanTab, userTab,
				promotionTab, homeTab);

		switch (v.getId()) {
		case R.id.list_products_imageView_screen:
			if (screenData == null) {
				break;
			}
			Intent intent = new Intent(this, ScreenActivity.class);
			// screenData is only set by the load threads, so tapping this button before data has
			// loaded does nothing.
			intent.putExtra("SCREENDATA", screenData.getScreenData());
			intent.putExtra("searchValue", searchValue);
			intent.putExtra("searchComment", searchComment);
			// The class id is sent only together with the class name, while the brand is sent on
			// its own.
			if (screenClassName != null) {
				intent.putExtra("SCREEN_CLASS_NAME", screenClassName);
				intent.putExtra("SCREEN_CLASS_ID", screenClassId);
			}
			if (screenBrand != null) {
				intent.putExtra("SCREEN_BRAND_NAME", screenBrand);
			}
			startActivity(intent);
			break;

		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.listproducts);
		AppUtils.log();
		AppUtils.log();
		// Same guard as the reviews screen: with a zero bodyHeight the activity closes before
		// any views are bound.
		if(AppUtils.bodyHeight == 0){
			AppUtils.activityStack.remove(this);
			finish();
			return ;
		}

		LinearLayout body = (LinearLayout) findViewById(R.id.bodylistproducts);

		LayoutParams layoutParams = (LayoutParams) body.getLayoutParams();
		// Body height is bodyHeight minus 10 density-scaled pixels. For example, 800 and density
		// 2 give 780.
		layoutParams.height = (int) ((float) AppUtils.bodyHeight
				- 10 * AppUtils.density);
		body.setLayoutParams(layoutParams);

		this.searchValue = getIntent().getStringExtra("searchValue");
		this.searchByScanner = getIntent().getBooleanExtra("SEARCH_BY_SCANNER",
				false);
		this.searchComment = getIntent().getStringExtra("searchComment");
		// Missing extras become empty strings, so onCreateDialog can call equals on them and test
		// for emptiness.
		if (this.searchValue == null) {
			this.searchValue = "";
		}
		if (this.searchComment == null) {
			this.searchComment = "";
		}

		// Filters carried over from a screen activity; onCreateDialog adds them to the dialog text
		// and onClick passes them back to ScreenActivity.
		this.screenClassId = getIntent().getStringExtra("SCREEN_CLASS_ID");
		this.screenClassName = getIntent().getStringExtra("SCREEN_CLASS_NAME");
		this.screenBrand = getIntent().getStringExtra("SCREEN_BRAND");
		this.moneyLow = getIntent().getStringExtra("MONEY_LOW");
		this.moneyHigh = getIntent().getStringExtra("MONEY_HIGH");
		this.fromScreen = getIntent().getBooleanExtra("FROM_SCREEN", false);

		this.searchByScanner = getIntent().getBooleanExtra("SEARCH_BY_SCANNER",
				false);

		// Has to come after every extra is read, because onCreateDialog builds its message from
		// them. It runs before the list and controls below are bound.
		showDialog(1);

		this.listView = ((ListView) findViewById(R.id.lvlistproducts));

		listView.setCacheColorHint(Color.TRANSPARENT);
		this.searchTab = ((LinearLayout) findViewById(R.id.searchlayout));
		searchTab.setBackgroundResource(R.drawable.tab_search_highlight);
		this.scanTab = ((LinearLayout) findViewById(R.id.scanlayout));
		this.userTab = ((LinearLayout) findViewById(R.id.userlayout));
		this.promotionTab = ((LinearLayout) findViewById(R.id.promotionlayout));
		this.homeTab = ((LinearLayout) findViewById(R.id.homelayout));

		this.searchTab.setOnClickListener(this);
		this.scanTab.setOnClickListener(this);
		this.userTab.setOnClickListener(this);
		this.promotionTab.setOnClickListener(this);
		this.homeTab.setOnClickListener(this);

		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(this);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		this.loadingView = ((LinearLayout) inflater.inflate(R.layout.loading,
				null));

		this.screenButton = ((Button) findViewById(R.id.list_products_imageView_screen));
		this.screenButton.setOnClickListener(this);
		this.screenButton.setOnTouchListener(this);

		// One adapter feeds both the spinner and the drop-down, so both show the same five labels
		// in the same order.
		ArrayAdapter arrayAdapter = new ArrayAdapter(this,
				R.layout.simple_dropdown_item_line, this.sortOptions);
		arrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		Spinner spin = (Spinner) findViewById(R.id.listproducts_autocomplete_spinner);

		spin.setAdapter(arrayAdapter);
		spin.setSelection(0);

		sortDropdown = ((AutoCompleteTextView) findViewById(R.id.listproducts_autocomplete_textView));
		sortDropdown.setAdapter(arrayAdapter);

		sortHeader = (TextView) findViewById(R.id.listproducts_autocomplete_header_text);
		// "Relevance, descending", matching the initial sortIndex of 0.
		sortHeader.setText("相关度降序");

		sortDropdown.setLongClickable(false);

		// Picks from the drop-down go to ProductSortClickListener, which receives this activity.
		sortDropdown
				.setOnItemClickListener(new ProductSortClickListener(this));

		FrameLayout dropdownWrapper = (FrameLayout) findViewById(R.id.listproducts_autocomplete_clicklayout);
		// Touches on the sort header wrapper reach onTouch, which toggles the drop-down when the
		// finger lifts.
		dropdownWrapper.setOnTouchListener(this);

		searchButtonLayout = ((LinearLayout) findViewById(R.id.listproducts_searchButton_layout));

		searchButtonLayout.setOnTouchListener(this);
		searchButtonLayout.setOnClickListener(this);

		searchButton = ((ImageView) findViewById(R.id.listproducts_searchButton));

		newCountTV = ((TextView) findViewById(R.id.listproducts_num_textView));


	}

	/**
	 * Example: searchValue "tv", an empty comment, brand "A" and price 100 to 200 give the message
	 * 正在搜索"tv"+"A"+"100~200". When both searchValue and searchComment are empty, null is returned
	 * and neither a dialog nor a load thread starts. Any id other than 1 also returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		case 1:
			StringBuffer sb = new StringBuffer();
			sb.append("正在搜索");
			if (!(this.searchValue.equals(""))) {
				if (!(this.searchComment.equals(""))) {
					sb.append("\"" + this.searchValue + "\"+\""
							+ this.searchComment + "\"");
				} else {
					sb.append("\"" + this.searchValue + "\"");
				}
			} else if (!(this.searchComment.equals(""))) {
				sb.append("\"" + this.searchComment + "\"");
			} else {
				return dialog;
			}

			if ((this.screenClassName != null)
					&& (!(this.screenClassName.equals("")))) {
				sb.append("+\"" + this.screenClassName + "\"");
			}
			if ((this.screenBrand != null) && (!(this.screenBrand.equals("")))) {
				sb.append("+\"" + this.screenBrand + "\"");
			}
			// The price range is added only when both bounds are present and non-empty.
			if ((this.moneyLow != null) && (this.moneyHigh != null)
					&& (!(this.moneyLow.equals("")))
					&& (!(this.moneyHigh.equals("")))) {
				sb.append("+\"" + this.moneyLow + "~" + this.moneyHigh + "\"");
			}

			this.progressDialog = ProgressDialog.show(this, null,
					sb.toString(), true, true);

			this.progressDialog
					.setOnCancelListener(new ProductSearchCancelListener(this));

			ProductExtraLoadThread thread = new ProductExtraLoadThread(this);

			thread.start();
			dialog = this.progressDialog;
		}

		return dialog;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();

		inflater.inflate(R.menu.menu, menu);

		return true;
	}

	/**
	 * Opens DPActivity with the tapped product's title, url_crc and site_id, and with SEARCH_PAGE
	 * as FROM_PAGE. It does nothing when AppUtils.checkNetwork returns false.
	 */
	public void onItemClick(AdapterView parent, View item, int position, long id) {
		AppUtils.log();
		if (!(AppUtils.checkNetwork(this)))
			return;

		if (this.itemClicking) {
			return;
		}
		this.itemClicking = true;
		ProductInfo product = (ProductInfo) products.get(position);

		Intent intent = new Intent(this, DPActivity.class);
		intent.putExtra("title", product.getTitle());
		intent.putExtra("url_crc", product.getUrlCrc());
		intent.putExtra("site_id", product.getSiteId());

		intent.putExtra("FROM_PAGE", "SEARCH_PAGE");

		startActivity(intent);
		this.itemClicking = false;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		AppUtils.handleMenuItem(item.getItemId(), this);
		return true;
	}

	/**
	 * Unlike the reviews screen, this keeps the search tab highlighted and sets the other four
	 * tabs to normal.
	 */
	public void onResume() {
		super.onResume();
		this.searchTab.setBackgroundResource(R.drawable.tab_search_highlight);
		this.scanTab.setBackgroundResource(R.drawable.tab_scan_normal);
		this.userTab.setBackgroundResource(R.drawable.tab_user_normal);
		this.promotionTab.setBackgroundResource(R.drawable.tab_promotion_normal);
		this.homeTab.setBackgroundResource(R.drawable.tab_home_normal);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.lastVisiblePosition = (firstVisibleItem + visibleItemCount - 1);
	}

	/**
	 * The count line shows totalCountText and lastVisiblePosition. Example: with totalPageCount 3,
	 * page 2, 40 rows in the adapter and canLoadMore true, stopping idle at position 40 clears
	 * canLoadMore and starts a page thread. With page 3, the footer instead reads "reached the
	 * last product".
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.newCountTV.setText("共找到" + this.totalCountText + "条相关搜索--当前第["
				+ this.lastVisiblePosition + "]条");

		// The end branch runs only when page equals totalPageCount and no load is running. While a
		// load is running, this branch is taken but stops at the canLoadMore check.
		if ((this.page != this.totalPageCount) || (!(this.canLoadMore))) {
			// load the next page only once the list has stopped at its last item
			if (this.lastVisiblePosition != this.productAdapter.getCount())
				return;
			if (scrollState != 0)
				return;
			if (!(this.canLoadMore))
				return;
			this.canLoadMore = false;
			ProductPageLoadThread prlt = new ProductPageLoadThread(this);
			prlt.start();
		} else {
			this.endReached = true;
			TextView tv = (TextView) this.loadingView.findViewById(R.id.tvLoading);
			ProgressBar pb = (ProgressBar) this.loadingView
					.findViewById(R.id.pbLoading);
			tv.setText("已经到最后一个商品");
			pb.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Handled actions return false, so the list keeps scrolling and buttons still get clicks. DOWN
	 * and MOVE only set the pressed look or close the drop-down. UP, CANCEL and OUTSIDE restore
	 * the screen button's look or toggle the drop-down from its header.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			switch (v.getId()) {
			case R.id.list_products_imageView_screen:
				if (this.dropdownShown) {
					sortDropdown.dismissDropDown();
					this.dropdownShown = false;
				}
				v.setBackgroundResource(R.drawable.button_background_pressed);
				break;

			case R.id.listproducts_autocomplete_clicklayout:
				break;
			// Any other view, such as the list or the search button area, only closes an open
			// drop-down.
			default:
				if (!(this.dropdownShown)) {
					return ret;
				}
				sortDropdown.dismissDropDown();
				this.dropdownShown = false;
			}

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:

			switch (v.getId()) {
			case R.id.list_products_imageView_screen:
				if (this.dropdownShown) {
					this.sortDropdown.dismissDropDown();
					this.dropdownShown = false;
				}
				v.setBackgroundResource(R.drawable.button_background);
				break;

			case R.id.listproducts_autocomplete_clicklayout:
				// tapping the sort header toggles the drop-down
				if (this.dropdownShown) {
					this.dropdownShown = false;
					this.sortDropdown.dismissDropDown();
				} else {
					this.sortDropdown.showDropDown();
					this.dropdownShown = true;
				}
				break;
			default:
				if (!(this.dropdownShown)) {
					return ret;
				}
				sortDropdown.dismissDropDown();
				this.dropdownShown = false;
			}

			break;
		// Other actions are passed to the activity's onTouchEvent, and its result is returned.
		default:
			ret = super.onTouchEvent(event);
		}

		return ret;
	}

	/**
	 * Filters read from the intent in onCreate and used for the dialog text and for the
	 * ScreenActivity extras.
	 */
	private String screenClassName;
	String screenBrand;
	String screenClassId;
	String moneyLow;
	String moneyHigh;

	/**
	 * Called when a search dialog is cancelled: results that arrive later are ignored.
	 */
	void cancelSearch() {
		this.searchRunning = true;
	}

	/**
	 * Called when a reload brings back the loading footer, so paging is no longer at its end.
	 */
	void restoreFooter() {
		this.endReached = false;
	}

	/**
	 * Called after a further page has been handled, so the next scroll to the end can load again.
	 */
	void showLastRow() {
		this.canLoadMore = true;
	}

	/**
	 * Opens or closes the sort drop-down, as a tap on the sort header does.
	 */
	void showSorter() {
		if (this.dropdownShown) {
			this.dropdownShown = false;
			this.sortDropdown.dismissDropDown();
		} else {
			this.sortDropdown.showDropDown();
			this.dropdownShown = true;
		}
	}
}
