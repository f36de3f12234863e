/*
 * Shows the product browsing history as a list, with a clear-all button and the shared bottom tab
 * bar. onCreate sizes the body and wires the listeners, then calls showDialog(1). onCreateDialog
 * opens a cancelable progress dialog and starts HisDpLoadThread with this activity, so that thread
 * and the listeners share this activity's fields. A tap opens DPActivity for the chosen product. A
 * long press offers to delete one record, and the clear button asks for confirmation before
 * clearing.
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
import com.gallavan.app.PLTActivity;
import com.gallavan.model.ProductInfo;
import com.gallavan.util.AppUtils;
import com.gallavan.util.ImageLoader;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;
import java.util.List;

public class HisDPActivity extends PLTActivity implements View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Created with the activity instance, before onCreate runs; the constructor receives this
	 * activity twice plus a new ImageLoader.
	 */
	HisDpProductAdapter adapter = new HisDpProductAdapter(this,this,new ImageLoader());
	/**
	 * Indexed by list position: onItemClick and onItemLongClick both read it with the tapped
	 * position, so it must stay in step with the rows the list view shows.
	 */
	List<ProductInfo> history = new ArrayList<ProductInfo>();
	Handler handler = new Handler();
	ProgressDialog progressDialog;
	private ImageView clearButton;
	private LinearLayout clearLayout;
	ListView listView;
	private boolean clickLocked = false;


	@Override
	public void onClick(View v) {
		// Every click, including one on the clear area, goes to switchTab first; the switch below
		// then handles the clear area.
		AppUtils.switchTab(v.getId(), this, searchTab, scanTab, userTab,promotionTab,homeTab);

		switch (v.getId()) {
		case R.id.bthisdp_layout:
			// Only the positive button clears, through ClearHistoryListener; the null negative
			// listener just dismisses the dialog.
			new AlertDialog.Builder(this).setTitle("确定清空浏览历史?")
					.setPositiveButton("确定", new ClearHistoryListener(this))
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
		setContentView(R.layout.listhisdp);

		// With bodyHeight at zero the screen removes itself from the shared stack and finishes,
		// so no views or listeners are set up. onResume still runs afterwards and uses the tab
		// fields.
		if (AppUtils.bodyHeight == 0) {
			AppUtils.activityStack.remove(this);
			HisDPActivity.this.finish();
		} else {
			LinearLayout bodyLayout = (LinearLayout) findViewById(R.id.bodylisthisdp);
			android.view.ViewGroup.LayoutParams params = bodyLayout
					.getLayoutParams();
			// Body height is bodyHeight minus ten density-scaled pixels, e.g. 800 - 10 * 1.5 =
			// 785. The float result is truncated to int.
			params.height = (int) (AppUtils.bodyHeight - 10.f
					* AppUtils.density);
			bodyLayout.setLayoutParams(params);

			listView = (ListView) findViewById(R.id.lvlisthisdp);
			listView.setCacheColorHint(Color.TRANSPARENT); //设置背景透明黑屏刷新问题
			listView.setOnItemClickListener(this);
			listView.setOnItemLongClickListener(this);

			clearButton = (ImageView) findViewById(R.id.bthisdp);
			clearLayout = (LinearLayout) findViewById(R.id.bthisdp_layout);
			clearLayout.setOnTouchListener(this);
			clearLayout.setOnClickListener(this);
			
			// showDialog(1) calls onCreateDialog, which starts the history load before the tab
			// fields below are assigned.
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
			// The last two arguments make the dialog indeterminate and cancelable, so Back fires
			// HisDPCancelListener.
			this.progressDialog = ProgressDialog.show(this, null,"正在加载浏览历史", true, true);
			this.progressDialog.setOnCancelListener(new HisDPCancelListener(this));
			// The loader starts inside onCreateDialog, so it runs when dialog 1 is created, not
			// each time the dialog is shown again.
			new HisDpLoadThread(this).start();
			dialog = this.progressDialog;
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
		// Returning here happens before the lock is taken, so a tap made without network never
		// leaves clickLocked set.
		if (!AppUtils.checkNetwork(this))
			return;

		if (clickLocked)
			return;
		clickLocked = true;

		ProductInfo pi = history.get(position);

		Intent intent = new Intent(this, DPActivity.class);
		intent.putExtra("title", pi.getTitle());
		intent.putExtra("url_crc", pi.getUrlCrc());
		intent.putExtra("site_id", pi.getSiteId());
		intent.putExtra("FROM_PAGE", "USER_PAGE");

		startActivity(intent);

		// startActivity does not wait for the new screen, so the lock is released right after the
		// launch request.
		clickLocked = false;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View vi, int position,
			long id) {
		ProductInfo pi = history.get(position);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(pi.getTitle());
		// The single option's listener gets the product and its position so it can remove that
		// exact entry.
		dialog.setItems(new String[] { "删除该记录" }, new HisDPOptionListener(this,pi,position));
		dialog.show();
		// Returning true consumes the long press, so the normal click handling does not also
		// run.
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
		
		searchTab.setBackgroundResource(R.drawable.tab_search_normal);
		scanTab.setBackgroundResource(R.drawable.tab_scan_normal);
		userTab.setBackgroundResource(R.drawable.tab_user_normal);
		promotionTab.setBackgroundResource(R.drawable.tab_promotion_normal);
		homeTab.setBackgroundResource(R.drawable.tab_home_normal);
	}

	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;

		// Down and move show the highlight image; up, cancel and outside restore the normal one.
		// These cases return false, so the click listener still receives the tap. Other actions go
		// to the activity's onTouchEvent.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (v.getId() == R.id.bthisdp_layout) {
				clearButton.setBackgroundResource(R.drawable.bt_clear_highlight);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			if (v.getId() == R.id.bthisdp_layout) {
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
