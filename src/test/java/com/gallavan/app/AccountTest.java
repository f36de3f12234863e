/*
 * Walks the account screens under Robolectric against the test server that Screens.server prepares
 * before each test. Each test registers fresh accounts through WebApi.register, seeds the
 * "gallavan" preferences to stand for an earlier login where needed, and enters the app through
 * PreStartActivity, following the started screens with Screens.follow. Outcomes are read from
 * toasts, preferences, screen texts and the server's own login answer. Third-party pages are
 * fetched by browse and submit, which share cookies with CookieManager, and the URLs they end on
 * are handed to the WebView's client callbacks by hand.
 */
package com.gallavan.app;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.gallavan.api.WebApi;
import com.gallavan.app.personal.LoginActivity;
import com.gallavan.app.personal.LogoutActivity;
import com.gallavan.app.personal.NewUserCenterSettingActivity;
import com.gallavan.app.personal.NewUserCenterMyCollectsActivity;
import com.gallavan.app.personal.NewUserCenterMyReviewsActivity;
import com.gallavan.app.personal.RegActivity;
import com.gallavan.app.personal.WVForThirdActivity;
import com.gallavan.util.UrlBuilder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dsji.fgpfgg.gdf.R;

/** Login, register, third-party login, logout and nickname, auto-login on start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    /**
     * This counter is appended to each tag, so two accounts made within one test differ even when
     * nanoTime modulo 100000 repeats.
     */
    private static int serial;

    @Before
    public void server() {
        Screens.server();
    }

    /** A new account on the server: {email, nickname, password}. */
    private static String[] account() {
        // For example, nanoTime ending in 12345 with serial 0 gives "j12u123450", which serves as
        // the nickname and as the email's local part.
        String tag = "j12u" + (System.nanoTime() % 100000) + (serial++);
        String[] a = {tag + "@example.com", tag, "secret12"};
        // Registration answers "1-" plus the new user id on success; any other code fails the test
        // here.
        assertTrue(WebApi.register(a[0], a[1], a[2]).startsWith("1-"));
        return a;
    }

    private static SharedPreferences prefs() {
        // Mode 0 is private mode; the name must match the file the app keeps its login state in.
        return RuntimeEnvironment.getApplication().getSharedPreferences("gallavan", 0);
    }

    /** An email user the app saved at an earlier login; the app logs it in again on start. */
    private static void saved(String[] a) {
        // userType "1" marks an email login. The placeholder nickname "old" and userId "-1" let
        // tests see whether start-up replaced them with the server's values. commit writes the
        // values before the activity starts.
        prefs().edit().putBoolean("isLogin", true).putString("userType", "1").putString("email", a[0])
                .putString("password", a[2]).putString("nickname", "old").putString("userId", "-1").commit();
    }

    private static HomeActivity home() {
        PreStartActivity preStart = Robolectric.buildActivity(PreStartActivity.class).setup().get();
        // The app is entered as on a launch, through PreStartActivity and StartActivity to
        // HomeActivity.
        return Screens.follow(Screens.follow(preStart, StartActivity.class), HomeActivity.class);
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void loginFromHomeOpensTheCallbackScreen() {
        String[] a = account();
        HomeActivity home = home();
        // Clicked while logged out, the collect entry leads to the login screen, and after login
        // to the collects screen.
        home.findViewById(R.id.home_new_collect_layout).performClick();
        LoginActivity login = Screens.follow(home, LoginActivity.class);
        Screens.show(login, "12-login");
        // The email is typed in upper case, yet the login must succeed and the saved email must be
        // the lower-case one.
        type(login, R.id.etloginemail, a[0].toUpperCase());
        type(login, R.id.etloginpassword, a[2]);
        login.findViewById(R.id.btlogin).performClick();
        NewUserCenterMyCollectsActivity collects = Screens.follow(login, NewUserCenterMyCollectsActivity.class);
        assertTrue(ShadowToast.showedToast(a[1] + "登录成功"));
        assertTrue(login.isFinishing());
        SharedPreferences p = prefs();
        assertTrue(p.getBoolean("isLogin", false));
        assertEquals("1", p.getString("userType", ""));
        assertEquals(a[1], p.getString("nickname", ""));
        assertEquals(a[0], p.getString("email", ""));
        assertEquals(a[2], p.getString("password", ""));
        // The saved userId must be the server's numeric id.
        assertTrue(p.getString("userId", "").matches("\\d+"));
        // The collects list fills asynchronously; this waits up to 5000 ms for the nickname to
        // appear in its texts.
        Screens.idleUntil(() -> Screens.texts(collects).contains(a[1]), 5000);
        Screens.show(collects, "12-login-collects");
    }

    /** The login screen as a user reaches it: the login button in the home screen's title. */
    private static LoginActivity loginScreen() {
        HomeActivity home = home();
        home.findViewById(R.id.home_title_login_layout).performClick();
        return Screens.follow(home, LoginActivity.class);
    }

    /** Clicks the button and returns the toast it leads to (after the server answered, if it asks). */
    private static String toastAfter(android.app.Activity a, int button) {
        // The toasts are cleared first so that the count sees only toasts caused by this click.
        ShadowToast.reset();
        a.findViewById(button).performClick();
        // Toasts that depend on the server come later; the wait covers them for up to 5000 ms.
        Screens.idleUntil(() -> ShadowToast.shownToastCount() > 0, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginRefusesEmptyFieldsBadEmailWrongPasswordAndACancel() {
        String[] a = account();
        LoginActivity login = loginScreen();
        // The checks run in order: empty email, bad format, a password of only spaces (counted as
        // empty), then a wrong password refused by the server.
        assertEquals("请输入邮箱", toastAfter(login, R.id.btlogin));
        type(login, R.id.etloginemail, "someone.example.com");
        assertEquals("邮箱格式不正确", toastAfter(login, R.id.btlogin));
        type(login, R.id.etloginemail, a[0]);
        type(login, R.id.etloginpassword, "   ");
        assertEquals("请输入密码", toastAfter(login, R.id.btlogin));
        type(login, R.id.etloginpassword, a[2] + "x");
        assertEquals("用户名或密码不对", toastAfter(login, R.id.btlogin));
        type(login, R.id.etloginpassword, a[2]);
        login.findViewById(R.id.btlogin).performClick();
        // Cancelling the progress dialog of a correct login must abort it: a cancel toast appears,
        // no login is saved, and the screen stays open.
        ShadowDialog.getLatestDialog().cancel();
        // The condition never holds, so this only lets the loop run for 1500 ms to catch any late
        // answer.
        Screens.idleUntil(() -> false, 1500);
        assertTrue(ShadowToast.showedToast("取消登录"));
        assertFalse(prefs().getBoolean("isLogin", false));
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerMakesAnAccountThatCanLogIn() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.llloginreg).performClick();
        RegActivity reg = Screens.follow(login, RegActivity.class);
        Screens.show(reg, "12-register");
        String tag = "j12r" + (System.nanoTime() % 100000);
        // The mixed-case domain must be saved lower-cased, as the email check below shows.
        type(reg, R.id.etregemail, tag + "@Example.com");
        type(reg, R.id.etregnickname, tag);
        type(reg, R.id.etregpassword, "secret12");
        assertEquals("注册成功", toastAfter(reg, R.id.btreg));
        Screens.follow(reg, NewUserCenterMyReviewsActivity.class);
        SharedPreferences p = prefs();
        assertTrue(p.getBoolean("isLogin", false));
        assertEquals(tag + "@example.com", p.getString("email", ""));
        assertEquals(tag, p.getString("nickname", ""));
        // regcnt counts registrations made on the device; registerChecksTheFormFirst shows that a
        // count of 5 blocks further ones.
        assertEquals(1, p.getInt("regcnt", 0));
        // The saved userId must be the one the server's login answer carries, in the form "1-",
        // id, "-", nickname.
        assertEquals("1-" + p.getString("userId", "") + "-" + tag, WebApi.login(tag + "@example.com", "secret12"));
    }

    @Test
    public void registerRefusesATakenEmailOrNickname() {
        String[] a = account();
        LoginActivity login = loginScreen();
        login.findViewById(R.id.llloginreg).performClick();
        RegActivity reg = Screens.follow(login, RegActivity.class);
        // The taken email is tried first with a fresh nickname, then a fresh email with the taken
        // nickname, so each refusal is tested on its own.
        type(reg, R.id.etregemail, a[0]);
        type(reg, R.id.etregnickname, a[1] + "x");
        type(reg, R.id.etregpassword, "secret12");
        assertEquals("注册失败，" + a[0] + "已被注册", toastAfter(reg, R.id.btreg));
        type(reg, R.id.etregemail, "x" + a[0]);
        type(reg, R.id.etregnickname, a[1]);
        assertEquals("注册失败，昵称" + a[1] + "已被占用", toastAfter(reg, R.id.btreg));
        assertFalse(prefs().getBoolean("isLogin", false));
    }

    @Test
    public void registerChecksTheFormFirst() {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.llloginreg).performClick();
        RegActivity reg = Screens.follow(login, RegActivity.class);
        // 26 letters plus "@example.com" make 38 characters, which is refused as too long before
        // any other field is checked.
        type(reg, R.id.etregemail, "abcdefghijklmnopqrstuvwxyz@example.com");
        assertEquals("邮箱也太长了吧", toastAfter(reg, R.id.btreg));
        type(reg, R.id.etregemail, "j12form@example.com");
        // A Chinese character counts as two and a Latin letter as one, so "王a" counts 3, below the
        // minimum of 4, while "小王同学" counts 8.
        type(reg, R.id.etregnickname, "王a");
        assertEquals("昵称至少4个字符，1个汉字算两个字符", toastAfter(reg, R.id.btreg));
        type(reg, R.id.etregnickname, "小王同学");
        // Five characters are below the six-character minimum.
        type(reg, R.id.etregpassword, "12345");
        assertEquals("密码至少6位", toastAfter(reg, R.id.btreg));
        // With regcnt at 5, an otherwise valid form is still refused.
        prefs().edit().putInt("regcnt", 5).commit();
        type(reg, R.id.etregpassword, "123456");
        assertEquals("小子，注册的号够用了吧", toastAfter(reg, R.id.btreg));
    }

    /**
     * Loads a page as the WebView would (Robolectric's loads nothing): follows redirects and keeps
     * the cookies in the CookieManager. Returns {the URL it ends on, the page}.
     */
    private static String[] browse(String url, String form) throws IOException {
        CookieManager cookies = CookieManager.getInstance();
        while (true) {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are followed by hand so that cookies set at every hop are stored and sent
            // on the next request.
            c.setInstanceFollowRedirects(false);
            // getCookie gives null when the manager holds nothing for the URL.
            if (cookies.getCookie(url) != null) {
                c.setRequestProperty("Cookie", cookies.getCookie(url));
            }
            if (form != null) {
                // Setting doOutput turns the request into a POST; only the first request carries
                // the form.
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                if ("set-cookie".equalsIgnoreCase(h.getKey())) {
                    // Cookies are stored under the URL that was actually connected to.
                    h.getValue().forEach(v -> cookies.setCookie(c.getURL().toString(), v));
                }
            }
            // Any 3xx status is followed, since for example 302/100 is 3; any other status ends
            // the loop and reads that page's body.
            if (code / 100 != 3) {
                return new String[] {url, new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)};
            }
            // Location may be relative, so it is resolved against the current URL; the next hop is
            // a GET without the form.
            url = new URL(new URL(url), c.getHeaderField("Location")).toString();
            form = null;
        }
    }

    /** Submits the page's form as a user fills it in: its hidden fields plus email and password. */
    private static String[] submit(String[] page, String email, String password) throws IOException {
        // The password goes in without encoding, so it must hold only characters that are safe in
        // a form body, as the letters and digits used here are.
        StringBuilder form = new StringBuilder("email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + password);
        // Hidden inputs are found only when their attributes come in the order type, name, value;
        // "&amp;" in a value is unescaped before it is re-encoded.
        Matcher m = Pattern.compile("type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(page[1]);
        while (m.find()) {
            form.append('&').append(m.group(1)).append('=').append(URLEncoder.encode(m.group(2).replace("&amp;", "&"), "UTF-8"));
        }
        // The first action attribute on the page is used, resolved against the page's URL.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(page[1]);
        assertTrue(action.find());
        return browse(new URL(new URL(page[0]), action.group(1)).toString(), form.toString());
    }

    @Test
    public void thirdPartyLoginSavesTheSiteCookiesAsALogin() throws IOException {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.llloginsina).performClick();
        WVForThirdActivity third = Screens.follow(login, WVForThirdActivity.class);
        WebView web = third.findViewById(R.id.wvwvforthird);
        Screens.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 5000);
        // The WebView must first load the type-two OAuth URL built by UrlBuilder.
        assertEquals(UrlBuilder.buildOauthUrl(UrlBuilder.typeTwo), shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        String[] form = browse(shadowOf(web).getLastLoadedUrl(), null);
        // Finishing the login form page must neither log in nor close the screen.
        client.onPageFinished(web, form[0]);
        // Progress 100 must hide the progress bar, which is checked as INVISIBLE below.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(form[1], form[1].contains("使用新浪微博帐号登录"));
        assertFalse(third.isFinishing());
        assertFalse(prefs().getBoolean("isLogin", false));
        assertEquals(View.INVISIBLE, third.findViewById(R.id.pbwvforthird).getVisibility());
        Screens.show(third, "12-third");

        String tag = "j12w" + (System.nanoTime() % 100000);
        // Submitting the form follows its redirects to the site's user/track path, which the
        // client must treat as a finished login.
        String[] track = submit(form, tag + "@weibo.example", "weibo123");
        assertTrue(track[0], track[0].startsWith("http://www.shopcompare.example/user/track/"));
        client.onPageFinished(web, track[0]);
        Screens.follow(third, NewUserCenterMyReviewsActivity.class);
        assertTrue(third.isFinishing());
        SharedPreferences p = prefs();
        assertTrue(p.getBoolean("isLogin", false));
        assertEquals(UrlBuilder.typeTwo, p.getString("userType", ""));
        assertEquals(tag + "@weibo.example", p.getString("email", ""));
        assertEquals(tag, p.getString("nickname", ""));
        // The plt_auth cookie from that site must equal the auth value the app saved.
        assertTrue(CookieManager.getInstance().getCookie(track[0]).contains("plt_auth=" + p.getString("auth", "-")));
        // The nickname URL answers "1-" plus the nickname for that user id.
        assertEquals("1-" + tag, WebApi.getText(UrlBuilder.buildNicknameUrl("2", p.getString("userId", ""))));
    }

    /** Types into the open dialog's field and confirms; returns the toast the app answers with. */
    private static String confirm(String text) {
        // The latest alert dialog is the nickname prompt, whose view is the EditText.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(text);
        ShadowToast.reset();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idleUntil(() -> ShadowToast.shownToastCount() > 0, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void accountScreenChangesTheNicknameAndLogsOut() {
        String[] a = account();
        saved(a);
        HomeActivity home = home();
        Screens.show(home, "12-home-logged-in");
        LogoutActivity account = Screens.open(LogoutActivity.class, new Intent(home, LogoutActivity.class));
        // The account screen's texts must begin with the nickname, followed by the edit, status
        // and logout labels.
        assertTrue(Screens.texts(account), Screens.texts(account).startsWith(a[1] + " | 修改昵称 | 已登录 | 退出登录 |"));
        Screens.show(account, "12-account");
        account.findViewById(R.id.bteditnickname).performClick();
        assertEquals("修改成功", confirm(a[1] + "_b"));
        assertTrue(Screens.texts(account).startsWith(a[1] + "_b | "));
        assertEquals(a[1] + "_b", prefs().getString("nickname", ""));
        // The server's login answer must end with the new nickname, which shows the change reached
        // the server and not just the preferences.
        assertTrue(WebApi.login(a[0], a[2]).endsWith("-" + a[1] + "_b"));

        // A planted plt_auth cookie must be gone after logout.
        CookieManager.getInstance().setCookie("http://www.shopcompare.example/", "plt_auth=x");
        ShadowToast.reset();
        account.findViewById(R.id.btlogout).performClick();
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("isLogin", true));
        // Logout resets userId to "-1" but keeps the email.
        assertEquals("-1", prefs().getString("userId", ""));
        assertEquals(a[0], prefs().getString("email", ""));
        assertEquals(null, CookieManager.getInstance().getCookie("http://www.shopcompare.example/"));
        assertEquals(NewUserCenterMyReviewsActivity.class.getName(),
                Screens.nextStarted(account, 1000).getComponent().getClassName());
    }

    @Test
    public void nicknameChangeChecksTheNameAndShowsTheServersRefusal() {
        String[] a = account();
        String[] other = account();
        saved(a);
        HomeActivity home = home();
        LogoutActivity account = Screens.open(LogoutActivity.class, new Intent(home, LogoutActivity.class));
        account.findViewById(R.id.bteditnickname).performClick();
        // The current nickname is refused as no new name, then a too-short name is refused, then a
        // name another account holds is refused by the server; afterwards the dialog stays open
        // and the nickname is unchanged.
        assertEquals("请填写新昵称", confirm(a[1]));
        assertEquals("昵称至少4个字符，1个汉字算两个字符", confirm("王a"));
        assertEquals("昵称已被使用", confirm(other[1]));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(a[1], prefs().getString("nickname", ""));
    }

    @Test
    public void settingsScreenLogsOutToHome() {
        String[] a = account();
        saved(a);
        HomeActivity home = home();
        home.findViewById(R.id.home_new_my_review_layout).performClick();
        NewUserCenterMyReviewsActivity mine = Screens.follow(home, NewUserCenterMyReviewsActivity.class);
        // The settings button is clicked again on each check until a started activity is recorded,
        // for up to 5000 ms.
        Screens.idleUntil(() -> {
            mine.findViewById(R.id.new_user_center_title_my_reviews_setting_button).performClick();
            return shadowOf(mine).peekNextStartedActivity() != null;
        }, 5000);
        NewUserCenterSettingActivity settings = Screens.follow(mine, NewUserCenterSettingActivity.class);
        settings.findViewById(R.id.new_user_center_setting_logout_layout).performClick();
        // Logout asks for confirmation first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.idleUntil(() -> ShadowToast.showedToast("已退出"), 3000));
        Screens.follow(settings, HomeActivity.class);
        assertTrue(settings.isFinishing());
        assertFalse(prefs().getBoolean("isLogin", true));
        assertEquals("-1", prefs().getString("userId", ""));
    }

    @Test
    public void startLogsASavedEmailUserInAgain() {
        String[] a = account();
        saved(a);
        HomeActivity home = home();
        assertTrue(prefs().getBoolean("isLogin", false));
        assertEquals(a[1], prefs().getString("nickname", ""));
        // Start-up must have replaced the placeholder userId with the one the server's login
        // answer carries.
        assertEquals(WebApi.login(a[0], a[2]), "1-" + prefs().getString("userId", "") + "-" + a[1]);
        assertTrue(Screens.texts(home).startsWith("欢迎," + a[1]));
    }

    @Test
    public void startAsksTheNicknameOfAThirdPartyUser() {
        String[] a = account();
        // The second dash-separated part of "1-id-nickname" is the id.
        String id = WebApi.login(a[0], a[2]).split("-")[1];
        // No password is saved for this user type; start-up must fetch the nickname by userId and
        // replace "old".
        prefs().edit().putBoolean("isLogin", true).putString("userType", UrlBuilder.typeSix)
                .putString("userId", id).putString("nickname", "old").commit();
        home();
        assertTrue(prefs().getBoolean("isLogin", false));
        assertEquals(a[1], prefs().getString("nickname", ""));
    }

    @Test
    public void startDropsASavedLoginTheServerRefuses() {
        String[] a = account();
        saved(a);
        // A wrong saved password must make start-up drop the login and show no welcome.
        prefs().edit().putString("password", a[2] + "x").commit();
        HomeActivity home = home();
        assertFalse(prefs().getBoolean("isLogin", true));
        assertFalse(Screens.texts(home).contains("欢迎"));
        // A third-party login whose id the server does not know must be dropped as well.
        prefs().edit().putBoolean("isLogin", true).putString("userType", UrlBuilder.typeTwo).putString("userId", "999999").commit();
        home();
        assertFalse(prefs().getBoolean("isLogin", true));
    }
}
