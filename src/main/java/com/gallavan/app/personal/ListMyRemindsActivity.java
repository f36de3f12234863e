/*
 * Shows the signed-in user's reminders in a list, and each row opens the page its reminder type
 * points to. onCreate sizes the body and wires the scroll, click, long-press and tab listeners,
 * plus the clear-all button. It then calls showDialog(1), whose onCreateDialog shows a cancelable
 * progress dialog and starts LoadRemindsThread. A long press offers to delete one reminder, and
 * the title button asks for confirmation before ClearAllRemindersListener runs. Paging compares
 * page with totalPages and uses canLoadMore to keep LoadMoreRemindsThread from overlapping.
 * onResume leaves the screen when the stored isLogin flag is false.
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
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallavan.app.DPActivity;
import com.gallavan.app.HomeActivity;
import com.gallavan.app.PLTActivity;
import com.gallavan.data.RemindListResponse;
import com.gallavan.model.MediaItem;
import com.gallavan.util.AppUtils;
import com.gallavan.util.ImageLoader;

import dsji.fgpfgg.gdf.R;

import java.util.HashMap;
import java.util.List;

public class ListMyRemindsActivity extends PLTActivity implements
		OnItemClickListener, OnClickListener, OnScrollListener,
		OnItemLongClickListener, OnTouchListener {
	ListView remindListView;
	/**
	 * Built during field initialization, before onCreate runs, with this activity passed as both
	 * of its first two arguments.
	 */
	RemindAdapter reminderAdapter = new RemindAdapter(this, this, new ImageLoader());
	/**
	 * Indexed by position in onItemClick and onItemLongClick, so it must be populated before the
	 * list can be clicked.
	 */
	List reminders;
	/**
	 * Compared with page in onScrollStateChanged; once they are equal, the footer contents are
	 * hidden instead of loading more.
	 */
	int totalPages;
	Handler handler = new Handler();
	ProgressDialog progressDialog;
	HashMap reminderMap = new HashMap();
	RemindListResponse reminderStore;
	boolean listLoaded = false;
	private int lastVisibleItem = 0;
	LinearLayout loadingFooter;
	/**
	 * Cleared just before LoadMoreRemindsThread starts, so a second idle scroll event cannot start
	 * another load.
	 */
	boolean canLoadMore = true;
	int unusedCount;
	int page = 1;
	private LinearLayout clearLayout;
	private ImageView clearButton;
	TextView dpTitleText;
	TextView priceText;
	TextView followNicknameText;
	TextView followTimeText;
	TextView reviewNicknameText;
	private boolean itemClicking = false;

	TextView reviewContentText;

	public void onClick(View view) {
		// The tab switch is tried for every click, and the clear-all check is made afterwards on
		// the same id.
		int id = view.getId();
		AppUtils.switchTab(id, this, searchTab, scanTab, userTab,
				promotionTab, homeTab);
		if (id == R.id.new_user_center_title_delete_layout) {
			// Only the positive button acts, through ClearAllRemindersListener; the null negative
			// listener just dismisses the dialog.
			new AlertDialog.Builder(this)
					.setTitle("确定清空提醒?")
					.setPositiveButton("确定", new ClearAllRemindersListener(this))
					.setNegativeButton("取消", null).show();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.new_user_center_myreminds);

		// A bodyHeight of 0 closes the activity immediately, matching the other list screens.
		if (AppUtils.bodyHeight == 0) {
			AppUtils.activityStack.remove(this);
			finish();
		} else {
			// 根据屏幕 density 调整部分页面元素高度
			LinearLayout layout = (LinearLayout) findViewById(R.id.new_user_center_myreminds_body);
			LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) layout.getLayoutParams();
			// Same height rule as the following list: bodyHeight minus 10 density-scaled units.
			lparams.height = (int) (AppUtils.bodyHeight - 10 * AppUtils.density);
			layout.setLayoutParams(lparams);

			remindListView = (ListView) findViewById(R.id.new_user_center_list_my_myReminds);
			remindListView.setCacheColorHint(Color.TRANSPARENT);
			remindListView.setOnScrollListener(this);
			remindListView.setOnItemClickListener(this);
			remindListView.setOnItemLongClickListener(this);
			loadingFooter = (LinearLayout) View.inflate(this, R.layout.loading, null);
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
			clearLayout = (LinearLayout) findViewById(R.id.new_user_center_title_delete_layout);
			clearButton = (ImageView) findViewById(R.id.new_user_center_title_delete_button);
			// onTouch only swaps the button image and returns false for these events, so the view
			// still handles the press and onClick fires.
			clearLayout.setOnTouchListener(this);
			clearLayout.setOnClickListener(this);

			// As with managed dialogs in general, the load thread starts only the first time
			// dialog 1 is created for this activity.
			showDialog(1);

			// 从 HomeActivity 的通知进入时取消该通知
			String from = getIntent().getStringExtra("FROM");
			if (from != null && from.equals(HomeActivity.class.getSimpleName())) {
				// The notification is cancelled with R.layout.remind as its id, so it must have
				// been posted with that same id.
				HomeActivity.notificationManager.cancel(R.layout.remind);
			}
		}

	}

	@Override
	protected Dialog onCreateDialog(int dialogNum) {
		// Only id 1 is handled; any other id returns null.
		ProgressDialog pd = null;
		switch (dialogNum) {
		case 1:
			progressDialog = ProgressDialog.show(this, null, "正在加载提醒列表", true, true);
			progressDialog.setOnCancelListener(new RemindsCancelListener(this));
			new LoadRemindsThread(this).start();
			pd = progressDialog;
			break;
		}
		return pd;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!AppUtils.checkNetwork(this)) {
			return;
		}
		if (itemClicking) {
			return;
		}
		itemClicking = true;
		Intent intent = null;
		MediaItem mi = (MediaItem) reminders.get(position);
		// 按提醒类型跳转到对应页面
		switch (Integer.parseInt(mi.getRemindType())) {
		case 1:
			intent = new Intent(ListMyRemindsActivity.this, NewUserCenterMyReviewsActivity.class);
			intent.putExtra("USER_ID", mi.getUserId());
			intent.putExtra("NICKNAME", mi.getNickname());
			startActivity(intent);
			itemClicking = false;
			break;
		case 2:
			intent = new Intent(ListMyRemindsActivity.this, DPActivity.class);
			String url = mi.getDpId();
			String url_crc;
			String site_id;
			// dpId holds two parts joined by a dash, and a leading minus stays on url_crc.
			// "123-45" gives url_crc "123" and site_id "45", while "-123-45" splits to ["", "123",
			// "45"] and gives "-123" and "45". The split limit leaves any later dashes inside
			// site_id.
			if (url.startsWith("-")) {
				url_crc = "-" + url.split("-", 3)[1];
				site_id = url.split("-", 3)[2];
			} else {
				url_crc = url.split("-", 2)[0];
				site_id = url.split("-", 2)[1];
			}
			intent.putExtra("url_crc", url_crc);
			intent.putExtra("site_id", site_id);
			startActivity(intent);
			itemClicking = false;
			break;
		case 3:
			// Type 3 opens the same page as type 2 but also passes the reminder's title.
			intent = new Intent(ListMyRemindsActivity.this, DPActivity.class);
			intent.putExtra("title", mi.getDpTitle());
			url = mi.getDpId();
			if (url.startsWith("-")) {
				url_crc = "-" + url.split("-", 3)[1];
				site_id = url.split("-", 3)[2];
			} else {
				url_crc = url.split("-", 2)[0];
				site_id = url.split("-", 2)[1];
			}
			intent.putExtra("url_crc", url_crc);
			intent.putExtra("site_id", site_id);
			startActivity(intent);
			itemClicking = false;
			break;
		// Any other type starts nothing.
		default:
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		MediaItem mi = (MediaItem) reminders.get(position);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// A single-option list; the chosen row's item and position go to
		// ReminderItemClickListener.
		builder.setItems(new String[] { "删除该提醒" }, new ReminderItemClickListener(this, mi, position));
		builder.show();
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		AppUtils.handleMenuItem(menuItem.getItemId(), this);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		boolean isLogin = AppUtils.prefs.getBoolean("isLogin", false);
		// When logged out, the screen closes as if back were pressed; otherwise the user tab is
		// shown highlighted on every resume.
		if (!isLogin) {
			this.onBackPressed();
		} else {
			searchTab.setBackgroundResource(R.drawable.tab_search_normal);
			scanTab.setBackgroundResource(R.drawable.tab_scan_normal);
			userTab.setBackgroundResource(R.drawable.tab_user_highlight);
			promotionTab.setBackgroundResource(R.drawable.tab_promotion_normal);
			homeTab.setBackgroundResource(R.drawable.tab_home_normal);
		}
	}

	// 监听视窗滚动事件
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first visible 10 with 6 rows on screen gives 15.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	// 监听滚动状态改变事件
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// On the last page, the footer's text and spinner are hidden but keep their space, since
		// INVISIBLE is used.
		if (page == totalPages && canLoadMore) {
			TextView tvLoading = (TextView) loadingFooter
					.findViewById(R.id.tvLoading);
			ProgressBar pbLoading = (ProgressBar) loadingFooter
					.findViewById(R.id.pbLoading);
			tvLoading.setVisibility(View.INVISIBLE);
			pbLoading.setVisibility(View.INVISIBLE);
		} else if (lastVisibleItem == reminderAdapter.getCount()
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& canLoadMore) {
			canLoadMore = false;
			new LoadMoreRemindsThread(this).start();
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Down and move show the highlighted clear image, while up, cancel and outside restore the
		// normal one, all returning false. Other actions are passed to the activity's
		// onTouchEvent, and its result is returned.
		boolean isTouched = false;
		int id = view.getId();
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (id == R.id.new_user_center_title_delete_layout) {
				clearButton
						.setBackgroundResource(R.drawable.bt_clear_highlight);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (id == R.id.new_user_center_title_delete_layout) {
				clearButton
						.setBackgroundResource(R.drawable.bt_clear_highlight);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (id == R.id.new_user_center_title_delete_layout) {
				clearButton.setBackgroundResource(R.drawable.bt_clear_normal);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (id == R.id.new_user_center_title_delete_layout) {
				clearButton.setBackgroundResource(R.drawable.bt_clear_normal);
			}
			break;
		case MotionEvent.ACTION_OUTSIDE:
			if (id == R.id.new_user_center_title_delete_layout) {
				clearButton.setBackgroundResource(R.drawable.bt_clear_normal);
			}
			break;
		default:
			isTouched = super.onTouchEvent(event);
			break;
		}
		return isTouched;
	}
}
