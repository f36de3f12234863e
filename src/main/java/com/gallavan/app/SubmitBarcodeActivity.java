/*
 * Collects product details for a scanned barcode and starts a background submit. onCreate shows
 * the barcode from the intent and, when relaunched after a cancel, refills the four fields from
 * extras. onClick validates the title, checks the network, shows a cancelable progress dialog and
 * starts SubmitBarcodeThread with this activity. The package-private fields are open to
 * same-package helpers handed this activity.
 */
package com.gallavan.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

public class SubmitBarcodeActivity extends Activity implements OnClickListener {
    ProgressDialog progressDialog;
    Handler handler;
    /**
     * Package-visible flags and captured text, readable and writable by same-package helpers given
     * this activity.
     */
    boolean pendingCancel;

    boolean submitted;
    String barcodeValue;
    String titleText;
    String specificationText;
    String brandText;
    String intercodeText;
    private EditText titleEdit;
    private EditText specificationEdit;
    private EditText brandEdit;
    private EditText intercodeEdit;

    /**
     * The no-argument Handler binds to the constructing thread's looper; activities are built on
     * the main thread, so posts through it run on the UI thread.
     */
    public SubmitBarcodeActivity()
    {
        handler = new Handler();
    }

    /**
     * Static setter for submitted; onClick resets the flag to false before each new attempt.
     */
    static void markSubmitted(SubmitBarcodeActivity activity)
    {
        activity.submitted = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.submitbarcode);

        // A zero body height makes the activity finish without wiring the form, so onClick never
        // runs in that case.
        if(AppUtils.bodyHeight == 0){
            finish();
        }else{
            TextView textView = (TextView)findViewById(R.id.tvbarcodevalue);
            barcodeValue = getIntent().getStringExtra("BH_BARCODE_VALUE");
            textView.setText((new StringBuilder("\u6761\u5F62\u7801   ")).append(barcodeValue).toString());
            titleEdit = (EditText)findViewById(R.id.ettitle);
            specificationEdit = (EditText)findViewById(R.id.etspecification);
            brandEdit = (EditText)findViewById(R.id.etbrand);
            intercodeEdit = (EditText)findViewById(R.id.etintercode);
            findViewById(R.id.btsubmitbarcode).setOnClickListener(this);

            // A relaunch carrying cancel=true shows a notice and restores the title,
            // specification, brand and intercode values passed back as extras.
            if(getIntent().getBooleanExtra("cancel", false))
            {
                Toast.makeText(this, "\u64CD\u4F5C\u5DF2\u53D6\u6D88", Toast.LENGTH_LONG).show();
                titleEdit.setText(getIntent().getStringExtra("title"));
                specificationEdit.setText(getIntent().getStringExtra("specification"));
                brandEdit.setText(getIntent().getStringExtra("brand"));
                intercodeEdit.setText(getIntent().getStringExtra("intercode"));
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
        case R.id.btsubmitbarcode:
        	 submitted = false;
        	 titleText = titleEdit.getText().toString();
        	 specificationText = specificationEdit.getText().toString();
        	 brandText = brandEdit.getText().toString();
        	 intercodeText = intercodeEdit.getText().toString();
             // Blank means empty after trimming, but the 50-character limit counts the untrimmed
             // text: 48 letters plus 3 trailing spaces is 51 and is rejected.
             if(titleText.trim().equals(""))
             {
                 Toast.makeText(this, "\u8BF7\u60A8\u586B\u5199\u5546\u54C1\u540D\u79F0", Toast.LENGTH_SHORT).show();
             } else if(titleText.length() > 50)
             {
                 Toast.makeText(this, "\u5185\u5BB9\u9650\u5236\u572850\u5B57\u4EE5\u5185", Toast.LENGTH_SHORT).show();
             } else if(AppUtils.checkNetwork(this))
             {
            	 // Indeterminate and cancelable, so Back dismisses it and triggers
            	 // SubmitBarcodeCancelListener.
            	 progressDialog = ProgressDialog.show(this, null, "\u6B63\u5728\u63D0\u4EA4\u5546\u54C1\u4FE1\u606F", true, true);
                 progressDialog.setOnCancelListener(new SubmitBarcodeCancelListener(this));
                 // The thread receives this activity and starts only after the dialog exists,
                 // since the cancel listener is attached first.
                 new SubmitBarcodeThread(this).start();
             }
            break;
        default:
            break;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        com.analytics.agent.Analytics.onPause(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        com.analytics.agent.Analytics.onResume(this);
    }
}
