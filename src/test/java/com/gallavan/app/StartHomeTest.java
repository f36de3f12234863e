/*
 * Covers the launch chain from PreStartActivity through StartActivity to HomeActivity, and what
 * home then does. That takes in the daily update check and download, login from saved credentials,
 * the shortcut offer, the announcement and the screen each tile opens. App and test share state
 * through the "gallavan" preferences, which tests seed before launching and read afterwards.
 * Accounts are made on the server with WebApi.register. Each started screen is opened by hand
 * through Screens.follow, and a click that starts nothing shows up as a null next intent.
 */
package com.gallavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.gallavan.api.WebApi;
import com.gallavan.app.personal.LoginActivity;
import com.gallavan.app.personal.NewUserCenterMyCollectsActivity;
import com.gallavan.app.personal.NewUserCenterMyReviewsActivity;
import com.gallavan.data.SiteList;
import com.gallavan.util.Base64Util;
import com.google.zxing.client.android.CaptureActivity;

import dsji.fgpfgg.gdf.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start (update check, auto-login) and the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHomeTest {

    @Before
    public void server() {
        Screens.server();
    }

    /**
     * Preferences named "gallavan" in mode 0 (MODE_PRIVATE); tests seed them before a launch and
     * read what the app wrote.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gallavan", 0);
    }

    /** Starts the app as the launcher does and opens the screens it starts up to home. */
    static HomeActivity launch() {
        // setup runs create, start, resume and makes the screen visible, as a launcher start
        // would.
        PreStartActivity pre = Robolectric.buildActivity(PreStartActivity.class).setup().get();
        // Each follow waits up to 10 s and throws AssertionError if the next screen is not the one
        // named, so a launch that stalls on the start screen fails here.
        return Screens.follow(Screens.follow(pre, StartActivity.class), HomeActivity.class);
    }

    /** The next screen home opens on a click of the view with this id. */
    static Intent click(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, and gives null when the click
        // started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // The condition holds at once, so this idles the main looper a single time and returns.
        Screens.idleUntil(() -> true, 0);
    }

    static String user(String name, String password) {
        // A successful register answers "1-" then the user id, e.g. "1-42" gives "42"; any other
        // answer fails with the answer as its message.
        String r = WebApi.register(name + "@start.example", name, password);
        assertTrue(r, r.startsWith("1-"));
        return r.substring(2);
    }

    @Test
    public void dailyCheckOffersUpdateThatIsDownloadedAndInstalled() throws Exception {
        // Two days back, 172,800,000 ms, so over a day has passed and the start screen checks for
        // an update.
        prefs().edit().putLong("lastupdatetime", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).commit();
        PreStartActivity pre = Robolectric.buildActivity(PreStartActivity.class).setup().get();
        StartActivity start = Screens.follow(pre, StartActivity.class);
        Screens.show(start, "6-start");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("新增降价提醒"));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("正在下载新版本", ShadowToast.getTextOfLatestToast());

        List<Intent> started = new ArrayList<>();
        // The installer view and home may start in either order, so each intent is drained as it
        // appears until both are in, for at most 10 s.
        Screens.idleUntil(() -> {
            Intent i = shadowOf(start).getNextStartedActivity();
            if (i != null) started.add(i);
            return started.size() == 2;
        }, 10000);
        // get throws NoSuchElementException if no started intent was a view.
        Intent install = started.stream().filter(i -> Intent.ACTION_VIEW.equals(i.getAction())).findFirst().get();
        assertTrue(started.stream().anyMatch(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(HomeActivity.class.getName())));
        File apk = new File(Environment.getExternalStorageDirectory(), "gallavan/download/gallavan-2.0.apk");
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download must open as a zip archive with a version.txt entry.
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("version.txt"));
        }
        // The check time is reset to now, within the last minute.
        assertTrue(prefs().getLong("lastupdatetime", 0) > System.currentTimeMillis() - 60000);
    }

    @Test
    public void savedPasswordUserIsLoggedInAndHomeOpensTheUserCentre() {
        String id = user("startauto", "pwauto");
        // userType "1" logs in with the stored email and password; no user id is stored, so the
        // login must fetch and save it.
        prefs().edit().putBoolean("isLogin", true).putString("userType", "1")
                .putString("email", "startauto@start.example").putString("password", "pwauto").commit();
        HomeActivity home = launch();
        assertTrue(Screens.texts(home), Screens.texts(home).contains("欢迎,startauto"));
        assertEquals(id, prefs().getString("userId", ""));
        // With a user logged in, the title's login icon is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.home_title_login_imageView).getVisibility());
        assertEquals(NewUserCenterMyReviewsActivity.class.getName(),
                click(home, R.id.home_title_login_layout).getComponent().getClassName());
        assertEquals(NewUserCenterMyCollectsActivity.class.getName(),
                click(home, R.id.home_new_collect_layout).getComponent().getClassName());
    }

    @Test
    public void otherLoginTypeGetsItsNicknameByUserId() {
        String id = user("startthird", "pwthird");
        // userType "2" stores no password; the nickname is looked up from the stored user id.
        prefs().edit().putBoolean("isLogin", true).putString("userType", "2").putString("userId", id).commit();
        HomeActivity home = launch();
        assertTrue(Screens.texts(home), Screens.texts(home).contains("欢迎,startthird"));
    }

    @Test
    public void wrongSavedPasswordLogsOutAndTitleOffersLogin() {
        user("startwrong", "rightpw");
        prefs().edit().putBoolean("isLogin", true).putString("userType", "1")
                .putString("email", "startwrong@start.example").putString("password", "wrongpw").commit();
        HomeActivity home = launch();
        // The default is true, so only a stored false passes: the failed login must write isLogin
        // false.
        assertFalse(prefs().getBoolean("isLogin", true));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_title_login_imageView).getVisibility());
        Intent login = click(home, R.id.home_title_login_layout);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told through the "callback" extra to return to home.
        assertEquals("HomeActivity", login.getStringExtra("callback"));
    }

    @Test
    public void homeShowsDataAnnouncementAndEveryTileOpensItsScreen() throws Exception {
        HomeActivity home = launch();
        // The shortcut offer opens on launch and stays open while home loads.
        AlertDialog shortcut = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否在桌面创建快捷方式", shadowOf(shortcut).getTitle().toString());
        // Home data loads in the background; wait up to 10 s for the initialized flag and the
        // announcement.
        Screens.idleUntil(() -> prefs().getBoolean("home_initialize", false)
                && Screens.texts(home).contains("公告"), 10000);
        Screens.show(home, "6-home");
        assertTrue(Screens.texts(home).contains("比价网公告：新版上线"));
        // home_store holds a Base64-encoded, Java-serialized SiteList, which must decode to at
        // least one site.
        byte[] store = Base64Util.decode(prefs().getString("home_store", ""));
        SiteList sites = (SiteList) new ObjectInputStream(new ByteArrayInputStream(store)).readObject();
        assertFalse(sites.getSites().isEmpty());

        press(shortcut, DialogInterface.BUTTON_POSITIVE);
        assertEquals("创建成功!", ShadowToast.getTextOfLatestToast());
        Intent sc = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", sc.getAction());
        assertEquals("比价宝", sc.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent fromShortcut = sc.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut's intent must resolve to the first screen of the launch chain.
        assertEquals(PreStartActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(fromShortcut, 0).activityInfo.name);

        // Pairs of tile id and expected screen; the last two need a login, so the logged-out user
        // is sent to LoginActivity.
        Object[][] tiles = {{R.id.llhome2, Main.class}, {R.id.home_new_scan_layout, CaptureActivity.class},
                {R.id.home_new_review_layout, ListAllReviewsActivity.class},
                {R.id.home_new_price_off_layout, NewPriceOffActivity.class}, {R.id.home_new_gift_layout, GiftActivity.class},
                {R.id.home_new_hot_store_layout, HotStoreActivity.class},
                {R.id.home_new_my_review_layout, LoginActivity.class}, {R.id.home_new_remind_layout, LoginActivity.class}};
        for (Object[] t : tiles) {
            assertEquals(((Class<?>) t[1]).getName(), click(home, (Integer) t[0]).getComponent().getClassName());
        }
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // With no browsing history the tile starts nothing and only toasts.
        assertNull(click(home, R.id.home_new_history_layout));
        assertEquals("没有浏览历史", ShadowToast.getTextOfLatestToast());

        MenuShareActivity tools = Screens.open(MenuShareActivity.class, click(home, R.id.home_new_tool_layout));
        assertTrue(Screens.texts(tools).contains("比价工具推荐"));
        WebView page = tools.findViewById(R.id.wvmenushare);
        assertEquals("file:///android_asset/tool.html", shadowOf(page).getLastLoadedUrl());
        // open throws IOException if the page loaded by the tools screen is missing from the
        // assets.
        tools.getAssets().open("tool.html").close();

        home.onBackPressed();
        Intent back = shadowOf(home).getNextStartedActivity();
        // Back from home starts the launcher's home intent instead of returning to the start
        // screens.
        assertTrue(back.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void homeDataNotYetSetUpADayAfterTheLastUpdateStillOpens() {
        // Home data was last refreshed two days ago; home must still finish setting up within 10
        // s.
        prefs().edit().putLong("lastupdatetimehome", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).commit();
        launch();
        assertTrue(Screens.idleUntil(() -> prefs().getBoolean("home_initialize", false), 10000));
    }

    @Test
    public void closedAnnouncementStaysClosedOnNextLaunch() {
        HomeActivity home = launch();
        Screens.idleUntil(() -> Screens.texts(home).contains("公告"), 5000);
        home.findViewById(R.id.home_announce_imageView).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.home_announce_layout).getVisibility());
        HomeActivity again = launch();
        // The condition never holds, so this runs the looper for about 1 s, time for any
        // announcement load to land.
        Screens.idleUntil(() -> false, 1000);
        assertEquals(View.GONE, again.findViewById(R.id.home_announce_layout).getVisibility());
        assertFalse(Screens.texts(again).contains("公告"));
    }
}
