/*
 * Shows a scanned code passed in as searchValue, and a button to go back and rescan. A warning
 * text and a continue button are made visible only when AppUtils.isUrl accepts the code. Both
 * click listeners receive this activity, and onPause and onResume report to the analytics agent.
 */
package com.gallavan.app;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

public class ScanResultUrlActivity extends Activity {
	
	String barcode;
	
	private ImageView imageView;
	private TextView barcodeText;
	private Button continueButton;
	private Button backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scan_result_url);
		
		// Null when the extra is absent; it is shown as is and passed to isUrl.
		barcode = getIntent().getStringExtra("searchValue");
		
	    imageView = (ImageView) findViewById(R.id.scan_result_url_imageView);
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f);
        matrix.postRotate(90);
        
        barcodeText = (TextView)findViewById(R.id.scan_result_url_barcode);
        barcodeText.setText(barcode);
        
        continueButton = (Button)findViewById(R.id.scan_result_url_continue_botton);
        backButton = (Button)findViewById(R.id.scan_result_url_back_botton);
        
		// For anything that is not a URL, the warning and the continue button keep the visibility
		// the layout gives them.
		if(AppUtils.isUrl(barcode)){
			((TextView)findViewById(R.id.scan_result_url_waring_text)).setVisibility(View.VISIBLE);
			continueButton.setVisibility(View.VISIBLE);
		}
		
		continueButton.setOnClickListener(new ScanResultOpenClickListener(this));
		backButton.setOnClickListener(new ScanResultRescanClickListener(this));
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		com.analytics.agent.Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		com.analytics.agent.Analytics.onResume(this);
	}

}
