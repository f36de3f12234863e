/*
 * Shows the scan history as a list, with a clear-all button and the shared tab bar. onCreate sizes
 * the body, wires the listeners and calls showDialog(1). onCreateDialog opens a cancelable
 * progress dialog and starts LoadScanHistoryThread with this activity, which holds the history
 * list, the adapter and the handler. A tap reruns the stored barcode as a scanner search. A long
 * press offers to delete one record, and the clear button asks before ClearScanHistoryListener
 * runs.
 */
package com.gallavan.app.personal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gallavan.app.DPActivity;
import com.gallavan.app.ListProductsActivity;
import com.gallavan.app.PLTActivity;
import com.gallavan.model.SearchFilter;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;
import java.util.List;

public class HisScanActivity extends PLTActivity implements View.OnClickListener, 
				View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	private static final String TAG4 = HisScanActivity.class.getSimpleName();
	
	/**
	 * Holds the scan entries in row order; both item handlers index it with the tapped position.
	 */
	List<SearchFilter> history = new ArrayList<SearchFilter>();
	ListView listView;
	Handler handler = new Handler();
	ProgressDialog progressDialog;
	private ImageView clearButton;
	private LinearLayout clearLayout;
	/**
	 * Built with the activity instance before onCreate runs, passing this activity as both
	 * arguments.
	 */
	BuyMoreAdapter adapter = new BuyMoreAdapter(this,this);
	private int count = 0;	
	private boolean clickLocked = false;

	@Override
	public void onClick(View v) {
		// switchTab sees every click first; the switch below then picks out the clear area.
		AppUtils.switchTab(v.getId(), this, searchTab, scanTab, userTab,promotionTab,homeTab);

		switch (v.getId()) {
		case R.id.bthisscan_layout:
			// Clearing happens only through the positive button; a null listener on the negative
			// button just closes the dialog.
			new AlertDialog.Builder(this).setTitle("确定清空扫描历史?")
					.setPositiveButton("确定", new ClearScanHistoryListener(this))
					.setNegativeButton("取消", null).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listhisscan);
		
		// If bodyHeight is zero, the activity leaves the shared stack and finishes before any
		// view is wired. onResume still touches the tab fields.
		if (AppUtils.bodyHeight == 0) {
			AppUtils.activityStack.remove(this);
			HisScanActivity.this.finish();
		} else {
			LinearLayout bodyLayout = (LinearLayout) findViewById(R.id.bodylisthisscan);
			android.view.ViewGroup.LayoutParams params = bodyLayout
					.getLayoutParams();
			// Example: bodyHeight 800 and density 2 give 800 - 20 = 780 pixels, truncated to
			// int.
			params.height = (int) (AppUtils.bodyHeight - 10.f
					* AppUtils.density);
			bodyLayout.setLayoutParams(params);

			listView = (ListView) findViewById(R.id.lvlisthisscan);
			listView.setCacheColorHint(Color.TRANSPARENT); //设置背景透明黑屏刷新问题
			listView.setOnItemClickListener(this);
			listView.setOnItemLongClickListener(this);

			clearButton = (ImageView) findViewById(R.id.bthisscan);
			clearLayout = (LinearLayout) findViewById(R.id.bthisscan_layout);
			clearLayout.setOnTouchListener(this);
			clearLayout.setOnClickListener(this);
			// This triggers onCreateDialog, and with it the history load, before the tab fields
			// are assigned.
			showDialog(1);
			
			searchTab = (LinearLayout) findViewById(R.id.searchlayout);
			scanTab = (LinearLayout) findViewById(R.id.scanlayout);
			userTab = (LinearLayout) findViewById(R.id.userlayout);
			promotionTab= (LinearLayout) findViewById(R.id.promotionlayout);
			homeTab = (LinearLayout) findViewById(R.id.homelayout);
			
			searchTab.setOnClickListener(this);
			scanTab.setOnClickListener(this);
			userTab.setOnClickListener(this);
			promotionTab.setOnClickListener(this);
			homeTab.setOnClickListener(this);
		}
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			// The trailing true arguments make the dialog indeterminate and cancelable, so Back
			// reaches HisScanCancelListener.
			progressDialog = ProgressDialog.show(this, null,"正在加载扫描历史", true, true);
			progressDialog.setOnCancelListener(new HisScanCancelListener(this));
			// The loading thread starts only when dialog 1 is created, not on every later show.
			new LoadScanHistoryThread(this).start();
			dialog = progressDialog;
			break;
		default:
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	public void onItemClick(AdapterView<?> parent, View vi, int position, long id) {
		// This check returns before the lock is taken, so the lock stays clear when there is no
		// network.
		if (!AppUtils.checkNetwork(HisScanActivity.this)) {
			return;
		}

		if (clickLocked)
			return;
		clickLocked = true;

		SearchFilter sf = history.get(position);
		String sfQueryStr = sf.getBarcode();
		// The stored barcode picks the target screen. A code that AppUtils.isIsbn accepts goes to
		// DPActivity, and any other code goes to ListProductsActivity. Both intents carry the code
		// as searchValue with SEARCH_BY_SCANNER set to true.
		if (AppUtils.isIsbn(sfQueryStr)) {
			Intent intent = new Intent(HisScanActivity.this, DPActivity.class);
			intent.putExtra("searchValue", sfQueryStr);
			intent.putExtra("SEARCH_BY_SCANNER", true);
			startActivity(intent);
			
		} else {
			Intent intent = new Intent(HisScanActivity.this, ListProductsActivity.class);
			// 通过扫描而来的搜索
			intent.putExtra("searchValue", sfQueryStr);
			intent.putExtra("SEARCH_BY_SCANNER", true);
			startActivity(intent);
		}
		// Both startActivity calls return at once, so the lock is released just after the launch
		// request.
		clickLocked = false;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View vi, int position,long id) {
		SearchFilter sf = (SearchFilter)history.get(position);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		// The title joins the barcode and the entry's title with two spaces.
		dialog.setTitle(sf.getBarcode()+"  "+sf.getTitle());
		// The single option's listener receives the entry and its position so it can delete that
		// row.
		dialog.setItems(new String[] { "删除该记录" }, new DeleteScanConfirmListener(this,sf,position));
		
		dialog.show();
		// True consumes the event so normal click handling does not run.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AppUtils.handleMenuItem(item.getItemId(), this);
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Every resume resets all five tabs to their normal backgrounds.
		searchTab.setBackgroundResource(R.drawable.tab_search_normal);
		scanTab.setBackgroundResource(R.drawable.tab_scan_normal);
		userTab.setBackgroundResource(R.drawable.tab_user_normal);
		promotionTab.setBackgroundResource(R.drawable.tab_promotion_normal);
		homeTab.setBackgroundResource(R.drawable.tab_home_normal);
		
	}

	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;

		// Down and move highlight the clear button; up, cancel and outside restore it. These
		// return false, so the click listener still fires. Any other action goes to the activity's
		// onTouchEvent.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (v.getId() == R.id.bthisscan_layout) {
				clearButton
						.setBackgroundResource(R.drawable.bt_clear_highlight);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			if (v.getId() == R.id.bthisscan_layout) {
				clearButton.setBackgroundResource(R.drawable.bt_clear_normal);
			}
			break;
		default:
			handled = super.onTouchEvent(event);
			break;
		}
		return handled;
	}
}
