/*
 * Builds a screen that filters sale products by shop, category and brand and embeds a product list
 * activity in its body. onCreate sizes the header and body from AppUtils screen metrics, seeds
 * each spinner's model list and adapter with one default entry, creates three handlers, starts
 * three loaders that each receive this activity, and then embeds SaleProductListActivity started
 * with the current filters and search text. The static fetch methods each run one blocking HTTP
 * GET through a fresh client and hand the body to a parser, returning an empty list on any
 * failure.
 */
package com.gallavan.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import dsji.fgpfgg.gdf.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

import com.gallavan.model.Attribute;
import com.gallavan.model.Notice;
import com.gallavan.model.Tag;
import com.gallavan.parser.BrandXmlParser;
import com.gallavan.parser.ClassParser;
import com.gallavan.parser.SiteParser;
import com.gallavan.util.AppUtils;

/**
 * As a PLTActivity, and so an ActivityGroup, it inherits the five tab fields and the shared
 * activity-stack handling, and it can host the product list activity inside bodyLayout.
 */
public class NewSaleProductActivity extends PLTActivity implements View.OnClickListener, View.OnTouchListener{
	LinearLayout bodyLayout;
	private LinearLayout headerPart1Layout;
	private LinearLayout headerPart2Layout;
	private LinearLayout headerPart3Layout;
	private LinearLayout headerPart4Layout;
	private LinearLayout priceOffLayout;
	/**
	 * siteId, classId and brandName are the filters handed to the embedded list; onCreate starts
	 * that list with the empty ids and this default brand text, which matches the first brand
	 * adapter entry.
	 */
	String siteId = "";
	String classId = "";
	String brandName = "所有品牌";
	String searchValue;
	ArrayList<Attribute> categoryList;
	ArrayList<Tag> brandList;
	ArrayList shopList;
	ArrayAdapter shopAdapter;
	ArrayAdapter categoryAdapter;
	ArrayAdapter brandAdapter;
	Handler shopHandler;
	Handler categoryHandler;
	Handler brandHandler; 
	Handler spareHandler1;
	Handler spareHandler2;
	Handler spareHandler3;
	Handler spareHandler4;
	Spinner shopSpinner;
	Spinner categorySpinner;
	Spinner brandSpinner;
	private ImageView searchImageView;
	boolean initialized = false;
	private String defaultShopName = "所有商家";
	private String defaultCategoryName = "所有种类";
	/**
	 * These flags start true; the refresh methods at the end of the class set them to false.
	 */
	boolean shopLoaded = true;
	boolean categoryLoaded = true;
	boolean brandLoaded = true;
	int shopIndex = 0;
	int categoryIndex = 0;
	int brandIndex = 0;
	boolean categorySelected = false;
	
	/**
	 * Each call builds a new client with socket and connect timeouts of 60000 ms, so a stalled
	 * server can hold the caller for up to a minute while connecting and again per stalled read;
	 * every fetch method shuts its client down in finally, so no client is shared between
	 * requests.
	 */
	private static DefaultHttpClient httpclient() {
	    DefaultHttpClient httpClient = new DefaultHttpClient();
	    HttpParams parms = httpClient.getParams();
		parms.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
		parms.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
	    return httpClient;
	}
	

	/**
	 * Parses the response with ClassParser and returns its getClasses list. The result stays the
	 * empty list created here when the status is not 200 or when anything is thrown, because every
	 * exception is caught and only printed; the call blocks its caller until parsing ends or a
	 * timeout fires.
	 */
	static ArrayList fetchSearchResults(String url) {
		ArrayList  searchResults = new ArrayList();
		
		HttpGet request = new HttpGet(url);
		HttpClient httpClient = httpclient();
			try {
				HttpResponse response = httpClient.execute(request);
				
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					InputStream content = entity.getContent();
					
					BufferedInputStream bis = new BufferedInputStream(content,1024);
					
					// The parser is built around the empty list, and whatever getClasses returns
					// replaces searchResults as the result.
					ClassParser classParser = new ClassParser(searchResults); 
					classParser.parse(bis);
					searchResults = classParser.getClasses();
				 
					bis.close();
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on success and failure alike, releasing the connection this one-off client
				// opened.
				httpClient.getConnectionManager().shutdown();
			}
			
		return searchResults;
	}	

	
	/**
	 * Follows the same request pattern as fetchSearchResults but parses with SiteParser and
	 * returns getSites; a non-200 status or any exception yields the empty list.
	 */
	static ArrayList fetchCategories(String url) {
		ArrayList categories = new ArrayList();
		
		HttpGet request = new HttpGet(url);
		HttpClient httpClient = httpclient();
			try {
				HttpResponse response = httpClient.execute(request);
				
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					InputStream content = entity.getContent();
					
					BufferedInputStream bis = new BufferedInputStream(content,1024);
					
					SiteParser siteParser = new SiteParser(categories); 
					siteParser.parse(bis);
					categories = siteParser.getSites();
				 
					bis.close();
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			
		return categories;
	}
	
	/**
	 * Same request pattern again, parsed by BrandXmlParser and returned through getBrands, with
	 * the empty list on a non-200 status or any exception.
	 */
	static ArrayList fetchBrands(String url) {
		ArrayList brands = new ArrayList();
		
		HttpGet request = new HttpGet(url);
		HttpClient httpClient = httpclient();
			try {
				HttpResponse response = httpClient.execute(request);
				
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					
					HttpEntity entity = response.getEntity();
					InputStream content = entity.getContent();
				 
					BufferedInputStream bis = new BufferedInputStream(content,1024);

					BrandXmlParser brandParser = new BrandXmlParser(brands); 
					brandParser.parse(bis);
					brands = brandParser.getBrands();
				 
					bis.close();
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			
		return brands;
	}	

	/**
	 * Every click, including the price-off row and the search image, first goes through
	 * AppUtils.switchTab with the five tab views; the switch then handles the two views owned by
	 * this screen and ignores other ids.
	 */
	@Override
	public void onClick(View v) {
		int vid = v.getId();
		
		AppUtils.switchTab(vid, this, searchTab, scanTab, userTab, promotionTab, homeTab);
		
		switch(vid) {
		case R.id.new_sale_product_title_price_off_layout:
			startActivity(new Intent(this, NewPriceOffActivity.class));
			break;
		case R.id.product_header_search_imageView:
			  // Starts Main with FROM_JIANKE set, unlike PLTActivity's search-key handler, which
			  // starts Main without extras.
			  Intent intent = new Intent(this, Main.class);
			  intent.putExtra("FROM_JIANKE", true);
			  startActivity(intent);
			  break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.new_sale_product);
		
		// When bodyHeight is zero the activity removes itself from the shared stack and closes
		// before any view is wired, so no later step in onCreate may be relied on in that case.
		if(AppUtils.bodyHeight == 0) {
			//--------清空窗口管理的数组
			AppUtils.activityStack.remove(NewSaleProductActivity.this);
			finish();
			return;
		}
		
		// A missing or unavailable network only shows a short toast; loading and the embedded list
		// still start below.
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo info = cm.getActiveNetworkInfo();
		if(info == null || !info.isAvailable()) 
			Toast.makeText(this,"网络环境不给力", Toast.LENGTH_SHORT).show();
		
		LinearLayout bodyList = (LinearLayout)findViewById(R.id.new_sale_product_body_list);	
		LinearLayout.LayoutParams bodyListParam = (LinearLayout.LayoutParams)bodyList.getLayoutParams();
		// The body height is derived from bodyHeight minus 10 density units; with bodyHeight
		// 800 and density 1.5 the height is 800 - 15 = 785 px.
		bodyListParam.height = (int)(AppUtils.bodyHeight - 10.0f * AppUtils.density);

		bodyList.setLayoutParams(bodyListParam);
		
		headerPart1Layout = (LinearLayout)findViewById(R.id.product_header_view_part_1);
		headerPart2Layout = (LinearLayout)findViewById(R.id.product_header_view_part_2);
		headerPart3Layout = (LinearLayout)findViewById(R.id.product_header_view_part_3);
		headerPart4Layout = (LinearLayout)findViewById(R.id.product_header_view_part_4);
		

		ViewGroup.LayoutParams part1ParamsLayout = headerPart1Layout.getLayoutParams();
		// The four header parts take 28%, 29%, 29% and 14% of screenWidth, which sum to 100%; with
		// screenWidth 480 the widths are 134, 139, 139 and 67.
		part1ParamsLayout.width = (int)(AppUtils.screenWidth * 0.28);
		headerPart1Layout.setLayoutParams(part1ParamsLayout);
		
		ViewGroup.LayoutParams part2ParamsLayout = headerPart2Layout.getLayoutParams();
		part2ParamsLayout.width = (int)(AppUtils.screenWidth * 0.29);
		headerPart2Layout.setLayoutParams(part2ParamsLayout);
		
		ViewGroup.LayoutParams part3ParamsLayout = headerPart3Layout.getLayoutParams();
		part3ParamsLayout.width = (int)(AppUtils.screenWidth * 0.29);
		headerPart3Layout.setLayoutParams(part3ParamsLayout);
		
		ViewGroup.LayoutParams part4ParamsLayout = headerPart4Layout.getLayoutParams();
		part4ParamsLayout.width = (int)(AppUtils.screenWidth * 0.14);
		headerPart4Layout.setLayoutParams(part4ParamsLayout);
		
		bodyLayout = (LinearLayout)findViewById(R.id.new_sale_product_body_layout);

		priceOffLayout = (LinearLayout)findViewById(R.id.new_sale_product_title_price_off_layout);
		priceOffLayout.setOnClickListener(this);
		
		// These are the protected tab fields from PLTActivity; onClick and onResume read them, so
		// they must be set here. The promotion tab gets the same highlight that onResume
		// reapplies.
		searchTab = (LinearLayout)findViewById(R.id.searchlayout);
		scanTab = (LinearLayout)findViewById(R.id.scanlayout);
		userTab = (LinearLayout)findViewById(R.id.userlayout);
		promotionTab = (LinearLayout)findViewById(R.id.promotionlayout);
		promotionTab.setBackgroundResource(R.drawable.tab_promotion_highlight);
		homeTab = (LinearLayout)findViewById(R.id.homelayout);
		
		searchTab.setOnClickListener(this);
		scanTab.setOnClickListener(this);
		userTab.setOnClickListener(this);
		promotionTab.setOnClickListener(this);
		homeTab.setOnClickListener(this);
		
		// onTouch returns false, so these listeners consume nothing and the click listeners above
		// still fire.
		searchTab.setOnTouchListener(this);
		promotionTab.setOnTouchListener(this);
		
		// Null when the launching intent has no SEARCH_VALUE; it is forwarded to the embedded list
		// unchanged.
		searchValue = getIntent().getStringExtra("SEARCH_VALUE");
		
		categoryList = new ArrayList();
		brandList = new ArrayList();
		shopList = new ArrayList();

		searchImageView = (ImageView)findViewById(R.id.product_header_search_imageView);
		searchImageView.setOnClickListener(this);
		searchImageView.setOnTouchListener(new SaleProductTouchListener(this));
		
		shopSpinner = (Spinner)findViewById(R.id.product_header_spinner_left);
		categorySpinner = (Spinner)findViewById(R.id.product_header_spinner_center);
		brandSpinner = (Spinner)findViewById(R.id.product_header_spinner_right);
		
		// Each adapter holds display strings while the matching list holds model objects; both get
		// one default entry below, so position 0 in each pair is the default entry.
		shopAdapter  = new ArrayAdapter(this, R.drawable.product_spinner_text_item);
		categoryAdapter = new ArrayAdapter(this, R.drawable.product_spinner_text_item);
		brandAdapter = new ArrayAdapter(this, R.drawable.product_spinner_text_item);
		
		shopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		Notice defaultShop = new Notice();
		defaultShop.setSiteId("");
		defaultShop.setSiteName("所有商家");
		defaultShop.setSiteUrl("");
		shopList.add(defaultShop);

		Attribute atr = new Attribute();
		atr.setClassId("");
		atr.setClassName("所有分类");		
		categoryList.add(atr);
		
		//  加入默认的品牌 
		Tag tag = new Tag();
		tag.setName("所有品牌");
		brandList.add(tag);
		
		shopSpinner.setAdapter(shopAdapter);
		categorySpinner.setAdapter(categoryAdapter);		
		brandSpinner.setAdapter(brandAdapter);
		
		shopSpinner.setPrompt("选择商家");
		categorySpinner.setPrompt("选择分类");
		brandSpinner.setPrompt("选择品牌");
		
		shopAdapter.add("所有商家");
		categoryAdapter.add("所有分类");
		brandAdapter.add("所有品牌");

		
		// Handlers are assigned before any loader starts, so these fields are already set when the
		// loaders, each given this activity, begin.
		shopHandler = new SiteListHandler(this);
		categoryHandler = new ClassListHandler(this);
		brandHandler = new SaleProductBrandHandler(this);
		
		SiteListLoader slr = new SiteListLoader(this);
		slr.start();
		
		ClassListLoader clr = new ClassListLoader(this);
		clr.start();
		
		SearchBrandListLoader sbr = new SearchBrandListLoader(this);
		sbr.start();
		
		// A Spinner reports its initial selection once laid out, so each listener can get a
		// position 0 call without any user action.
		shopSpinner.setOnItemSelectedListener(new SaleProductSpinnerListener(this));
		categorySpinner.setOnItemSelectedListener(new ClassSpinnerListener(this));
		brandSpinner.setOnItemSelectedListener(new BrandSpinnerListener(this));
		
		bodyLayout.removeAllViews();
		
		// 传递参数
		Intent intent = new Intent(this, SaleProductListActivity.class);
		intent.putExtra("SITE_ID", siteId);
		intent.putExtra("CLASS_ID", classId);
		intent.putExtra("BRAND_NAME", brandName);
		intent.putExtra("SEARCH_VALUE", searchValue);
		// With the values set above the id is "21000000001" + "" + "1" + "" + brandName;
		// LocalActivityManager keys embedded activities by id, so a different filter combination
		// yields a different id.
		Window w = getLocalActivityManager().startActivity("21000000001" + siteId + "1" + classId + brandName, intent);
		View wd = w.getDecorView();
				
		bodyLayout.addView(wd);
		
		// Clearing clickable keeps the view's default touch handling from performing a click on
		// the brand spinner, while touches still reach the listener set on the next line.
		brandSpinner.setClickable(false);
		brandSpinner.setOnTouchListener(new ClassSpinnerTouchListener(this));
		shopSpinner.setOnTouchListener(new BrandSpinnerTouchListener(this));
		categorySpinner.setOnTouchListener(new SiteSpinnerTouchListener(this));
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	
	/**
	 * Every item id goes to AppUtils.handleMenuItem and the item is always reported as handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AppUtils.handleMenuItem(item.getItemId(), NewSaleProductActivity.this);
		return true;
	}
	
	/**
	 * Returning false leaves every touch unconsumed, so the click listeners on the same views
	 * still run.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	/**
	 * super.onResume reports to Analytics through PLTActivity; the tab backgrounds are then reset
	 * with only the promotion tab highlighted, restoring this screen's tab state after returning
	 * from another screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		searchTab.setBackgroundResource(R.drawable.tab_search_normal);
		scanTab.setBackgroundResource(R.drawable.tab_scan_normal);
		userTab.setBackgroundResource(R.drawable.tab_user_normal);
		promotionTab.setBackgroundResource(R.drawable.tab_promotion_highlight);
		homeTab.setBackgroundResource(R.drawable.tab_home_normal);
	}

	/**
	 * The first selection on the shop spinner only clears shopLoaded; later ones load the shop.
	 */
	void refreshShopView() {
		shopLoaded = false;
	}

	/**
	 * The first selection on the category spinner only clears categoryLoaded; later ones load the
	 * category.
	 */
	void refreshCategoryView() {
		categoryLoaded = false;
	}

	/**
	 * The first selection on the brand spinner only clears brandLoaded; later ones load the brand.
	 */
	void refreshBrandView() {
		brandLoaded = false;
	}
}
