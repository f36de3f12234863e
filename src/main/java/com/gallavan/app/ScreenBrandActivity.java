/*
 * Shows the brand list from a catalog passed by the launching screen and opens the product list
 * filtered by the tapped brand. onCreate reads the catalog and the search and class extras into
 * fields, and onItemClick forwards them with the chosen brand to ListProductsActivity before
 * closing this screen. Its title button closes the screen, and onTouch swaps that button's
 * drawable while it is held.
 */
package com.gallavan.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gallavan.adapter.ScreenClassAdapter;
import com.gallavan.model.Catalog;

import dsji.fgpfgg.gdf.R;

public class ScreenBrandActivity extends Activity implements OnClickListener,
		OnTouchListener, OnItemClickListener {
	/**
	 * Catalog deserialized from the launching intent. Its brand list backs both the adapter and
	 * the position lookup in onItemClick, so row positions and list indices line up.
	 */
	private Catalog screenData;
	private ListView listView;
	private ScreenClassAdapter adapter; 
    private int classPosition;
    private int brandPosition;
    private LinearLayout titleButtonLayout;
    private ImageView titleButton;
    /**
     * Search terms received from the previous screen and passed on to the product list unchanged.
     */
    private String searchValue;
    private String searchComment;
    /**
     * Class filter carried over from an earlier choice; it is forwarded only when the name is
     * non-empty.
     */
    private String className;
    private String classId;

    @Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.screen_brand_title_button_layout:
				finish();
				break;
			default:
				break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.screen_brand);
        // The launching intent must carry extras with a Catalog under "SCREENDATA"; otherwise
        // bundle or screenData is null and the adapter setup below throws.
        Bundle bundle = getIntent().getExtras(); 
        screenData = (Catalog) bundle.getSerializable("SCREENDATA"); 
        classPosition = getIntent().getIntExtra("SCREEN_CLASS_POSITION", -1);
        brandPosition = getIntent().getIntExtra("SCREEN_BRAND_POSITION", -1);
        searchValue = getIntent().getStringExtra("searchValue");
        searchComment = getIntent().getStringExtra("searchComment");
        className = getIntent().getStringExtra("SCREEN_CLASS_NAME");
        classId = getIntent().getStringExtra("SCREEN_CLASS_ID");
        titleButton = (ImageView) findViewById(R.id.screen_brand_title_button);
    	titleButtonLayout = (LinearLayout) findViewById(R.id.screen_brand_title_button_layout);
    	// Both listeners sit on the same layout; onTouch returns false, so the click that closes
    	// the screen still arrives.
    	titleButtonLayout.setOnTouchListener(this);
    	titleButtonLayout.setOnClickListener(this);
        
    	listView = (ListView) findViewById(R.id.screen_brand_listView);
        listView.setCacheColorHint(Color.TRANSPARENT);// 否则在点击的时候东西会显示黑色 
       
        adapter = new ScreenClassAdapter(ScreenBrandActivity.this, screenData.getBrands());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(this);

    }

	@Override
	public void onItemClick(AdapterView<?> parent, View rowView, int position, long rowId) {
		Intent i = new Intent(ScreenBrandActivity.this,ListProductsActivity.class);
		i.putExtra("searchValue", searchValue);
		i.putExtra("searchComment", searchComment);
		// Row 0 adds no SCREEN_BRAND extra, so the product list gets no brand filter; any other
		// row sends the brand at that index, e.g. position 2 sends getBrands().get(2).
		if(position != 0){
			i.putExtra("SCREEN_BRAND", screenData.getBrands().get(position));
		}
		
		if(className != null && !className.equals("")){
			i.putExtra("SCREEN_CLASS_NAME", className);
			// classId is sent whenever className qualifies, even if classId itself is null.
			i.putExtra("SCREEN_CLASS_ID", classId);
		}
		i.putExtra("FROM_SCREEN", true);
		// Finishing first removes this picker from the back stack, so Back from the product list
		// skips past it.
		finish();
		startActivity(i);

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause and resume calls are paired with the lifecycle so each visible session
		// is measured.
		com.analytics.agent.Analytics.onPause(ScreenBrandActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.analytics.agent.Analytics.onResume(ScreenBrandActivity.this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// DOWN and MOVE show the pressed image; CANCEL, UP and OUTSIDE restore the normal one.
		// Returning false leaves the event unconsumed so the click listener still fires on UP.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			switch (v.getId()){
			case R.id.screen_brand_title_button_layout:
				titleButton.setBackgroundResource(R.drawable.bt_fix_pressed);
				break;
			default:
				break;
			}
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			switch (v.getId()){
			case R.id.screen_brand_title_button_layout:
				titleButton.setBackgroundResource(R.drawable.bt_fix);
				break;
			default:
				break;
			}
		}
		return false;
	}

}
