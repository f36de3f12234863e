/*
 * Drives the product page end to end through the app's own screens, asserting mostly on the joined
 * visible text that Screens.texts returns for a screen. openProduct walks from the launcher
 * through home, the search screen and the result list, then keeps the product page's
 * ActivityController so a test can pause and resume that same page; product returns just the
 * activity. newUser registers a fresh account through WebApi so each test collects as a user
 * nobody else has used, and login fills the login screen and waits for the isLogin preference. The
 * static home field is replaced on every openProduct call, and Screens.server() runs before each
 * test before any screen is built.
 */
package com.gallavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.gallavan.api.WebApi;
import com.gallavan.app.personal.LoginActivity;
import com.gallavan.app.personal.NewUserCenterMyReviewsActivity;
import com.gallavan.util.AppCache;
import com.gallavan.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dsji.fgpfgg.gdf.R;

/** The product page, collect, its collectors and the big picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductPageTest {

    /**
     * Holds the home screen reached by the latest openProduct call; each call overwrites it, so it
     * is never the home of an earlier page.
     */
    static HomeActivity home;

    /**
     * Runs before every test, so each test starts from Screens.server() before it builds its first
     * activity.
     */
    @Before
    public void server() {
        Screens.server();
    }

    /** Start, home, search box, result list, then the product in the given row; keeps the page's controller. */
    static ActivityController<DPActivity> openProduct(String keyword, int row) {
        // setup() takes the first screen through create, start and resume; every later screen is
        // reached with Screens.follow from the one before, in the order a user would see after
        // launch.
        PreStartActivity preStart = Robolectric.buildActivity(PreStartActivity.class).setup().get();
        StartActivity start = Screens.follow(preStart, StartActivity.class);
        home = Screens.follow(start, HomeActivity.class);
        // The llhome2 tile is the one that leads to the search screen Main, as the follow on the
        // next line expects.
        home.findViewById(R.id.llhome2).performClick();
        Main main = Screens.follow(home, Main.class);
        ((EditText) main.findViewById(R.id.etsearch)).setText(keyword);
        main.findViewById(R.id.btsearch).performClick();
        ListProductsActivity list = Screens.follow(main, ListProductsActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lvlistproducts);
        // Waits until the adapter holds more than row entries, because getView(row) below needs
        // that row to exist; row 0 needs a count of at least 1.
        Screens.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > row, 8000);
        // The row view is built through the adapter and handed to performItemClick, so the click
        // reaches the list's item listener, which starts the product page.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        // The intent the list started is replayed into a new controller, and setup() runs the
        // page's lifecycle up to resume; the controller is returned so callers can pause and
        // resume this exact page.
        ActivityController<DPActivity> page = Robolectric.buildActivity(DPActivity.class, Screens.nextStarted(list, 5000)).setup();
        DPActivity dp = page.get();
        // Ready once reviews are loaded or the introduction heading shows, the second covering
        // products that have no reviews.
        Screens.idleUntil(() -> dp.reviewsLoaded || Screens.texts(dp).contains("商品介绍"), 8000);
        return page;
    }

    /**
     * Same path as openProduct, for tests that need only the activity and no lifecycle control.
     */
    static DPActivity product(String keyword, int row) {
        return openProduct(keyword, row).get();
    }

    /** Registers a user of this test's own and returns its email (password "pw123456"). */
    static String newUser(String tag) {
        // nanoTime in the address keeps every registration distinct, so loops and repeated runs
        // never reuse an existing email.
        String email = tag + System.nanoTime() + "@example.com";
        // The nickname is the tag plus nanoTime modulo 100000000, so at most eight digits follow
        // the tag.
        String code = WebApi.register(email, tag + (System.nanoTime() % 100000000), "pw123456");
        // A register code starting with 1- is success; on failure the code itself is the assertion
        // message.
        assertTrue(code, code.startsWith("1-"));
        return email;
    }

    /** Logs in through the login screen as a user would. */
    static void login(LoginActivity login, String email) {
        ((EditText) login.findViewById(R.id.etloginemail)).setText(email);
        ((EditText) login.findViewById(R.id.etloginpassword)).setText("pw123456");
        // The click sends the typed email with the fixed password every account from newUser gets.
        login.findViewById(R.id.btlogin).performClick();
        // Login counts as done only when the isLogin preference turns true, waited for up to 8000
        // ms.
        Screens.idleUntil(() -> AppUtils.prefs.getBoolean("isLogin", false), 8000);
    }

    @Test
    public void productPageShowsPricesFeaturesReviewsAndRecordsHistory() {
        // Opens the first result for the keyword and compares the page's joined text piece by
        // piece with the catalogue's first product: title and lowest price, brand and seller
        // count, each seller's price, pros and cons.
        DPActivity dp = product("华为 Mate", 0);
        ImageView picture = (ImageView) dp.introView.findViewById(R.id.ivdpbasicinfo);
        // Waits until the basic-info picture is no longer the temp_no_img_90 placeholder, so the
        // screenshot and the check below see the loaded image.
        Screens.idleUntil(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.temp_no_img_90, 5000);
        Screens.show(dp, "8-dp");
        String texts = Screens.texts(dp);
        assertTrue(texts, texts.contains("华为 Mate 20 手机 6GB+128GB 亮黑色 | 价格： | 3299.00 | 起 | 9.0"));
        assertTrue(texts, texts.contains("品牌：华为 | 规格：6GB+128GB | 3家有售 | 收藏 | 评论 | 分享 | 用户评价(2人)"));
        assertTrue(texts, texts.contains("京东商城 | ￥3299.00 | 满99元免运费 | 苏宁易购 | ￥3399.00"));
        assertTrue(texts, texts.contains("优点： | 续航 | 拍照 | 缺点： | 偏重 | 商品介绍 | 同品牌商品 | 买过该商品的人还买了"));
        assertTrue(shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.temp_no_img_90);
        // The star-rating chart is HTML put into a WebView; Robolectric's shadow keeps the data of
        // the last loadDataWithBaseURL call for inspection.
        WebView chart = (WebView) dp.findViewById(R.id.wvdpreviewstarrate);
        Screens.idleUntil(() -> shadowOf(chart).getLastLoadDataWithBaseURL() != null, 3000);
        String html = shadowOf(chart).getLastLoadDataWithBaseURL().data;
        // one five-star and one four-star review: bars of 35px each, none for 3..1 stars
        assertTrue(html, html.contains("5星</td><td ><div class=star_proportion><div class=star_proportion_img style=width:35.0px>"));
        // The page writes its browsing-history entry into the hisdp preference in the background,
        // so the test waits for it before checking that this product leads the list.
        Screens.idleUntil(() -> AppUtils.prefs.getString("hisdp", "").contains("1001; 1; 华为"), 3000);
        assertTrue(AppUtils.prefs.getString("hisdp", ""), AppUtils.prefs.getString("hisdp", "").startsWith("1001; 1; 华为 Mate 20"));
    }

    @Test
    public void productNobodySellsShowsNoPriceAndNoStores() {
        // The first result for this keyword is sold nowhere, so price, stores, reviews and
        // recommendations each fall back to their empty text.
        DPActivity dp = product("先锋", 0);
        Screens.show(dp, "8-dp-nostore");
        String texts = Screens.texts(dp);
        assertTrue(texts, texts.contains("暂无价格"));
        assertTrue(texts, texts.contains("暂无销售"));
        assertTrue(texts, texts.contains("暂无评价"));
        assertTrue(texts, texts.contains("暂无推荐"));
        // With no stores, the where-to-buy footer only toasts and starts no activity, as the null
        // next-started intent shows.
        dp.findViewById(R.id.foot_dp_wherebuy_layout).performClick();
        assertEquals("暂无销售", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(dp).getNextStartedActivity());
    }

    @Test
    public void guestLogsInFirstThenCollectsAndUncollects() {
        // A new account, so the product is not yet collected by the user this test logs in as.
        String email = newUser("col");
        ActivityController<DPActivity> page = openProduct("伊利", 0);
        DPActivity dp = page.get();
        // As a guest, the collect footer toasts the login request and then starts LoginActivity.
        dp.findViewById(R.id.foot_dp_collect_layout).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        LoginActivity login = Screens.follow(dp, LoginActivity.class);
        login(login, email);
        // Pausing and resuming the kept controller replays what happens when the user returns to
        // the page from the login screen.
        page.pause().resume();
        // The collector count is read only after login, so the one-higher check below compares
        // states of the same logged-in page.
        int before = collectors(dp);

        dp.findViewById(R.id.foot_dp_collect_layout).performClick();
        // isCollected flips when the server has answered; the result is also kept in
        // AppCache.collectStates under the url_crc-site_id key, here 4001-1.
        Screens.idleUntil(() -> dp.isCollected, 8000);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Boolean.TRUE, AppCache.collectStates.get("4001-1"));
        assertEquals(R.drawable.menu_collected, shadowOf(dp.collectIcon.getDrawable()).getCreatedFromResId());
        assertEquals(Screens.texts(dp), before + 1, collectors(dp));

        // the same product opened again shows it collected, from the server
        DPActivity again = product("伊利", 0);
        assertTrue(again.isCollected);
        assertEquals(R.drawable.collect_del_normal, shadowOf(again.collectButton.getDrawable()).getCreatedFromResId());

        // Uncollecting on the first page sets the cached state to FALSE, while the second page
        // still holds isCollected as true.
        dp.findViewById(R.id.foot_dp_collect_layout).performClick();
        Screens.idleUntil(() -> !dp.isCollected, 8000);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Boolean.FALSE, AppCache.collectStates.get("4001-1"));
        // uncollected behind the page's back: the server answers "4" and the page follows it
        again.findViewById(R.id.foot_dp_collect_layout).performClick();
        Screens.idleUntil(() -> !again.isCollected, 8000);
        assertEquals("您尚未收藏该商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookOpenedFromItsScannedIsbnKeepsItsOtherCollectorsAfterAnUncollect() {
        // Two other accounts collect product 2001-2 first, so the count that must survive the
        // uncollect is at least two.
        for (int i = 0; i < 2; i++) {
            assertEquals("1", WebApi.addCollect(newUser("fan"), "", "2001-2"));
        }
        String email = newUser("isbn");
        SearchTest.home();
        // Logs in by writing isLogin and email into the preferences directly, skipping the login
        // screen.
        AppUtils.prefs.edit().putBoolean("isLogin", true).putString("email", email).putString("auth", "").commit();
        // what the scan history sends for an ISBN
        DPActivity dp = Screens.open(DPActivity.class,
                new Intent().putExtra("searchValue", "9787536692930").putExtra("SEARCH_BY_SCANNER", true));
        // The page is ready once the collector line shows, so the count read next includes the two
        // other collectors.
        Screens.idleUntil(() -> Screens.texts(dp).contains("人关注了此商品"), 8000);
        int others = collectors(dp);
        // A collect followed by an uncollect by this user should leave the others' count
        // unchanged.
        dp.findViewById(R.id.foot_dp_collect_layout).performClick();
        Screens.idleUntil(() -> dp.isCollected, 8000);
        dp.findViewById(R.id.foot_dp_collect_layout).performClick();
        Screens.idleUntil(() -> !dp.isCollected, 8000);
        // idleUntil with a condition that is never true just keeps the loopers running for 1500
        // ms.
        Screens.idleUntil(() -> false, 1500); // the collectors are asked for again
        assertEquals(Screens.texts(dp), others, collectors(dp));
    }

    @Test
    public void headerButtonsDoWhatTheirFooterTwinsDo() {
        DPActivity dp = product("伊利", 0);
        // For a guest, each header button leads where its footer twin does: review and collect to
        // LoginActivity, share to DPPreShareActivity.
        dp.reviewButton.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Screens.follow(dp, LoginActivity.class);
        dp.collectButton.performClick();
        Screens.follow(dp, LoginActivity.class);
        dp.shareButton.performClick();
        Screens.follow(dp, DPPreShareActivity.class);
    }

    @Test
    public void collectorsListPagesAndOpensReviews() {
        // Eleven extra collectors push the count to two digits and the collector list past its
        // first page of 10 rows.
        for (int i = 0; i < 11; i++) {
            assertEquals("1", WebApi.addCollect(newUser("fan"), "", "3003-3"));
        }
        DPActivity dp = product("电饭煲", 0);
        String texts = Screens.texts(dp);
        // The collector count must be exactly two digits, found in the page's joined text between
        // separators.
        assertTrue(texts, texts.matches(".*\\| \\d\\d人关注了此商品 \\|.*"));
        // 0 is View.VISIBLE: with eleven or more collectors, the second avatar slot is filled.
        assertEquals(0, dp.collectorView.findViewById(R.id.dp_collector_image_icon_2).getVisibility());
        dp.collectorView.performClick();
        ListDPCollectorActivity people = Screens.follow(dp, ListDPCollectorActivity.class);
        Screens.idleUntil(() -> people.items.size() > 0, 8000);
        // The first page of the collector list holds 10 people even though at least 11 exist.
        assertEquals(10, people.items.size());
        ListView lv = (ListView) people.findViewById(R.id.dp_collector_list_layout_listView);
        Screens.show(people, "8-collectors");
        assertTrue(Screens.texts(people), Screens.texts(people).contains("关注此商品的用户 | 居家达人"));
        // scrolled to the end: the next page is added
        people.onScroll(lv, 3, 8, 11);
        people.onScrollStateChanged(lv, 0);
        Screens.idleUntil(() -> people.items.size() > 10, 8000);
        // Passes when either the second page has arrived or the list has marked itself as the last
        // page.
        assertTrue(people.isLastPage || people.items.size() > 10);

        // a guest is sent to log in first, with the person handed on
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent toLogin = shadowOf(people).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("3", toLogin.getStringExtra("USER_ID"));
        // With isLogin written directly, the same row click opens that person's reviews, with
        // their nickname passed on.
        AppUtils.prefs.edit().putBoolean("isLogin", true).commit();
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        NewUserCenterMyReviewsActivity reviews = Screens.follow(people, NewUserCenterMyReviewsActivity.class);
        assertEquals("居家达人", reviews.getIntent().getStringExtra("NICKNAME"));
    }

    @Test
    public void pictureOpensLargeThenFullSize() {
        DPActivity dp = product("三体", 0);
        ImageView picture = (ImageView) dp.introView.findViewById(R.id.ivdpbasicinfo);
        // Waits for the real bitmap, 48 pixels wide, so the click below opens the loaded picture
        // and not the placeholder.
        Screens.idleUntil(() -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 48, 5000);
        picture.performClick();
        // The click shows an AlertDialog holding the large picture, found through its ivpopbigpic
        // view.
        Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ivpopbigpic) != null, 8000);
        ImageView big = (ImageView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ivpopbigpic);
        assertTrue(big.getBackground() != null);
        // Clicking the large picture starts DPBigPicActivity, whose WebView shows the image as an
        // img tag with the product's picture address.
        big.performClick();
        DPBigPicActivity full = Screens.follow(dp, DPBigPicActivity.class);
        WebView web = (WebView) full.findViewById(R.id.wvdpbigpic);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<img src=\"http://img.media.example/dp2001-2.jpg\"/>"));
        Screens.show(full, "8-bigpic");
    }

    /** The count in "N人关注了此商品" on the product page, 0 when nobody collected it yet. */
    static int collectors(DPActivity dp) {
        // Takes the first run of digits before the collector text; for example "12人关注了此商品" gives
        // 12, and no match gives 0.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)人关注了此商品").matcher(Screens.texts(dp));
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    @Test
    public void bookPageShowsItsAuthorAndPublisher() {
        // A book's product page shows author and publisher fields where other products show brand
        // and specification.
        String texts = Screens.texts(product("活着", 0));
        assertTrue(texts, texts.contains("作者:余华 | 出版社:作家出版社"));
    }
}
