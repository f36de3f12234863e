/*
 * Robolectric tests that open the browser on a store item page, tap its Tmall or Taobao plug-in
 * bar, and check the price list each tap starts and where its rows and B2C tab lead. Each screen
 * is reached by clicking a view and passing the started activity to Screens.follow. clickRow taps
 * a list row and returns the intent that tap starts, so the tests assert on its target class and
 * extras.
 */
package com.gallavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import dsji.fgpfgg.gdf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The B2C, Tmall and Taobao price lists the browser's plug-in bar opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlugInTest {

    @Before
    public void server() {
        Screens.server();
    }

    /**
     * All three plug-in lists use the view id browser_listView_b2c, so one helper serves them. The
     * list is measured and laid out first so that the row built by getView has a size. The row's
     * position is also passed as its id.
     */
    private static Intent clickRow(android.app.Activity list, int position) {
        ListView view = (ListView) list.findViewById(R.id.browser_listView_b2c);
        // A raw 480 carries no mode bits, so it is read as an UNSPECIFIED spec of size 480; the
        // same holds for 800.
        view.measure(480, 800);
        view.layout(0, 0, 480, 800);
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void tmallListSwitchesToB2cAndOpensStoreInBrowser() {
        BrowserActivity browser = HotStoreBrowserTest.browse(R.id.home_market_4, "http://www.tmall.example/item/1001.html");
        browser.tmallLayout.performClick();
        PlugInTmallActivity tmall = Screens.follow(browser, PlugInTmallActivity.class);
        Screens.show(tmall, "11-plug-in-tmall");
        assertEquals("商城3299.00 | 天猫3349.00 | 华为官方旗舰店 | 3349.00 |", Screens.texts(tmall));
        Intent store = clickRow(tmall, 0);
        assertEquals(BrowserActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("http://www.tmall.example/item/1001.html", store.getStringExtra("URL"));

        // Switching to the B2C tab finishes the Tmall screen rather than stacking the B2C screen
        // on top of it.
        tmall.findViewById(R.id.browser_plug_in_b2c_layout_b2c).performClick();
        assertTrue(tmall.isFinishing());
        PlugInB2CActivity b2c = Screens.follow(tmall, PlugInB2CActivity.class);
        Screens.show(b2c, "11-plug-in-b2c");
        assertEquals("商城3299.00 | 天猫3349.00 | 京东商城 | 3299.00 | 苏宁易购 | 3399.00 |", Screens.texts(b2c));
    }

    @Test
    public void taobaoListOpensStoreAndB2cStoreOpensItsMarkets() {
        BrowserActivity browser = HotStoreBrowserTest.browse(R.id.home_market_1, "http://www.jdmall.example/item/1002.html");
        browser.taobaoLayout.performClick();
        PlugInTaobaoActivity taobao = Screens.follow(browser, PlugInTaobaoActivity.class);
        Screens.show(taobao, "11-plug-in-taobao");
        assertEquals("商城1999.00 | 淘宝1899.00 | 数码小铺 | 1899.00 |", Screens.texts(taobao));
        // The Taobao row keeps the item number 1002 but points at the Taobao host, not at the page
        // the browser showed.
        assertEquals("http://www.taobao.example/item/1002.html", clickRow(taobao, 0).getStringExtra("URL"));

        taobao.findViewById(R.id.browser_plug_in_b2c_layout_b2c).performClick();
        PlugInB2CActivity b2c = Screens.follow(taobao, PlugInB2CActivity.class);
        // a B2C store opens the list of that store's offers for the product
        Intent markets = clickRow(b2c, 0);
        assertEquals(MoremarketActivity.class.getName(), markets.getComponent().getClassName());
        assertEquals("1002-1", markets.getStringExtra("DP_ID"));
        assertEquals("1", markets.getStringExtra("SITE_ID"));
        assertEquals("京东商城", markets.getStringExtra("MARKET_NAME"));
        assertTrue(markets.getBooleanExtra("from_browser", false));
    }
}
