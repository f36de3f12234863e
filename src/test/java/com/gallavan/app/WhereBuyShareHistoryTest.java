/*
 * Tests buying, sharing and browsing history from a product page opened through
 * ProductPageTest.product. Offers lead either to in-app offer screens or to BrowserActivity with
 * the store address in the "URL" extra. For sharing the test acts as the browser: browse sends the
 * share page's form with the user's login, and keepCookies files the returned cookies under
 * UrlBuilder.buildTrackUrl(). Calling the WebView client's onPageFinished for that address then
 * makes the app take them as its login. History lives under "hisdp" in the app preferences and is
 * listed newest first.
 */
package com.gallavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.gallavan.app.personal.HisDPActivity;
import com.gallavan.util.AppUtils;
import com.gallavan.util.UrlBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dsji.fgpfgg.gdf.R;

/** Where to buy, share and the browsing history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhereBuyShareHistoryTest {

    @Before
    public void server() {
        Screens.server();
    }

    static void click(ListView lv, int row) {
        // Waits up to 8 s for the adapter to hold more than row rows.
        Screens.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > row, 8000);
        // The row's view is built with getView so the listener gets a real row rather than null.
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
    }

    @Test
    public void storesListMoreOffersAndOpenStorePages() {
        DPActivity dp = ProductPageTest.product("小米 8", 0);
        // The second offer on the page opens the store's page in the browser screen.
        dp.featureView2.performClick();
        Intent store = shadowOf(dp).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("http://www.taobao.example/item/1002.html", store.getStringExtra("URL"));

        dp.findViewById(R.id.foot_dp_wherebuy_layout).performClick();
        WhereBuyActivity where = Screens.follow(dp, WhereBuyActivity.class);
        Screens.show(where, "8-wherebuy");
        // Screens.texts joins visible texts with " | ", so this checks two stores' name, price and
        // shipping in layout order.
        assertTrue(Screens.texts(where), Screens.texts(where).contains("京东商城 | ￥1999.00  | 免运费 | 淘宝网 | ￥1899.00"));
        ListView stores = (ListView) where.findViewById(R.id.lvwherebuy);
        click(stores, 0);
        MoremarketActivity more = Screens.follow(where, MoremarketActivity.class);
        assertEquals("1002-1", more.getIntent().getStringExtra("DP_ID"));
        ListView offers = (ListView) more.findViewById(R.id.lvlistmoremarket);
        // Row 1 of the offers opens an in-app page whose WebView loads that offer's address.
        click(offers, 1);
        Screens.show(more, "8-moremarket");
        assertTrue(Screens.texts(more), Screens.texts(more).contains("￥2049.00"));
        WhereBuy2Activity page = Screens.follow(more, WhereBuy2Activity.class);
        Screens.show(page, "8-wherebuy2");
        assertTrue(Screens.texts(page), Screens.texts(page).startsWith("小米手机专营店-小米 8 手机 6GB+64GB 白色 |"));
        WebView web = (WebView) page.findViewById(R.id.wvintro);
        assertEquals("http://www.jdmall.example/item/1002.html?s=2", shadowOf(web).getLastLoadedUrl());

        // Row 1 of the stores goes straight to the browser with its store address.
        click(stores, 1);
        assertEquals("http://www.taobao.example/item/1002.html",
                shadowOf(where).getNextStartedActivity().getStringExtra("URL"));
    }

    /** What a browser does with the share page: its form is sent with the user's login; returns the cookies set. */
    static String browse(String url, String email, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        in.transferTo(b);
        String page = b.toString("UTF-8");
        assertTrue(page, page.contains("<form"));
        // Only the email is URL-encoded; the password goes into the body as is.
        StringBuilder form = new StringBuilder("email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + password);
        // Each name and value attribute pair, in page order, is added; "&amp;" is unescaped before
        // encoding, e.g. value="a&amp;b" is sent as a%26b.
        Matcher m = Pattern.compile("name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(page);
        while (m.find()) {
            form.append('&').append(m.group(1)).append('=').append(URLEncoder.encode(m.group(2).replace("&amp;", "&"), "UTF-8"));
        }
        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
        // The 302 answer itself carries the cookies, so the redirect is not followed.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(302, post.getResponseCode());
        StringBuilder cookies = new StringBuilder();
        for (String set : post.getHeaderFields().get("Set-cookie")) {
            // Only the name=value part before the first ';' is kept, e.g. "sid=abc; Path=/" adds
            // "sid=abc; ".
            cookies.append(set.split(";")[0]).append("; ");
        }
        return cookies.toString();
    }

    static void keepCookies(String cookies) {
        // String.split drops the empty piece after the final "; ", so only real cookies are
        // stored, each under the track address.
        for (String c : cookies.split("; ")) {
            CookieManager.getInstance().setCookie(UrlBuilder.buildTrackUrl(), c);
        }
    }

    @Test
    public void shareBuildsTextAndLinkAndSendsTheShare() throws Exception {
        // Makes a new user and returns its email; its password pw123456 is used further down.
        String email = ProductPageTest.newUser("share");
        DPActivity dp = ProductPageTest.product("华为 Mate", 0);
        dp.findViewById(R.id.foot_dp_share_layout).performClick();
        DPPreShareActivity pre = Screens.follow(dp, DPPreShareActivity.class);
        Screens.show(pre, "8-preshare");
        pre.findViewById(R.id.dppreshare_messageemail).performClick();
        Intent chooser = shadowOf(pre).getNextStartedActivity();
        // The email option starts a chooser, and the send intent sits in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我在【比价宝】发现:华为 Mate 20 手机 6GB,￥3299.00,http://shop.example/dp1001-1",
                send.getStringExtra(Intent.EXTRA_TEXT));

        pre.findViewById(R.id.dppreshare_sina).performClick();
        DPShareEditActivity edit = Screens.follow(pre, DPShareEditActivity.class);
        Screens.show(edit, "8-shareedit");
        EditText text = (EditText) edit.findViewById(R.id.dpshare_edit_text);
        // Over 50 characters, so the editor refuses it with a toast.
        text.setText("这款手机续航很强，拍照清晰，夜景模式惊艳，比价之后买得很值，推荐给大家，大家可以去看看，价格也很实在哦");
        edit.findViewById(R.id.dpshare_edit_text_submit).performClick();
        assertEquals("评价内容不能超过50字", ShadowToast.getTextOfLatestToast());
        text.setText("续航很强，推荐");
        edit.findViewById(R.id.dpshare_edit_text_submit).performClick();
        DPShareActivity share = Screens.follow(edit, DPShareActivity.class);
        WebView web = (WebView) share.findViewById(R.id.dpshare_webview);
        Screens.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://www.shopcompare.example/user/oauth/?format=xml&pl=2&op=twdp-2-1001-1&comment="));
        // The comment parameter is URL-decoded and then MIME Base64-decoded; its bytes, read as
        // GBK, must equal the typed text.
        String comment = URLDecoder.decode(url.replaceAll(".*comment=([^&]*).*", "$1"), "UTF-8");
        assertEquals("续航很强，推荐", new String(Base64.getMimeDecoder().decode(comment), "GBK"));

        // no cookies come back: the share failed
        shadowOf(web).getWebViewClient().onPageFinished(web, UrlBuilder.buildTrackUrl());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // the page is sent with a login; its cookies are kept as the login
        keepCookies(browse(url, email, "pw123456"));
        // With the cookies stored, the same callback logs the user in and closes the share screen.
        shadowOf(web).getWebViewClient().onPageFinished(web, UrlBuilder.buildTrackUrl());
        assertTrue(AppUtils.prefs.getBoolean("isLogin", false));
        assertEquals(email, AppUtils.prefs.getString("email", ""));
        assertTrue(share.isFinishing());

        // once shared to this site, the next share goes out from the editor itself
        AppUtils.prefs.edit().putBoolean("share_sina", true).putBoolean("isLogin", false).commit();
        // The editor is opened directly with the extras the share screen passes; isLogin is false,
        // so the login has to come back from the editor's own page.
        Intent again = new Intent(pre, DPShareEditActivity.class).putExtra("FORMAT_X", "2").putExtra("DP_ID", "1001-1")
                .putExtra("TITLE", "新浪微博").putExtra("PRODUCT_TITLE", "华为");
        DPShareEditActivity edit2 = Screens.open(DPShareEditActivity.class, again);
        ((EditText) edit2.findViewById(R.id.dpshare_edit_text)).setText("再分享一次");
        edit2.findViewById(R.id.dpshare_edit_text_submit).performClick();
        // The editor toasts success as soon as it sends, before its WebView loads.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        WebView oauth = (WebView) edit2.findViewById(R.id.dpshare_edit_webview);
        Screens.idleUntil(() -> shadowOf(oauth).getLastLoadedUrl() != null, 5000);
        assertTrue(shadowOf(oauth).getLastLoadedUrl().contains("op=twdp-2-1001-1"));
        // The cookies kept earlier are still in the CookieManager, so this callback logs in again.
        shadowOf(oauth).getWebViewClient().onPageFinished(oauth, UrlBuilder.buildTrackUrl());
        assertTrue(AppUtils.prefs.getBoolean("isLogin", false));
    }

    static HisDPActivity openHistory() {
        // Reuses the home screen that ProductPageTest keeps, so a product must have been opened
        // first.
        HomeActivity home = ProductPageTest.home;
        home.findViewById(R.id.home_new_history_layout).performClick();
        HisDPActivity history = Screens.follow(home, HisDPActivity.class);
        ListView lv = (ListView) history.findViewById(R.id.lvlisthisdp);
        Screens.idleUntil(() -> lv.getAdapter() != null, 5000);
        return history;
    }

    @Test
    public void historyListsOpensDeletesAndClears() {
        ProductPageTest.product("华为 Mate", 0);
        ProductPageTest.product("三体", 0);
        // The second product's entry is written in the background; wait up to 3 s for it.
        Screens.idleUntil(() -> AppUtils.prefs.getString("hisdp", "").contains("2001; 2;"), 3000);
        HisDPActivity history = openHistory();
        Screens.show(history, "8-history");
        String texts = Screens.texts(history);
        // The later product comes first, each row with score, review count, price range and seller
        // count.
        assertTrue(texts, texts.contains("三体（全三册）刘慈欣 | 9.0分    2人评价 | ￥58.50~59.80 |     2家有售 | 华为 Mate 20 手机 6GB+128GB 亮黑色 | 9.0分    2人评价 | ￥3299.00~3399.00 |     3家有售"));
        ListView lv = (ListView) history.findViewById(R.id.lvlisthisdp);
        // Row 1 is the earlier product; its crc and site id are passed to the product page.
        click(lv, 1);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals("1001", open.getStringExtra("url_crc"));
        assertEquals("1", open.getStringExtra("site_id"));

        history.onItemLongClick(lv, null, 0, 0);
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(options).clickOnItem(0);
        // Item 0 opens a confirm dialog; wait up to 2 s for it to replace the options list.
        Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != options, 2000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the looper for about 200 ms so the deletion lands.
        Screens.idleUntil(() -> false, 200);
        assertEquals(1, lv.getAdapter().getCount());
        assertFalse(AppUtils.prefs.getString("hisdp", ""), AppUtils.prefs.getString("hisdp", "").contains("2001; "));

        history.findViewById(R.id.bthisdp_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idleUntil(() -> false, 200);
        assertEquals("已清空浏览历史", ShadowToast.getTextOfLatestToast());
        // With the history cleared, the home tile only toasts.
        ProductPageTest.home.findViewById(R.id.home_new_history_layout).performClick();
        assertEquals("没有浏览历史", ShadowToast.getTextOfLatestToast());
    }

    static int icon(android.view.View row) {
        // The row's method icon is told apart by the drawable resource its background was created
        // from.
        return shadowOf(row.findViewById(R.id.ivdpbuyitemmethod).getBackground()).getCreatedFromResId();
    }

    @Test
    public void offerWithAMobilePageShowsUrlMAndOpensInTheBrowser() {
        DPActivity dp = ProductPageTest.product("小米 8", 0);
        // The first offer shows url_m, the second url_w.
        assertEquals(R.drawable.url_m, icon(dp.featureView1));
        assertEquals(R.drawable.url_w, icon(dp.featureView2));
        dp.findViewById(R.id.foot_dp_wherebuy_layout).performClick();
        WhereBuyActivity where = Screens.follow(dp, WhereBuyActivity.class);
        click((ListView) where.findViewById(R.id.lvwherebuy), 0);
        MoremarketActivity more = Screens.follow(where, MoremarketActivity.class);
        // Offer row 0 goes straight to the browser with the store address, where row 1 opened the
        // in-app page.
        click((ListView) more.findViewById(R.id.lvlistmoremarket), 0);
        Intent store = Screens.nextStarted(more, 5000);
        assertEquals(BrowserActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("http://www.jdmall.example/item/1002.html", store.getStringExtra("URL"));
    }
}
