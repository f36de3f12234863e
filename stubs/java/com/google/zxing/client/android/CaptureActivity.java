/*
 * Stand-in for the camera barcode scanner (a device that can't be had here). A typed code takes
 * the place of what the camera reads; it is handed on as a scan.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gallavan.app.ListProductsActivity;
import com.gallavan.util.HistoryManager;

public class CaptureActivity extends Activity {

    private EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        codeInput = new EditText(this);
        codeInput.setHint("条形码");
        Button scanButton = new Button(this);
        scanButton.setText("扫描");
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleScan(codeInput.getText().toString().trim());
            }
        });
        layout.addView(codeInput);
        layout.addView(scanButton);
        setContentView(layout);
    }

    void handleScan(String code) {
        if (code.length() == 0) {
            return;
        }
        HistoryManager.saveScanHistory("", code);
        Intent intent = new Intent(this, ListProductsActivity.class);
        intent.putExtra("searchValue", code);
        intent.putExtra("SEARCH_BY_SCANNER", true);
        startActivity(intent);
    }
}
