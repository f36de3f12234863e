package com.gallavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import com.gallavan.app.personal.NewUserCenterMyCollectsActivity;
import com.gallavan.app.personal.SubmitReviewActivity;
import com.gallavan.app.personal.LoginActivity;
import com.gallavan.app.personal.NewUserCenterMyReviewsActivity;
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

/** Issue 13: the user centre, followed from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCentreTest {

    static int seq = 0;

    @Before
    public void server() {
        Screens.server();
    }

    /** A new user of the test's own: email, password, id. */
    static String[] newUser(String nick) {
        String email = nick.toLowerCase() + (++seq) + System.nanoTime() % 100000 + "@t13.example";
        String code = WebApi.register(email, nick + seq + System.nanoTime() % 1000, "pw1234");
        assertTrue(code, code.startsWith("1-"));
        return new String[] {email, "pw1234", code.substring(2)};
    }

    /** Starts the app, clicks a home tile and logs in on the screen it opens; returns the screen opened after. */
    static <T extends Activity> T startAndLogin(int tile, String[] user, Class<T> then) {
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
        for (JsonElement e : JsonParser.parseReader(new FileReader("stubs/catalog.json")).getAsJsonObject()
                .getAsJsonArray("products")) {
            l.add(e.getAsJsonObject().get("url_crc").getAsString() + "-" + e.getAsJsonObject().get("site_id").getAsString());
        }
        return l;
    }

    /** Posts n reviews of the user's, one a product. */
    static void review(String[] u, int n) throws Exception {
        List<String> ids = dpIds();
        for (int i = 0; i < n; i++) {
            Map<String, String> m = new HashMap<>();
            m.put("email", u[0]);
            m.put("auth", "");
            m.put("dp_id", ids.get(i));
            m.put("content", "第" + i + "条评价内容");
            m.put("starcnt", "4");
            assertEquals("1", MainApi.postReview(m, 1).getResultCode());
        }
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.new_user_center_list_my_myReminds);
    }

    /** Scrolls the list to its end as a finger would: the last row comes into view, then the list rests. */
    static void scrollToEnd(Activity a, int rows) {
        AbsListView.OnScrollListener l = (AbsListView.OnScrollListener) a;
        l.onScroll(list(a), 1, rows, rows + 2);
        l.onScrollStateChanged(list(a), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static void longClick(ListView l, int position) {
        l.getOnItemLongClickListener().onItemLongClick(l, null, position, position);
        Screens.idleUntil(() -> true, 0);
    }

    static String toastAfter(Runnable r) {
        ShadowToast.reset();
        r.run();
        Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void myReviewsListsPagesDeletesAndOpensTabs() throws Exception {
        String[] u = newUser("Rev");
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

        longClick(l, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("删除成功", toastAfter(() -> ShadowAlertDialog.getLatestAlertDialog()
                .getButton(Dialog.BUTTON_POSITIVE).performClick()));
        assertEquals("10", WebApi.getReviewList(u[2], 1).getReviewTotalCount());
        assertEquals(1 + 10 + 1, l.getAdapter().getCount());

        longClick(l, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(SubmitReviewActivity.class.getName(), edit.getComponent().getClassName());

        a.findViewById(R.id.new_user_center_tab_collect_layout).performClick();
        Intent collects = shadowOf(a).getNextStartedActivity();
        assertEquals(NewUserCenterMyCollectsActivity.class.getName(), collects.getComponent().getClassName());
        assertEquals(u[2], collects.getStringExtra("USER_ID"));
        a.findViewById(R.id.new_user_center_title_my_reviews_remind_button).performClick();
        assertEquals(ListMyRemindsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("还没有关注其他用户", toastAfter(() -> a.findViewById(R.id.new_user_center_following_layout).performClick()));
        assertEquals("还没有粉丝", toastAfter(() -> a.findViewById(R.id.new_user_center_follower_layout).performClick()));
    }

    @Test
    public void myCollectsListsPagesDeletesAndOpensProduct() throws Exception {
        String[] u = newUser("Col");
        List<String> ids = dpIds();
        for (int i = 0; i < 11; i++) {
            assertEquals("1", WebApi.addCollect(u[0], "", ids.get(i)));
        }
        NewUserCenterMyCollectsActivity a = startAndLogin(R.id.home_new_collect_layout, u,
                NewUserCenterMyCollectsActivity.class);
        ListView l = (ListView) a.findViewById(R.id.new_user_center_list_my_myCollects);
        Screens.idleUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() > 1, 5000);
        Screens.show(a, "13-2-mycollects");
        assertEquals(1 + 10 + 1, l.getAdapter().getCount()); // header, newest 10, the loading footer
        assertTrue(Screens.texts(a), Screens.texts(a).contains("人评价"));
        scrollToEnd(a, 10);
        Screens.idleUntil(() -> l.getAdapter().getCount() == 1 + 11 + 1, 5000);
        assertEquals(1 + 11 + 1, l.getAdapter().getCount());

        Object first = l.getAdapter().getItem(1);
        longClick(l, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("删除成功", toastAfter(() -> ShadowAlertDialog.getLatestAlertDialog()
                .getButton(Dialog.BUTTON_POSITIVE).performClick()));
        assertEquals("10", WebApi.getCollectList(u[2], 1).getCollectTotalCount());
        assertTrue(l.getAdapter().getItem(1) != first);

        l.performItemClick(null, 1, 1);
        Intent dp = shadowOf(a).getNextStartedActivity();
        assertEquals(DPActivity.class.getName(), dp.getComponent().getClassName());
        assertEquals(ids.get(9), dp.getStringExtra("url_crc") + "-" + dp.getStringExtra("site_id"));
    }
}
