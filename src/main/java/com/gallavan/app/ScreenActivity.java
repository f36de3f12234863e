/*
 * Builds a filter screen for a product search: class, brand and price range, plus up to eight
 * related search words. All of these are described by a Catalog passed in the intent, along with
 * the current search and any chosen class and brand. onCreate sizes the body from AppUtils, hides
 * sections the catalog has no data for and fills the related-word cells. onClick first hands every
 * click to AppUtils.switchTab for the tab bar, then starts the filtered list, a class or brand
 * picker, or a related-word search, carrying the current state forward in extras. onTouch swaps
 * backgrounds to show presses, and onResume shows the chosen class and brand, preferring names
 * over positions.
 */
package com.gallavan.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallavan.model.Catalog;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

public class ScreenActivity extends PLTActivity implements OnClickListener,
		OnTouchListener {
	
	/**
	 * Catalog read from the SCREENDATA extra. Its class list, brand list and related words decide
	 * which views appear and what each click sends.
	 */
	private Catalog screenData;
	
	private LinearLayout classLayout;
	private LinearLayout brandLayout;
	private LinearLayout titleButtonLayout;
	private TextView tempLayout;
	private Button titleButton;
	private Button moneySearchButton;
	
	private String searchValue;
	private String searchComment;
	
	/**
	 * Index into the catalog's classes, or -1 when no class was chosen; brandPosition works the
	 * same way for brands.
	 */
	private int classPosition;
	private int brandPosition;
	
	private EditText moneyLowEdit;
	private EditText moneyHighEdit;
	
	private TextView classTextView;
	private TextView brandTextView;
	
	/**
	 * Names passed in by the caller. When non-empty, they override the position-based text in
	 * onResume and are forwarded to the pickers and the price search.
	 */
	private String className;
	private String classId;
	private String brandName;
	
	private String moneyLow;
	private String moneyHigh;
	
	private LinearLayout relatedLayout1;
	private LinearLayout relatedLayout2;
	private LinearLayout relatedRow34;
	private LinearLayout relatedLayout3;
	private LinearLayout relatedLayout4;
	private LinearLayout relatedRow56;
	private LinearLayout relatedLayout5;
	private LinearLayout relatedLayout6;
	private LinearLayout relatedRow78;
	private LinearLayout relatedLayout7;
	private LinearLayout relatedLayout8;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.screen);
		
		// With bodyHeight 0 the height computed below would be negative, so the activity removes
		// itself from the shared stack, finishes, and returns before any view setup.
		if(AppUtils.bodyHeight==0){
			AppUtils.activityStack.remove(this);
			finish();
			return;
		}
		
		LinearLayout body = (LinearLayout)findViewById(R.id.screen_body_layout);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)body.getLayoutParams();
        // The body height is derived from bodyHeight minus 10 density-scaled pixels. For example
        // 800 - 10*1.5 gives 785.
        lp.height = (int) (AppUtils.bodyHeight-10*AppUtils.density);
        body.setLayoutParams(lp);
        
		Bundle bundle = getIntent().getExtras();
		screenData = (Catalog)bundle.getSerializable("SCREENDATA");
		searchValue = getIntent().getStringExtra("searchValue");
		searchComment = getIntent().getStringExtra("searchComment");
		// -1 is the default when no position was passed, and each use below checks for it before
		// indexing.
		classPosition = getIntent().getIntExtra("SCREEN_CLASS_POSITION", -1);
		brandPosition = getIntent().getIntExtra("SCREEN_BRAND_POSITION", -1);
		className = getIntent().getStringExtra("SCREEN_CLASS_NAME");
		classId = getIntent().getStringExtra("SCREEN_CLASS_ID");
		brandName = getIntent().getStringExtra("SCREEN_BRAND_NAME");
		
		// These tab fields are not declared in this class but inherited from PLTActivity, and
		// switchTab in onClick needs all five to be set.
		searchTab = (LinearLayout)findViewById(R.id.searchlayout);
		scanTab = (LinearLayout)findViewById(R.id.scanlayout);
		userTab = (LinearLayout)findViewById(R.id.userlayout);
		promotionTab = (LinearLayout)findViewById(R.id.promotionlayout);
		homeTab = (LinearLayout)findViewById(R.id.homelayout);
		searchTab.setOnClickListener(this);
		scanTab.setOnClickListener(this);
		userTab.setOnClickListener(this);
		promotionTab.setOnClickListener(this);
		homeTab.setOnClickListener(this);
		
		titleButton = (Button)findViewById(R.id.screen_title_button);
		titleButtonLayout = (LinearLayout)findViewById(R.id.screen_title_button_layout);
		// The title layout and its button both get touch and click listeners, so touching either
		// one highlights the button and starts the search.
		titleButtonLayout.setOnTouchListener(this);
		titleButtonLayout.setOnClickListener(this);
		titleButton.setOnClickListener(this);
		titleButton.setOnTouchListener(this);
		
		moneySearchButton = (Button)findViewById(R.id.screen_money_search_button);
		moneySearchButton.setOnTouchListener(this);
		moneySearchButton.setOnClickListener(this);
        
		classLayout = (LinearLayout)findViewById(R.id.screen_class_layout);
		brandLayout = (LinearLayout)findViewById(R.id.screen_brand_layout);
		tempLayout = (TextView)findViewById(R.id.screen_temp_layout);
		classTextView = (TextView)findViewById(R.id.screen_class_textView);
		brandTextView = (TextView)findViewById(R.id.screen_brand_textView);
		moneyLowEdit = (EditText)findViewById(R.id.screen_money_low_editText);
		moneyHighEdit = (EditText)findViewById(R.id.screen_money_high_editText);
		
		// With neither classes nor brands, the whole section is hidden. With only one list empty,
		// that row and the spacer between the rows are hidden; the spacer goes whichever list is
		// empty.
		if(screenData.getBrands().size()==0 && screenData.getClasses().size()==0){
			LinearLayout linearLayout = (LinearLayout)findViewById(R.id.screen_class_and_brand_layout);
			linearLayout.setVisibility(View.GONE);
		}else{
			if(screenData.getClasses().size()==0){
				classLayout.setVisibility(View.GONE);
				tempLayout.setVisibility(View.GONE);
			}
			
			if(screenData.getBrands().size()==0){
				brandLayout.setVisibility(View.GONE);
				tempLayout.setVisibility(View.GONE);
			}
		}
		
		classLayout.setOnTouchListener(this);
		classLayout.setOnClickListener(this);
		brandLayout.setOnTouchListener(this);
		brandLayout.setOnClickListener(this);
		
		relatedLayout1 = (LinearLayout)findViewById(R.id.screen_related_layout_1);
		relatedLayout2 = (LinearLayout)findViewById(R.id.screen_related_layout_2);
		relatedRow34 = (LinearLayout)findViewById(R.id.screen_related_layout_3_4);
		relatedLayout3 = (LinearLayout)findViewById(R.id.screen_related_layout_3);
		relatedLayout4 = (LinearLayout)findViewById(R.id.screen_related_layout_4);
		relatedRow56 = (LinearLayout)findViewById(R.id.screen_related_layout_5_6);
		relatedLayout5 = (LinearLayout)findViewById(R.id.screen_related_layout_5);
		relatedLayout6 = (LinearLayout)findViewById(R.id.screen_related_layout_6);
		relatedRow78 = (LinearLayout)findViewById(R.id.screen_related_layout_7_8);
		relatedLayout7 = (LinearLayout)findViewById(R.id.screen_related_layout_7);
		relatedLayout8 = (LinearLayout)findViewById(R.id.screen_related_layout_8);
		
		// Each nested test needs the one before it, so words fill the cells in order. Only the row
		// containers and the even cells get visibility calls; cells 1, 3, 5 and 7 follow their
		// row. With three words, the section shows, cell 2 shows word 2, row 3-4 shows with word 3
		// in cell 3, and cell 4 is left alone.
		if(screenData.getRelatedWords().size()!=0){
			LinearLayout relatedLayout = (LinearLayout)findViewById(R.id.screen_related_layout);
			relatedLayout.setVisibility(View.VISIBLE);
			TextView textView = (TextView)findViewById(R.id.screen_related_textView_1);
			textView.setText(screenData.getRelatedWords().get(0));
			
			if(screenData.getRelatedWords().size()>1){
				relatedLayout2.setVisibility(View.VISIBLE);
				textView = (TextView)findViewById(R.id.screen_related_textView_2);
				textView.setText(screenData.getRelatedWords().get(1));
				
				if(screenData.getRelatedWords().size()>2){
					relatedRow34.setVisibility(View.VISIBLE);
					textView = (TextView)findViewById(R.id.screen_related_textView_3);
					textView.setText(screenData.getRelatedWords().get(2));
					
					if(screenData.getRelatedWords().size()>3){
						relatedLayout4.setVisibility(View.VISIBLE);
						textView = (TextView)findViewById(R.id.screen_related_textView_4);
						textView.setText(screenData.getRelatedWords().get(3));
						
						if(screenData.getRelatedWords().size()>4){
							relatedRow56.setVisibility(View.VISIBLE);
							textView = (TextView)findViewById(R.id.screen_related_textView_5);
							textView.setText(screenData.getRelatedWords().get(4));
							
							if(screenData.getRelatedWords().size()>5){
								relatedLayout6.setVisibility(View.VISIBLE);
								textView = (TextView)findViewById(R.id.screen_related_textView_6);
								textView.setText(screenData.getRelatedWords().get(5));
								
								if(screenData.getRelatedWords().size()>6){
									relatedRow78.setVisibility(View.VISIBLE);
									textView = (TextView)findViewById(R.id.screen_related_textView_7);
									textView.setText(screenData.getRelatedWords().get(6));
									
									if(screenData.getRelatedWords().size()>7){
										relatedLayout8.setVisibility(View.VISIBLE);
										textView = (TextView)findViewById(R.id.screen_related_textView_8);
										textView.setText(screenData.getRelatedWords().get(7));
									}
								}
							}
						}
					}
				}
			}
	    }
		
		// Listeners go on all eight cells whatever the word count; onClick maps cell n to related
		// word n-1.
		relatedLayout1.setOnTouchListener(this);
		relatedLayout1.setOnClickListener(this);
		relatedLayout2.setOnTouchListener(this);
		relatedLayout2.setOnClickListener(this);
		relatedLayout3.setOnTouchListener(this);
		relatedLayout3.setOnClickListener(this);
		relatedLayout4.setOnTouchListener(this);
		relatedLayout4.setOnClickListener(this);
		relatedLayout5.setOnTouchListener(this);
		relatedLayout5.setOnClickListener(this);
		relatedLayout6.setOnTouchListener(this);
		relatedLayout6.setOnClickListener(this);
		relatedLayout7.setOnTouchListener(this);
		relatedLayout7.setOnClickListener(this);
		relatedLayout8.setOnTouchListener(this);
		relatedLayout8.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Every click goes to switchTab first, including clicks on views that are not tabs, and
		// only then to the switch below.
		int tab = v.getId();
		AppUtils.switchTab(tab, this, searchTab, scanTab, userTab, promotionTab,
				homeTab);
		switch (v.getId()) {
		// The related word becomes the new searchComment, while the original searchValue is kept.
		case R.id.screen_related_layout_1:
			intent = new Intent(this, ListProductsActivity.class);
			intent.putExtra("searchComment", screenData.getRelatedWords().get(0));
			intent.putExtra("searchValue", searchValue);
			startActivity(intent);
			break;
		case R.id.screen_related_layout_2:
			intent = new Intent(this, ListProductsActivity.class);
			intent.putExtra("searchComment", screenData.getRelatedWords().get(1));
			intent.putExtra("searchValue", searchValue);
			startActivity(intent);
			break;
		case R.id.screen_related_layout_3:
			intent = new Intent(this, ListProductsActivity.class);
			intent.putExtra("searchComment", screenData.getRelatedWords().get(2));
			intent.putExtra("searchValue", searchValue);
			startActivity(intent);
			break;
		case R.id.screen_related_layout_4:
			intent = new Intent(this, ListProductsActivity.class);
			intent.putExtra("searchComment", screenData.getRelatedWords().get(3));
			intent.putExtra("searchValue", searchValue);
			startActivity(intent);
			break;
		case R.id.screen_related_layout_5:
			intent = new Intent(this, ListProductsActivity.class);
			intent.putExtra("searchComment", screenData.getRelatedWords().get(4));
			intent.putExtra("searchValue", searchValue);
			startActivity(intent);
			break;
		case R.id.screen_related_layout_6:
			intent = new Intent(this, ListProductsActivity.class);
			intent.putExtra("searchComment", screenData.getRelatedWords().get(5));
			intent.putExtra("searchValue", searchValue);
			startActivity(intent);
			break;
		case R.id.screen_related_layout_7:
			intent = new Intent(this, ListProductsActivity.class);
			intent.putExtra("searchComment", screenData.getRelatedWords().get(6));
			intent.putExtra("searchValue", searchValue);
			startActivity(intent);
			break;
		case R.id.screen_related_layout_8:
			intent = new Intent(this, ListProductsActivity.class);
			intent.putExtra("searchComment", screenData.getRelatedWords().get(7));
			intent.putExtra("searchValue", searchValue);
			startActivity(intent);
			break;
		// The picker receives the catalog, both positions and the current search. Class name and
		// brand name are added only when non-empty.
		case R.id.screen_class_layout:
			intent = new Intent(this, ScreenClassActivity.class);
			intent.putExtra("SCREENDATA", screenData);
			intent.putExtra("searchValue", searchValue);
			intent.putExtra("searchComment", searchComment);
			intent.putExtra("SCREEN_CLASS_POSITION", classPosition);
			intent.putExtra("SCREEN_BRAND_POSITION", brandPosition);
			if(className!=null && !className.equals("")){
				intent.putExtra("SCREEN_CLASS_NAME", className);
			}
			if(brandName!=null && !brandName.equals("")){
				intent.putExtra("SCREEN_BRAND_NAME", brandName);
			}
			startActivity(intent);
			break;
		// Same as the class picker, except that the class id is sent together with the class name.
		case R.id.screen_brand_layout:
			intent = new Intent(this, ScreenBrandActivity.class);
			intent.putExtra("SCREENDATA", screenData);
			intent.putExtra("searchValue", searchValue);
			intent.putExtra("searchComment", searchComment);
			intent.putExtra("SCREEN_CLASS_POSITION", classPosition);
			intent.putExtra("SCREEN_BRAND_POSITION", brandPosition);
			if(className!=null && !className.equals("")){
				intent.putExtra("SCREEN_CLASS_NAME", className);
				intent.putExtra("SCREEN_CLASS_ID", classId);
			}
			if(brandName!=null && !brandName.equals("")){
				intent.putExtra("SCREEN_BRAND_NAME", brandName);
			}
			startActivity(intent);
			break;
		// Uses the names passed in to this screen rather than the positions, and sends the brand
		// under SCREEN_BRAND rather than SCREEN_BRAND_NAME.
		case R.id.screen_money_search_button:
			intent = new Intent(this, ListProductsActivity.class);
			intent.putExtra("searchValue", searchValue);
			intent.putExtra("searchComment", searchComment);
			if(className!=null && !className.equals("")){
				intent.putExtra("SCREEN_CLASS_NAME", className);
				intent.putExtra("SCREEN_CLASS_ID", classId);
			}
			if(brandName!=null && !brandName.equals("")){
				intent.putExtra("SCREEN_BRAND", brandName);
			}
			// Price bounds are sent only when typed: a low of 100 with an empty high field adds
			// MONEY_LOW only. The typed text is also kept in moneyLow and moneyHigh.
			if(moneyLowEdit.getEditableText().toString()!=null && !moneyLowEdit.getEditableText().toString().equals("")){
				moneyLow = moneyLowEdit.getEditableText().toString();
				intent.putExtra("MONEY_LOW", moneyLow);
			}
			if(moneyHighEdit.getEditableText().toString()!=null && !moneyHighEdit.getEditableText().toString().equals("")){
				moneyHigh = moneyHighEdit.getEditableText().toString();
				intent.putExtra("MONEY_HIGH", moneyHigh);
			}
			intent.putExtra("FROM_SCREEN", true);
			startActivity(intent);
			break;
		// Builds the search from positions. The class at classPosition and the brand at
		// brandPosition are added unless the position is -1 or the entry is 全部.
		case R.id.screen_title_button_layout:
			intent = new Intent(this, ListProductsActivity.class);
			intent.putExtra("searchValue", searchValue);
			intent.putExtra("searchComment", searchComment);
			if(classPosition!=-1 && !screenData.getClasses().get(classPosition).getValue().equals("全部")){
				intent.putExtra("SCREEN_CLASS_NAME", screenData.getClasses().get(classPosition).getValue());
				intent.putExtra("SCREEN_CLASS_ID", String.valueOf(screenData.getClasses().get(classPosition).getKey()));
			}
			if(brandPosition!=-1 && !screenData.getBrands().get(brandPosition).equals("全部")){
				intent.putExtra("SCREEN_BRAND", screenData.getBrands().get(brandPosition));
			}
			if(moneyLowEdit.getEditableText().toString()!=null && !moneyLowEdit.getEditableText().toString().equals("")){
				moneyLow = moneyLowEdit.getEditableText().toString();
				intent.putExtra("MONEY_LOW", moneyLow);
			}
			if(moneyHighEdit.getEditableText().toString()!=null && !moneyHighEdit.getEditableText().toString().equals("")){
				moneyHigh = moneyHighEdit.getEditableText().toString();
				intent.putExtra("MONEY_HIGH", moneyHigh);
			}
			intent.putExtra("FROM_SCREEN", true);
			startActivity(intent);
			break;
		// Same handling as the title layout case, so tapping the button or its layout gives the
		// same search.
		case R.id.screen_title_button:
			intent = new Intent(this, ListProductsActivity.class);
			intent.putExtra("searchValue", searchValue);
			intent.putExtra("searchComment", searchComment);
			if(classPosition!=-1 && !screenData.getClasses().get(classPosition).getValue().equals("全部")){
				intent.putExtra("SCREEN_CLASS_NAME", screenData.getClasses().get(classPosition).getValue());
				intent.putExtra("SCREEN_CLASS_ID", String.valueOf(screenData.getClasses().get(classPosition).getKey()));
			}
			if(brandPosition!=-1 && !screenData.getBrands().get(brandPosition).equals("全部")){
				intent.putExtra("SCREEN_BRAND", screenData.getBrands().get(brandPosition));
			}
			if(moneyLowEdit.getEditableText().toString()!=null && !moneyLowEdit.getEditableText().toString().equals("")){
				moneyLow = moneyLowEdit.getEditableText().toString();
				intent.putExtra("MONEY_LOW", moneyLow);
			}
			if(moneyHighEdit.getEditableText().toString()!=null && !moneyHighEdit.getEditableText().toString().equals("")){
				moneyHigh = moneyHighEdit.getEditableText().toString();
				intent.putExtra("MONEY_HIGH", moneyHigh);
			}
			intent.putExtra("FROM_SCREEN", true);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down and move show the pressed look. Returning false lets the click listener still fire.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| (event.getAction() == MotionEvent.ACTION_MOVE)) {
			
			switch (v.getId()) {
			// A touch on the title layout presses the title button, so the two look the same.
			case R.id.screen_title_button_layout:
				titleButton.setBackgroundResource(R.drawable.button_background_pressed);
				break;
			case R.id.screen_title_button:
				titleButton.setBackgroundResource(R.drawable.button_background_pressed);
				break;
			case R.id.screen_money_search_button:
				v.setBackgroundResource(R.drawable.button_background_pressed);
				break;
			default:
				// Class, brand and related-word rows get a corner highlight, which is cleared to
				// no background on release.
				v.setBackgroundResource(R.drawable.bg_corners_clicked);
				break;
			}
			
			return false;
		}
		
		// Up, cancel and outside restore the normal look; any other action leaves the background
		// unchanged.
		if ((event.getAction() == MotionEvent.ACTION_CANCEL)
				|| (event.getAction() == MotionEvent.ACTION_UP)
				|| (event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
			
			switch (v.getId()) {
			case R.id.screen_title_button_layout:
				titleButton.setBackgroundResource(R.drawable.button_background);
				break;
			case R.id.screen_title_button:
				titleButton.setBackgroundResource(R.drawable.button_background);
				break;
			case R.id.screen_money_search_button:
				v.setBackgroundResource(R.drawable.button_background);
				break;
			default:
				v.setBackgroundDrawable(null);
				break;
			}
		}

		return false;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Positions set the text first, then non-empty names overwrite it: brandPosition 2 with
		// brandName X shows X.
		if(brandPosition!=-1){
			brandTextView.setText(screenData.getBrands().get(brandPosition));
		}
		if(classPosition!=-1){
			classTextView.setText(screenData.getClasses().get(classPosition).getValue());
		}
		if(brandName!=null && !brandName.equals("")){
			brandTextView.setText(brandName);
		}
		if(className!=null && !className.equals("")){
			classTextView.setText(className);
		}
	}

}
