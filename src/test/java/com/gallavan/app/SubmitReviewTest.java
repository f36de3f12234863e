/*
 * Walks a guest from a product page's review button to login and back, then through writing a
 * review. The review is reopened for editing, and the edited text must show up in the product's
 * review list. send sets the rating and text, taps the button and waits for a new toast, which
 * each assertion then reads.
 */
package com.gallavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.gallavan.api.WebApi;
import com.gallavan.app.personal.LoginActivity;
import com.gallavan.app.personal.SubmitReviewActivity;
import com.gallavan.model.PriceRecord;
import com.gallavan.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import dsji.fgpfgg.gdf.R;

/** A guest is sent to login, then writes a review of the product and edits it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubmitReviewTest {

    @Before
    public void setUp() {
        Screens.server();
        // The static AppUtils.prefs is cleared before the app runs; the registration answer is not
        // checked.
        AppUtils.prefs = null;
        WebApi.register("rv9-writer@example.com", "评价写手", "pw9pw9");
    }

    static SubmitReviewActivity reviewButton(DPActivity dp) {
        dp.findViewById(R.id.foot_dp_review_layout).performClick();
        return Screens.follow(dp, SubmitReviewActivity.class);
    }

    static RatingBar stars(Activity submit) {
        return submit.findViewById(R.id.rbsubmitreview);
    }

    static EditText text(Activity submit) {
        return submit.findViewById(R.id.etsubmitreview);
    }

    static Button button(Activity submit) {
        return submit.findViewById(R.id.btsubmitreview);
    }

    /** Rates, types and taps the button; waits for the answer's toast. */
    static void send(Activity submit, float rating, String body) {
        // Counting toasts first lets the wait end on a new toast even when its text matches an
        // older one.
        int toasts = ShadowToast.shownToastCount();
        stars(submit).setRating(rating);
        text(submit).setText(body);
        button(submit).performClick();
        Screens.idleUntil(() -> ShadowToast.shownToastCount() > toasts, 5000);
    }

    @Test
    public void guestLogsInThenWritesAndEditsAReview() {
        ListAllReviewsActivity all = ReviewsTest.recent();
        DPActivity dp = ReviewsTest.product(all, "1003-3");
        // A guest is refused with the login toast and sent to the login screen.
        dp.findViewById(R.id.foot_dp_review_layout).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        LoginActivity login = Screens.follow(dp, LoginActivity.class);
        ((EditText) login.findViewById(R.id.etloginemail)).setText("rv9-writer@example.com");
        ((EditText) login.findViewById(R.id.etloginpassword)).setText("pw9pw9");
        login.findViewById(R.id.btlogin).performClick();
        // Login finishes in the background; up to 5 s for isLogin.
        assertTrue(Screens.idleUntil(() -> AppUtils.prefs.getBoolean("isLogin", false), 5000));

        SubmitReviewActivity submit = reviewButton(dp);
        Screens.show(submit, "9-6-write-review");
        // Without stars the form is refused at once.
        button(submit).performClick();
        assertEquals("请对该商品打分", ShadowToast.getTextOfLatestToast());
        // Four stars and empty text: the server refuses, the toast reports failure and the screen
        // stays open.
        send(submit, 4, "");
        assertEquals("对不起，评价失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(submit.isFinishing());
        send(submit, 4, "音质通透，佩戴轻巧。");
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertTrue(submit.isFinishing());

        // the product, opened again, knows the review: its button edits it
        DPActivity again = ReviewsTest.product(all, "1003-3");
        SubmitReviewActivity edit = reviewButton(again);
        // The existing review loads into the form and relabels the button, within 5 s.
        Screens.idleUntil(() -> button(edit).getText().toString().equals("修改"), 5000);
        Screens.show(edit, "9-6-edit-review");
        assertEquals(4f, stars(edit).getRating(), 0f);
        assertEquals("音质通透，佩戴轻巧。", text(edit).getText().toString());
        send(edit, 5, "音质通透，佩戴轻巧，改为五星。");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        again.reviewContainer.getChildAt(0).performClick();
        ListReviewsActivity lr = Screens.follow(again, ListReviewsActivity.class);
        Screens.idleUntil(() -> !lr.progressDialog.isShowing(), 5000);
        // The edited review is first in the list; its star comes back as the string "5".
        PriceRecord mine = (PriceRecord) lr.reviews.get(0);
        assertEquals("评价写手", mine.getNickname());
        assertEquals("音质通透，佩戴轻巧，改为五星。", mine.getContent());
        assertEquals("5", mine.getStar());
    }
}
