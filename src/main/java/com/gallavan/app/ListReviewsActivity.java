/*
 * Shows the paged list of reviews for one product under four sort modes (all, high, medium, low).
 * The modes share the index 0 to 3 used by the loading messages, the per-mode counts and the sort
 * buttons. onCreate sizes the layout and wires the listeners, then showDialog(1) opens a progress
 * dialog and starts the first load on a worker thread. A sort-button click resets the page to 1
 * and reloads through loadReviews, and scrolling to the bottom starts a further-page thread.
 * canLoadMore stops scrolling from starting a new further-page load until finishLoading sets it
 * back.
 */
package com.gallavan.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.app.personal.NewUserCenterMyReviewsActivity;
import com.gallavan.data.ProductDetail;
import com.gallavan.model.PriceRecord;
import com.gallavan.model.ProductInfo;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;
import java.util.List;

public class ListReviewsActivity extends PLTActivity implements View.OnClickListener,
        View.OnTouchListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    private static final String logTag = ListReviewsActivity.class
            .getSimpleName();

    /**
     * Indexed by sortMode, so its order must match the mode numbers 0 to 3 used in onClick.
     */
    private static String[] loadingMessages = { "正在加载全部评价", "正在加载好评", "正在加载中评", "正在加载差评" };

    LinearLayout loadingView;
    ListView reviewList;
    ProductInfo productInfo;
    ProgressDialog progressDialog;
    /**
     * Position of the last row on screen, written by onScroll and read by onScrollStateChanged to
     * tell whether the end of the list has been reached.
     */
    private int lastVisibleItem;

    RadioButton allButton;
    RadioButton highButton;
    RadioButton mediumButton;
    RadioButton lowButton;

    ProductDetail features;
    private Button featuresButton;

    /**
     * Read by onItemClick at the tapped position, so its order must match the rows the adapter
     * shows.
     */
    List reviews = new ArrayList();
    ReviewListAdapter adapter = new ReviewListAdapter(this, this);
    /**
     * Review counts per sort mode, with the same index as loadingMessages; a zero in slots 1 to 3
     * makes the matching sort button show a toast instead of loading.
     */
    int[] reviewCounts = new int[4];
    int sortMode = 0;
    Handler handler = new Handler();
    /**
     * Page of the current mode; every change of sort mode resets it to 1 before reloading.
     */
    int page = 1;
    boolean loading = false;
    private int itemCount = 0;
    boolean refreshed = false;
    /**
     * Cleared before a further-page thread starts and set again only by finishLoading, so repeated
     * idle scroll events at the bottom do not start a second load.
     */
    boolean canLoadMore = true;

    /**
     * Does nothing when the network check fails, so the sort mode and highlight already changed by
     * onClick stay changed without a reload. The dialog can be cancelled and uses a different
     * cancel listener from the first-load dialog in onCreateDialog.
     */
    private void loadReviews() {
        if (AppUtils.checkNetwork(this)) {
            progressDialog = ProgressDialog.show(this, null,
                    loadingMessages[sortMode], true, true);
            progressDialog
                    .setOnCancelListener(new ReviewsBackCancelListener(this));
            new RefreshReviewsThread(this).start();
        }
    }

    /**
     * The four buttons act as a group: the chosen one gets the highlight and the other three are
     * reset, so callers must pass all four with no button repeated.
     */
    private static void highlightSortButton(RadioButton highlightButton,
                                            RadioButton normalButton1, RadioButton normalButton2,
                                            RadioButton normalButton3) {
        highlightButton.setBackgroundResource(R.drawable.sort_button_highlight);
        normalButton1.setBackgroundResource(R.drawable.sort_button_normal);
        normalButton2.setBackgroundResource(R.drawable.sort_button_normal);
        normalButton3.setBackgroundResource(R.drawable.sort_button_normal);
    }

    public void onClick(View v) {

        // The tab switch runs for every click, including the sort buttons and header, before the
        // switch below; the tab fields come from the superclass and are assigned in onCreate.
        int id = v.getId();
        AppUtils.switchTab(id, this, searchTab, scanTab, userTab,
                promotionTab, homeTab);

        switch (id) {

            // Tapping the header opens the search screen flagged as coming from a review list,
            // with the product's getUrlCrc value and site id.
            case R.id.headerlistreviews:
                Intent intent = new Intent(this, Main.class);
                intent.putExtra("FROM_REVIEW", true);
                intent.putExtra("url_crc", productInfo.getUrlCrc());
                intent.putExtra("site_id", productInfo.getSiteId());
                startActivity(intent);
                break;
            case R.id.headerlistreviews_button:
                Intent getFeatureIntent = new Intent(this,
                        ListAllFeaturesActivity.class);
                getFeatureIntent.putExtra("FEATURES", features);
                startActivity(getFeatureIntent);
                break;

            case R.id.bt_all:
                // Choosing the mode already shown does nothing; unlike the other three modes, this
                // one has no zero-count check.
                if (this.sortMode != 0) {
                    this.page = 1;
                    ListReviewsActivity.highlightSortButton(allButton,
                            highButton, mediumButton, lowButton);
                    this.sortMode = 0;
                    this.loadReviews();
                }
                break;

            case R.id.bt_high:
                if (this.sortMode != 1) {
                    // Returning here leaves page, highlight and sortMode untouched, so the current
                    // list stays on screen.
                    if (this.reviewCounts[1] == 0) {
                        Toast.makeText(this, "没有好评", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    this.page = 1;
                    ListReviewsActivity.highlightSortButton(highButton,
                            allButton, mediumButton, lowButton);
                    this.sortMode = 1;
                    this.loadReviews();
                }
                break;

            case R.id.bt_medium:
                if (this.sortMode != 2) {
                    if (this.reviewCounts[2] == 0) {
                        Toast.makeText(this, "没有中评", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    this.page = 1;
                    ListReviewsActivity.highlightSortButton(mediumButton,
                            allButton, highButton, lowButton);
                    this.sortMode = 2;
                    this.loadReviews();
                }
                break;

            case R.id.bt_low:
                if (this.sortMode != 3) {
                    if (this.reviewCounts[3] == 0) {
                        Toast.makeText(this, "没有差评", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    this.page = 1;
                    ListReviewsActivity.highlightSortButton(lowButton,
                            allButton, highButton, mediumButton);
                    this.sortMode = 3;
                    this.loadReviews();
                }
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.listreviews);

        // If necessary properties have not been initialized,
        // close this activity
        if (AppUtils.bodyHeight == 0) {
            // Because finish() is called from onCreate, the system skips straight to onDestroy, so
            // onResume, which reads the tab fields, never runs on views that were not set up.
            AppUtils.activityStack.remove(this);
            finish();
            return;
        }

        LinearLayout layout = (LinearLayout) findViewById(R.id.bodylistreviews);

        // Set the body height to the stored value minus 10 density units
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout
                .getLayoutParams();
        // Example: a bodyHeight of 800 with density 1.5 gives 800 - 15 = 785 pixels.
        params.height = (int) (AppUtils.bodyHeight - 10 * AppUtils.density);
        layout.setLayoutParams(params);

        // Setup title
        Intent intent = getIntent();
        TextView titleField = (TextView) findViewById(R.id.tvlistreviewstitle);
        titleField.setText(intent.getStringExtra("title"));

        // Configure reviews listview
        reviewList = (ListView) findViewById(R.id.lvlistreviews);
        reviewList.setCacheColorHint(Color.TRANSPARENT);

        // Configure bottom loading view
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; onScrollStateChanged later changes its text and hides its
        // progress bar when the last page is reached.
        loadingView = (LinearLayout) inflater.inflate(R.layout.loading, null);

        // Setup bottom menu
        searchTab = (LinearLayout) findViewById(R.id.searchlayout);
        // This highlight does not last: onResume runs after onCreate and resets every tab to its
        // normal background.
        searchTab.setBackgroundResource(R.drawable.tab_search_highlight);
        scanTab = (LinearLayout) findViewById(R.id.scanlayout);
        userTab = (LinearLayout) findViewById(R.id.userlayout);
        promotionTab = (LinearLayout) findViewById(R.id.promotionlayout);
        homeTab = (LinearLayout) findViewById(R.id.homelayout);
        searchTab.setOnClickListener(this);
        scanTab.setOnClickListener(this);
        userTab.setOnClickListener(this);
        promotionTab.setOnClickListener(this);
        homeTab.setOnClickListener(this);

        // Setup sort buttons
        allButton = (RadioButton) findViewById(R.id.bt_all);
        // Starts checked and highlighted to match the initial sortMode of 0.
        allButton.setChecked(true);
        allButton.setBackgroundResource(R.drawable.sort_button_highlight);
        highButton = (RadioButton) findViewById(R.id.bt_high);
        mediumButton = (RadioButton) findViewById(R.id.bt_medium);
        lowButton = (RadioButton) findViewById(R.id.bt_low);
        allButton.setText("全部");
        highButton.setText("好评");
        mediumButton.setText("中评");
        lowButton.setText("差评");
        allButton.setOnClickListener(this);
        highButton.setOnClickListener(this);
        mediumButton.setOnClickListener(this);
        lowButton.setOnClickListener(this);

        // Register listeners
        reviewList.setOnScrollListener(this);
        reviewList.setOnItemClickListener(this);
        findViewById(R.id.headerlistreviews).setOnClickListener(this);
        featuresButton = (Button) findViewById(R.id.headerlistreviews_button);
        // Both listeners are needed: the touch listener only changes the pressed look, and the
        // click listener opens the feature list.
        featuresButton.setOnTouchListener(this);
        featuresButton.setOnClickListener(this);

        // Show the loading dialog, which starts the first load
        showDialog(1);
    }

    /**
     * Only id 1 is built. The dialog is shown at once by ProgressDialog.show and the first-load
     * thread starts here, so loading begins when the activity creates this managed dialog, which
     * it caches per id.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                progressDialog = ProgressDialog.show(this, null,
                        loadingMessages[sortMode], true, true);
                progressDialog
                        .setOnCancelListener(new ReviewsCancelListener(this));
                new LoadFirstReviewsThread(this).start();
                return progressDialog;

            default:
        }

        return null;

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * index is the list position and is used directly as the index into reviews. A review whose
     * getFrom() is "1" opens that user's review page by user id and nickname; any other value
     * opens the site-based list with nickname, site id and site name.
     */
    public void onItemClick(AdapterView parent, View rowView, int index, long rowId) {
        AppUtils.resetState();
        PriceRecord review = (PriceRecord) reviews.get(index);
        if (review.getFrom().equals("1")) {
            Intent intent = new Intent(this, NewUserCenterMyReviewsActivity.class);
            intent.putExtra("USER_ID", review.getUserId());
            intent.putExtra("NICKNAME", review.getNickname());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ListAlsoReviewsActivity.class);
            intent.putExtra("NICKNAME", review.getNickname());
            intent.putExtra("SITE_ID", review.getSiteId());
            intent.putExtra("SITE_NAME", review.getSiteName());
            startActivity(intent);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        AppUtils.handleMenuItem(item.getItemId(), this);
        return true;
    }

    public void onResume() {
        super.onResume();
        // Every tab is reset each time the screen returns, including the search tab highlighted in
        // onCreate.
        searchTab.setBackgroundResource(R.drawable.tab_search_normal);
        scanTab.setBackgroundResource(R.drawable.tab_scan_normal);
        userTab.setBackgroundResource(R.drawable.tab_user_normal);
        promotionTab
                .setBackgroundResource(R.drawable.tab_promotion_normal);
        homeTab.setBackgroundResource(R.drawable.tab_home_normal);
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: first visible position 10 with 8 rows visible gives 17.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // When page equals the count for the current mode, the footer switches to its end-of-list
        // text with the spinner hidden, and no load is started.
        if (page == reviewCounts[sortMode] && canLoadMore) {
            this.loading = true;
            TextView textview = (TextView) loadingView
                    .findViewById(R.id.tvLoading);
            ProgressBar progressBar = (ProgressBar) loadingView
                    .findViewById(R.id.pbLoading);
            textview.setText("已经到最后一条评价");
            progressBar.setVisibility(View.INVISIBLE);
        } else if (lastVisibleItem == adapter.getCount()
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && canLoadMore) {
            // A load starts only when the last visible position equals the adapter count, the list
            // is idle and no load is pending; canLoadMore is cleared first so later scroll events
            // are ignored until finishLoading.
            canLoadMore = false;
            new LoadMoreReviewsThread(this).start();
        }
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {

            case R.id.headerlistreviews_button:
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    featuresButton
                            .setBackgroundResource(R.drawable.button_background_pressed);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    featuresButton
                            .setBackgroundResource(R.drawable.button_background);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the button's click handler still runs.
        return false;
    }

    /**
     * Called when the first loading dialog is cancelled: a failed result that arrives later no
     * longer closes the screen a second time or shows an error.
     */
    void cancelTask() {
        refreshed = true;
    }

    /**
     * Called after a further page has been handled, so the next scroll to the end can load again.
     */
    void finishLoading() {
        canLoadMore = true;
    }
}
