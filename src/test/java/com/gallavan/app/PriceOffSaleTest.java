/*
 * Robolectric tests that walk from the app's first screen through home into the price-off and sale
 * screens and check their lists, pickers, paging and the screens their rows open. Each of those
 * screens is an activity group that starts its list through LocalActivityManager. The
 * EmbeddingGroup shadow and the per-test patch of the activity thread's system context let those
 * embedded lists start here. priceOff, sale and loaded wait until all three picker adapters hold
 * more than their leading entry; list waits for the group's current list to drop its progress
 * dialog; pick selects a spinner entry and lays the screen out so the choice is reported.
 */
package com.gallavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityThread;
import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.gallavan.model.ItemListing;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Price-off and sale lists, and the promotion search, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PriceOffSaleTest.EmbeddingGroup.class)
public class PriceOffSaleTest {

    /** Robolectric's group shadow answers getParent() from its own field; an embedded list has its group in mParent. */
    @Implements(ActivityGroup.class)
    public static class EmbeddingGroup extends ShadowActivityGroup {
        /**
         * This is the framework ActivityGroup the shadow stands behind, read here only for its
         * mParent field.
         */
        @RealObject
        Activity real;

        @Implementation
        @Override
        protected Activity getParent() {
            // Robolectric's own answer wins when it is set. Only a null falls back to the real
            // activity's mParent, so a group with neither value still gets null.
            Activity parent = super.getParent();
            return parent != null ? parent : ReflectionHelpers.getField(real, "mParent");
        }
    }

    @Before
    public void server() {
        Screens.server();
        // The lists start through LocalActivityManager, whose launch asks the activity thread's
        // system context for the SDK sandbox package; Robolectric leaves both unset.
        Object thread = ReflectionHelpers.callStaticMethod(ActivityThread.class, "currentActivityThread");
        // The patch is skipped when a system context is already present, so it runs at most once
        // per activity thread.
        if (ReflectionHelpers.getField(thread, "mSystemContext") == null) {
            ClassLoader cl = getClass().getClassLoader();
            Context base = RuntimeEnvironment.getApplication().getBaseContext();
            // A configuration context is a separate context, so its package manager can be
            // replaced below without touching the application's own.
            Context sys = base.createConfigurationContext(base.getResources().getConfiguration());
            Object pm = ReflectionHelpers.callStaticMethod(ActivityThread.class, "getPackageManager");
            Class<?> ipm = ReflectionHelpers.loadClass(cl, "android.content.pm.IPackageManager");
            // The proxy answers getSdkSandboxPackageName with a fixed package name. It passes
            // every other IPackageManager call, with its arguments, on to the real package
            // manager.
            Object answering = Proxy.newProxyInstance(cl, new Class<?>[] {ipm},
                    (p, m, a) -> m.getName().equals("getSdkSandboxPackageName") ? "com.android.sdksandbox" : m.invoke(pm, a));
            // The system context and the proxy are wrapped in an ApplicationPackageManager and
            // stored in mPackageManager, so that context's getPackageManager returns the answering
            // manager.
            ReflectionHelpers.setField(sys, "mPackageManager", ReflectionHelpers.callConstructor(
                    ReflectionHelpers.loadClass(cl, "android.app.ApplicationPackageManager"),
                    ClassParameter.from(ReflectionHelpers.loadClass(cl, "android.app.ContextImpl"), sys),
                    ClassParameter.from(ipm, answering)));
            // The context is installed last, once it is complete, so any launch that reads the
            // system context sees the patched manager.
            ReflectionHelpers.setField(thread, "mSystemContext", sys);
        }
    }

    // ---- walking the app ----

    static NewPriceOffActivity priceOff() {
        // setup() takes the pre-start screen through create, start and resume. The two follows
        // then go on to Start and from there to Home.
        PreStartActivity preStart = Robolectric.buildActivity(PreStartActivity.class).setup().get();
        HomeActivity home = Screens.follow(Screens.follow(preStart, StartActivity.class), HomeActivity.class);
        home.findViewById(R.id.home_new_price_off_layout).performClick();
        NewPriceOffActivity off = Screens.follow(home, NewPriceOffActivity.class);
        // Each picker leads with an all entry such as 所有分类, so a count above one means the
        // server's entries have arrived. The assertion fails if they are not in within 8000.
        assertTrue(Screens.idleUntil(() -> off.leftAdapter.getCount() > 1 && off.centerAdapter.getCount() > 1
                && off.rightAdapter.getCount() > 1, 8000));
        return off;
    }

    static NewSaleProductActivity sale() {
        NewPriceOffActivity off = priceOff();
        // The product title tab on the price-off screen opens the sale screen.
        off.findViewById(R.id.new_price_off_title_product_layout).performClick();
        return loaded(Screens.follow(off, NewSaleProductActivity.class));
    }

    static NewSaleProductActivity loaded(NewSaleProductActivity sale) {
        assertTrue(Screens.idleUntil(() -> sale.shopAdapter.getCount() > 1 && sale.categoryAdapter.getCount() > 1
                && sale.brandAdapter.getCount() > 1, 8000));
        return sale;
    }

    /** The list the screen shows now, once its first page is in (or it gave up). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T list(ActivityGroup screen) {
        // The group may show either list type, so the check casts by what the current activity is
        // and waits for its progress dialog to close.
        Screens.idleUntil(() -> {
            Activity a = screen.getLocalActivityManager().getCurrentActivity();
            return a instanceof PriceOffListActivity ? !((PriceOffListActivity) a).progressDialog.isShowing()
                    : !((SaleProductListActivity) a).progressDialog.isShowing();
        }, 8000);
        // The wait's result is not checked, so a list still loading at the limit is returned as it
        // is. The caller's type fixes the unchecked cast.
        return (T) screen.getLocalActivityManager().getCurrentActivity();
    }

    /** Picks an entry as the user does; the spinner reports it on the next layout. */
    static void pick(Activity screen, Spinner spinner, int position) {
        // A layout before the selection gives the spinner its size, and a layout after it lets the
        // spinner report the new position.
        Screens.show(screen, "pick");
        spinner.setSelection(position);
        Screens.show(screen, "pick");
        // A condition that is never true makes idleUntil run pending work for the whole 600, so
        // the list the pick starts gets going.
        Screens.idleUntil(() -> false, 600);
    }

    static List<String> entries(android.widget.ArrayAdapter<?> adapter) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // String.valueOf turns each entry into its shown text, so the lists compare as
            // strings, as in the bracketed toString checks.
            l.add(String.valueOf(adapter.getItem(i)));
        }
        return l;
    }

    /** The first row's picture is the one fetched for it, no longer the layout's placeholder. */
    static boolean pictureLoaded(ListView lv, int imageId, int placeholder) {
        ImageView iv = lv.getChildAt(0).findViewById(imageId);
        // Drawables from the same resource share one constant state, so a differing state means
        // the fetched picture has replaced the placeholder. The list must already have a first
        // child row.
        return iv.getDrawable().getConstantState() != iv.getContext().getDrawable(placeholder).getConstantState();
    }

    // ---- the jobs ----

    @Test
    public void priceOffFromHomeListsItemsWithPicturesAndOpensOneInTheBrowser() {
        NewPriceOffActivity off = priceOff();
        PriceOffListActivity list = list(off);
        Screens.show(off, "10-price-off");
        assertTrue(entries(off.leftAdapter).contains("京东商城"));
        assertTrue(entries(off.centerAdapter).contains("图书音像"));
        assertTrue(entries(off.rightAdapter).contains("华为"));
        assertEquals(10, list.items.size());
        String shown = Screens.texts(off);
        assertTrue(shown, shown.contains("华为 Mate 20 手机 6GB+128GB 亮黑色 | 3299.0元 | 3699.0元 | 京东商城"));
        ListView lv = list.findViewById(R.id.new_price_off_body_layout_listView);
        assertTrue(Screens.idleUntil(() -> pictureLoaded(lv, R.id.price_off_item_imageView, R.drawable.icon), 5000));

        // Tapping the first row opens the browser on that item's own URL.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        BrowserActivity browser = Screens.follow(off, BrowserActivity.class);
        String url = ((ItemListing) list.items.get(0)).getUrl();
        assertEquals("http://www.jdmall.example/item/1001.html", url);
        assertEquals(url, shadowOf(browser.webView).getLastLoadedUrl());
    }

    @Test
    public void saleFromHomeListsProductsAndOpensOne() {
        NewSaleProductActivity sale = sale();
        SaleProductListActivity list = list(sale);
        ListView lv = list.findViewById(R.id.new_sale_discount_body_layout_listView);
        assertTrue(Screens.idleUntil(() -> pictureLoaded(lv, R.id.discount_imageView, R.drawable.temp_no_img_90), 5000));
        Screens.show(sale, "10-sale");
        assertTrue(entries(sale.shopAdapter).contains("苏宁易购"));
        assertTrue(entries(sale.categoryAdapter).contains("食品饮料"));
        assertTrue(entries(sale.brandAdapter).contains("农夫山泉"));
        String shown = Screens.texts(sale);
        assertTrue(shown, shown.contains("三体（全三册）刘慈欣 | 58.5元 | 69.0元"));

        lv.performItemClick(lv.getChildAt(0), 0, 0);
        // A sale row opens the product screen and passes url_crc, site_id and title as string
        // extras.
        DPActivity dp = Screens.follow(sale, DPActivity.class);
        assertEquals("1001", dp.getIntent().getStringExtra("url_crc"));
        assertEquals("1", dp.getIntent().getStringExtra("site_id"));
        assertEquals("华为 Mate 20 手机 6GB+128GB 亮黑色", dp.getIntent().getStringExtra("title"));
    }

    @Test
    public void saleFromTheJiankeSearchListsTheKeywordOnly() {
        NewSaleProductActivity sale = sale();
        sale.findViewById(R.id.product_header_search_imageView).performClick();
        Main main = Screens.follow(sale, Main.class);
        // Searching 海尔 from the sale header's search screen opens a new sale screen limited to
        // that keyword.
        main.searchInput.setText("海尔");
        main.findViewById(R.id.btsearch).performClick();
        NewSaleProductActivity found = loaded(Screens.follow(main, NewSaleProductActivity.class));
        SaleProductListActivity list = list(found);
        Screens.show(found, "11-sale-jianke");
        assertEquals("海尔", list.searchValue);
        assertEquals(1, list.products.size());
        assertEquals("海尔 滚筒洗衣机 10公斤 变频", list.products.get(0).getTitle());
        // Only one product matches, so the shop picker holds just the all entry and 京东商城.
        assertEquals("[所有商家, 京东商城]", entries(found.shopAdapter).toString());
    }

    @Test
    public void promotionSearchListsPriceOffItemsForTheKeyword() {
        NewPriceOffActivity off = priceOff();
        off.findViewById(R.id.product_header_search_imageView).performClick();
        Main main = Screens.follow(off, Main.class);
        // Coming from price-off, the search box shows the sale hint.
        assertEquals(main.getString(R.string.searchhintsale), main.searchInput.getHint().toString());
        main.searchInput.setText("美的");
        main.findViewById(R.id.btsearch).performClick();
        NewPriceOffActivity found = Screens.follow(main, NewPriceOffActivity.class);
        // The search's class picker fills on its own, so its arrival is awaited before the list is
        // read. The later 600 lets the remaining work run before the screenshot.
        Screens.idleUntil(() -> found.centerAdapter.getCount() > 1, 8000);
        PriceOffListActivity list = list(found);
        Screens.idleUntil(() -> false, 600);
        Screens.show(found, "12-promotion-search");
        String shown = Screens.texts(found);
        assertTrue(shown, shown.contains("美的 变频空调 1.5匹 冷暖挂机 | 2599.0元 | 2999.0元 | 苏宁易购"));
        assertTrue(shown, shown.contains("美的 电饭煲 4L 智能预约 | 299.0元 | 399.0元 | 苏宁易购"));
        assertEquals(2, list.items.size());
        // one shop only: the picker chooses it (the two-entry rule of the site handler)
        assertEquals(1, found.leftSpinner.getSelectedItemPosition());
        assertEquals("[所有分类, 家用电器]", entries(found.centerAdapter).toString());
        // The keyword is stored in the his_pro_search preference followed by "; ". That can happen
        // after the list appears, so the check waits for it.
        assertTrue(Screens.idleUntil(() -> AppUtils.prefs.getString("his_pro_search", "").contains("美的; "), 2000));
    }

    @Test
    public void aKeywordWithoutPriceOffItemsSaysSoAndLeaves() {
        NewPriceOffActivity off = priceOff();
        off.findViewById(R.id.product_header_search_imageView).performClick();
        Main main = Screens.follow(off, Main.class);
        main.searchInput.setText("三星");
        main.findViewById(R.id.btsearch).performClick();
        NewPriceOffActivity found = Screens.follow(main, NewPriceOffActivity.class);
        PriceOffListActivity list = list(found);
        // With no items, a toast says so.
        assertEquals(0, list.items.size());
        assertEquals("没有找到符合要求的折扣商品", ShadowToast.getTextOfLatestToast());
        // the list goes back (on a device its group goes with it; Robolectric's finish stops at the list)
        assertTrue(list.isFinishing());
    }

    // ---- rules the lists rest on ----

    @Test
    public void priceOffLoadsTheNextPageAtTheEndAndStopsAfterAShortOne() {
        NewPriceOffActivity off = priceOff();
        PriceOffListActivity list = list(off);
        ListView lv = list.findViewById(R.id.new_price_off_body_layout_listView);
        assertFalse(list.hasMoreItems);
        // First visible row 0 plus 11 visible rows equals the total of 11, so the list sits at its
        // end. The idle scroll state that follows is what asks for the next page.
        list.onScroll(lv, 0, 11, 11);
        list.onScrollStateChanged(lv, 0);
        // Ten items from page one plus three from page two make 13.
        assertTrue(Screens.idleUntil(() -> list.items.size() == 13, 8000));
        assertTrue(list.hasMoreItems); // a page under ten items: the end
        // The page counter has moved on to 3 and canLoadMore is still true, yet the next step
        // shows that no fetch follows.
        assertEquals(3, list.page);
        assertTrue(list.canLoadMore);
        assertFalse(list.footerView.findViewById(R.id.tvLoading).isShown());
        // A further idle scroll at the end must leave page at 3 and the items at 13, because the
        // short page ended the list.
        list.onScrollStateChanged(lv, 0);
        Screens.idleUntil(() -> false, 800);
        assertEquals(3, list.page);
        assertEquals(13, list.items.size());
    }

    @Test
    public void priceOffShopThenClassThenBrandNarrowThePickersAndTheList() {
        NewPriceOffActivity off = priceOff();
        PriceOffListActivity all = list(off);
        // The brand picker takes no taps until a class is chosen.
        assertFalse(off.rightSpinner.isClickable());
        pick(off, off.leftSpinner, entries(off.leftAdapter).indexOf("京东商城"));
        PriceOffListActivity shop = list(off);
        // Each pick starts a new list in the group rather than refreshing the current one.
        assertTrue(shop != all);
        assertEquals("1", shop.siteId);
        // Choosing a shop narrows the class picker to that shop's classes, behind the 所有分类 entry.
        assertEquals("[所有分类, 手机数码, 图书音像, 食品饮料]", entries(off.centerAdapter).toString());
        assertEquals(6, shop.items.size());

        // Position 1 is the first real class, 手机数码, and its id is 1.
        pick(off, off.centerSpinner, 1);
        PriceOffListActivity cls = list(off);
        assertEquals("1", cls.classId);
        assertTrue(off.rightSpinner.isClickable());
        assertEquals("[所有品牌, 华为, 小米, 佳能]", entries(off.rightAdapter).toString());
        assertEquals(3, cls.items.size());

        // Position 2 of [所有品牌, 华为, 小米, 佳能] is 小米, which leaves one item.
        pick(off, off.rightSpinner, 2);
        PriceOffListActivity brand = list(off);
        Screens.show(off, "13-price-off-filtered");
        assertEquals("小米", brand.brandName);
        assertEquals(1, brand.items.size());
        assertTrue(Screens.texts(off).contains("小米 8 手机 6GB+64GB 白色 | 1999.0元 | 2299.0元 | 京东商城"));

        pick(off, off.leftSpinner, 0); // all shops again: the shop list is fetched anew, once
        // Going back to all shops brings back the very first list object. The shop picker again
        // holds five entries, and the brand picker is locked again.
        assertEquals(all, list(off));
        assertEquals(5, off.leftAdapter.getCount());
        assertFalse(off.rightSpinner.isClickable());
    }

    @Test
    public void saleShopThenClassThenBrandNarrowTheListAndAllShopsReloadsTheShops() {
        NewSaleProductActivity sale = sale();
        list(sale);
        // 当当网 carries site id 2, and its class picker has only 图书音像 after the all entry.
        pick(sale, sale.shopSpinner, entries(sale.shopAdapter).indexOf("当当网"));
        SaleProductListActivity shop = list(sale);
        assertEquals("2", shop.siteId);
        assertEquals("[所有分类, 图书音像]", entries(sale.categoryAdapter).toString());
        assertEquals(2, shop.products.size());

        pick(sale, sale.categorySpinner, 1);
        SaleProductListActivity cls = list(sale);
        // The class id is the server's id, 2 for 图书音像, not the picker position 1.
        assertEquals("2", cls.classId);
        assertTrue(sale.brandSpinner.isClickable());
        assertEquals("[所有品牌, 重庆出版社, 作家出版社]", entries(sale.brandAdapter).toString());

        pick(sale, sale.brandSpinner, 2);
        SaleProductListActivity brand = list(sale);
        Screens.show(sale, "14-sale-filtered");
        assertEquals(1, brand.products.size());
        assertEquals("活着 余华", brand.products.get(0).getTitle());

        pick(sale, sale.shopSpinner, 0);
        SaleProductListActivity again = list(sale);
        // All shops means an empty site id, and the list returns to its eight products.
        assertEquals("", again.siteId);
        assertEquals(8, again.products.size());
        assertEquals(5, sale.shopAdapter.getCount());
        assertFalse(sale.brandSpinner.isClickable());
    }

    @Test
    public void saleListOnItsLastPageFetchesNoMore() {
        NewSaleProductActivity sale = sale();
        SaleProductListActivity list = list(sale);
        ListView lv = list.findViewById(R.id.new_sale_discount_body_layout_listView);
        assertTrue(list.hasMore); // eight items: the server's last page
        assertFalse(list.loadingFooter.findViewById(R.id.pbLoading).isShown());
        // Scroll values 0, 9 and 9 put the list at its end. Yet page stays 2 and the products stay
        // at eight, because hasMore marks the last page.
        list.onScroll(lv, 0, 9, 9);
        list.onScrollStateChanged(lv, 0);
        Screens.idleUntil(() -> false, 800);
        assertEquals(2, list.page);
        assertEquals(8, list.products.size());
    }
}
