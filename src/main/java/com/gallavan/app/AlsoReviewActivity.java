/*
 * Shows a paged list of products that buyers of a given product also bought, along with the shared
 * bottom tab bar. onCreate reads the source ProductInfo from the intent and calls showDialog(1).
 * That triggers onCreateDialog, which shows a cancelable progress dialog and starts
 * AlsoReviewLoader on its own thread. Scrolling to the end while idle starts AlsoReviewPageLoader,
 * guarded by canLoadMore, which onLoadFinished sets again. Item clicks open DPActivity for the
 * tapped product, and the items list is wrapped by Collections.synchronizedList.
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
import android.widget.TextView;

import com.gallavan.data.ProductSearchResult;
import com.gallavan.model.ProductInfo;
import com.gallavan.util.AppUtils;
import com.gallavan.util.ImageLoader;

import dsji.fgpfgg.gdf.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 买过该商品的人还买了的商品列表页面
 */
public class AlsoReviewActivity extends PLTActivity implements OnClickListener,
        OnScrollListener, OnItemClickListener {
    /**
     * 列表
     */
    ListView listView;

    ProductSearchResult pageLoader;

    /**
     * 信息数组
     */
    List items = Collections
            .synchronizedList(new ArrayList());

    /**
     * 页号
     */
    int page = 1;

    /**
     * 最末页
     */
    int lastPage;

    /**
     * 本页的记录
     */
    ProductInfo product;

    /**
     * 适配器
     */
    AlsoReviewAdapter adapter = new AlsoReviewAdapter(
            this, this, new ImageLoader());

    /**
     * 最末可见index
     */
    private int lastVisibleIndex = 0;

    /**
     * 加载状态
     */
    private boolean isLoading = false;

    private int retryCount = 0;

    /**
     * 消息Handler对象
     */
    Handler handler = new Handler();

    /**
     * 标题
     */
    TextView titleView;

    /**
     * loading view
     */
    LinearLayout loadingView;

    /**
     * 可以载入下一页
     */
    boolean canLoadMore = true;

    /**
     * 载入进度条
     */
    ProgressDialog progressDialog;

    /**
     * 记录项正在被点击
     */
    private boolean isItemClicking = false;

    /**
     * 加载结束，允许载入下一页
     */
    static void onLoadFinished(AlsoReviewActivity activity) {
        // Takes the activity as a parameter rather than being an instance method; setting the flag
        // back to true lets onScrollStateChanged start the next page load.
        activity.canLoadMore = true;
    }

    /*
     * 按钮的监听处理
     */
    @Override
    public void onClick(View rowView) {
        int i = rowView.getId();

        // Every click first goes to AppUtils.switchTab with the view id and all five tab layouts,
        // before the header case is checked.
        AppUtils.switchTab(i, this, searchTab, scanTab, userTab, promotionTab,
                homeTab);

        switch (i) {

        case R.id.headeralsoreview:
            // 当有记录时从新定位在第一行
            if (items.size() > 0) {
                listView.setSelection(0);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 画面没有标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alsoreview);

        // 不用继续
        if (AppUtils.bodyHeight == 0) {
        	// Reached when AppUtils.bodyHeight is 0: the activity leaves AppUtils.activityStack
        	// and finishes before any view lookup or listener setup, so the body height is never
        	// set to 0.
        	AppUtils.activityStack.remove(AlsoReviewActivity.this);
        	AlsoReviewActivity.this.finish();
            return;
        }

        LinearLayout headerLayoutalsoreview = (LinearLayout) this
                .findViewById(R.id.headeralsoreview);

        LinearLayout bodyLayoutalsoreview = (LinearLayout) this
                .findViewById(R.id.bodyalsoreview);

        LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) bodyLayoutalsoreview
                .getLayoutParams();
        // The body height is set in pixels straight from AppUtils.bodyHeight.
        params.height = AppUtils.bodyHeight;
        // The changed params must be set again with setLayoutParams so the next layout pass uses
        // the new height.
        bodyLayoutalsoreview.setLayoutParams(params);

        // Activity间的数据交换
        Intent intent = getIntent();
        // product is assigned here, before showDialog(1) starts the first load.
        product = (ProductInfo) intent.getSerializableExtra("TO_ALSO_REVIEW");

        // 标题
        this.titleView = (TextView) this.findViewById(R.id.tvalsoreviewtitle);
        titleView.setText("买过该商品的人还买了");
        // showDialog(1) leads to onCreateDialog(1), which starts loading; it runs before listView,
        // the tabs and their listeners are assigned below.
        this.showDialog(1);

        // 画面部品初始化,取得信息列表
        listView = (ListView) this.findViewById(R.id.lvalsoreview);

        listView.setCacheColorHint(Color.TRANSPARENT);

        // 取得各个Button对象
        this.searchTab = (LinearLayout) findViewById(R.id.searchlayout);
        this.scanTab = (LinearLayout) findViewById(R.id.scanlayout);
        this.userTab = (LinearLayout) findViewById(R.id.userlayout);
        this.promotionTab = (LinearLayout) findViewById(R.id.promotionlayout);
        this.homeTab = (LinearLayout) findViewById(R.id.homelayout);

        // 标题栏点击监听
        headerLayoutalsoreview.setOnClickListener(this);
        // 为各个按钮设置监听器，即为其设置单击时的监听器
        searchTab.setOnClickListener(this);
        scanTab.setOnClickListener(this);
        userTab.setOnClickListener(this);
        promotionTab.setOnClickListener(this);
        homeTab.setOnClickListener(this);

        // 注册监听器
        listView.setOnScrollListener(this);
        // 列表项点击监听
        listView.setOnItemClickListener(this);

        // 显示loading字样
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent; onScrollStateChanged changes its text and progress bar once
        // the last page is reached.
        loadingView = (LinearLayout) inflater
                .inflate(R.layout.loading, null);
    }

    /*
     * 创建加载中的对话框，并开始读取数据
     */
    @Override
    protected Dialog onCreateDialog(int index) {
        Dialog localObject = null;
        // Android calls this only when no managed dialog exists yet for the id, so the first-page
        // load starts once per dialog creation; any id other than 1 returns null.
        switch (index) {
        case 1:
            // The last two arguments make the dialog indeterminate and cancelable, and a cancel
            // goes to AlsoReviewCancelListener.
            progressDialog = ProgressDialog
            .show(this, null, "正在加载推荐商品", true, true);

            progressDialog.setOnCancelListener(new AlsoReviewCancelListener(this));
            new AlsoReviewLoader(this).start();
            localObject = progressDialog;
        }
        return localObject;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    /*
     * 列表项被点击时，跳转到所点商品的DPActivity页面
     */
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {

        // 如果没有网络，则不进行操作
        if (!AppUtils.checkNetwork(AlsoReviewActivity.this)) {
            // Without a connection the click is dropped before the busy flag is touched.
            return;
        }

        if (isItemClicking) {
            return;
        }
        // The flag is set and cleared within this same UI-thread call, because startActivity
        // returns without waiting for DPActivity.
        isItemClicking = true;

        ProductInfo itemProductInfo = (ProductInfo) items.get(position);

        Intent intent = new Intent(AlsoReviewActivity.this,
                DPActivity.class);

        // DPActivity receives the product as title, url_crc and site_id extras rather than as the
        // whole ProductInfo.
        intent.putExtra("title", itemProductInfo.getTitle());

        intent.putExtra("url_crc", itemProductInfo.getUrlCrc());

        intent.putExtra("site_id", itemProductInfo.getSiteId());

        startActivity(intent);

        isItemClicking = false;
    }

    /*
     * 响应菜单项
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AppUtils.handleMenuItem(item.getItemId(), this);
        return true;
    }

    /*
     * 恢复各个标签的背景
     */
    @Override
    public void onResume() {
        super.onResume();

        // Resets all five tab backgrounds to their normal drawables, which needs the tab fields
        // assigned in onCreate.
        this.searchTab
                .setBackgroundResource(R.drawable.tab_search_normal);
        this.scanTab.setBackgroundResource(R.drawable.tab_scan_normal);
        this.userTab.setBackgroundResource(R.drawable.tab_user_normal);
        this.promotionTab
                .setBackgroundResource(R.drawable.tab_promotion_normal);
        this.homeTab.setBackgroundResource(R.drawable.tab_home_normal);
    }

    @Override
    public void onScroll(AbsListView v, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Stores the zero-based index of the last visible row; e.g. firstVisibleItem 5 with 6
        // visible rows gives 10, so with 10 adapter rows this equals adapter.getCount() only when
        // one more row follows them.
        lastVisibleIndex = (firstVisibleItem + visibleItemCount - 1);
    }

    /**
     * The page check comes first, so once page equals lastPage no load starts. Otherwise the next
     * page is requested only when the list is idle, at the end, and canLoadMore is set. The flag
     * is cleared before AlsoReviewPageLoader starts, so repeated idle events launch just one
     * loader until onLoadFinished runs.
     */
    @Override
    public void onScrollStateChanged(AbsListView v, int scrollState) {
        // 如果已加载至列表的最后一条，显示提示信息
        if (page == lastPage) {
            // On the last page isLoading is set, and loadingView shows the end-of-list text with
            // its progress bar hidden.
            isLoading = true;
            TextView tvLoading = (TextView) loadingView
                    .findViewById(R.id.tvLoading);
            ProgressBar pbLoading = (ProgressBar) loadingView
                    .findViewById(R.id.pbLoading);
            tvLoading.setText("已经到最后一个商品");
            pbLoading.setVisibility(View.INVISIBLE);
        } else if (lastVisibleIndex == adapter.getCount()
                && scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && canLoadMore) {
            // 下拉时避免重复加载数据
            canLoadMore = false;

            // 下一页
            new AlsoReviewPageLoader(this).start();

        }
    }
}
