/*
 * Lists a product's pros and cons, taken from the ProductDetail in the "FEATURES" extra, with two
 * entries per row under a bold header for each group. Pros come from getFeatureGoods with their
 * ids from getFeatureGoodIds, and cons from getFeatureBads with getFeatureBadIds; each text list
 * is read in step with its id list by index. Every entry gets this activity as touch listener,
 * which only swaps the background, and a click listener built from a heading and the entry's id.
 * Pausing and resuming are reported to Analytics.
 */
package com.gallavan.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import dsji.fgpfgg.gdf.R;

import com.analytics.agent.Analytics;
import com.gallavan.data.ProductDetail;
import com.gallavan.util.AppUtils;

public class ListAllFeaturesActivity extends Activity implements
		OnTouchListener {

	/**
	 * Product title, url CRC and site id, copied from the product in onCreate.
	 */
	private String title;
	String dpId;
	String siteId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listallfeatures);
		
		// When bodyHeight is 0 the screen finishes without reading the intent extra.
		if (0 == AppUtils.bodyHeight) {
			finish();
		} else {
			Intent intent;
			LinearLayout linearLayout;
			ProductDetail productDetail;
			TextView textView;
			View view;
			int index;
			int size;
			
			linearLayout = (LinearLayout) this.findViewById(R.id.bodylistallfeatures);
			intent = getIntent();
			// The extra must hold a ProductDetail; a missing extra makes the next product access
			// throw.
			productDetail = (ProductDetail) intent.getSerializableExtra("FEATURES");
			textView = (TextView) this.findViewById(R.id.tvlistallfeatures);
			textView.setText(productDetail.getProduct().getTitle());
			title = productDetail.getProduct().getTitle();
			dpId = productDetail.getProduct().getUrlCrc();
			siteId = productDetail.getProduct().getSiteId();
			// Number of pros. Zero skips both the pros header and the pros rows.
			size = productDetail.getFeatureGoods().size();

			if (0 < size) {
				// The dpbuymore layout serves as a section header. Its text becomes the label, and
				// its image is made INVISIBLE, which hides it but keeps its space in the layout.
				view = View.inflate(this, R.layout.dpbuymore, null);
				textView = (TextView) view.findViewById(R.id.tvdpbuymoretip);
				textView.setText("优点：");
				textView.getPaint().setFakeBoldText(true);
				view.findViewById(R.id.ivdpbuymore).setVisibility(View.INVISIBLE);
				linearLayout.addView(view);

				// Each row shows up to two features side by side
				for (index = 0; index < size; index++) {
					// A divider line goes in before every row, including the first one under the
					// header.
					view = View.inflate(this, R.layout.dpline, null);
					linearLayout.addView(view);
					view = View.inflate(this, R.layout.dpfeaturecontent, null);
					textView = (TextView) view.findViewById(R.id.tvdpfc1);
					textView.setText((CharSequence) productDetail.getFeatureGoods()
							.get(index));
					// Ids are read at the same index as the texts, so the id list must be at least
					// as long as the text list.
					String goodId = (String) productDetail.getFeatureGoodIds().get(index);
					// This local title shadows the field. It becomes the heading passed to the
					// click listener: a fixed prefix followed by the feature text.
					String title = "用户评价-" + (String) productDetail.getFeatureGoods().get(index);
					LinearLayout linearLayout1 = (LinearLayout) view.findViewById(R.id.dpfeature_layout1);
					// The touch listener gives pressed feedback, and the click listener below
					// handles the actual tap.
					linearLayout1.setOnTouchListener(this);
					linearLayout1.setOnClickListener(new FeatureGoodReviewsClickListener(this, title, goodId));

					// The pre-increment moves to the row's second feature and also advances the
					// loop. With 5 pros, the rows hold 0 and 1, then 2 and 3, then 4 alone. On an
					// odd count, the right-hand slot of the last row stays as inflated, with no
					// text or listener.
					if (++index < size) {
						textView = (TextView) view.findViewById(R.id.tvdpfc2);
						textView.setText((CharSequence) productDetail.getFeatureGoods().get(index));
						goodId = (String) productDetail.getFeatureGoodIds().get(index);
						title = "用户评价-" + (String) productDetail.getFeatureGoods().get(index);
						linearLayout1 = (LinearLayout) view.findViewById(R.id.dpfeature_layout2);
						linearLayout1.setOnTouchListener(this);
						// The right-hand slot uses the Alt listener class, and the left-hand slot
						// uses the plain one.
						linearLayout1.setOnClickListener(new FeatureGoodReviewsAltClickListener(this, title, goodId));
					}
					// The row is added only after both of its slots have been filled.
					linearLayout.addView(view);
				}
			}

			// Cons follow the same header, divider and pairing pattern as pros.
			size = productDetail.getFeatureBads().size();
			if (0 < size) {
				// A divider separates the two groups only when pros were shown above.
				if (0 < productDetail.getFeatureGoods().size()) {
					view = View.inflate(this, R.layout.dpline, null);
					linearLayout.addView(view);
				}

				view = View.inflate(this, R.layout.dpbuymore, null);
				textView = (TextView) view.findViewById(R.id.tvdpbuymoretip);
				textView.setText("缺点：");
				textView.getPaint().setFakeBoldText(true);
				view.findViewById(R.id.ivdpbuymore).setVisibility(View.INVISIBLE);
				linearLayout.addView(view);

				for (index = 0; index < size; index++) {
					view = View.inflate(this, R.layout.dpline, null);
					linearLayout.addView(view);
					view = View.inflate(this, R.layout.dpfeaturecontent, null);
					textView = (TextView) view.findViewById(R.id.tvdpfc1);
					textView.setText((CharSequence) productDetail.getFeatureBads()
							.get(index));
					String badId = (String) productDetail.getFeatureBadIds().get(index);
					String title = "用户评价-" + (String) productDetail.getFeatureBads().get(index);
					LinearLayout linearLayout1 = (LinearLayout) view.findViewById(R.id.dpfeature_layout1);
					linearLayout1.setOnTouchListener(this);
					linearLayout1.setOnClickListener(new FeatureBadReviewsClickListener(this, title, badId));

					if (++index < size) {
						textView = (TextView) view.findViewById(R.id.tvdpfc2);
						textView.setText((CharSequence) productDetail.getFeatureBads().get(index));
						badId = (String) productDetail.getFeatureBadIds().get(index);
						title = "用户评价-" + (String) productDetail.getFeatureBads().get(index);
						linearLayout1 = (LinearLayout) view.findViewById(R.id.dpfeature_layout2);
						linearLayout1.setOnTouchListener(this);
						linearLayout1.setOnClickListener(new FeatureBadReviewsAltClickListener(this, title, badId));
					}

					linearLayout.addView(view);
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each pause and resume is reported to Analytics with this activity.
		Analytics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down and move show the pressed background. Up, cancel and every other action clear it.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE)
			v.setBackgroundResource(R.drawable.bg_corners_clicked);
		else
			v.setBackgroundDrawable(null);
		
		// Returning false leaves the event unconsumed, so the view's click listener still receives
		// the tap.
		return false;
	}
}
