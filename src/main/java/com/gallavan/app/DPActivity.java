/*
 * Shows one product's detail screen and lets the signed-in user collect it, review it, share it or
 * open where-to-buy. onCreate lays out the page and calls showDialog(1), and onCreateDialog starts
 * DPDataLoader behind a cancellable progress dialog. onResume reads the AppCache maps under the
 * key urlCrc-siteId to refresh review and collect state. The helper classes reach private state
 * through the static access methods. onClick routes taps by view id, and onTouch swaps highlight
 * and normal backgrounds so the same views still get their clicks.
 */
package com.gallavan.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.app.personal.LoginActivity;
import com.gallavan.app.personal.SubmitReviewActivity;
import com.gallavan.image.NetworkImageThread;
import com.gallavan.model.ProductInfo;
import com.gallavan.parser.PeopleParser;
import com.gallavan.util.AppCache;
import com.gallavan.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

import dsji.fgpfgg.gdf.R;

public class DPActivity extends PLTActivity implements OnClickListener,
		OnTouchListener {
	/**
	 * Class simple name, kept for log tags.
	 */
	static final String TAG = DPActivity.class.getSimpleName();

	LinearLayout basicInfoLayout;

	private LinearLayout collectLayout;
	private LinearLayout reviewLayout;
	private LinearLayout shareLayout;
	private LinearLayout wherebuyLayout;

	ImageView collectIcon;
	private ImageView reviewIcon;
	private ImageView shareIcon;
	ImageView wherebuyIcon;
	View collectPanel;
	View sharePanel;
	private View reviewView;
	private View noReviewView;
	View wherebuyPanel;

	ImageButton collectButton;
	ImageButton reviewButton;

	ImageButton shareButton;

	ProgressDialog progressDialog;
	/**
	 * Set from the SEARCH_BY_SCANNER extra in onCreate; it chooses the title and the loading
	 * message.
	 */
	boolean isSearchByScanner = false;
	/**
	 * Id of the signed-in user's own review, taken from AppCache.reviewIds in onResume; onClick
	 * reads it when hasReview is true.
	 */
	String reviewId;

	/**
	 * Stays null until loaded; onResume and onClick read its urlCrc and siteId to build the key
	 * used for intents and caches.
	 */
	com.gallavan.model.ProductInfo productInfo;
	ArrayList reviewList;

	com.gallavan.data.ProductDetail whereBuyInfo;
	/**
	 * Drives which collect icon is shown and whether a collect tap removes or adds; onResume
	 * resets it on logout or from AppCache.collectStates.
	 */
	boolean isCollected = false;
	boolean hasReview = false;

	/**
	 * Written by fetchReviews from the parser's total and read in onResume: 0 shows a
	 * single-collector row, while above 0 starts DPCollectorLoadThread.
	 */
	int reviewCount;

	/**
	 * Both handlers are created with the activity, so both are bound to the looper of the thread
	 * that builds it.
	 */
	Handler uiHandler = new Handler();
	Handler workHandler = new Handler();
	boolean firstLoad = true;

	LinearLayout basicInfoContainer;
	LinearLayout reviewContainer;
	LinearLayout buyContainer;
	LinearLayout featureContainer;
	LinearLayout introContainer;
	LinearLayout sameContainer;

	View featureLayout1;
	View featureLayout2;
	View featureContent;
	View sameItemView;
	View collectorView;
	View introView;
	View featureView1;
	View featureView2;
	View featureView3;
	View sameView;
	View buyView;

	/**
	 * Refreshed from the FROM_PAGE extra on each onResume.
	 */
	private String fromPage = "";
	/**
	 * Starts true; access$6800 clears it, after which the where-to-buy tap only shows a toast.
	 */
	boolean canShowWherebuy = true;
	/**
	 * Lets onResume add the divider above the collector row at most once; it is cleared there or
	 * through access$5100.
	 */
	boolean showCollectorDivider = true;
	boolean reviewsLoaded = false;

	/**
	 * Static bridge so helper classes in this package can call the private fetchReviews.
	 */
	static ArrayList access$1600(DPActivity activity, String url) {
		return activity.fetchReviews(url);
	}

	/**
	 * Static bridge so helper classes can redraw the review block through the private
	 * showReviewSummary.
	 */
	static void access$2800(DPActivity activity, ProductInfo productInfo_new) {
		activity.showReviewSummary(productInfo_new);
	}

	static void access$5100(DPActivity activity) {
		activity.showCollectorDivider = false;
	}

	static void access$5500(DPActivity activity) {
		activity.reviewsLoaded = true;
	}

	static void access$6800(DPActivity activity) {
		activity.canShowWherebuy = false;
	}

	/**
	 * Rebuilds reviewContainer from a product's review fields: a tappable "no reviews" row when
	 * the count is 0, else a header with the count, a divider and a score panel. The count string
	 * must parse as an integer, or Integer.valueOf throws.
	 */
	private void showReviewSummary(ProductInfo productInfo_new) {
		int count_review = Integer.valueOf(productInfo_new.getReviewCount());

		if (reviewContainer != null) {
			// Clears earlier rows so repeated calls from onResume and the helpers replace the
			// block instead of stacking copies.
			reviewContainer.removeAllViews();
		}

		if (count_review == 0) {
			noReviewView = View.inflate(this, R.layout.dpno, null);
			TextView tv = (TextView) noReviewView.findViewById(R.id.tvdpno);
			tv.setText("暂无评价");
			reviewContainer.addView(noReviewView);
			noReviewView.setOnTouchListener(this);
			noReviewView.setOnClickListener(new EmptyDPClickListener(this));
		} else {
			reviewView = View.inflate(this, R.layout.dpbuymore, null);

			TextView tv = (TextView) reviewView
					.findViewById(R.id.tvdpbuymoretip);
			tv.setText("用户评价(" + count_review + "人)");
			reviewContainer.addView(reviewView);

			reviewView.setOnTouchListener(this);
			reviewView.setOnClickListener(new ReviewsClickListener(this));

			reviewContainer.addView(View.inflate(this, R.layout.dpline, null));
			View reviewInfo = View.inflate(this, R.layout.dpreview, null);

			tv = (TextView) reviewInfo.findViewById(R.id.tvdpreviewprice);
			float price_avg = Float.valueOf(productInfo_new.getAverageScore());
			// The server score is ten times the shown value, so 45 is displayed as 4.5.
			price_avg /= 10.0f;
			tv.setText(new StringBuilder().append(price_avg).toString());

			RatingBar rb = (RatingBar) reviewInfo
					.findViewById(R.id.rbdpreviewstar);
			float score = Float.valueOf(productInfo_new.getStarRating());
			rb.setRating(score);

			WebView starRate = (WebView) reviewInfo
					.findViewById(R.id.wvdpreviewstarrate);

			// The star-rate chart is filled by its own thread with the review count and product,
			// so this call returns before the chart is drawn.
			new ScoreChartThread(this, count_review, productInfo_new, starRate)
					.start();

			reviewContainer.addView(reviewInfo);
		}
	}

	/**
	 * Downloads and parses one page of reviews from url, storing the parser's total in reviewCount
	 * as a side effect. It returns the parsed list only on HTTP 200; any other status or any
	 * exception returns null, so callers must check for null.
	 */
	private ArrayList fetchReviews(String url) {
		ArrayList result = new ArrayList();

		HttpGet httpGet = new HttpGet(url);
		HttpClient httpClient = AppUtils.createHttpClient();

		try {
			HttpResponse resp = httpClient.execute(httpGet);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = resp.getEntity().getContent();
				// Buffers the response stream in 1024-byte reads before it goes to the parser.
				BufferedInputStream bis = new BufferedInputStream(is, 1024);

				PeopleParser parser = new PeopleParser(result);
				parser.parse(bis);

				// Replaces result with the parser's list, which is seeded with the empty list
				// passed in.
				result = parser.getPeople();
				reviewCount = parser.getTotal();

				bis.close();

				return result;
			} else {
				return null;
			}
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
			// Runs on every path, including early returns and exceptions, so each call's client
			// gets its connections shut down.
			httpClient.getConnectionManager().shutdown();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivpopbigpic: {
			Intent intent = new Intent(this, DPBigPicActivity.class);
			intent.putExtra("FORWARD_DPBIGPIC", productInfo);
			startActivity(intent);
			return;
		}
		case R.id.foot_dp_wherebuy_layout: {
			if (!this.canShowWherebuy) {
				Toast.makeText(this, "暂无销售", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, WhereBuyActivity.class);
				// Product key sent to the next screen: urlCrc, a dash, then siteId, so urlCrc 123
				// and siteId 4 give "123-4".
				intent.putExtra("DP_ID", new StringBuilder().append(
						productInfo.getUrlCrc()).append("-").append(
						productInfo.getSiteId()).toString());
				intent.putExtra("TO_WHERE_BUY", this.whereBuyInfo);
				intent.putExtra("TITLE", productInfo.getTitle());
				intent.putExtra("PRICE_START", productInfo.getLowestPrice());
				startActivity(intent);
			}
			return;
		}
		case R.id.btdpbasicinfocollect:
		case R.id.foot_dp_collect_layout: {
			if (AppUtils.checkNetwork(this)) {
				SharedPreferences prefs = AppUtils.prefs;

				if (!prefs.getBoolean("isLogin", false)) {
					Toast.makeText(DPActivity.this, "请先登录", Toast.LENGTH_SHORT)
							.show();
					startActivity(new Intent(this, LoginActivity.class));
				} else if (isCollected) {
					progressDialog = ProgressDialog.show(this, null,
							"正在取消收藏", true, true);
					progressDialog.setOnCancelListener(new DPCancelListener2(
							this));
					new DPCollectThread(this).start();
				} else {
					progressDialog = ProgressDialog.show(this, null,
							"正在添加收藏", true, true);
					progressDialog.setOnCancelListener(new DPCancelDialogListener(
							this));
					new DPAddCollectThread(this).start();
				}
			}
			return;
		}
		case R.id.btdpbasicinforeview:
		case R.id.foot_dp_review_layout: {
			if (AppUtils.checkNetwork(this)) {
				SharedPreferences prefs = AppUtils.prefs;

				if (!prefs.getBoolean("isLogin", false)) {
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
					startActivity(new Intent(this, LoginActivity.class));
				} else if (hasReview) {
					// hasReview can be true while reviewId is null, and in that case only an error
					// toast is shown.
					if (reviewId == null) {
						Toast.makeText(this, "数据出错", Toast.LENGTH_SHORT).show();
					} else {
						// Editing an existing review passes REVIEW_ID, while a new review passes
						// DP_TITLE instead.
						Intent intent = new Intent(this,
								SubmitReviewActivity.class);

						intent.putExtra("REVIEW_ID", reviewId);
						intent.putExtra("DP_ID", new StringBuilder().append(
								productInfo.getUrlCrc()).append("-").append(
								productInfo.getSiteId()).toString());

						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(this, SubmitReviewActivity.class);

					intent.putExtra("DP_ID", new StringBuilder().append(
							productInfo.getUrlCrc()).append("-").append(
							productInfo.getSiteId()).toString());
					intent.putExtra("DP_TITLE", productInfo.getTitle());

					startActivity(intent);
				}
			}
			return;
		}
		case R.id.btdpbasicinfoshare:
		case R.id.foot_dp_share_layout: {
			if (AppUtils.checkNetwork(this)) {
				Intent intent = new Intent(this, DPPreShareActivity.class);
				intent.putExtra("DP_ID", new StringBuilder().append(
						productInfo.getUrlCrc()).append("-").append(
						productInfo.getSiteId()).toString());
				intent.putExtra("DP_TITLE", productInfo.getTitle());
				intent.putExtra("PRICE", productInfo.getLowestPrice());
				// REORDER_TO_FRONT brings an existing share screen to the top instead of stacking
				// a second one.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
			return;
		}
		default:
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dpmain);
		AppUtils.resetState();
		AppUtils.resetState();

		// A zero shared body height makes the screen finish at once and take itself off
		// AppUtils.activityStack, since the body height below is derived from it.
		if (AppUtils.bodyHeight == 0) {
			AppUtils.activityStack.remove(this);
			finish();
			return;
		}

		isSearchByScanner = getIntent().getBooleanExtra("SEARCH_BY_SCANNER",
				false);
		TextView tvMainTitle = (TextView) findViewById(R.id.tvdpmaintitle);

		if (isSearchByScanner) {
			tvMainTitle.setText(getIntent().getStringExtra("searchValue"));
		} else {
			tvMainTitle.setText(getIntent().getStringExtra("title"));
		}

		basicInfoContainer = (LinearLayout) findViewById(R.id.lldpmainbasicinfo);
		reviewContainer = (LinearLayout) findViewById(R.id.lldpreview);
		buyContainer = (LinearLayout) findViewById(R.id.lldpbuy);
		featureContainer = (LinearLayout) findViewById(R.id.lldpfeature);
		introContainer = (LinearLayout) findViewById(R.id.lldpintro);
		sameContainer = (LinearLayout) findViewById(R.id.lldpsame);

		introContainer.setOnTouchListener(this);
		sameContainer.setOnTouchListener(this);

		LinearLayout bodyLayout = (LinearLayout) findViewById(R.id.bodydpmain);
		android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) bodyLayout
				.getLayoutParams();
		// Body height is the shared body height minus 10 dp in pixels, so 700 with density 1.5
		// gives 685.
		lp.height = (int) (AppUtils.bodyHeight - 10.0f * AppUtils.density);
		bodyLayout.setLayoutParams(lp);

		collectLayout = (LinearLayout) findViewById(R.id.foot_dp_collect_layout);
		reviewLayout = (LinearLayout) findViewById(R.id.foot_dp_review_layout);
		shareLayout = (LinearLayout) findViewById(R.id.foot_dp_share_layout);
		wherebuyLayout = (LinearLayout) findViewById(R.id.foot_dp_wherebuy_layout);

		collectLayout.setOnClickListener(this);
		reviewLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		wherebuyLayout.setOnClickListener(this);

		collectLayout.setOnTouchListener(this);
		reviewLayout.setOnTouchListener(this);
		shareLayout.setOnTouchListener(this);
		wherebuyLayout.setOnTouchListener(this);

		collectIcon = (ImageView) findViewById(R.id.foot_dp_collect);
		reviewIcon = (ImageView) findViewById(R.id.foot_dp_review);
		shareIcon = (ImageView) findViewById(R.id.foot_dp_share);
		wherebuyIcon = (ImageView) findViewById(R.id.foot_dp_where_buy);

		// The managed dialog path calls onCreateDialog(1) only the first time for this activity,
		// and that call starts the data loader.
		showDialog(1);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			if (isSearchByScanner) {
				progressDialog = ProgressDialog.show(this, null, "正在搜索\""
						+ getIntent().getStringExtra("searchValue") + "\"",
						true, true);
			} else {
				progressDialog = ProgressDialog.show(this, null, "正在加载商品",
						true, true);
			}

			progressDialog.setOnCancelListener(new DPCancelListener(this));

			new DPDataLoader(this).start();

			return progressDialog;
		default:
			break;
		}
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AppUtils.handleMenuItem(item.getItemId(), this);
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		AppUtils.resetState();
		fromPage = getIntent().getStringExtra("FROM_PAGE");
		Boolean isCol = null;
		if (productInfo != null) {

			shareButton.setImageResource(R.drawable.share_normal);

			// Logged out: clears collect and review flags and icons, then lets the cache lookups
			// below decide again.
			if (!AppUtils.prefs.getBoolean("isLogin", false)) {
				isCollected = false;
				collectButton.setImageResource(R.drawable.collect_add_normal);
				hasReview = false;
				reviewButton.setImageResource(R.drawable.review_add_normal);
				collectIcon.setImageResource(R.drawable.menu_collect);
			}

			String temp_rid = (String) AppCache.reviewIds.get(new StringBuilder()
					.append(productInfo.getUrlCrc()).append("-").append(
							productInfo.getSiteId()).toString());

			AppUtils.resetState();

			com.gallavan.model.ProductInfo prod_info_tmp = null;
			// A cached review id means the current user has reviewed this product: switch the
			// button to edit and redraw the summary from the cached product.
			if (temp_rid != null) {
				hasReview = true;
				reviewId = temp_rid;
				reviewButton.setImageResource(R.drawable.review_edit_normal);

				prod_info_tmp = (com.gallavan.model.ProductInfo) AppCache.productInfos
						.get(new StringBuilder()
								.append(productInfo.getUrlCrc()).append("-")
								.append(productInfo.getSiteId()).toString());
				if (prod_info_tmp != null) {
					showReviewSummary(prod_info_tmp);
				}
				// With no other reviews loaded, the collector row lists only the current user: it
				// is rebuilt with one visible avatar from their userId and removed first, so
				// repeated resumes keep a single row.
				if (reviewCount == 0) {
					if (showCollectorDivider) {
						sameContainer.addView(View
								.inflate(this, R.layout.dpline, null));
						showCollectorDivider = false;
					}
					if (collectorView != null) {
						sameContainer.removeView(collectorView);
					}
					collectorView = View.inflate(this,
							R.layout.dp_collect_layout, null);
					sameContainer.addView(collectorView);
					TextView textview = (TextView) collectorView
							.findViewById(R.id.tvdpbuymoretip);
					textview.setText("1人关注了此商品");
					ImageView collector_icon_1 = (ImageView) collectorView
							.findViewById(R.id.dp_collector_image_icon_1);
					ImageView collector_icon_2 = (ImageView) collectorView
							.findViewById(R.id.dp_collector_image_icon_2);
					collector_icon_1.setVisibility(View.VISIBLE);
					collector_icon_2.setVisibility(View.INVISIBLE);
					String iconURL_tmp = "http://img.media.example/avt_"
							+ AppUtils.prefs.getString("userId", "")
							+ "_48.jpg";
					new NetworkImageThread(collector_icon_1, iconURL_tmp, null)
							.start();

					collectorView.setOnTouchListener(this);
					collectorView
							.setOnClickListener(new DPCollectorClickListener2(
									this));
				} else if (reviewCount > 0) {
					new DPCollectorLoadThread(this).start();
				}

			} else {
				hasReview = false;
				reviewButton.setImageResource(R.drawable.review_add_normal);
				prod_info_tmp = (com.gallavan.model.ProductInfo) AppCache.productInfos
						.get(new StringBuilder()
								.append(productInfo.getUrlCrc()).append("-")
								.append(productInfo.getSiteId()).toString());
				if (prod_info_tmp != null) {
					showReviewSummary(prod_info_tmp);
				}

			}
			// A missing entry leaves isCollected and the icons as they were, while TRUE or FALSE
			// sets both.
			isCol = (Boolean) AppCache.collectStates.get(new StringBuilder()
					.append(productInfo.getUrlCrc()).append("-").append(
							productInfo.getSiteId()).toString());

			if (isCol != null) {
				if (isCol.booleanValue()) {
					isCollected = true;
					collectButton.setImageResource(R.drawable.collect_del_normal);
					collectIcon.setImageResource(R.drawable.menu_collected);
				} else {
					isCollected = false;
					collectButton.setImageResource(R.drawable.collect_add_normal);
					collectIcon.setImageResource(R.drawable.menu_collect);
				}
			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		boolean flag = false;
		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			switch (view.getId()) {
			case R.id.ivdpbasicinfo:
				basicInfoLayout.setBackgroundResource(R.drawable.bg_corners_img);
				break;
			case R.id.btdpbasicinfocollect:
				if (isCollected) {
					collectButton.setImageResource(R.drawable.collect_del_highlight);
				} else {
					collectButton.setImageResource(R.drawable.collect_add_highlight);
				}
				break;
			case R.id.btdpbasicinforeview:
				if (hasReview) {
					reviewButton.setImageResource(R.drawable.review_edit_highlight);
				} else {
					reviewButton.setImageResource(R.drawable.review_add_highlight);
				}
				break;
			case R.id.btdpbasicinfoshare:
				shareButton.setImageResource(R.drawable.share_highlight);
				break;
			case R.id.foot_dp_wherebuy_layout:
				wherebuyLayout.setBackgroundColor(getResources().getColor(
						R.color.gray));
				break;
			case R.id.foot_dp_collect_layout:
				collectLayout.setBackgroundColor(getResources().getColor(
						R.color.gray));
				break;
			case R.id.foot_dp_review_layout:
				reviewLayout.setBackgroundColor(getResources().getColor(
						R.color.gray));
				break;
			case R.id.foot_dp_share_layout:
				shareLayout.setBackgroundColor(getResources().getColor(
						R.color.gray));
				break;
			case R.id.wvdpreviewstarrate:
				reviewView.setBackgroundResource(R.drawable.bg_corners_clicked);
				break;
			default:
				// Any other registered view, such as the intro or same containers, gets the
				// pressed rounded background.
				view.setBackgroundResource(R.drawable.bg_corners_clicked);
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			// These views are matched by identity, not id, because they are inflated at runtime;
			// their background is cleared instead of reset to the rounded drawable.
			if (view == featureView1 || view == featureView2
					|| view == featureView3 || view == sameView
					|| view == buyView || view == this.wherebuyPanel
					|| view == this.reviewView || view == this.noReviewView
					|| view == this.collectPanel || view == this.sharePanel
					|| view == featureLayout1 || view == featureLayout2
					|| view == sameItemView || view == featureContent
					|| view == collectorView) {
				view.setBackgroundDrawable(null);
			} else {
				switch (view.getId()) {
				case R.id.btdpbasicinfocollect:
					if (isCollected) {
						collectButton.setImageResource(R.drawable.collect_del_normal);
					} else {
						collectButton.setImageResource(R.drawable.collect_add_normal);
					}
					break;
				case R.id.btdpbasicinforeview:
					if (hasReview) {
						reviewButton.setImageResource(R.drawable.review_edit_normal);
					} else {
						reviewButton.setImageResource(R.drawable.review_add_normal);
					}
					break;
				case R.id.btdpbasicinfoshare:
					shareButton.setImageResource(R.drawable.share_normal);
					break;
				case R.id.ivdpbasicinfo:
					basicInfoLayout
							.setBackgroundResource(R.drawable.bg_corners);
					break;
				case R.id.dpfeaturecontentlayout:
				case R.id.dpfeature_layout1:
				case R.id.dpfeature_layout2:
					view.setBackgroundDrawable(null);
					break;
				case R.id.wvdpreviewstarrate:
					reviewView.setBackgroundResource(R.drawable.bg_corners);
					break;
				case R.id.foot_dp_wherebuy_layout:
					wherebuyLayout.setBackgroundDrawable(null);
					break;
				case R.id.foot_dp_collect_layout:
					collectLayout.setBackgroundDrawable(null);
					break;
				case R.id.foot_dp_review_layout:
					reviewLayout.setBackgroundDrawable(null);
					break;
				case R.id.foot_dp_share_layout:
					shareLayout.setBackgroundDrawable(null);
					break;
				default:
					view.setBackgroundResource(R.drawable.bg_corners);
					break;
				}
			}
			break;
		default:
			flag = super.onTouchEvent(motionevent);
			break;
		}
		return flag;
	}
}
