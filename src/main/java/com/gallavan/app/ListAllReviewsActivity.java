/*
 * Shows the latest reviews in a list that can be filtered by star rating and grows page by page as
 * the user scrolls. onCreate builds the filter buttons, list, loading footer and tabs, then calls
 * showDialog(1), which shows a spinner and starts the first page loader. Picking a different
 * filter resets the paging state and starts a refresh loader, and reaching the end of the list
 * starts a loader for further pages. Those loaders are started with start() and given this
 * activity; hasMore, canLoadMore, page, selectedFilter and the reviews list are the state they
 * share with the scroll and click handlers.
 */
package com.gallavan.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import dsji.fgpfgg.gdf.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.gallavan.adapter.AllReviewAdapter;
import com.gallavan.model.Review;
import com.gallavan.parser.ReviewListParser;
import com.gallavan.util.AppUtils;

public class ListAllReviewsActivity extends PLTActivity implements OnClickListener, OnScrollListener, OnItemClickListener {

    /**
     * Holds the progress dialog shown most recently, whether from onCreateDialog or from
     * loadReviews.
     */
    ProgressDialog progressDialog;
    ListView listView;
    AllReviewAdapter adapter;
    LinearLayout footerLayout;

    private RadioButton allButton;
    private RadioButton fiveStarButton;
    private RadioButton fourStarButton;
    private RadioButton threeStarButton;
    private RadioButton twoStarButton;
    private RadioButton oneStarButton;
    Handler handler;
    /**
     * Review objects backing the adapter. onItemClick reads them by list position.
     */
    ArrayList reviews;
    private HashMap imageCache;
    /**
     * Set to true by stopProgressBar.
     */
    boolean dataLoaded;
    /**
     * Written from the parser's isLastPage result in fetchReviews and cleared on a filter change.
     * A further load starts only while it is false and canLoadMore is true.
     */
    boolean hasMore;
    /**
     * Page number, reset to 1 on every filter change.
     */
    int page;
    private int[] starCounts;
    /**
     * 0 means all reviews, and 1 to 5 mean five stars down to one star. It indexes loadingMessages
     * and matches the sort button that is highlighted.
     */
    int selectedFilter;
    /**
     * Index of the last visible list position, kept up to date by onScroll.
     */
    private int lastVisibleIndex;
    /**
     * Cleared when a further page load starts and set again by addLoadComplete or a filter change,
     * so no second such load starts in between.
     */
    boolean canLoadMore;
    /**
     * Guards onItemClick against re-entry while it is building and starting an intent.
     */
    private boolean itemClicking;

    /**
     * Dialog text for each filter, in selectedFilter order: index 0 for all reviews, then five
     * stars down to one star.
     */
    private static String[] loadingMessages = {
            "正在查找全网最新评价",
            "正在查找最新五星评价",
            "正在查找最新四星评价",
            "正在查找最新三星评价",
            "正在查找最新二星评价",
            "正在查找最新一星评价"
    };

    /**
     * Starting state: page 1, filter 0, hasMore false and loading allowed. The Handler binds to
     * the looper of the thread that constructs the activity.
     */
    public ListAllReviewsActivity() {
        handler = new Handler();
        reviews = new ArrayList();
        imageCache = new HashMap();
        dataLoaded = false;
        hasMore = false;
        page = 1;
        starCounts = new int[6];
        selectedFilter = 0;
        lastVisibleIndex = 0;
        canLoadMore = true;
        itemClicking = false;
    }

    /**
     * Downloads one page of reviews from url and parses it with ReviewListParser. A non-200 status
     * or any exception returns null, so a caller must treat null (failure) differently from an
     * empty list (a page with no reviews). On success it also writes hasMore, a shared field, from
     * whatever thread calls it.
     */
    final ArrayList fetchReviews(String url) {
        ArrayList reviews;
        BufferedInputStream stream;
        DefaultHttpClient client;
        InputStream inputStream;
        HttpResponse response;
        HttpGet request;
        ReviewListParser parser;

        reviews = new ArrayList();

        request = new HttpGet(url);
        client = new DefaultHttpClient();
        // Socket read and connection timeouts are both 60000 ms, one minute.
        client.getParams().setIntParameter("http.socket.timeout", 60000);
        client.getParams().setIntParameter("http.connection.timeout", 60000);

        try {
            response = client.execute(request);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                inputStream = response.getEntity().getContent();
                stream = new BufferedInputStream(inputStream, 1024);
                // The parser is given a fresh list, and the result is read back through getReviews
                // after parsing.
                parser = new ReviewListParser(reviews);
                parser.parse(stream);
                reviews = parser.getReviews();
                hasMore = parser.isLastPage();
            } else {
                return null;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null returns, so the client's connections
            // are always released.
            client.getConnectionManager().shutdown();
        }

        return reviews;
    }

    /**
     * Shows a cancelable spinner with the current filter's message and starts the refresh loader.
     * If checkNetwork fails, nothing is shown or started, although onClick has already reset the
     * paging state and highlighted the new button.
     */
    private void loadReviews() {
        if (AppUtils.checkNetwork(this)) {
            // The two true arguments make the dialog indeterminate and cancelable.
            progressDialog = ProgressDialog.show(this,
                    null,
                    loadingMessages[selectedFilter],
                    true,
                    true);
            progressDialog.setOnCancelListener(new AllReviewsCancelDialogListener(this));

            (new AllReviewsRefreshLoader(this)).start();
        }
    }

    private static void highlightSortButton(RadioButton highlightedButton, RadioButton button1,
            RadioButton button2, RadioButton button3, RadioButton button4, RadioButton button5) {
        // The first button gets the highlight background and the other five are set back to
        // normal, so exactly one button looks selected.
        highlightedButton.setBackgroundResource(R.drawable.sort_button_highlight);
        button1.setBackgroundResource(R.drawable.sort_button_normal);
        button2.setBackgroundResource(R.drawable.sort_button_normal);
        button3.setBackgroundResource(R.drawable.sort_button_normal);
        button4.setBackgroundResource(R.drawable.sort_button_normal);
        button5.setBackgroundResource(R.drawable.sort_button_normal);
    }

    @Override
    public void onClick(View v) {
        int id;

        id = v.getId();
        // Every id goes to AppUtils.switchTab first. The switch below then acts only on the six
        // filter buttons.
        AppUtils.switchTab(id, this, searchTab, scanTab, userTab, promotionTab, homeTab);

        switch (id) {
            case R.id.all_review_button_all:
                // Tapping the filter that is already selected does nothing. Otherwise the paging
                // state returns to its start: page 1, hasMore false, hidden footer, position 0 and
                // loading allowed. Then the button is highlighted and the list is reloaded.
                if (selectedFilter != 0) {
                    page = 1;
                    selectedFilter = 0;
                    hasMore = false;
                    footerLayout.setVisibility(View.INVISIBLE);
                    lastVisibleIndex = 0;
                    canLoadMore = true;
                    highlightSortButton(allButton, fiveStarButton, fourStarButton, threeStarButton, twoStarButton, oneStarButton);
                    loadReviews();
                }
                break;
            case R.id.all_review_button_five_star:
                // Same reset with filter 1. The remaining cases differ only in the filter number
                // and which button is highlighted.
                if (selectedFilter != 1) {
                    page = 1;
                    selectedFilter = 1;
                    hasMore = false;
                    footerLayout.setVisibility(View.INVISIBLE);
                    lastVisibleIndex = 0;
                    canLoadMore = true;
                    highlightSortButton(fiveStarButton, allButton, fourStarButton, threeStarButton, twoStarButton, oneStarButton);
                    loadReviews();
                }
                break;
            case R.id.all_review_button_four_star:
                if (selectedFilter != 2) {
                    page = 1;
                    selectedFilter = 2;
                    hasMore = false;
                    footerLayout.setVisibility(View.INVISIBLE);
                    lastVisibleIndex = 0;
                    canLoadMore = true;
                    highlightSortButton(fourStarButton, allButton, fiveStarButton, threeStarButton, twoStarButton, oneStarButton);
                    loadReviews();
                }
                break;
            case R.id.all_review_button_three_star:
                if (selectedFilter != 3) {
                    page = 1;
                    selectedFilter = 3;
                    hasMore = false;
                    footerLayout.setVisibility(View.INVISIBLE);
                    lastVisibleIndex = 0;
                    canLoadMore = true;
                    highlightSortButton(threeStarButton, allButton, fiveStarButton, fourStarButton, twoStarButton, oneStarButton);
                    loadReviews();
                }
                break;
            case R.id.all_review_button_two_star:
                if (selectedFilter != 4) {
                    page = 1;
                    selectedFilter = 4;
                    hasMore = false;
                    footerLayout.setVisibility(View.INVISIBLE);
                    lastVisibleIndex = 0;
                    canLoadMore = true;
                    highlightSortButton(twoStarButton, allButton, fiveStarButton, fourStarButton, threeStarButton, oneStarButton);
                    loadReviews();
                }
                break;
            case R.id.all_review_button_one_star:
                if (selectedFilter != 5) {
                    page = 1;
                    selectedFilter = 5;
                    hasMore = false;
                    footerLayout.setVisibility(View.INVISIBLE);
                    lastVisibleIndex = 0;
                    canLoadMore = true;
                    highlightSortButton(oneStarButton, allButton, fiveStarButton, fourStarButton, threeStarButton, twoStarButton);
                    loadReviews();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.all_review_list_layout);

        if (AppUtils.bodyHeight == 0) {
            // With bodyHeight 0 the activity removes itself from the shared activity stack and
            // finishes without building views.
            AppUtils.activityStack.remove(this);
            finish();
        } else {
            ConnectivityManager connectivityManager;
            LinearLayout linearLayout;
            LinearLayout.LayoutParams layoutParams;
            NetworkInfo info;
            TextView titleTextView;

            connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = connectivityManager.getActiveNetworkInfo();
            // A missing or unavailable network only shows a short toast. The screen is still built
            // and the first load is still attempted.
            if (info == null || !info.isAvailable())
                Toast.makeText(this, "网络环境不给力", Toast.LENGTH_SHORT).show();

            linearLayout = (LinearLayout) this.findViewById(R.id.all_review_list_layout_body);
            layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            // Same height rule as the other screens: bodyHeight 480 at density 2 gives 480 - 20 =
            // 460.
            layoutParams.height = (int) (AppUtils.bodyHeight - 10 * AppUtils.density);
            linearLayout.setLayoutParams(layoutParams);

            allButton = (RadioButton) this.findViewById(R.id.all_review_button_all);
            // All reviews is the initial filter, matching selectedFilter 0.
            allButton.setChecked(true);
            allButton.setBackgroundResource(R.drawable.sort_button_highlight);
            fiveStarButton = (RadioButton) this.findViewById(R.id.all_review_button_five_star);
            fourStarButton = (RadioButton) this.findViewById(R.id.all_review_button_four_star);
            threeStarButton = (RadioButton) this.findViewById(R.id.all_review_button_three_star);
            twoStarButton = (RadioButton) this.findViewById(R.id.all_review_button_two_star);
            oneStarButton = (RadioButton) this.findViewById(R.id.all_review_button_one_star);

            allButton.setOnClickListener(this);
            fiveStarButton.setOnClickListener(this);
            fourStarButton.setOnClickListener(this);
            threeStarButton.setOnClickListener(this);
            twoStarButton.setOnClickListener(this);
            oneStarButton.setOnClickListener(this);

            listView = (ListView) this.findViewById(R.id.all_review_list_layout_listView);
            // A transparent cache color hint keeps the background showing through while the list
            // scrolls.
            listView.setCacheColorHint(Color.TRANSPARENT);
            listView.setOnScrollListener(this);
            listView.setOnItemClickListener(this);

            footerLayout = (LinearLayout)View.inflate(this, R.layout.loading, null);
            // The footer is added before setAdapter and cannot be selected. It starts INVISIBLE,
            // and each filter change hides it again.
            listView.addFooterView(footerLayout, null, false);
            footerLayout.setVisibility(View.INVISIBLE);

            // The adapter is given the activity's reviews list and image cache.
            adapter = new AllReviewAdapter(this, reviews, imageCache);
            listView.setAdapter(adapter);

            searchTab = (LinearLayout) this.findViewById(R.id.searchlayout);
            scanTab = (LinearLayout) this.findViewById(R.id.scanlayout);
            userTab = (LinearLayout) this.findViewById(R.id.userlayout);
            promotionTab = (LinearLayout) this.findViewById(R.id.promotionlayout);
            homeTab = (LinearLayout) this.findViewById(R.id.homelayout);
            searchTab.setOnClickListener(this);
            scanTab.setOnClickListener(this);
            userTab.setOnClickListener(this);
            promotionTab.setOnClickListener(this);
            homeTab.setOnClickListener(this);

            titleTextView = (TextView) this.findViewById(R.id.all_review_list_layout_title_text);
            titleTextView.setText("全网最新评价");

            // Goes through onCreateDialog, which shows the spinner and starts the first page load.
            showDialog(1);
        }
    }

    @Override
    protected Dialog onCreateDialog(int type) {
        // The managed-dialog mechanism calls this only when no dialog exists yet for the id. Id 1
        // shows the spinner, attaches its cancel listener, starts the page loader and returns the
        // dialog; any other id returns null.
        switch (type) {
            case 1:
                progressDialog = ProgressDialog.show(this,
                        null,
                        loadingMessages[selectedFilter],
                        true,
                        true);
                // This cancel listener is a different class from the one loadReviews attaches.
                progressDialog.setOnCancelListener(new AllReviewsCancelListener(this));
                (new AllReviewsPageLoader(this)).start();
                return progressDialog;
            default:
                return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);

        return true;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (AppUtils.checkNetwork(this) && !itemClicking) {
            Intent intent;
            Review reviewDetail;
            String urlCrc;
            String siteId;
            String title;

            itemClicking = true;
            reviewDetail = (Review) reviews.get(position);
            // The product key comes from getDpId and the shown title from getDpTitle. A key of
            // "-123-45" splits into "", "123" and "45", so siteId becomes "-123" and title "45".
            // "678-9" gives "678" and "9". The split limit keeps any further hyphens inside the
            // last part.
            title = reviewDetail.getDpId();
            urlCrc = reviewDetail.getDpTitle();
            // Key has the form "<url_crc>-<site_id>", where url_crc may itself be negative
            if (title.startsWith("-")) {
                siteId = "-" + title.split("-", 3)[1];
                title = title.split("-", 3)[2];
            } else {
                siteId = title.split("-", 2)[0];
                title = title.split("-", 2)[1];
            }

            intent = new Intent(this, DPActivity.class);
            // The key's first part goes into the url_crc extra, its second part into site_id, and
            // the product title into title.
            intent.putExtra("url_crc", siteId);
            intent.putExtra("site_id", title);
            intent.putExtra("title", urlCrc);
            startActivity(intent);
            // Cleared once startActivity returns, so the guard covers only the call itself.
            itemClicking = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled once AppUtils has processed its id.
        AppUtils.handleMenuItem(item.getItemId(), this);

        return true;
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // First visible 5 with 6 visible items gives 5 + 6 - 1 = 10.
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView, int scrollState) {
        // A further page is requested only when hasMore is false, canLoadMore is true, scrolling
        // has stopped and the last visible position is within the adapter's last two items. With
        // 20 items, that means position 18 or higher. canLoadMore is cleared first, so later
        // scroll stops do not start a second loader. When hasMore is true and loading is allowed,
        // the footer's text and spinner are hidden instead.
        if (!hasMore || !canLoadMore) {
            if (lastVisibleIndex >= adapter.getCount() - 2 && scrollState == OnScrollListener.SCROLL_STATE_IDLE
                    && canLoadMore) {
                canLoadMore = false;
                (new AllReviewsMoreLoader(this)).start();
            }
        } else {
            TextView loadingText = (TextView)footerLayout.findViewById(R.id.tvLoading);
            ProgressBar progressBar = (ProgressBar)footerLayout.findViewById(R.id.pbLoading);
            loadingText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the loading dialog is cancelled: results that arrive later are not shown.
     */
    void stopProgressBar() {
        dataLoaded = true;
    }

    /**
     * Called after a further page has been handled, so the next scroll to the end can load again.
     */
    void addLoadComplete() {
        canLoadMore = true;
    }
}
