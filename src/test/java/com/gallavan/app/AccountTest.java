package com.gallavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.gallavan.api.WebApi;
import com.gallavan.app.personal.LoginActivity;
import com.gallavan.app.personal.NewUserCenterMyCollectsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import dsji.fgpfgg.gdf.R;

/** Issue 12: login, register, third-party login, logout and nickname, auto-login on start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    private static int serial;

    @Before
    public void server() {
        Screens.server();
    }

    /** A new account on the server: {email, nickname, password}. */
    private static String[] account() {
        String tag = "j12u" + (System.nanoTime() % 100000) + (serial++);
        String[] a = {tag + "@example.com", tag, "secret12"};
        assertTrue(WebApi.register(a[0], a[1], a[2]).startsWith("1-"));
        return a;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gallavan", 0);
    }

    private static HomeActivity home() {
        PreStartActivity preStart = Robolectric.buildActivity(PreStartActivity.class).setup().get();
        return Screens.follow(Screens.follow(preStart, StartActivity.class), HomeActivity.class);
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void loginFromHomeOpensTheCallbackScreen() {
        String[] a = account();
        HomeActivity home = home();
        home.findViewById(R.id.home_new_collect_layout).performClick();
        LoginActivity login = Screens.follow(home, LoginActivity.class);
        Screens.show(login, "12-login");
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
        assertTrue(p.getString("userId", "").matches("\\d+"));
        Screens.idleUntil(() -> Screens.texts(collects).contains(a[1]), 5000);
        Screens.show(collects, "12-login-collects");
    }
}
