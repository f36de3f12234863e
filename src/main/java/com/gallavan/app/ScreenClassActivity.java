/*
 * Shows the product class list from a catalog passed by the launching screen and opens the product
 * list filtered by the tapped class. onCreate stores the catalog, search terms and any brand name,
 * and onItemClick forwards them with the chosen class to ListProductsActivity before closing this
 * screen. The title button closes the screen, and onTouch swaps its drawable while pressed.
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

import com.gallavan.adapter.ScreenClassItemAdapter;
import com.gallavan.model.Catalog;

import dsji.fgpfgg.gdf.R;

public class ScreenClassActivity extends Activity implements OnClickListener,
		OnTouchListener, OnItemClickListener {
	/**
	 * Catalog from the launching intent; its class list feeds the adapter and the lookup in
	 * onItemClick, so positions match indices.
	 */
	private Catalog screenData;
	private ListView listView;
	private ScreenClassItemAdapter adapter; 
    private int brandPosition;
    private int classPosition;
    private LinearLayout titleButtonLayout;
    private ImageView titleButton;
    /**
     * Search terms passed straight through to the product list.
     */
    private String searchValue;
    private String searchComment;
    /**
     * Brand chosen on an earlier screen, if any; it gates whether SCREEN_BRAND is forwarded.
     */
    private String brandName;

    @Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.screen_class_title_button_layout:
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
        setContentView(R.layout.screen_class);
        // Launching without extras or without a Catalog under "SCREENDATA" leaves bundle or
        // screenData null, and the adapter setup below throws.
        Bundle bundle = getIntent().getExtras(); 
        screenData = (Catalog) bundle.getSerializable("SCREENDATA"); 
        searchValue = getIntent().getStringExtra("searchValue");
        searchComment = getIntent().getStringExtra("searchComment");
        classPosition = getIntent().getIntExtra("SCREEN_CLASS_POSITION", -1);
        brandPosition = getIntent().getIntExtra("SCREEN_BRAND_POSITION", -1);
        brandName =  getIntent().getStringExtra("SCREEN_BRAND_NAME");
        titleButton = (ImageView) findViewById(R.id.screen_class_title_button);
    	titleButtonLayout = (LinearLayout) findViewById(R.id.screen_class_title_button_layout);
    	// onTouch returns false, so after the drawable swap the click still reaches onClick and
    	// closes the screen.
    	titleButtonLayout.setOnTouchListener(this);
    	titleButtonLayout.setOnClickListener(this);
        
    	 listView = (ListView) findViewById(R.id.screen_class_listView);
         listView.setCacheColorHint(Color.TRANSPARENT);// 否则在点击的时候东西会显示黑色 
        
         adapter = new ScreenClassItemAdapter(this, screenData.getClasses());
         listView.setAdapter(adapter);
         adapter.notifyDataSetChanged();
         listView.setOnItemClickListener(this);


    }

	@Override
	public void onItemClick(AdapterView<?> parent, View rowView, int position, long rowId) {
		Intent i = new Intent(ScreenClassActivity.this,ListProductsActivity.class);
		i.putExtra("searchValue", searchValue);
		i.putExtra("searchComment", searchComment);
		// Row 0 sends no class extras, so no class filter is applied. Other rows send the entry's
		// value as the name and its key as a string, e.g. a key of 12 becomes "12".
		if(position != 0){
			i.putExtra("SCREEN_CLASS_NAME",  screenData.getClasses().get(position).getValue());
			i.putExtra("SCREEN_CLASS_ID",  String.valueOf(screenData.getClasses().get(position).getKey()));
		}
		
		if(brandName != null && !brandName.equals("")){
			// The brand is re-read from the intent under the same key as brandName, so it is the
			// same string, sent under SCREEN_BRAND.
			i.putExtra("SCREEN_BRAND", getIntent().getStringExtra("SCREEN_BRAND_NAME"));
		}
		i.putExtra("FROM_SCREEN", true);
		// Finishing before starting the product list keeps this picker out of the back stack.
		finish();
		startActivity(i);

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Reports pause and resume to the analytics agent in step with the lifecycle.
		com.analytics.agent.Analytics.onPause(ScreenClassActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.analytics.agent.Analytics.onResume(ScreenClassActivity.this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Pressed drawable on DOWN and MOVE, normal drawable on CANCEL, UP and OUTSIDE; returning
		// false lets the click through.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {
			switch (v.getId()){
			case R.id.screen_class_title_button_layout:
				titleButton.setBackgroundResource(R.drawable.bt_fix_pressed);
				break;
			default:
				break;
			}
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			switch (v.getId()){
			case R.id.screen_class_title_button_layout:
				titleButton.setBackgroundResource(R.drawable.bt_fix);
				break;
			default:
				break;
			}
		}
		return false;
	}

}
