/*
 * Shows a page of up to 28 store rows, each with an author caption and an image, rebuilt from a
 * SiteList that is stored in shared preferences as a Base64 string of Java-serialized bytes.
 * onCreate sizes the page body from the static AppUtils.bodyHeight and AppUtils.density values,
 * wires the five tab views and the 28 row views to this activity, decodes the list into storeList,
 * then fills the first 18 rows and reveals rows 19 to 28 one by one while the list keeps supplying
 * entries with a non-empty author. Tapping a row opens BrowserActivity with that site's link and
 * zero-based position. Pressing a row highlights it through onTouch and clears the highlight on
 * release. onClick reads storeList, so clicks find sites only after onCreate has decoded the list.
 */
package com.gallavan.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dsji.fgpfgg.gdf.R;
import com.gallavan.data.SiteList;
import com.gallavan.util.ImageLoader;
import com.gallavan.util.AppUtils;
import com.gallavan.util.Base64Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;

/**
 * The activity is its own click and touch listener for the tab bar and the rows, so onClick and
 * onTouch both receive views registered in onCreate and tell them apart by view id.
 */
public class HotStoreActivity extends PLTActivity implements
		View.OnClickListener, View.OnTouchListener{

	/**
	 * Holds the decoded store list. It stays null when the preference string cannot be decoded,
	 * and onClick checks for that null before it reads any site.
	 */
	private SiteList storeList = null;

	private Handler handler = new Handler();

	private Drawable storeImgDrawable1 = null;
	private Drawable storeImgDrawable2 = null;
	private Drawable storeImgDrawable3 = null;
	private Drawable storeImgDrawable4 = null;
	private Drawable storeImgDrawable5 = null;
	private Drawable storeImgDrawable6 = null;
	private Drawable storeImgDrawable7 = null;
	private Drawable storeImgDrawable8 = null;
	private Drawable storeImgDrawable9 = null;
	private Drawable storeImgDrawable10 = null;
	private Drawable storeImgDrawable11 = null;
	private Drawable storeImgDrawable12 = null;
	private Drawable storeImgDrawable13 = null;
	private Drawable storeImgDrawable14 = null;
	private Drawable storeImgDrawable15 = null;
	private Drawable storeImgDrawable16 = null;
	private Drawable storeImgDrawable17 = null;
	private Drawable storeImgDrawable18 = null;
	private Drawable storeImgDrawable19 = null;
	private Drawable storeImgDrawable20 = null;
	private Drawable storeImgDrawable21 = null;
	private Drawable storeImgDrawable22 = null;
	private Drawable storeImgDrawable23 = null;
	private Drawable storeImgDrawable24 = null;
	private Drawable storeImgDrawable25 = null;
	private Drawable storeImgDrawable26 = null;
	private Drawable storeImgDrawable27 = null;
	private Drawable storeImgDrawable28 = null;

	/**
	 * Row containers with ids home_market_1 to home_market_28. Row N shows site index N - 1, and
	 * the same ids serve as the case labels in onClick.
	 */
	private LinearLayout marketRow1;
	private LinearLayout marketRow2;
	private LinearLayout marketRow3;
	private LinearLayout marketRow4;
	private LinearLayout marketRow5;
	private LinearLayout marketRow6;
	private LinearLayout marketRow7;
	private LinearLayout marketRow8;
	private LinearLayout marketRow9;
	private LinearLayout marketRow10;
	private LinearLayout marketRow11;
	private LinearLayout marketRow12;
	private LinearLayout marketRow13;
	private LinearLayout marketRow14;
	private LinearLayout marketRow15;
	private LinearLayout marketRow16;
	private LinearLayout marketRow17;
	private LinearLayout marketRow18;
	private LinearLayout marketRow19;
	private LinearLayout marketRow20;
	private LinearLayout marketRow21;
	private LinearLayout marketRow22;
	private LinearLayout marketRow23;
	private LinearLayout marketRow24;
	private LinearLayout marketRow25;
	private LinearLayout marketRow26;
	private LinearLayout marketRow27;
	private LinearLayout marketRow28;
	/**
	 * Image targets for the rows, paired by number with the row containers, so marketImage N
	 * receives the image of site index N - 1.
	 */
	private ImageView marketImage1;
	private ImageView marketImage2;
	private ImageView marketImage3;
	private ImageView marketImage4;
	private ImageView marketImage5;
	private ImageView marketImage6;
	private ImageView marketImage7;
	private ImageView marketImage8;
	private ImageView marketImage9;
	private ImageView marketImage10;
	private ImageView marketImage11;
	private ImageView marketImage12;
	private ImageView marketImage13;
	private ImageView marketImage14;
	private ImageView marketImage15;
	private ImageView marketImage16;
	private ImageView marketImage17;
	private ImageView marketImage18;
	private ImageView marketImage19;
	private ImageView marketImage20;
	private ImageView marketImage21;
	private ImageView marketImage22;
	private ImageView marketImage23;
	private ImageView marketImage24;
	private ImageView marketImage25;
	private ImageView marketImage26;
	private ImageView marketImage27;
	private ImageView marketImage28;

	/**
	 * Handles taps on both the tab bar and the store rows. Each id first goes to
	 * AppUtils.switchTab, and the switch then maps row id home_market_N to site index N - 1. For
	 * example, a tap on home_market_5 reads site 4, puts its link under "URL" and the string "4"
	 * under "POSITION", and starts BrowserActivity.
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Runs before the switch for every clicked view, so row clicks pass through switchTab as
		// well as tab clicks. The tab fields must have been assigned in onCreate before any click
		// arrives.
		AppUtils.switchTab(viewId, this, searchTab, scanTab, userTab, promotionTab, homeTab);
		switch (viewId) {
		case R.id.home_market_1:
			// Reads the site only when the list was decoded and holds at least one entry. With a
			// null list the tap does nothing.
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(0).getLink());
				// The position is sent as a String holding the zero-based index rather than as an
				// int, so the receiving activity must read it as a string extra.
				browser.putExtra("POSITION", "0");
				startActivity(browser);
			}
			break;
		// The remaining cases repeat the same steps, each with its own index. The index and the
		// "POSITION" string must both equal the row number minus one.
		case R.id.home_market_2:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(1).getLink());
				browser.putExtra("POSITION", "1");
				startActivity(browser);
			}
			break;
		case R.id.home_market_3:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(2).getLink());
				browser.putExtra("POSITION", "2");
				startActivity(browser);
			}
			break;
		case R.id.home_market_4:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(3).getLink());
				browser.putExtra("POSITION", "3");
				startActivity(browser);
			}
			break;
		case R.id.home_market_5:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(4).getLink());
				browser.putExtra("POSITION", "4");
				startActivity(browser);
			}
			break;
		case R.id.home_market_6:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(5).getLink());
				browser.putExtra("POSITION", "5");
				startActivity(browser);
			}
			break;
		case R.id.home_market_7:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(6).getLink());
				browser.putExtra("POSITION", "6");
				startActivity(browser);
			}
			break;
		case R.id.home_market_8:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(7).getLink());
				browser.putExtra("POSITION", "7");
				startActivity(browser);
			}
			break;
		case R.id.home_market_9:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(8).getLink());
				browser.putExtra("POSITION", "8");
				startActivity(browser);
			}
			break;
		case R.id.home_market_10:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(9).getLink());
				browser.putExtra("POSITION", "9");
				startActivity(browser);
			}
			break;
		case R.id.home_market_11:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(10).getLink());
				browser.putExtra("POSITION", "10");
				startActivity(browser);
			}
			break;
		case R.id.home_market_12:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(11).getLink());
				browser.putExtra("POSITION", "11");
				startActivity(browser);
			}
			break;
		case R.id.home_market_13:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(12).getLink());
				browser.putExtra("POSITION", "12");
				startActivity(browser);
			}
			break;
		case R.id.home_market_14:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(13).getLink());
				browser.putExtra("POSITION", "13");
				startActivity(browser);
			}
			break;
		case R.id.home_market_15:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(14).getLink());
				browser.putExtra("POSITION", "14");
				startActivity(browser);
			}
			break;
		case R.id.home_market_16:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(15).getLink());
				browser.putExtra("POSITION", "15");
				startActivity(browser);
			}
			break;
		case R.id.home_market_17:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(16).getLink());
				browser.putExtra("POSITION", "16");
				startActivity(browser);
			}
			break;
		case R.id.home_market_18:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(17).getLink());
				browser.putExtra("POSITION", "17");
				startActivity(browser);
			}
			break;
		case R.id.home_market_19:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(18).getLink());
				browser.putExtra("POSITION", "18");
				startActivity(browser);
			}
			break;
		case R.id.home_market_20:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(19).getLink());
				browser.putExtra("POSITION", "19");
				startActivity(browser);
			}
			break;
		case R.id.home_market_21:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(20).getLink());
				browser.putExtra("POSITION", "20");
				startActivity(browser);
			}
			break;
		case R.id.home_market_22:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(21).getLink());
				browser.putExtra("POSITION", "21");
				startActivity(browser);
			}
			break;
		case R.id.home_market_23:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(22).getLink());
				browser.putExtra("POSITION", "22");
				startActivity(browser);
			}
			break;
		case R.id.home_market_24:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(23).getLink());
				browser.putExtra("POSITION", "23");
				startActivity(browser);
			}
			break;
		case R.id.home_market_25:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(24).getLink());
				browser.putExtra("POSITION", "24");
				startActivity(browser);
			}
			break;
		case R.id.home_market_26:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(25).getLink());
				browser.putExtra("POSITION", "25");
				startActivity(browser);
			}
			break;
		case R.id.home_market_27:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(26).getLink());
				browser.putExtra("POSITION", "26");
				startActivity(browser);
			}
			break;
		case R.id.home_market_28:
			if (storeList != null && storeList.getSites().size() != 0) {
				Intent browser = new Intent(this, BrowserActivity.class);
				browser.putExtra("URL", storeList.getSites().get(27).getLink());
				browser.putExtra("POSITION", "27");
				startActivity(browser);
			}
			break;
		// Tab views and any other id end here without further work, because switchTab has already
		// received them above.
		default:
			break;
		}
	}

	/**
	 * Builds the page in a fixed order: window feature and layout first, then the screen-size
	 * check, the body height, the listeners, the list decoding and finally the row contents. Every
	 * step after the early exit relies on the layout set at the start.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above the layout line.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hot_store);

		// A bodyHeight of zero means the screen cannot be sized, so the activity takes itself
		// off the shared activity stack and finishes without building the page. Removing it first
		// keeps the stack from holding a finished activity.
		if(AppUtils.bodyHeight == 0) {
			AppUtils.activityStack.remove(this);
			finish();
		} else {

		// 根据实际分辨率调整页面中body的高度
		final LinearLayout bodyLayout = (LinearLayout) findViewById(R.id.store_body_layout);
		// The cast assumes the body sits inside a LinearLayout, because getLayoutParams returns
		// the parent's parameter type.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bodyLayout.getLayoutParams();
		// The body height is the stored bodyHeight minus a 10dp margin converted to pixels. For
		// example, bodyHeight 800 and density 1.5 give 800 - 15 = 785 pixels. The result is cast
		// to int, so any fraction is truncated.
		layoutParams.height = (int) (AppUtils.bodyHeight - (10.0F * AppUtils.density));
		// Setting the parameters again makes the view lay itself out with the new height.
		bodyLayout.setLayoutParams(layoutParams);

		// These tab fields are not declared in this class. They are assigned here and handed to
		// AppUtils.switchTab on every click.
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

		// Each row id looked up here must match a case label in onClick, or taps on that row open
		// nothing.
		marketRow1 = (LinearLayout) findViewById(R.id.home_market_1);
		marketRow2 = (LinearLayout) findViewById(R.id.home_market_2);
		marketRow3 = (LinearLayout) findViewById(R.id.home_market_3);
		marketRow4 = (LinearLayout) findViewById(R.id.home_market_4);
		marketRow5 = (LinearLayout) findViewById(R.id.home_market_5);
		marketRow6 = (LinearLayout) findViewById(R.id.home_market_6);
		marketRow7 = (LinearLayout) findViewById(R.id.home_market_7);
		marketRow8 = (LinearLayout) findViewById(R.id.home_market_8);
		marketRow9 = (LinearLayout) findViewById(R.id.home_market_9);
		marketRow10 = (LinearLayout) findViewById(R.id.home_market_10);
		marketRow11 = (LinearLayout) findViewById(R.id.home_market_11);
		marketRow12 = (LinearLayout) findViewById(R.id.home_market_12);
		marketRow13 = (LinearLayout) findViewById(R.id.home_market_13);
		marketRow14 = (LinearLayout) findViewById(R.id.home_market_14);
		marketRow15 = (LinearLayout) findViewById(R.id.home_market_15);
		marketRow16 = (LinearLayout) findViewById(R.id.home_market_16);
		marketRow17 = (LinearLayout) findViewById(R.id.home_market_17);
		marketRow18 = (LinearLayout) findViewById(R.id.home_market_18);
		marketRow19 = (LinearLayout) findViewById(R.id.home_market_19);
		marketRow20 = (LinearLayout) findViewById(R.id.home_market_20);
		marketRow21 = (LinearLayout) findViewById(R.id.home_market_21);
		marketRow22 = (LinearLayout) findViewById(R.id.home_market_22);
		marketRow23 = (LinearLayout) findViewById(R.id.home_market_23);
		marketRow24 = (LinearLayout) findViewById(R.id.home_market_24);
		marketRow25 = (LinearLayout) findViewById(R.id.home_market_25);
		marketRow26 = (LinearLayout) findViewById(R.id.home_market_26);
		marketRow27 = (LinearLayout) findViewById(R.id.home_market_27);
		marketRow28 = (LinearLayout) findViewById(R.id.home_market_28);
		
		// Each row gets both listeners. onTouch returns false, so after the touch listener sets
		// the highlight the click listener still receives the tap.
		marketRow1.setOnTouchListener(this);
		marketRow1.setOnClickListener(this);
		marketRow2.setOnTouchListener(this);
		marketRow2.setOnClickListener(this);
		marketRow3.setOnTouchListener(this);
		marketRow3.setOnClickListener(this);
		marketRow4.setOnTouchListener(this);
		marketRow4.setOnClickListener(this);
		marketRow5.setOnTouchListener(this);
		marketRow5.setOnClickListener(this);
		marketRow6.setOnTouchListener(this);
		marketRow6.setOnClickListener(this);
		marketRow7.setOnTouchListener(this);
		marketRow7.setOnClickListener(this);
		marketRow8.setOnTouchListener(this);
		marketRow8.setOnClickListener(this);
		marketRow9.setOnTouchListener(this);
		marketRow9.setOnClickListener(this);
		marketRow10.setOnTouchListener(this);
		marketRow10.setOnClickListener(this);
		marketRow11.setOnTouchListener(this);
		marketRow11.setOnClickListener(this);
		marketRow12.setOnTouchListener(this);
		marketRow12.setOnClickListener(this);
		marketRow13.setOnTouchListener(this);
		marketRow13.setOnClickListener(this);
		marketRow14.setOnTouchListener(this);
		marketRow14.setOnClickListener(this);
		marketRow15.setOnTouchListener(this);
		marketRow15.setOnClickListener(this);
		marketRow16.setOnTouchListener(this);
		marketRow16.setOnClickListener(this);
		marketRow17.setOnTouchListener(this);
		marketRow17.setOnClickListener(this);
		marketRow18.setOnTouchListener(this);
		marketRow18.setOnClickListener(this);
		marketRow19.setOnTouchListener(this);
		marketRow19.setOnClickListener(this);
		marketRow20.setOnTouchListener(this);
		marketRow20.setOnClickListener(this);
		marketRow21.setOnTouchListener(this);
		marketRow21.setOnClickListener(this);
		marketRow22.setOnTouchListener(this);
		marketRow22.setOnClickListener(this);
		marketRow23.setOnTouchListener(this);
		marketRow23.setOnClickListener(this);
		marketRow24.setOnTouchListener(this);
		marketRow24.setOnClickListener(this);
		marketRow25.setOnTouchListener(this);
		marketRow25.setOnClickListener(this);
		marketRow26.setOnTouchListener(this);
		marketRow26.setOnClickListener(this);
		marketRow27.setOnTouchListener(this);
		marketRow27.setOnClickListener(this);
		marketRow28.setOnTouchListener(this);
		marketRow28.setOnClickListener(this);

		// The first image uses the id home_market_store_imageView_1, while the other 27 follow the
		// pattern home_market_imageView_N.
		marketImage1 = (ImageView) findViewById(R.id.home_market_store_imageView_1);
		marketImage2 = (ImageView) findViewById(R.id.home_market_imageView_2);
		marketImage3 = (ImageView) findViewById(R.id.home_market_imageView_3);
		marketImage4 = (ImageView) findViewById(R.id.home_market_imageView_4);
		marketImage5 = (ImageView) findViewById(R.id.home_market_imageView_5);
		marketImage6 = (ImageView) findViewById(R.id.home_market_imageView_6);
		marketImage7 = (ImageView) findViewById(R.id.home_market_imageView_7);
		marketImage8 = (ImageView) findViewById(R.id.home_market_imageView_8);
		marketImage9 = (ImageView) findViewById(R.id.home_market_imageView_9);
		marketImage10 = (ImageView) findViewById(R.id.home_market_imageView_10);
		marketImage11 = (ImageView) findViewById(R.id.home_market_imageView_11);
		marketImage12 = (ImageView) findViewById(R.id.home_market_imageView_12);
		marketImage13 = (ImageView) findViewById(R.id.home_market_imageView_13);
		marketImage14 = (ImageView) findViewById(R.id.home_market_imageView_14);
		marketImage15 = (ImageView) findViewById(R.id.home_market_imageView_15);
		marketImage16 = (ImageView) findViewById(R.id.home_market_imageView_16);
		marketImage17 = (ImageView) findViewById(R.id.home_market_imageView_17);
		marketImage18 = (ImageView) findViewById(R.id.home_market_imageView_18);
		marketImage19 = (ImageView) findViewById(R.id.home_market_imageView_19);
		marketImage20 = (ImageView) findViewById(R.id.home_market_imageView_20);
		marketImage21 = (ImageView) findViewById(R.id.home_market_imageView_21);
		marketImage22 = (ImageView) findViewById(R.id.home_market_imageView_22);
		marketImage23 = (ImageView) findViewById(R.id.home_market_imageView_23);
		marketImage24 = (ImageView) findViewById(R.id.home_market_imageView_24);
		marketImage25 = (ImageView) findViewById(R.id.home_market_imageView_25);
		marketImage26 = (ImageView) findViewById(R.id.home_market_imageView_26);
		marketImage27 = (ImageView) findViewById(R.id.home_market_imageView_27);
		marketImage28 = (ImageView) findViewById(R.id.home_market_imageView_28);

		// Only image 2 is resized here. Its width is set to row 1's declared layout width minus
		// 10, so a row width of 200 pixels gives 190. Layout params hold the declared width rather
		// than a measured one.
		ViewGroup.LayoutParams marketRowLayout1 = marketRow1.getLayoutParams();
		
		ViewGroup.LayoutParams marketImageLayOut2 = marketImage2.getLayoutParams();
		marketImageLayOut2.width = marketRowLayout1.width - 10;
		marketImage2.setLayoutParams(marketImageLayOut2);

		// Reads the serialized list under the key "home_store". A missing key yields the given
		// default instead of null.
		String storeListString = AppUtils.prefs.getString("home_store", "");
		byte[] storeListByte;
		try {
			// Turns the Base64 text into bytes and reads one serialized object from them. Each
			// caught exception is printed and leaves storeList null, which the check below turns
			// into an early return. StreamCorruptedException is caught before IOException because
			// it is a subclass of it.
			storeListByte = Base64Util.decode(storeListString);
			ByteArrayInputStream bais = new ByteArrayInputStream(storeListByte);
			ObjectInputStream ois;
			try {
				ois = new ObjectInputStream(bais);
				try {
					// The stored object is cast straight to SiteList. The class must match what
					// was written under "home_store" for readObject and the cast to succeed.
					storeList = (SiteList) ois.readObject();
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Without a list the rows keep their layout defaults and taps open nothing. Past this
		// check, sites 0 to 17 are read without a size test to set the captions of rows 1 to 18
		// from each site's author.
		if (storeList == null) {
			return;
		}

		((TextView) findViewById(R.id.home_market_textView_1)).setText(storeList
				.getSites().get(0).getAuthor());
		((TextView) findViewById(R.id.home_market_textView_2)).setText(storeList
				.getSites().get(1).getAuthor());
		((TextView) findViewById(R.id.home_market_textView_3)).setText(storeList
				.getSites().get(2).getAuthor());
		((TextView) findViewById(R.id.home_market_textView_4)).setText(storeList
				.getSites().get(3).getAuthor());
		((TextView) findViewById(R.id.home_market_textView_5)).setText(storeList
				.getSites().get(4).getAuthor());
		((TextView) findViewById(R.id.home_market_textView_6)).setText(storeList
				.getSites().get(5).getAuthor());
		((TextView) findViewById(R.id.home_market_textView_7)).setText(storeList
				.getSites().get(6).getAuthor());
		((TextView) findViewById(R.id.home_market_textView_8)).setText(storeList
				.getSites().get(7).getAuthor());
		((TextView) findViewById(R.id.home_market_textView_9)).setText(storeList
				.getSites().get(8).getAuthor());
		((TextView) findViewById(R.id.home_market_textView_10)).setText(storeList
				.getSites().get(9).getAuthor());
		((TextView) findViewById(R.id.home_market_textView_11)).setText(storeList
				.getSites().get(10).getAuthor());
		((TextView) findViewById(R.id.home_market_textView_12)).setText(storeList
				.getSites().get(11).getAuthor());
		((TextView) findViewById(R.id.home_market_textView_13)).setText(storeList
				.getSites().get(12).getAuthor());
		((TextView) findViewById(R.id.home_market_textView_14)).setText(storeList
				.getSites().get(13).getAuthor());
		((TextView) findViewById(R.id.home_market_textView_15)).setText(storeList
				.getSites().get(14).getAuthor());
		((TextView) findViewById(R.id.home_market_textView_16)).setText(storeList
				.getSites().get(15).getAuthor());
		((TextView) findViewById(R.id.home_market_textView_17)).setText(storeList
				.getSites().get(16).getAuthor());
		((TextView) findViewById(R.id.home_market_textView_18)).setText(storeList
				.getSites().get(17).getAuthor());

		// Each of the first 18 sites hands its summary value to ImageLoader as the image source
		// for the matching ImageView, pairing site index N - 1 with marketImage N.
		new ImageLoader(storeList.getSites().get(0).getSummary(),
				marketImage1).startLoad();
		new ImageLoader(storeList.getSites().get(1).getSummary(),
				marketImage2).startLoad();
		new ImageLoader(storeList.getSites().get(2).getSummary(),
				marketImage3).startLoad();
		new ImageLoader(storeList.getSites().get(3).getSummary(),
				marketImage4).startLoad();
		new ImageLoader(storeList.getSites().get(4).getSummary(),
				marketImage5).startLoad();
		new ImageLoader(storeList.getSites().get(5).getSummary(),
				marketImage6).startLoad();
		new ImageLoader(storeList.getSites().get(6).getSummary(),
				marketImage7).startLoad();
		new ImageLoader(storeList.getSites().get(7).getSummary(),
				marketImage8).startLoad();
		new ImageLoader(storeList.getSites().get(8).getSummary(),
				marketImage9).startLoad();
		new ImageLoader(storeList.getSites().get(9).getSummary(),
				marketImage10).startLoad();
		new ImageLoader(storeList.getSites().get(10).getSummary(),
				marketImage11).startLoad();
		new ImageLoader(storeList.getSites().get(11).getSummary(),
				marketImage12).startLoad();
		new ImageLoader(storeList.getSites().get(12).getSummary(),
				marketImage13).startLoad();
		new ImageLoader(storeList.getSites().get(13).getSummary(),
				marketImage14).startLoad();
		new ImageLoader(storeList.getSites().get(14).getSummary(),
				marketImage15).startLoad();
		new ImageLoader(storeList.getSites().get(15).getSummary(),
				marketImage16).startLoad();
		new ImageLoader(storeList.getSites().get(16).getSummary(),
				marketImage17).startLoad();
		new ImageLoader(storeList.getSites().get(17).getSummary(),
				marketImage18).startLoad();

			// Rows 19 to 28 are revealed as a chain. Each entry must exist in the list, be
			// non-null and have a non-empty author, and a failed test stops all later rows. For
			// example, with 23 sites whose authors are all set, rows 19 to 23 are shown and rows
			// 24 to 28 keep their layout visibility. If site 20 has an empty author, rows 21 to 28
			// stay as laid out even when later sites are filled.
			if(storeList.getSites().size() > 18 && storeList.getSites().get(18) != null
					&& !storeList.getSites().get(18).getAuthor().equals("")) {
				// A row is made visible only after its entry passes the test, so its caption and
				// image are filled only for shown rows.
				marketRow19.setVisibility(LinearLayout.VISIBLE);
				new ImageLoader(storeList.getSites().get(18).getSummary(), marketImage19).startLoad();
				((TextView) findViewById(R.id.home_market_textView_19)).setText(storeList.getSites().get(18).getAuthor());
				if(storeList.getSites().size() > 19 && storeList.getSites().get(19) != null
						&& !storeList.getSites().get(19).getAuthor().equals("")) {
					marketRow20.setVisibility(LinearLayout.VISIBLE);
					new ImageLoader(storeList.getSites().get(19).getSummary(), marketImage20).startLoad();
					((TextView) findViewById(R.id.home_market_textView_20)).setText(storeList.getSites().get(19).getAuthor());
					// When site index 20 qualifies, the views home_market_line_3 and
					// home_market_layout_part_3 are revealed along with row 21. They stay as laid
					// out whenever the chain stops earlier.
					if(storeList.getSites().size() > 20 && storeList.getSites().get(20) != null
							&& !storeList.getSites().get(20).getAuthor().equals("")) {
						((LinearLayout) findViewById(R.id.home_market_line_3)).setVisibility(LinearLayout.VISIBLE);
						((LinearLayout) findViewById(R.id.home_market_layout_part_3)).setVisibility(LinearLayout.VISIBLE);
						marketRow21.setVisibility(LinearLayout.VISIBLE);
						new ImageLoader(storeList.getSites().get(20).getSummary(), marketImage21).startLoad();
						((TextView) findViewById(R.id.home_market_textView_21)).setText(storeList.getSites().get(20).getAuthor());
						if(storeList.getSites().size() > 21 && storeList.getSites().get(21) != null
								&& !storeList.getSites().get(21).getAuthor().equals("")) {
							marketRow22.setVisibility(LinearLayout.VISIBLE);
							new ImageLoader(storeList.getSites().get(21).getSummary(), marketImage22).startLoad();
							((TextView) findViewById(R.id.home_market_textView_22)).setText(storeList.getSites().get(21).getAuthor());
							if(storeList.getSites().size() > 22 && storeList.getSites().get(22) != null
									&& !storeList.getSites().get(22).getAuthor().equals("")) {
								marketRow23.setVisibility(LinearLayout.VISIBLE);
								new ImageLoader(storeList.getSites().get(22).getSummary(), marketImage23).startLoad();
								((TextView) findViewById(R.id.home_market_textView_23)).setText(storeList.getSites().get(22).getAuthor());
								if(storeList.getSites().size() > 23 && storeList.getSites().get(23) != null
										&& !storeList.getSites().get(23).getAuthor().equals("")) {
									marketRow24.setVisibility(LinearLayout.VISIBLE);
									new ImageLoader(storeList.getSites().get(23).getSummary(), marketImage24).startLoad();
									((TextView) findViewById(R.id.home_market_textView_24)).setText(storeList.getSites().get(23).getAuthor());
									// The same step at site index 24 reveals home_market_line_4
									// and home_market_layout_part_4 along with row 25.
									if(storeList.getSites().size() > 24 && storeList.getSites().get(24) != null
											&& !storeList.getSites().get(24).getAuthor().equals("")) {
										((LinearLayout) findViewById(R.id.home_market_line_4)).setVisibility(LinearLayout.VISIBLE);
										((LinearLayout) findViewById(R.id.home_market_layout_part_4)).setVisibility(LinearLayout.VISIBLE);
										marketRow25.setVisibility(LinearLayout.VISIBLE);
										new ImageLoader(storeList.getSites().get(24).getSummary(), marketImage25).startLoad();
										((TextView) findViewById(R.id.home_market_textView_25)).setText(storeList.getSites().get(24).getAuthor());
										if(storeList.getSites().size() > 25 && storeList.getSites().get(25) != null
												&& !storeList.getSites().get(25).getAuthor().equals("")) {
											marketRow26.setVisibility(LinearLayout.VISIBLE);
											new ImageLoader(storeList.getSites().get(25).getSummary(), marketImage26).startLoad();
											((TextView) findViewById(R.id.home_market_textView_26)).setText(storeList.getSites().get(25).getAuthor());
											if(storeList.getSites().size() > 26 && storeList.getSites().get(26) != null
													&& !storeList.getSites().get(26).getAuthor().equals("")) {
												marketRow27.setVisibility(LinearLayout.VISIBLE);
												new ImageLoader(storeList.getSites().get(26).getSummary(), marketImage27).startLoad();
												((TextView) findViewById(R.id.home_market_textView_27)).setText(storeList.getSites().get(26).getAuthor());
												// Site index 27 is the last one read. It fills row
												// 28, and entries beyond it are ignored even when
												// the list is longer.
												if(storeList.getSites().size() > 27 && storeList.getSites().get(27) != null
														&& !storeList.getSites().get(27).getAuthor().equals("")) {
													marketRow28.setVisibility(LinearLayout.VISIBLE);
													new ImageLoader(storeList.getSites().get(27).getSummary(), marketImage28).startLoad();
													((TextView) findViewById(R.id.home_market_textView_28)).setText(storeList.getSites().get(27).getAuthor());
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Inflates the shared menu resource. Returning true lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item id goes to AppUtils.handleMenuItem with this activity, and true reports
		// the item as handled whatever the id.
		AppUtils.handleMenuItem(item.getItemId(), this);
		return true;
	}

	/**
	 * Only the superclass runs here. The list is not read again, so a new "home_store" value is
	 * picked up only when onCreate runs again.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Gives press feedback to the row views. Down and move events set the pressed background,
	 * while cancel, up and outside events remove it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			v.setBackgroundResource(R.drawable.home_corners_clicked);
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			// Setting a null drawable removes the row's background entirely, including any
			// background the layout gave it, so after a press the row has no background.
			v.setBackgroundDrawable(null);
		}
		// Returning false leaves the event unconsumed, so the row's click listener still fires and
		// onClick opens the browser.
		return false;
	}
}
