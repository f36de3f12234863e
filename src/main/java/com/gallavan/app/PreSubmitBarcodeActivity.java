/*
 * Screen for a scanned barcode. It shows the barcode and, when given, the manufacturer name, and
 * asks the user to type what the product is. Submitting starts BarcodeSubmitThread with a
 * SearchFilter holding the barcode and the typed title, then opens a ListProductsActivity search
 * for that title and leaves. A second button opens SubmitBarcodeActivity for fuller details. The
 * bottom tabs jump to search, scan or the user centre and also leave this screen.
 */
package com.gallavan.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.gallavan.app.personal.NewUserCenterMyReviewsActivity;
import com.gallavan.model.SearchFilter;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

public class PreSubmitBarcodeActivity extends PLTActivity implements View.OnClickListener {	
	private EditText barcodeInput;
	private int tabIndex = 0;
	/**
	 * Barcode taken from the intent in onCreate; it goes into the submitted filter and is
	 * forwarded to the detail screen.
	 */
	private String barcode = "";
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		
		// Each tab highlights itself, starts its target, then calls onBackPressed so this screen
		// closes instead of staying under the new one.
		case R.id.searchlayout:
			searchTab.setBackgroundResource(R.drawable.tab_search_highlight);
			scanTab.setBackgroundResource(R.drawable.tab_scan_normal);
			userTab.setBackgroundResource(R.drawable.tab_user_normal);
			startActivity(new Intent(this,Main.class));
			onBackPressed();
			break;
		case R.id.scanlayout:
			searchTab.setBackgroundResource(R.drawable.tab_search_normal);
			scanTab.setBackgroundResource(R.drawable.tab_scan_highlight);
			userTab.setBackgroundResource(R.drawable.tab_user_normal);
			startActivity(new Intent(this,CaptureActivity.class));
			onBackPressed();
			break;
		case R.id.userlayout:
			searchTab.setBackgroundResource(R.drawable.tab_search_normal);
			scanTab.setBackgroundResource(R.drawable.tab_scan_normal);
			userTab.setBackgroundResource(R.drawable.tab_user_highlight);
			
			startActivity(new Intent(this,NewUserCenterMyReviewsActivity.class));
			onBackPressed();
			break;
		case R.id.btpresubmitbarcode:
			// Blank or whitespace-only input only shows a toast; every later use takes the trimmed
			// text.
			String category = barcodeInput.getEditableText().toString();
			if (category.trim().equals("")) {
				Toast.makeText(this, "请您先补充商品信息", Toast.LENGTH_SHORT).show();
			} else {
				boolean goodAccessNetwork = AppUtils.checkNetwork(this);
				// With no network, nothing is submitted and the screen stays open.
				if (goodAccessNetwork) {
					// Only the barcode and the title carry data; spec, brand and inter code are
					// sent as empty strings.
					SearchFilter filter = new SearchFilter();
					filter.setBarcode(barcode);
					filter.setTitle(category.trim());
					filter.setSpec("");
					filter.setBrand("");
					filter.setInterCode("");
					// The submit runs on its own thread and is not awaited, so the success toast
					// and the search start at once, whatever the submit's outcome.
					new BarcodeSubmitThread(this,filter).start();
					Toast.makeText(this, "提交成功，正在为您搜索\""+category.trim()+"\"", Toast.LENGTH_LONG).show();
					
					Intent intent = new Intent(this,ListProductsActivity.class);
					intent.putExtra("searchValue", category.trim());
					intent.putExtra("SEARCH_BY_SCANNER", false);
					this.startActivity(intent);
					onBackPressed();
				}
			}			
			break;
		case R.id.btpresubmitbarcodedetail:
			// Unlike the other actions, this leaves the screen open, so Back returns here.
			Intent detail = new Intent(this, SubmitBarcodeActivity.class);
			detail.putExtra("BH_BARCODE_VALUE", barcode);
			startActivity(detail);
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.presubmitbarcode);
		// bodyHeight serves as the body height in pixels; zero means there is no usable height,
		// so the screen closes before any views are wired. That also leaves the tab fields unset
		// for onResume.
		if (AppUtils.bodyHeight == 0){
			AppUtils.activityStack.remove(this);
			this.finish();
			return;
		}
		LinearLayout body = (LinearLayout)findViewById(R.id.bodypresubmitbarcode);
		// The body's height is set to the shared bodyHeight in pixels, overriding the layout's own
		// height.
		LinearLayout.LayoutParams rfl = (android.widget.LinearLayout.LayoutParams) body.getLayoutParams();
		rfl.height = AppUtils.bodyHeight;
		body.setLayoutParams(rfl);
		
		TextView barcodeTitle = (TextView)findViewById(R.id.tvpresubmitbarcode1);
		TextView firmTitle = (TextView)findViewById(R.id.tvpresubmitbarcode2); 
		barcodeInput = (EditText) findViewById(R.id.etpresubmitbarcode);
		
		String firm_name = "";
		barcode = this.getIntent().getStringExtra("BH_BARCODE_VALUE");
		firm_name = this.getIntent().getStringExtra("FIRM_NAME");
		barcodeTitle.setText("商品条码: "+barcode);
		// Without FIRM_NAME, the manufacturer line is removed from the body rather than shown
		// empty.
		if (firm_name == null){
			body.removeView(firmTitle);
		}
			
		else
			firmTitle.setText("生产厂家: "+firm_name);
		
		findViewById(R.id.btpresubmitbarcode).setOnClickListener(this);
		findViewById(R.id.btpresubmitbarcodedetail).setOnClickListener(this);
		searchTab = (LinearLayout)findViewById(R.id.searchlayout);
		scanTab = (LinearLayout)findViewById(R.id.scanlayout);
		userTab = (LinearLayout)findViewById(R.id.userlayout);
		searchTab.setOnClickListener(this);
		scanTab.setOnClickListener(this);
		userTab.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater;
		inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item is passed to AppUtils.handleMenuItem and reported as handled.
		AppUtils.handleMenuItem(item.getItemId(), this);
		return true;
	}
	
    @Override
    public void onResume(){
    	
    	super.onResume();
    	// Resets all three tabs to normal on each return, clearing the highlight a tab click set
    	// before leaving.
    	searchTab.setBackgroundResource(R.drawable.tab_search_normal);    	
    	scanTab.setBackgroundResource(R.drawable.tab_scan_normal);
    	userTab.setBackgroundResource(R.drawable.tab_user_normal);
    }

}
