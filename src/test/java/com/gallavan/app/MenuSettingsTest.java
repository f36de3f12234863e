/*
 * Drives the home screen's options menu and the screens it opens under Robolectric: the update
 * check and its dialogs, feedback, sharing and help, the settings list, exit, and price-drop
 * reminder notifications, both on start and after login. Most tests begin with
 * StartHomeTest.launch and check results through shadows of dialogs, toasts, started intents,
 * notifications, the vibrator and the media player. Preferences come from StartHomeTest.prefs, and
 * some tests set AppUtils static fields directly, so those values carry over to later launches
 * within the same test. Private fields, such as home's player and StubServer's feedback list, are
 * read by reflection.
 */
package com.gallavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallavan.api.WebApi;
import com.gallavan.app.personal.ListMyRemindsActivity;
import com.gallavan.app.personal.LoginActivity;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Options menu, feedback, settings and reminder alerts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuSettingsTest {

    /**
     * Each test calls Screens.server before it starts any screen or calls WebApi.
     */
    @Before
    public void server() {
        Screens.server();
    }

    /**
     * Delegates to StartHomeTest.prefs, so this class and StartHomeTest read and write one set of
     * preferences.
     */
    static SharedPreferences prefs() {
        return StartHomeTest.prefs();
    }

    /**
     * Waits up to 10 s for the latest alert dialog to carry the given title. A dialog from an
     * earlier step with another title is therefore not taken. If the wait times out, the assert
     * fails and shows the title actually present. String.valueOf turns a null title into "null"
     * instead of throwing.
     */
    static AlertDialog dialogTitled(String title) {
        Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())), 10000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, String.valueOf(shadowOf(dialog).getTitle()));
        return dialog;
    }

    @Test
    public void menuUpdateFindsNewVersionAndOpensItsDownload() {
        HomeActivity home = StartHomeTest.launch();
        shadowOf(home).clickMenuItem(R.id.menu_update);
        // The update check reports a new version; the positive button should start an ACTION_VIEW
        // intent on the apk link.
        AlertDialog dialog = dialogTitled("发现新版本");
        assertTrue(shadowOf(dialog).getMessage().toString().contains("扫码识别更快"));
        StartHomeTest.press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://m.shopcompare.example/app/mobile/gallavan-2.0.apk", view.getDataString());
    }

    @Test
    public void menuUpdateSaysLatestVersionOrAsksForNetwork() {
        HomeActivity home = StartHomeTest.launch();
        // With versionName set to 2.0, the running version matches the apk offered above, so the
        // check reports it as current and the message shows it as v2.0.
        AppUtils.versionName = "2.0";
        shadowOf(home).clickMenuItem(R.id.menu_update);
        assertEquals("当前版本v2.0", shadowOf(dialogTitled("已经是最新版本")).getMessage().toString());
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same menu item shows the network error dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(home).clickMenuItem(R.id.menu_update);
        dialogTitled("网络连接错误");
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsTextWithNickname() throws Exception {
        HomeActivity home = StartHomeTest.launch();
        shadowOf(home).clickMenuItem(R.id.menu_feedback);
        FeedbackActivity feedback = Screens.follow(home, FeedbackActivity.class);
        Screens.show(feedback, "6-feedback");
        // Submitting while both fields are empty only raises a toast asking for content.
        feedback.findViewById(R.id.btsubmitfeedback).performClick();
        assertEquals("请您填写内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.etsuggestion)).setText("扫码后希望显示历史价格");
        ((EditText) feedback.findViewById(R.id.etcontact)).setText("feedbackfan");
        feedback.findViewById(R.id.btsubmitfeedback).performClick();
        // Sending finishes asynchronously, so the test idles until the success toast appears
        // before it reads what StubServer recorded.
        Screens.idleUntil(() -> "已提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("已提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // StubServer keeps received feedback in a private static list. Each entry is read as
        // nickname, text, then a client tag, here android-1.0.
        Field f = StubServer.class.getDeclaredField("feedback");
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<String[]> sent = (List<String[]>) f.get(null);
        assertTrue(sent.stream().anyMatch(x -> x[0].equals("feedbackfan") && x[1].equals("扫码后希望显示历史价格")
                && x[2].equals("android-1.0")));
    }

    @Test
    public void menuSharesWithFriendsAndShowsHelp() {
        HomeActivity home = StartHomeTest.launch();
        shadowOf(home).clickMenuItem(R.id.menu_share);
        // Share wraps a plain share intent in a chooser; the inner intent's EXTRA_TEXT carries the
        // app's bracketed name.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("【比价宝】"));

        shadowOf(home).clickMenuItem(R.id.menu_help);
        MenuShareActivity help = Screens.follow(home, MenuShareActivity.class);
        Screens.show(help, "6-help");
        assertTrue(Screens.texts(help).contains("帮助中心"));
        // Help loads a local asset page into the screen's web view.
        WebView page = help.findViewById(R.id.wvmenushare);
        assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void settingsSwitchesAreSavedAndReadBackOnNextStart() throws Exception {
        HomeActivity home = StartHomeTest.launch();
        shadowOf(home).clickMenuItem(R.id.menu_settings);
        SettingsActivity settings = Screens.follow(home, SettingsActivity.class);
        Screens.show(settings, "6-settings");
        ListView list = settings.getListView();
        // Clicks each row once, which toggles each checkbox preference. The asserts below give the
        // values saved afterwards, for example camera_vibrate off and camera_beep on.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.performItemClick(null, i, i);
        }
        SharedPreferences p = prefs();
        assertTrue(p.getBoolean("close_img", false));
        assertTrue(p.getBoolean("camera_beep", false));
        assertFalse(p.getBoolean("camera_vibrate", true));
        assertTrue(p.getBoolean("camera_flash_mode_torch", false));
        assertFalse(p.getBoolean("remind_beep", true));
        assertFalse(p.getBoolean("remind_vibrate", true));

        // These statics are first set to the opposite of the saved settings, so the second launch
        // is seen to set them from preferences. Image loading ends up disabled, so loadDrawable
        // returns null, and with remind beep off, home holds no player.
        AppUtils.imageLoadDisabled = false;
        AppUtils.remindBeep = true;
        HomeActivity again = StartHomeTest.launch();
        assertTrue(AppUtils.imageLoadDisabled);
        assertNull(AppUtils.loadDrawable("http://img.reviewgroup.example/dp1001-1"));
        assertNull(field(again, "player"));
        shadowOf(again).clickMenuItem(R.id.menu_settings);
        SettingsActivity reread = Screens.follow(again, SettingsActivity.class);
        // Expected checked state for each key, in the same order as keys. The two vibrate switches
        // and remind beep are unchecked.
        boolean[] shown = {true, true, false, true, false, false};
        String[] keys = {"show_image", "camera_beep", "camera_vibrate", "camera_flash_mode_torch", "remind_beep", "remind_vibrate"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], shown[i], ((CheckBoxPreference) reread.findPreference(keys[i])).isChecked());
        }
    }

    @Test
    public void exitAsksFirstThenClosesEveryScreen() {
        HomeActivity home = StartHomeTest.launch();
        shadowOf(home).clickMenuItem(R.id.menu_exit);
        AlertDialog dialog = dialogTitled("提示信息");
        assertEquals("您确定退出吗？", shadowOf(dialog).getMessage().toString());
        StartHomeTest.press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());

        shadowOf(home).clickMenuItem(R.id.menu_exit);
        AlertDialog again = dialogTitled("提示信息");
        // System.exit would end the test JVM. A temporary security manager therefore records the
        // exit status and throws instead, and its empty checkPermission lets every other action
        // through.
        int[] exit = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        // The SecurityException reaches the button press as a RuntimeException and is swallowed.
        // The previous manager is restored in finally, so no later code runs under this one.
        try {
            StartHomeTest.press(again, DialogInterface.BUTTON_POSITIVE);
        } catch (RuntimeException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        // Confirming finishes home, empties AppUtils.activityStack and exits with status 1.
        assertEquals(1, exit[0]);
        assertTrue(home.isFinishing());
        assertTrue(AppUtils.activityStack.isEmpty());
    }

    /** A logged-in user whose collected product dropped in price starts the app; home's remind check notifies. */
    static HomeActivity priceDropNotified(String user, boolean vibrate) {
        // an earlier test's home schedules its first remind check 1 s after it opened: let it pass
        Screens.idleUntil(() -> false, 1100);
        // Registers the user, collects product 1001-1 for them (expecting "1" back), then saves a
        // logged-in state with the chosen vibrate setting. This happens before home starts, so
        // home's remind check finds the price drop.
        StartHomeTest.user(user, "pw" + user);
        assertEquals("1", WebApi.addCollect(user + "@start.example", "", "1001-1"));
        prefs().edit().putBoolean("isLogin", true).putString("userType", "1").putString("auth", "").putBoolean("remind_vibrate", vibrate)
                .putString("email", user + "@start.example").putString("password", "pw" + user).commit();
        HomeActivity home = StartHomeTest.launch();
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The remind check runs after home opens, so the test idles up to 10 s until any
        // notification is posted.
        Screens.idleUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty(), 10000);
        return home;
    }

    /**
     * Returns the first posted notification; callers rely on priceDropNotified having already
     * waited for one.
     */
    static Notification notice(HomeActivity home) {
        return shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
    }

    @Test
    public void priceDropReminderIsNotifiedWithBeepAndOpensRemindList() throws Exception {
        HomeActivity home = priceDropNotified("remindon", true);
        Notification n = notice(home);
        // The ticker names a drop of 400.00. Tapping the notice opens the remind list, marked as
        // coming from HomeActivity.
        assertTrue(String.valueOf(n.tickerText), n.tickerText.toString().contains("降价400.00元"));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ListMyRemindsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("HomeActivity", open.getStringExtra("FROM"));
        // One remind is shown on home's badge and saved as REMIND_SIZE.
        assertEquals("1", ((TextView) home.findViewById(R.id.home_new_remind_count_textView)).getText().toString());
        assertEquals("1", prefs().getString("REMIND_SIZE", ""));
        // With vibrate on, the reminder starts home's private beep player and vibrates for 100 ms.
        MediaPlayer beep = (MediaPlayer) field(home, "player");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(beep).getState());
        assertEquals(100L, shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // A fresh launch reads the saved count back, so its texts show the remind label followed
        // by 1.
        assertTrue(Screens.texts(StartHomeTest.launch()).contains("提醒 | 1 |"));
    }

    @Test
    public void remindersDoNotVibrateWithTheVibrateSettingOff() {
        HomeActivity home = priceDropNotified("remindoff", false);
        assertTrue(notice(home).tickerText.toString().contains("降价400.00元"));
        // With remind_vibrate false, the vibrator is never run, so its recorded duration stays 0.
        assertEquals(0L, shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void loginChecksRemindersAndNotifies() {
        StartHomeTest.user("remindlogin", "pwlogin");
        WebApi.addCollect("remindlogin@start.example", "", "1001-1");
        prefs().edit().putBoolean("remind_vibrate", false).commit(); // 关注更新提示震动 off
        HomeActivity home = StartHomeTest.launch();
        // Here the reminder follows logging in through the login screen opened from home's title
        // bar, not the launch itself.
        LoginActivity login = Screens.open(LoginActivity.class, StartHomeTest.click(home, R.id.home_title_login_layout));
        ((EditText) login.findViewById(R.id.etloginemail)).setText("remindlogin@start.example");
        ((EditText) login.findViewById(R.id.etloginpassword)).setText("pwlogin");
        login.findViewById(R.id.btlogin).performClick();
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Screens.idleUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty(), 10000);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("购物党关注/粉丝/降价提醒", n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(String.valueOf(n.tickerText), n.tickerText.toString().contains("降价400.00元"));
        assertEquals(ListMyRemindsActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The vibrate switch was turned off before launch, so the notice arrives without
        // vibration.
        assertEquals(0L, shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    /**
     * Reads a private field declared on the object's own class. A field inherited from a
     * superclass is not found, and getDeclaredField throws NoSuchFieldException.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
