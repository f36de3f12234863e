package com.gallavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.gallavan.app.personal.LoginActivity;
import com.gallavan.util.AppUtils;
import com.google.zxing.client.android.CaptureActivity;

import dsji.fgpfgg.gdf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Hot stores from the home tile, the in-app browser and its price plug-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HotStoreBrowserTest {

    @Before
    public void server() {
        Screens.server();
    }

    /** Launcher to home (which saves the server's store list), then the hot store tile. */
    static HotStoreActivity hotStores() {
        PreStartActivity preStart = Robolectric.buildActivity(PreStartActivity.class).setup().get();
        HomeActivity home = Screens.follow(Screens.follow(preStart, StartActivity.class), HomeActivity.class);
        // Waits up to 10 s for home to set home_initialize, so the hot store tile opens with the
        // store list already saved.
        Screens.idleUntil(() -> AppUtils.prefs.getBoolean("home_initialize", false), 10000);
        home.findViewById(R.id.home_new_hot_store_layout).performClick();
        return Screens.follow(home, HotStoreActivity.class);
    }

    /** Opens the hot store in the given row, then the user follows a link on its page. */
    static BrowserActivity browse(int rowId, String link) {
        HotStoreActivity stores = hotStores();
        stores.findViewById(rowId).performClick();
        BrowserActivity browser = Screens.follow(stores, BrowserActivity.class);
        // the web view loads nothing here: each page it would load is put in its history by hand
        shadowOf(browser.webView).pushEntryToHistory(shadowOf(browser.webView).getLastLoadedUrl());
        // Reporting 100 percent progress tells the browser the first page has finished loading, as
        // a real web view would.
        shadowOf(browser.webView).getWebChromeClient().onProgressChanged(browser.webView, 100);
        if (link != null) {
            shadowOf(browser.webView).getWebViewClient().shouldOverrideUrlLoading(browser.webView, link);
            shadowOf(browser.webView).pushEntryToHistory(link);
            // Waits until the browser has plug-in data or has hidden its normal bar. The second
            // wait never succeeds, so it just lets queued work run 300 ms more before the caller
            // checks the screen.
            Screens.idleUntil(() -> browser.plugInData != null || !browser.normalLayout.isShown(), 8000);
            Screens.idleUntil(() -> false, 300);
        }
        return browser;
    }

    @Test
    public void hotStoreTileShowsSavedStoresAndOpensOneInBrowser() {
        AppUtils.prefs = null; // a fresh install: home loads the store list and saves it
        HotStoreActivity stores = hotStores();
        assertTrue(AppUtils.prefs.getString("home_store", "").length() > 0);
        Screens.show(stores, "11-hot-stores");
        String texts = Screens.texts(stores);
        assertTrue(texts, texts.startsWith("京东商城 | 当当网 | 苏宁易购 | 天猫 | 淘宝网"));
        // 19 stores saved: the optional row 19 shows, row 20 stays hidden
        assertTrue(texts, texts.contains("星光商城"));
        assertEquals(View.VISIBLE, stores.findViewById(R.id.home_market_19).getVisibility());
        assertEquals(View.GONE, stores.findViewById(R.id.home_market_20).getVisibility());

        stores.findViewById(R.id.home_market_4).performClick();
        Intent next = shadowOf(stores).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://www.tmall.example", next.getStringExtra("URL"));
        // POSITION is zero-based: the fourth row, home_market_4, sends "3".
        assertEquals("3", next.getStringExtra("POSITION"));
    }

    @Test
    public void browserAsksServerWhichProductThePageShowsAndOffersItsPrices() {
        BrowserActivity browser = browse(R.id.home_market_1, null);
        // the store's front page is no product page: nothing is asked, the normal bar stays
        assertFalse(browser.shareMatched);
        assertEquals(View.VISIBLE, browser.normalLayout.getVisibility());

        shadowOf(browser.webView).getWebViewClient().shouldOverrideUrlLoading(browser.webView,
                "http://www.jdmall.example/item/1001.html");
        // idleUntil returns whether the condition came true within the time, so a timeout fails
        // the assertion.
        assertTrue(Screens.idleUntil(() -> browser.plugInLayout.getVisibility() == View.VISIBLE, 8000));
        Screens.show(browser, "11-browser-plug-in");
        // The server's prices for item 1001 come first, then the plug-in bar's buttons and the
        // footer labels.
        assertEquals("商城3299.00 | 天猫3349.00 | 关闭 | 后退 | 前进 | 首页 | 分享 | 我的 |", Screens.texts(browser));
        assertEquals(View.GONE, browser.normalLayout.getVisibility());

        // each page's bar shows only that page's answer: no 天猫 row for an item 天猫 doesn't sell,
        // and the normal bar again for an item the server doesn't know
        shadowOf(browser.webView).getWebViewClient().shouldOverrideUrlLoading(browser.webView,
                "http://www.jdmall.example/item/1003.html");
        assertTrue(Screens.texts(browser), Screens.idleUntil(() -> Screens.texts(browser).startsWith("商城2199.00 | 关闭 |"), 5000));
        shadowOf(browser.webView).getWebViewClient().shouldOverrideUrlLoading(browser.webView,
                "http://www.jdmall.example/item/9999.html");
        assertTrue(Screens.idleUntil(() -> browser.normalLayout.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, browser.plugInLayout.getVisibility());
    }

    @Test
    public void pageWithNoKnownProductKeepsTheNormalBar() {
        BrowserActivity browser = browse(R.id.home_market_1, "http://www.jdmall.example/item/9999.html");
        assertTrue(browser.shareMatched);
        assertEquals(View.VISIBLE, browser.normalLayout.getVisibility());
        assertEquals(View.GONE, browser.plugInLayout.getVisibility());
    }

    @Test
    public void backKeyStepsBackAndHidesPricesThenCloses() {
        BrowserActivity browser = browse(R.id.home_market_1, "http://www.jdmall.example/item/1001.html");
        assertEquals(View.VISIBLE, browser.plugInLayout.getVisibility());
        // the key listener the browser set on its web view, as the system hands it the back key
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.getField(browser.webView, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back steps back in the web view's history and drops the price bar. The browser
        // stays open.
        assertTrue(keys.onKey(browser.webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(browser.webView).getGoBackInvocations());
        assertEquals(View.GONE, browser.plugInLayout.getVisibility());
        assertFalse(browser.isFinishing());
        // The second back finishes the browser.
        keys.onKey(browser.webView, KeyEvent.KEYCODE_BACK, back);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void scanButtonAndLoginPrompt() {
        BrowserActivity browser = browse(R.id.home_market_2, null);
        browser.findViewById(R.id.browser_scan_layout).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());

        // With the user logged out, the user-center button shows a login toast and starts login
        // with the callback extra asserted below.
        AppUtils.prefs.edit().putBoolean("isLogin", false).commit();
        browser.findViewById(R.id.foot_browser_user_center_layout).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(browser).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("NewUserCenterMyReviewsActivity", login.getStringExtra("callback"));
    }

    @Test
    public void browserWithoutAddressSaysSoAndCloses() {
        hotStores();
        // The intent carries no URL extra. The browser toasts the error and finishes at once.
        BrowserActivity browser = Screens.open(BrowserActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BrowserActivity.class));
        assertEquals("对不起，没有获取正确的网址", ShadowToast.getTextOfLatestToast());
        assertTrue(browser.isFinishing());
    }
}
