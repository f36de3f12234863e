/*
 * Exercises the user centre from a fresh launch: my reviews, my collects, reminders, following and
 * followers, and profile settings. Each test registers its own accounts with newUser and seeds
 * reviews, collects and follows straight through WebApi and MainApi before any screen opens, so
 * list sizes can be checked exactly. startAndLogin goes through a home tile that asks for login
 * and returns the target screen. Paging is triggered by calling the activity's own scroll listener
 * with the end in view and then the idle state; dialogs are answered through Robolectric's
 * shadows, and the resulting toast is read back with toastAfter. The reviews test deletes the
 * reviews it seeded at its end.
 */
package com.gallavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gallavan.api.MainApi;
import com.gallavan.api.WebApi;
import com.gallavan.app.personal.ListFollowerActivity;
import com.gallavan.app.personal.ListFollowingActivity;
import com.gallavan.app.personal.ListMyRemindsActivity;
import com.gallavan.model.MediaItem;
import com.gallavan.app.personal.NewUserCenterMyCollectsActivity;
import com.gallavan.app.personal.NewUserCenterSettingActivity;
import com.gallavan.app.personal.SubmitReviewActivity;
import com.gallavan.app.personal.LoginActivity;
import com.gallavan.app.personal.NewUserCenterMyReviewsActivity;
import com.gallavan.model.PriceRecord;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre, followed from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCentreTest {

    /**
     * Shared by every test in the class and raised by each newUser call, so emails and nicknames
     * differ within a run even when the nanoTime parts repeat.
     */
    static int seq = 0;

    @Before
    public void server() {
        Screens.server();
    }

    /** A new user of the test's own: email, password, id. */
    static String[] newUser(String nick) {
        // The email is the lower-cased nick, the counter and up to five time digits; nick Rev with
        // seq 1 gives rev1 followed by those digits.
        String email = nick.toLowerCase() + (++seq) + System.nanoTime() % 100000 + "@t13.example";
        String code = WebApi.register(email, nick + seq + System.nanoTime() % 1000, "pw1234");
        assertTrue(code, code.startsWith("1-"));
        // The user id is what follows the 1- prefix of the register code, so a code of 1-42 gives
        // id 42.
        return new String[] {email, "pw1234", code.substring(2)};
    }

    /** Starts the app, clicks a home tile and logs in on the screen it opens; returns the screen opened after. */
    static <T extends Activity> T startAndLogin(int tile, String[] user, Class<T> then) {
        // The tile must be one that asks for login, since the first screen followed from home is
        // LoginActivity; after the login click the screen of class then is followed.
        PreStartActivity pre = Robolectric.buildActivity(PreStartActivity.class).setup().get();
        HomeActivity home = Screens.follow(Screens.follow(pre, StartActivity.class), HomeActivity.class);
        home.findViewById(tile).performClick();
        LoginActivity login = Screens.follow(home, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etloginemail)).setText(user[0]);
        ((EditText) login.findViewById(R.id.etloginpassword)).setText(user[1]);
        login.findViewById(R.id.btlogin).performClick();
        return Screens.follow(login, then);
    }

    /** The catalogue's product ids (url_crc-site_id). */
    static List<String> dpIds() throws Exception {
        List<String> l = new ArrayList<>();
        // Reads the products array from the catalogue JSON file in the working directory, in file
        // order.
        for (JsonElement e : JsonParser.parseReader(new FileReader("stubs/catalog.json")).getAsJsonObject()
                .getAsJsonArray("products")) {
            // Each id joins url_crc and site_id with a hyphen, the form other tests pass as a
            // product id.
            l.add(e.getAsJsonObject().get("url_crc").getAsString() + "-" + e.getAsJsonObject().get("site_id").getAsString());
        }
        return l;
    }

    /** Posts n reviews of the user's, one a product. */
    static void review(String[] u, int n) throws Exception {
        // Reviews the first n catalogue products, one review each with 4 stars; n must not exceed
        // the catalogue's size, or ids.get fails.
        List<String> ids = dpIds();
        for (int i = 0; i < n; i++) {
            Map<String, String> m = new HashMap<>();
            m.put("email", u[0]);
            m.put("auth", "");
            m.put("dp_id", ids.get(i));
            m.put("content", "第" + i + "条评价内容");
            m.put("starcnt", "4");
            // postReview with action 1 adds a review; the deletion at the end of the reviews test
            // uses action 2.
            assertEquals("1", MainApi.postReview(m, 1).getResultCode());
        }
    }

    static ListView list(Activity a) {
        // The reviews screen and the reminders screen both keep their list under this id.
        return (ListView) a.findViewById(R.id.new_user_center_list_my_myReminds);
    }

    /** Scrolls the list to its end as a finger would: the last row comes into view, then the list rests. */
    static void scrollToEnd(Activity a, int rows) {
        // The activity is its own scroll listener. First visible 1 with rows visible out of rows +
        // 2 counts the header and the loading footer; rows 10 gives 1, 10 and 12.
        AbsListView.OnScrollListener l = (AbsListView.OnScrollListener) a;
        l.onScroll(list(a), 1, rows, rows + 2);
        l.onScrollStateChanged(list(a), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static void longClick(ListView l, int position) {
        // Calls the long-click listener directly, without a view, then calls idleUntil with a
        // condition already true before the dialog is read.
        l.getOnItemLongClickListener().onItemLongClick(l, null, position, position);
        Screens.idleUntil(() -> true, 0);
    }

    static String toastAfter(Runnable r) {
        // Clearing the toasts first means a null latest toast shows this action's toast has not
        // come yet; the text is returned after up to 5000 ms, or null if none came.
        ShadowToast.reset();
        r.run();
        Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void myReviewsListsPagesDeletesAndOpensTabs() throws Exception {
        String[] u = newUser("Rev");
        // Eleven reviews: the first page shows 10 between the header and the footer, and scrolling
        // to the end adds the eleventh.
        review(u, 11);
        NewUserCenterMyReviewsActivity a = startAndLogin(R.id.home_new_my_review_layout, u,
                NewUserCenterMyReviewsActivity.class);
        ListView l = list(a);
        Screens.idleUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() > 1, 5000);
        Screens.show(a, "13-1-myreviews");
        assertEquals(1 + 10 + 1, l.getAdapter().getCount()); // header, a page of 10, the loading footer
        scrollToEnd(a, 10);
        Screens.idleUntil(() -> l.getAdapter().getCount() == 1 + 11 + 1, 5000);
        assertEquals(1 + 11 + 1, l.getAdapter().getCount());

        // Row 1 is the first review after the header; menu item 1 and the positive button delete
        // it.
        longClick(l, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("删除成功", toastAfter(() -> ShadowAlertDialog.getLatestAlertDialog()
                .getButton(Dialog.BUTTON_POSITIVE).performClick()));
        // The server now counts 10 reviews and the list shows 10 rows between header and footer
        // again.
        assertEquals("10", WebApi.getReviewList(u[2], 1).getReviewTotalCount());
        assertEquals(1 + 10 + 1, l.getAdapter().getCount());

        longClick(l, 1);
        // Menu item 0 of the same long-click menu starts SubmitReviewActivity to edit the review.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(SubmitReviewActivity.class.getName(), edit.getComponent().getClassName());

        // The collect tab passes the user's id on as USER_ID; the reminder button opens
        // ListMyRemindsActivity.
        a.findViewById(R.id.new_user_center_tab_collect_layout).performClick();
        Intent collects = shadowOf(a).getNextStartedActivity();
        assertEquals(NewUserCenterMyCollectsActivity.class.getName(), collects.getComponent().getClassName());
        assertEquals(u[2], collects.getStringExtra("USER_ID"));
        a.findViewById(R.id.new_user_center_title_my_reviews_remind_button).performClick();
        assertEquals(ListMyRemindsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A user who follows nobody and has no fans gets only a toast from those two buttons.
        assertEquals("还没有关注其他用户", toastAfter(() -> a.findViewById(R.id.new_user_center_following_layout).performClick()));
        assertEquals("还没有粉丝", toastAfter(() -> a.findViewById(R.id.new_user_center_follower_layout).performClick()));

        // the reviews go again, so other tests find the catalogue's review counts whatever runs first
        for (Object rv : WebApi.getReviewList(u[2], 1).getReviews()) {
            Map<String, String> m = new HashMap<>();
            m.put("email", u[0]);
            m.put("auth", "");
            m.put("review_id", ((PriceRecord) rv).getReviewId());
            assertEquals("1", MainApi.postReview(m, 2).getResultCode());
        }
    }

    @Test
    public void myCollectsListsPagesDeletesAndOpensProduct() throws Exception {
        String[] u = newUser("Col");
        List<String> ids = dpIds();
        for (int i = 0; i < 11; i++) {
            // Collects the first 11 catalogue products in order, so catalogue index 10 is the
            // newest.
            assertEquals("1", WebApi.addCollect(u[0], "", ids.get(i)));
        }
        NewUserCenterMyCollectsActivity a = startAndLogin(R.id.home_new_collect_layout, u,
                NewUserCenterMyCollectsActivity.class);
        ListView l = (ListView) a.findViewById(R.id.new_user_center_list_my_myCollects);
        Screens.idleUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() > 1, 5000);
        Screens.show(a, "13-2-mycollects");
        assertEquals(1 + 10 + 1, l.getAdapter().getCount()); // header, newest 10, the loading footer
        // Each collect row shows the product's review count.
        assertTrue(Screens.texts(a), Screens.texts(a).contains("人评价"));
        scrollToEnd(a, 10);
        Screens.idleUntil(() -> l.getAdapter().getCount() == 1 + 11 + 1, 5000);
        assertEquals(1 + 11 + 1, l.getAdapter().getCount());

        // The item at row 1 is kept to check that a different item takes that row after the
        // delete.
        Object first = l.getAdapter().getItem(1);
        longClick(l, 1);
        // On the collects menu, delete is item 0, unlike item 1 on the reviews menu.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("删除成功", toastAfter(() -> ShadowAlertDialog.getLatestAlertDialog()
                .getButton(Dialog.BUTTON_POSITIVE).performClick()));
        assertEquals("10", WebApi.getCollectList(u[2], 1).getCollectTotalCount());
        assertTrue(l.getAdapter().getItem(1) != first);

        l.performItemClick(null, 1, 1);
        Intent dp = shadowOf(a).getNextStartedActivity();
        assertEquals(DPActivity.class.getName(), dp.getComponent().getClassName());
        // The deleted row held the newest collect, index 10, so row 1 now holds index 9, rebuilt
        // from the url_crc and site_id extras.
        assertEquals(ids.get(9), dp.getStringExtra("url_crc") + "-" + dp.getStringExtra("site_id"));
    }

    static AlertDialog dialog() {
        // The latest dialog is cast to AlertDialog so its buttons can be reached.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String confirm() {
        // Clicks the latest dialog's positive button and returns the toast that follows.
        return toastAfter(() -> dialog().getButton(Dialog.BUTTON_POSITIVE).performClick());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileChangesAreSavedAndShownOnTheNextLoad() throws Exception {
        String[] u = newUser("Pro");
        NewUserCenterMyReviewsActivity mine = startAndLogin(R.id.home_new_my_review_layout, u,
                NewUserCenterMyReviewsActivity.class);
        // Waits for the screen, clears toasts and idles 1500 ms, so the profile handed to the
        // settings screen is the one loaded from the server.
        Screens.idleUntil(() -> Screens.texts(mine).contains("提醒"), 5000);
        ShadowToast.reset();
        Screens.idleUntil(() -> false, 1500); // the profile arrives
        mine.findViewById(R.id.new_user_center_title_my_reviews_setting_button).performClick();
        NewUserCenterSettingActivity set = Screens.follow(mine, NewUserCenterSettingActivity.class);
        Screens.show(set, "13-3-profile");
        // A new user has neither gender nor birthday set.
        assertEquals("性别:   未设置", text(set, R.id.new_user_center_setting_sex_textView));
        assertEquals("生日:   未设置", text(set, R.id.new_user_center_setting_birthday_textView));

        // nickname: too short is refused here, a new one is saved at once
        set.findViewById(R.id.new_user_center_setting_nickname_layout).performClick();
        ((EditText) shadowOf(dialog()).getView()).setText("ab");
        assertEquals("昵称至少4个字符，1个汉字算2个字符", confirm());
        // Three Chinese characters count as 6 under the length rule, so this nickname passes, and
        // seq keeps it different between users.
        String nick = "新昵称" + seq;
        ((EditText) shadowOf(dialog()).getView()).setText(nick);
        assertEquals("修改成功", confirm());
        assertEquals("昵称:   " + nick, text(set, R.id.new_user_center_setting_nickname_textView));

        // password: a wrong old one is refused by the server, the right one changes it
        set.findViewById(R.id.new_user_center_setting_password_layout).performClick();
        // The password dialog holds old, new and repeat fields; after the refusal the latest
        // dialog is read again for the second attempt.
        android.view.View pw = shadowOf(dialog()).getView();
        ((EditText) pw.findViewById(R.id.new_user_center_setting_oldpassword_edit)).setText("wrong99");
        ((EditText) pw.findViewById(R.id.new_user_center_setting_password_edit)).setText("newpw99");
        ((EditText) pw.findViewById(R.id.new_user_center_setting_repassword_edit)).setText("newpw99");
        assertEquals("原密码不正确", confirm());
        pw = shadowOf(dialog()).getView();
        ((EditText) pw.findViewById(R.id.new_user_center_setting_oldpassword_edit)).setText(u[1]);
        ((EditText) pw.findViewById(R.id.new_user_center_setting_password_edit)).setText("newpw99");
        ((EditText) pw.findViewById(R.id.new_user_center_setting_repassword_edit)).setText("newpw99");
        assertEquals("修改成功", confirm());
        // The new password is checked by logging in through WebApi.
        assertTrue(WebApi.login(u[0], "newpw99").startsWith("1-"));
        // the next start logs in again, with the changed password
        HomeActivity next = SearchTest.home();
        assertTrue(Screens.texts(next), AppUtils.prefs.getBoolean("isLogin", false) && Screens.texts(next).contains("欢迎,"));

        // gender, birthday and intro are saved together with the title button
        set.findViewById(R.id.new_user_center_setting_sex_layout).performClick();
        // Gender item 0, which the later load shows as male.
        shadowOf(dialog()).clickOnItem(0);
        set.findViewById(R.id.new_user_center_setting_birthday_layout).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 4 shows up as month 05 after the next load.
        date.updateDate(1990, 4, 1);
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        ((EditText) set.findViewById(R.id.new_user_center_setting_intro_edit)).setText("爱比价");
        // The title button saves gender, birthday and intro in one request; after the toast the
        // settings screen leads back to the reviews screen.
        set.findViewById(R.id.new_user_center_setting_title_button_layout).performClick();
        assertEquals("修改成功", confirm());
        Screens.follow(set, NewUserCenterMyReviewsActivity.class);

        // browse mode is a setting of the app's own
        set.findViewById(R.id.new_user_center_setting_browse_mode_layout).performClick();
        // Browse mode item 1 sets AppUtils.imageLoadDisabled and item 0 clears it; nothing is sent
        // to the server.
        shadowOf(dialog()).clickOnItem(1);
        assertTrue(AppUtils.imageLoadDisabled);
        shadowOf(dialog()).clickOnItem(0);
        assertTrue(!AppUtils.imageLoadDisabled);

        // the next load of the user centre shows what the server kept
        NewUserCenterMyReviewsActivity again = Screens.open(NewUserCenterMyReviewsActivity.class, new Intent());
        Screens.idleUntil(() -> Screens.texts(again).contains("男"), 5000);
        assertTrue(Screens.texts(again), Screens.texts(again).contains(nick));
        again.findViewById(R.id.new_user_center_title_my_reviews_setting_button).performClick();
        NewUserCenterSettingActivity set2 = Screens.follow(again, NewUserCenterSettingActivity.class);
        assertEquals("性别:   男", text(set2, R.id.new_user_center_setting_sex_textView));
        assertEquals("生日:   1990-05-01", text(set2, R.id.new_user_center_setting_birthday_textView));
        assertEquals("爱比价", text(set2, R.id.new_user_center_setting_intro_edit));
        Screens.show(set2, "13-3-profile-again");

        // avatar: a picture chosen from the album, cropped, saved
        set2.findViewById(R.id.new_user_center_setting_icon_image_layout).performClick();
        // Item 1 of the avatar dialog starts a picker for a result; handing back a content URI
        // makes the app start the crop action next.
        shadowOf(dialog()).clickOnItem(1);
        Intent pick = shadowOf(set2).getNextStartedActivityForResult().intent;
        shadowOf(set2).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(set2).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A solid 150 by 150 bitmap comes back as the crop's data extra, which the app uploads as
        // the avatar.
        Bitmap face = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        face.eraseColor(0xFF3366CC);
        shadowOf(set2).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
        assertEquals("头像修改成功", confirm());
        // Reads the first two bytes of this user's 48-pixel avatar; a JPEG stream starts with byte
        // 0xFF.
        java.io.InputStream in = new java.net.URL("http://img.imagehost.example/avt_" + u[2] + "_48.jpg").openStream();
        byte[] head = new byte[2];
        assertEquals(2, in.read(head));
        assertEquals((byte) 0xFF, head[0]); // the JPEG the app sent, not the placeholder
        in.close();

        // a profile that failed to load has no intro: saving it unchanged just leaves
        NewUserCenterSettingActivity bare = Screens.open(NewUserCenterSettingActivity.class,
                new Intent().putExtra("USERINFO", new com.gallavan.model.UserProfile()));
        bare.findViewById(R.id.new_user_center_setting_title_button_layout).performClick();
        assertTrue(bare.isFinishing());
    }

    static String follow(String[] who, String peopleId, String op) {
        // Follows peopleId as who when op is add; the server's result code is returned, 1 on
        // success in these tests.
        Map<String, String> m = new HashMap<>();
        m.put("email", who[0]);
        m.put("auth", "");
        m.put("people_id", peopleId);
        m.put("op", op);
        return MainApi.followPeople(m);
    }

    static int remindCount(String[] u) {
        // Total reminders of types 1, 2 and 3 for the user, as the server counts them.
        Map<String, String> m = new HashMap<>();
        m.put("email", u[0]);
        m.put("auth", "");
        m.put("r_type", "1,2,3");
        return Integer.parseInt(MainApi.fetchRemind(m, "list").getRemindTotalCount());
    }

    @Test
    public void remindersListPagesOpenDeleteAndClear() throws Exception {
        String[] u = newUser("Rem");
        // One fan follows the user, and with the 11 collects below that gives 12 reminders.
        String[] fan = newUser("Fan");
        assertEquals("1", follow(fan, u[2], "add"));
        List<String> ids = dpIds();
        for (int i = 0; i < 11; i++) {
            WebApi.addCollect(u[0], "", ids.get(i)); // each collected product has a price drop
        }
        ListMyRemindsActivity a = startAndLogin(R.id.home_new_remind_layout, u, ListMyRemindsActivity.class);
        ListView l = list(a);
        Screens.idleUntil(() -> l.getAdapter() != null, 5000);
        Screens.show(a, "13-4-reminders");
        assertTrue(Screens.texts(a), Screens.texts(a).contains("降价了"));
        // Eleven rows before the scroll: the first page of 10 plus the loading footer.
        assertEquals(10 + 1, l.getAdapter().getCount()); // a page of 10 and the loading footer
        ((AbsListView.OnScrollListener) a).onScroll(l, 0, 11, 11);
        ((AbsListView.OnScrollListener) a).onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Twelve reminders plus the footer; index 11 is the follow, remind type 1.
        Screens.idleUntil(() -> l.getAdapter().getCount() == 12 + 1, 5000);
        assertEquals("1", ((MediaItem) l.getAdapter().getItem(11)).getRemindType());

        l.performItemClick(null, 11, 11); // the follow: opens the follower's page
        Intent person = shadowOf(a).getNextStartedActivity();
        assertEquals(NewUserCenterMyReviewsActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(fan[2], person.getStringExtra("USER_ID"));
        l.performItemClick(null, 0, 0); // a price drop: opens the product
        assertEquals(DPActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Deleting row 0 leaves 11 reminders on the server and 11 rows plus the footer.
        a.onItemLongClick(l, null, 0, 0);
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("删除成功", confirm());
        assertEquals(11, remindCount(u));
        assertEquals(11 + 1, l.getAdapter().getCount());

        // The title delete button clears every reminder once confirmed.
        a.findViewById(R.id.new_user_center_title_delete_layout).performClick();
        assertEquals("已清空提醒", confirm());
        assertEquals(0, remindCount(u));
    }

    /**
     * Like scrollToEnd but for lists without a header: first visible 0, with visible equal to the
     * total.
     */
    static void scrollTo(Activity a, ListView l, int visible) {
        ((AbsListView.OnScrollListener) a).onScroll(l, 0, visible, visible);
        ((AbsListView.OnScrollListener) a).onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void followersAndFollowingPageFollowUnfollowAndOpenPeople() throws Exception {
        String[] u = newUser("Soc");
        // Eleven friends that the user follows and who follow back, so both lists need a second
        // page.
        List<String[]> friends = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            String[] f = newUser("Fr");
            friends.add(f);
            assertEquals("1", follow(u, f[2], "add"));
            assertEquals("1", follow(f, u[2], "add"));
        }
        NewUserCenterMyReviewsActivity mine = startAndLogin(R.id.home_new_my_review_layout, u,
                NewUserCenterMyReviewsActivity.class);
        // The user's page is ready once the following count shows 11.
        Screens.idleUntil(() -> Screens.texts(mine).contains("11 | 关注"), 5000);

        mine.findViewById(R.id.new_user_center_following_layout).performClick();
        ListFollowingActivity following = Screens.follow(mine, ListFollowingActivity.class);
        ListView fl = (ListView) following.findViewById(R.id.following_list_layout_listView);
        Screens.idleUntil(() -> fl.getAdapter().getCount() > 1, 5000);
        Screens.show(following, "13-5-following");
        // First page of 10 plus the footer; scrolling brings the eleventh.
        assertEquals(10 + 1, fl.getAdapter().getCount());
        scrollTo(following, fl, 11);
        Screens.idleUntil(() -> fl.getAdapter().getCount() == 11 + 1, 5000);
        assertEquals(11 + 1, fl.getAdapter().getCount());
        // Unfollowing row 0 leaves 10 rows plus the footer.
        following.onItemLongClick(fl, null, 0, 0);
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("取消关注成功", confirm());
        assertEquals(10, fl.getAdapter().getCount() - 1);

        mine.findViewById(R.id.new_user_center_follower_layout).performClick();
        ListFollowerActivity fans = Screens.follow(mine, ListFollowerActivity.class);
        ListView ff = (ListView) fans.findViewById(R.id.follower_list_layout_listView);
        Screens.idleUntil(() -> ff.getAdapter().getCount() > 1, 5000);
        Screens.show(fans, "13-5-followers");
        scrollTo(fans, ff, 11);
        Screens.idleUntil(() -> ff.getAdapter().getCount() == 11 + 1, 5000);
        // The followers list still has all 11, since only the user's own follow was undone.
        assertEquals(11 + 1, ff.getAdapter().getCount());

        // a fan's page: the logged-in user still follows the second fan, so the unfollow button shows
        String[] fan = friends.get(1);
        // Row 1 of the followers is taken as the second friend registered, whose USER_ID the
        // opened page must carry.
        ff.performItemClick(null, 1, 1);
        NewUserCenterMyReviewsActivity page = Screens.follow(fans, NewUserCenterMyReviewsActivity.class);
        assertEquals(fan[2], page.getIntent().getStringExtra("USER_ID"));
        Screens.idleUntil(() -> page.findViewById(R.id.new_user_center_title_my_reviews_button_unfocus).isShown(), 5000);
        Screens.show(page, "13-5-person");
        // Unfollowing swaps in the follow button; following again brings the fan count on that
        // page to 1, this user.
        assertEquals("取消关注成功", toastAfter(() ->
                page.findViewById(R.id.new_user_center_title_my_reviews_button_unfocus).performClick()));
        assertTrue(page.findViewById(R.id.new_user_center_title_myreviews_button_focus).isShown());
        assertEquals("关注成功", toastAfter(() ->
                page.findViewById(R.id.new_user_center_title_myreviews_button_focus).performClick()));
        assertTrue(Screens.texts(page), Screens.texts(page).contains("1 | 粉丝"));
    }

    @Test
    public void aNewUserIsToldHisListsAreEmpty() {
        String[] u = newUser("New");
        ShadowToast.reset();
        NewUserCenterMyCollectsActivity collects = startAndLogin(R.id.home_new_collect_layout, u,
                NewUserCenterMyCollectsActivity.class);
        // A user with no collects gets a toast on the collects screen.
        Screens.idleUntil(() -> "还没有收藏商品".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("还没有收藏商品", ShadowToast.getTextOfLatestToast());
        ListMyRemindsActivity reminds = Screens.open(ListMyRemindsActivity.class, new Intent());
        // With no reminders, the reminders screen toasts and finishes itself.
        Screens.idleUntil(reminds::isFinishing, 5000);
        assertEquals("您还没有提醒", ShadowToast.getTextOfLatestToast());
        assertTrue(reminds.isFinishing());
    }
}
