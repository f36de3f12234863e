/*
 * Search entry screen with a text box, a clear button and a list of past searches, used in three
 * modes chosen by two intent flags: plain product search, promotion search (FROM_PROMOTION) and
 * the FROM_JIANKE mode. A search from the button, a history row or the Enter key opens that mode's
 * result screen and, in most paths, first passes the term to that mode's history step. onResume
 * fills historyCache and displayItems from the active mode's preference key, in reverse of the
 * stored order and with a clear-history row last. onCreate also reports the outcome of an earlier
 * search that was passed back through intent extras.
 */
package com.gallavan.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.gallavan.util.AppUtils;
import com.gallavan.util.HistoryManager;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;
import java.util.List;

public class Main extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    EditText searchInput;
    private Button searchButton;
    ImageButton clearButton;
    private ListView historyList;
    /**
     * Both flags are read once in onCreate and then pick the hint, the history key and the result
     * screen throughout.
     */
    private boolean fromPromotion;
    private boolean fromJianke;

    /**
     * Stored history entries in display order, plus the clear-history row when there is any
     * history; displayItems receives a copy and is what onItemClick indexes.
     */
    private List historyCache = new ArrayList();
    List searchResults = new ArrayList();
    List displayItems = new ArrayList();
    Handler handler = new Handler();
    SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(this, this);

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ibclear:
                searchInput.getText().clear();
                clearButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.btsearch:
                String searchValue = searchInput.getText().toString();
                // Do not do anything if search input is empty
                if (searchValue.trim().equals(""))
                    break;
                // Offline, nothing happens: the term is neither saved nor searched.
                if (AppUtils.checkNetwork(this)) {
                    if (!fromPromotion && !fromJianke)
                        HistoryManager.saveSearchHistory(searchValue);
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            searchInput.getWindowToken(), 0);
                    // The plain mode finishes this screen before starting the product list, while
                    // the other two modes leave it on the stack. If both flags are set, no branch
                    // runs and nothing is opened.
                    if (!fromPromotion && !fromJianke) {
                        this.finish();

                        Intent intent = new Intent(this, ListProductsActivity.class);
                        intent.putExtra("searchValue", searchValue);
                        intent.putExtra("SEARCH_BY_SCANNER", false);
                        startActivity(intent);
                    } else if (fromPromotion && !fromJianke) {
                        new ProSearchHistoryWriter(this, searchValue).start();
                        Intent intent = new Intent(this, NewPriceOffActivity.class);
                        intent.putExtra("SEARCH_VALUE", searchValue);
                        startActivity(intent);
                    } else if (!fromPromotion && fromJianke) {
                        new SaveSearchHistoryThread(this, searchValue).start();
                        Intent intent = new Intent(this, NewSaleProductActivity.class);
                        intent.putExtra("SEARCH_VALUE", searchValue);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        if (AppUtils.bodyHeight == 0) {
            this.finish();
        }
        // get information from promotion search
        Intent intent = getIntent();
        // Both default to false, which selects plain product search.
        fromPromotion = intent.getBooleanExtra("FROM_PROMOTION", false);
        fromJianke = intent.getBooleanExtra("FROM_JIANKE", false);
        // Find and set the search input
        searchInput = (EditText) findViewById(R.id.etsearch);
        if (fromPromotion) {
            searchInput.setHint(R.string.searchhintsale);
        }
        if (fromJianke) {
            searchInput.setHint(R.string.searchhintjianke);
        }
        // The search input takes 75% of the available width
        ViewGroup.LayoutParams params = searchInput
                .getLayoutParams();
        // Example: a screenWidth of 480 gives (480 - 15) * 0.75 = 348.75, cast to 348, and the
        // button gets 465 - 348 = 117, so the two together fill the width less 15 pixels.
        params.width = (int) ((AppUtils.screenWidth - 15) * 0.75);
        searchInput.setLayoutParams(params);
        // The search button takes the remaining width
        searchButton = (Button) findViewById(R.id.btsearch);
        ViewGroup.LayoutParams pr = searchButton
                .getLayoutParams();
        pr.width = AppUtils.screenWidth - 15 - params.width;
        searchButton.setLayoutParams(pr);
        clearButton = (ImageButton) findViewById(R.id.ibclear);
        clearButton.setVisibility(View.INVISIBLE);

        // Configure theListView for search history
        historyList = (ListView) findViewById(R.id.lvmain);
        historyList.setCacheColorHint(Color.TRANSPARENT);

        historyList.setOnItemClickListener(this);
        historyList.setOnItemSelectedListener(this);

        // Add query text change listener to search input
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // Show alert message
        if (getIntent().getBooleanExtra("EXCEPTION", false))
            Toast.makeText(this, "网络传输出错,请重试",
                    Toast.LENGTH_LONG).show();
        // The network check is called here for its own effect; its boolean result is not used.
        if (getIntent().getBooleanExtra("internet_wrong", false)) {
            AppUtils.checkNetwork(this);
        }

        // set input text from top bar search
        if (getIntent().getBooleanExtra("TOP_SEARCH", false)) {
            searchInput.setText(getIntent().getStringExtra("searchValue"));
        }

        // A search that found nothing comes back here. Scanner title searches refill the box and
        // show an alert, and other scanner searches go to the barcode submission screen and leave
        // this one. Typed searches refill the box, show the clear button when the term is not
        // empty, and show an alert.
        if (getIntent().getBooleanExtra("SEARCH_NO_RESULT", false)) {
            boolean searchByScanner = getIntent().getBooleanExtra("SEARCH_BY_SCANNER", false);
            String keyword = getIntent().getStringExtra("searchValue");
            if (searchByScanner) {
                if (getIntent().getBooleanExtra("SEARCH_BH_TITLE_BY_SCANNER", false)) {
                    searchInput.setText(keyword);
                    new AlertDialog.Builder(Main.this).setIcon(
                            R.drawable.icon48).setTitle("搜索结果为空")
                            .setMessage("请尝试更改商品名称").setPositiveButton("关闭", null)
                            .show();
                } else {
                    // An ISBN keyword opens barcode submission only in plain mode; in the other
                    // two modes nothing more happens for it. A non-ISBN code opens it in every
                    // mode and also passes the firm name.
                    if (AppUtils.isIsbn(keyword)) {
                        if (!(fromPromotion||fromJianke)){
                            Intent i = new Intent(this, PreSubmitBarcodeActivity.class);
                            i.putExtra("BH_BARCODE_VALUE", keyword);
                            startActivity(i);
                            // With the default back handling this finishes the screen, so it does
                            // not stay under the submission screen.
                            this.onBackPressed();
                        }
                    } else {
                        String firmName = getIntent().getStringExtra("FIRM_NAME");
                        Intent i = new Intent(this, PreSubmitBarcodeActivity.class);
                        i.putExtra("BH_BARCODE_VALUE", keyword);
                        i.putExtra("FIRM_NAME", firmName);
                        startActivity(i);
                        this.onBackPressed();
                    }
                }
            } else {
                searchInput.setText(keyword);
                if (keyword.length() == 0) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                new AlertDialog.Builder(Main.this).setIcon(R.drawable.icon48)
                        .setTitle("搜索结果为空").setMessage("请尝试使用其他关键字")
                        .setPositiveButton("关闭", null).show();
            }
        }

    }

    public void onItemClick(AdapterView parent, View rowView, int position, long rowId) {

        // position indexes displayItems, so the row order must match that list.
        String searchValue = (String) displayItems.get(position);
        // The last row is the clear-history entry. Tapping it empties both lists, refreshes the
        // adapter and writes an empty string to the active mode's key, which onResume then reads
        // as no history.
        if (searchValue.trim().equals("清空最近的搜索记录")) {
            historyCache.clear();
            displayItems.clear();
            historyAdapter.notifyDataSetChanged();
            if (!fromPromotion && !fromJianke) {
                SharedPreferences.Editor editor = AppUtils.prefs.edit();
                editor.putString("hissearch", "");
                editor.commit();
            } else if (fromPromotion && !fromJianke) {
                SharedPreferences.Editor editor = AppUtils.prefs.edit();
                editor.putString("his_pro_search", "");
                editor.commit();
            } else if (!fromPromotion && fromJianke) {
                SharedPreferences.Editor editor = AppUtils.prefs.edit();
                editor.putString("his_jianke_search", "");
                editor.commit();
            }
        } else {
            // An empty stored history yields a single blank row, and this check makes tapping it
            // do nothing.
            if (searchValue.trim().equals(""))
                return;

            // Same save-then-open flow as the search button; offline, nothing happens.
            if (AppUtils.checkNetwork(this)) {
                if (!fromPromotion && !fromJianke)
                    HistoryManager.saveSearchHistory(searchValue);
                else if (fromPromotion && !fromJianke) {
                    new ProSearchHistoryWriter(this, searchValue).start();
                } else if (!fromPromotion && fromJianke) {
                    new JianKeSearchHistoryWriter(this, searchValue).start();
                }
                InputMethodManager imgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imgr.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                if (!fromPromotion && !fromJianke) {
                    this.finish();

                    Intent intent = new Intent(this,
                            ListProductsActivity.class);
                    intent.putExtra("searchValue", searchValue);
                    intent.putExtra("SEARCH_BY_SCANNER", false);
                    startActivity(intent);
                } else if (fromPromotion && !fromJianke) {
                    Intent intent = new Intent(this, NewPriceOffActivity.class);
                    intent.putExtra("SEARCH_VALUE", searchValue);
                    startActivity(intent);
                } else if (!fromPromotion && fromJianke) {
                    Intent intent = new Intent(this, NewSaleProductActivity.class);
                    intent.putExtra("SEARCH_VALUE", searchValue);
                    startActivity(intent);
                }
            }
        }
    }

    public void onItemSelected(AdapterView parent, View rowView, int position, long rowId) {
    }

    /**
     * Enter searches like the button, with three differences: an empty or offline term falls
     * through to the default handling, the screen is always finished before the result screen
     * opens, and plain mode has no history step here.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            String searchValue = searchInput.getEditableText().toString();

            if (searchValue.trim().equals("")) {
                return super.onKeyDown(keyCode, event);
            }
            if (!AppUtils.checkNetwork(this)) {
                return super.onKeyDown(keyCode, event);
            }

            InputMethodManager imgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imgr.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            this.finish();

            if (!fromPromotion && !fromJianke) {
                Intent intent = new Intent(this, ListProductsActivity.class);
                intent.putExtra("searchValue", searchValue);
                intent.putExtra("SEARCH_BY_SCANNER", false);
                startActivity(intent);
            } else if (fromPromotion && !fromJianke) {
                new ProSearchHistoryWriter(this, searchValue).start();
                Intent intent = new Intent(this, NewPriceOffActivity.class);
                intent.putExtra("SEARCH_VALUE", searchValue);
                startActivity(intent);
            } else if (!fromPromotion && fromJianke) {
                new SaveSearchHistoryBackgroundThread(this, searchValue).start();
                Intent intent = new Intent(this, NewSaleProductActivity.class);
                intent.putExtra("SEARCH_VALUE", searchValue);
                startActivity(intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onNothingSelected(AdapterView parent) {
    }

    public void onPause() {
        super.onPause();
        // Paired with the analytics call in onResume.
        com.analytics.agent.Analytics.onPause(this);
    }

    protected void onResume() {

        super.onResume();
        com.analytics.agent.Analytics.onResume(this);
        // Each of the three blocks below runs for one mode only. None runs when the intent carries
        // TOP_SEARCH, so the lists are left as they are and the box keeps the text set from the
        // top bar.
        if (getIntent().getBooleanExtra("TOP_SEARCH", false) || fromPromotion || fromJianke) {
        } else {
            this.historyCache.clear();
            this.searchResults.clear();
            this.displayItems.clear();
            String history = AppUtils.prefs.getString(
                    "hissearch", "");

            // Example: "a; b; c" splits into a, b, c and is added as c, b, a, then the clear row.
            // An empty string splits into one empty item, and the clear row is skipped.
            String[] history1 = history.split("; ");

            for (int i = history1.length - 1; i >= 0; i--) {
                historyCache.add(history1[i]);
            }
            if (!history.equals("")) {
                this.historyCache.add("清空最近的搜索记录");
            }
            this.displayItems.addAll(historyCache);
        }

        if (getIntent().getBooleanExtra("TOP_SEARCH", false) || fromJianke
                || !fromPromotion) {
        } else {
            this.historyCache.clear();
            this.searchResults.clear();
            this.displayItems.clear();
            String history = AppUtils.prefs.getString("his_pro_search",
                    "");

            // Same parsing as the plain-mode block, read from the promotion history key.
            String[] tempHis = history.split("; ");
            for (int i = tempHis.length - 1; i >= 0; i--) {
                historyCache.add(tempHis[i]);
            }
            if (!history.equals("")) {
                this.historyCache.add("清空最近的搜索记录");
            }
            this.displayItems.addAll(historyCache);
        }
        if (getIntent().getBooleanExtra("TOP_SEARCH", false) || fromPromotion
                || !fromJianke) {
        } else {
            this.historyCache.clear();
            this.searchResults.clear();
            this.displayItems.clear();
            String history = AppUtils.prefs.getString("his_jianke_search",
                    "");
            // Same parsing again, read from the FROM_JIANKE mode's key.
            String[] tempHis = history.split("; ");
            for (int i = tempHis.length - 1; i >= 0; i--) {
                historyCache.add(tempHis[i]);
            }
            if (!history.equals("")) {
                this.historyCache.add("清空最近的搜索记录");
            }
            this.displayItems.addAll(historyCache);
        }

        // The adapter is set again on every resume and notified, so the rows match the lists just
        // rebuilt.
        historyList.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
    }
}
