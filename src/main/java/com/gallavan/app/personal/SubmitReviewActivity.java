/*
 * Screen for writing a new review of an item or editing an existing one, chosen by whether the
 * intent carries REVIEW_ID. Editing shows a loading dialog through onCreateDialog, which starts
 * LoadReviewThread. Submitting checks the length and the rating, shows a cancelable wait dialog,
 * and starts SubmitReviewThread or EditReviewThread. The original rating and text are the baseline
 * that onBackPressed compares against before asking whether to discard changes.
 */
package com.gallavan.app.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.Analytics;
import com.gallavan.data.ReviewList;
import com.gallavan.data.ReviewStatsResponse;
import com.gallavan.util.AppUtils;
import com.gallavan.util.UrlBuilder;

import dsji.fgpfgg.gdf.R;

import java.util.List;

/**
 * 发表评价的Activity
 * 
 */
public class SubmitReviewActivity extends Activity implements OnClickListener {

	final static String simpleName = SubmitReviewActivity.class.getSimpleName();

	/**
	 * 发表评价的商品ID，通过intent得到，这是后发表上去的
	 */
	String dpId;

	/**
	 * 要编辑的评论的ID，通过intent得到。如果存在说明这是个编辑旧评论补操作，需要先获得原先的内容，再做修改
	 */
	String reviewId;

	/**
	 * 顶部显示的标题
	 */
	TextView titleView;

	/**
	 * 表示评分的rating bar
	 */
	RatingBar ratingBar;

	/**
	 * 放评论内容的文本框
	 */
	EditText reviewEdit;

	/**
	 * 发表按钮
	 */
	Button submitButton;

	/**
	 * 是否同步评论的复选框
	 */
	CheckBox syncCheckBox;

	/**
	 * 设置是新评论还是旧评论的修改
	 */
	private boolean isNewReview = false;

	/**
	 * 用户输入的评价内容
	 */
	String content;

	/**
	 * 加载提示对话框，用于发送消息等候
	 */
	ProgressDialog progressDialog;

	/**
	 * Created with the activity on the UI thread, so runnables that worker threads post to it run
	 * on the main thread.
	 */
	Handler handler = new Handler();

	// 在修改评论的情况下，原先评论内容
	float originalRating = 0;
	/**
	 * For a new review these stay 0 and empty, so any rating or any text counts as a change when
	 * back is pressed.
	 */
	String originalText = "";
	ReviewStatsResponse reviewInfo;
	List items;
	ReviewList reviewBean;

	/**
	 * 供放弃评价的对话框按钮调用，直接执行父类的返回操作
	 */
	static void access$2000(SubmitReviewActivity activity) {
		// Calls Activity.onBackPressed directly, skipping the change check in onBackPressed, so
		// confirming a discard does not prompt again.
		activity.super$onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.submitreview);
		// While bodyHeight is still 0 the activity closes before any view is looked up or any
		// listener is set.
		if (AppUtils.bodyHeight == 0) {
			finish();
			return;
		}
		titleView = (TextView) findViewById(R.id.tvsubmitreviwetitle);
		ratingBar = (RatingBar) findViewById(R.id.rbsubmitreview);
		reviewEdit = (EditText) findViewById(R.id.etsubmitreview);
		submitButton = (Button) findViewById(R.id.btsubmitreview);
		submitButton.setOnClickListener(this);
		syncCheckBox = (CheckBox) findViewById(R.id.cbsubmitreview);
		String type = AppUtils.prefs.getString("userType", "1");
		if (type.equals("1")) {
			// A userType of "1", which is also the default, hides the sync box. INVISIBLE keeps
			// its space in the layout.
			syncCheckBox.setVisibility(View.INVISIBLE);
		} else {
			syncCheckBox.setVisibility(View.VISIBLE);
			if (type.equals(UrlBuilder.typeTwo)) {
				syncCheckBox.setText("同步到新浪微博");
			} else if (type.equals(UrlBuilder.typeThree)) {
				syncCheckBox.setText("同步到豆瓣");
			} else if (type.equals(UrlBuilder.typeFour)) {
				syncCheckBox.setText("同步到腾讯微博");
			}

		}
		// 在intent去除ID，再根据ID是否存在来决定是新发评价还是旧评价
		reviewId = getIntent().getStringExtra("REVIEW_ID");
		if (reviewId == null) {
			isNewReview = true;
			submitButton.setText("发表");
			String dpTitle = getIntent().getStringExtra("DP_TITLE");
			dpId = getIntent().getStringExtra("DP_ID");
			titleView.setText("评价" + "\"" + dpTitle + "\"");
		} else {
			dpId = getIntent().getStringExtra("DP_ID");
			isNewReview = false;
			// showDialog(1) runs onCreateDialog only the first time for this id, so the review is
			// loaded once.
			showDialog(1);
		}
	}

	/**
	 * 返回键事件，评分或内容有改动时先确认是否放弃评价
	 */
	@Override
	public void onBackPressed() {
		// The float comparison is exact, so any change to the stars or any edit to the text brings
		// up the discard prompt.
		if (ratingBar.getRating() == originalRating
				&& reviewEdit.getEditableText().toString().equals(originalText)) {
			super.onBackPressed();
		} else {
			new AlertDialog.Builder(this)
					.setTitle("放弃评价")
					.setMessage("评价尚未提交，放弃评价吗?")
					.setPositiveButton("放弃", new SubmitReviewRetryListener(this))
					.setNegativeButton("取消", null).show();
		}

	}

	/**
	 * 处理发表按钮的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btsubmitreview:
			if (!AppUtils.checkNetwork(this)) {
				break;
			} else {
				content = reviewEdit.getEditableText().toString();
				// length() counts UTF-16 units, so 500 limits chars, not bytes.
				if (content.length() > 500) {
					Toast.makeText(this, "评价内容不能超过500字",
							Toast.LENGTH_LONG).show();
					break;
				}
				// A rating of 0 means no stars are set, and the submit is refused before any
				// dialog or thread starts.
				if (ratingBar.getRating() == 0) {
					Toast.makeText(this, "请对该商品打分", Toast.LENGTH_LONG).show();
					break;
				}
				progressDialog = ProgressDialog.show(this, null, "正在提交",
						true, true);
				progressDialog
						.setOnCancelListener(new ReviewLoadCancelListener(this));
				// The choice of thread was fixed in onCreate by whether REVIEW_ID was present.
				if (isNewReview) {
					Thread t = new SubmitReviewThread(this);
					t.start();
				} else {
					Thread t = new EditReviewThread(this);
					t.start();
				}
				break;
			}
		default:
			break;
		}
	}

	/**
	 * 加载评论的对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// 存在评论ID，是修改评论
		case 1:
			// ProgressDialog.show already displays the dialog. The same object is returned so the
			// activity manages it under id 1.
			progressDialog = ProgressDialog.show(this, null, "正在加载评价", true,
					true);
			progressDialog
					.setOnCancelListener(new SubmitReviewCancelListener(this));

			Thread t = new LoadReviewThread(this);
			t.start();

			dialog = progressDialog;
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The analytics pause and resume calls are paired with the activity lifecycle.
		Analytics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}

	void super$onBackPressed() {
		super.onBackPressed();
	}
}
