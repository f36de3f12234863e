/*
 * Stand-in for the camera barcode scanner (a device that can't be had here). A typed code takes
 * the place of what the camera reads; it is handed on as a scan: a code is saved to scan history
 * and searched (an ISBN opens its product page, as the scan history does), any other text goes
 * to the scan result screen. Its history and settings buttons open the app's screens for them.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gallavan.app.CaptureSettingsActivity;
import com.gallavan.app.DPActivity;
import com.gallavan.app.ListProductsActivity;
import com.gallavan.app.ScanResultUrlActivity;
import com.gallavan.app.personal.HisScanActivity;
import com.gallavan.util.AppUtils;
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
        layout.addView(opener("扫描历史", HisScanActivity.class));
        layout.addView(opener("设置", CaptureSettingsActivity.class));
        setContentView(layout);
    }

    private Button opener(String text, final Class<?> screen) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CaptureActivity.this, screen));
            }
        });
        return button;
    }

    void handleScan(String code) {
        if (code.length() == 0) {
            return;
        }
        Intent intent;
        if (!code.matches("[0-9]+")) {
            intent = new Intent(this, ScanResultUrlActivity.class);
        } else {
            // the record waits as "not searched yet" until the search names the product
            HistoryManager.saveScanHistory(code, "还没有搜索");
            intent = new Intent(this, AppUtils.isIsbn(code) ? DPActivity.class : ListProductsActivity.class);
            intent.putExtra("SEARCH_BY_SCANNER", true);
        }
        intent.putExtra("searchValue", code);
        startActivity(intent);
    }
}
