/*
 * Robolectric tests that open a product from the home screen's recent reviews and walk its review
 * screens. These are the product's paged and star-filtered reviews, recent reviews, reviews of one
 * feature, the all-features list, also-reviewed products, one author's reviews, the intro page and
 * a writer's user centre. Before each test, setUp seeds nine reviews of DP through the web and
 * main APIs, enough to push the lists past a page of ten. recent and product reach the product
 * screen the way a user does. scrollToEnd fakes a scroll to a list's last row, which makes the
 * screens fetch their next page.
 */
package com.gallavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.gallavan.api.MainApi;
import com.gallavan.api.WebApi;
import com.gallavan.app.personal.NewUserCenterMyReviewsActivity;
import com.gallavan.model.PriceRecord;
import com.gallavan.model.ProductDetail;
import com.gallavan.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import dsji.fgpfgg.gdf.R;

/** A product's reviews, recent reviews, feature reviews, also-reviewed and author lists, intro. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewsTest {

    /** The headphones (1003-3) get nine more reviews, all naming the feature 降噪, so lists run to a second page. */
    static final String DP = "1003-3";

    @Before
    public void setUp() {
        Screens.server();
        AppUtils.prefs = null;
        // Seeding runs only when the first account's registration returns a code starting with 1-,
        // so a server that already knows that account gets no duplicate reviews.
        if (WebApi.register("rv9-0@example.com", "耳机友0", "pw9pw9").startsWith("1-")) {
            for (int i = 0; i < 9; i++) {
                String email = "rv9-" + i + "@example.com";
                // Account 0 was already registered by the check above.
                if (i > 0) {
                    WebApi.register(email, "耳机友" + i, "pw9pw9");
                }
                Map<String, String> form = new HashMap<>();
                form.put("email", email);
                form.put("auth", "");
                form.put("dp_id", DP);
                // Stars: i = 4 gives 3, other even i give 5 and odd i give 4, so the nine reviews
                // are four fives, four fours and one three.
                form.put("starcnt", i == 4 ? "3" : i % 2 == 0 ? "5" : "4");
                // Every text names 降噪, so the review list for that feature reaches a second page.
                form.put("content", "降噪效果第" + i + "好，戴着舒服。");
                MainApi.postReview(form, 1);
            }
        }
    }

    /** Home, its recent-reviews tile, and the list of recent reviews as the app opens them. */
    static ListAllReviewsActivity recent() {
        Activity pre = Robolectric.buildActivity(PreStartActivity.class).setup().get();
        HomeActivity home = Screens.follow(Screens.follow(pre, StartActivity.class), HomeActivity.class);
        home.findViewById(R.id.home_new_review_layout).performClick();
        ListAllReviewsActivity all = Screens.follow(home, ListAllReviewsActivity.class);
        Screens.idleUntil(() -> !all.progressDialog.isShowing(), 5000);
        return all;
    }

    /** Opens a product from a recent review of it, as a user taps the row. */
    static DPActivity product(ListAllReviewsActivity all, String dpId) {
        // Finds the first recent review of dpId. The row index is then used as a child index, so
        // that review must be on a visible row counted from the top.
        int at = 0;
        while (!((com.gallavan.model.Review) all.reviews.get(at)).getDpId().equals(dpId)) {
            at++;
        }
        all.listView.performItemClick(all.listView.getChildAt(at), at, at);
        DPActivity dp = Screens.follow(all, DPActivity.class);
        // Children in the intro container mark the product page as loaded.
        Screens.idleUntil(() -> dp.introContainer.getChildCount() > 0, 5000);
        return dp;
    }

    static void scrollToEnd(AbsListView.OnScrollListener screen, ListView list, int rows) {
        // First visible row 1 plus rows visible equals the total of rows + 1, so the last row is
        // in view; for rows 10 that is 1 + 10 = 11.
        screen.onScroll(list, 1, rows, rows + 1);
        // The idle state after the scroll is what makes the screen fetch its next page.
        screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static String star(Object review) {
        // The product and feature review lists hold PriceRecord items, whose star is a string.
        return ((PriceRecord) review).getStar();
    }

    @Test
    public void productReviewsPageMoreAndFilter() {
        DPActivity dp = product(recent(), DP);
        dp.reviewContainer.getChildAt(0).performClick();
        ListReviewsActivity lr = Screens.follow(dp, ListReviewsActivity.class);
        Screens.idleUntil(() -> !lr.progressDialog.isShowing(), 5000);
        Screens.show(lr, "9-1-product-reviews");
        // Ten reviews make a first page, and the header counts two medium reviews.
        assertEquals(10, lr.reviews.size());
        assertTrue(Screens.texts(lr), Screens.texts(lr).contains("中评(2)"));
        scrollToEnd(lr, lr.reviewList, 10);
        Screens.idleUntil(() -> lr.reviews.size() > 10, 5000);
        // Scrolling to the end has loaded page 2.
        assertEquals(2, lr.page);
        // medium is three stars: the server filters as the buttons count
        lr.findViewById(R.id.bt_medium).performClick();
        Screens.idleUntil(() -> !lr.progressDialog.isShowing(), 5000);
        // Only the two three-star reviews remain after the medium filter.
        assertEquals(2, lr.reviews.size());
        for (Object r : lr.reviews) {
            assertEquals("3", star(r));
        }
        // an empty filter is refused and the shown one stays
        lr.findViewById(R.id.bt_low).performClick();
        assertEquals("没有差评", ShadowToast.getTextOfLatestToast());
        // sortMode stays at 2, the value the medium filter left.
        assertEquals(2, lr.sortMode);
    }

    @Test
    public void cancellingTheFirstLoadLeavesTheReviews() {
        DPActivity dp = product(recent(), DP);
        dp.reviewContainer.getChildAt(0).performClick();
        ListReviewsActivity lr = Screens.follow(dp, ListReviewsActivity.class);
        // Cancelling the dialog while the first page loads finishes the screen and sets refreshed.
        lr.progressDialog.cancel();
        assertTrue(Screens.idleUntil(lr::isFinishing, 2000));
        assertTrue(lr.refreshed);
    }

    @Test
    public void recentReviewsPagesStarsAndProduct() {
        ListAllReviewsActivity all = recent();
        Screens.show(all, "9-2-recent-reviews");
        assertEquals(10, all.reviews.size());
        scrollToEnd(all, all.listView, 10);
        Screens.idleUntil(() -> all.reviews.size() > 10, 5000);
        // The three-star button leaves only reviews whose star is 3; the rows on this screen are
        // ProductDetail items.
        all.findViewById(R.id.all_review_button_three_star).performClick();
        Screens.idleUntil(() -> !all.progressDialog.isShowing(), 5000);
        for (Object r : all.reviews) {
            assertEquals("3", ((ProductDetail) r).getStar());
        }
        // The product still opens from the filtered list and shows its name.
        DPActivity dp = product(all, "1003-3");
        assertTrue(Screens.texts(dp), Screens.texts(dp).contains("索尼 WH-1000XM3"));
    }

    @Test
    public void featureReviewsAndAllFeatures() {
        DPActivity dp = product(recent(), DP);
        // The first feature of the product opens the reviews that name it.
        dp.featureContainer.findViewById(R.id.dpfeature_layout1).performClick();
        ListFeatureReviewsActivity fr = Screens.follow(dp, ListFeatureReviewsActivity.class);
        Screens.idleUntil(() -> !fr.progressDialog.isShowing(), 5000);
        Screens.show(fr, "9-3-feature-reviews");
        assertEquals(10, fr.reviews.size());
        // The nine seeded 降噪 reviews push this list past ten, so a second page loads and each row
        // still names 降噪.
        scrollToEnd(fr, fr.listView, 10);
        Screens.idleUntil(() -> fr.reviews.size() > 10, 5000);
        for (Object r : fr.reviews) {
            assertTrue(((PriceRecord) r).getContent().contains("降噪"));
        }
        fr.findViewById(R.id.headerlistreviews_feature_button).performClick();
        ListAllFeaturesActivity af = Screens.follow(fr, ListAllFeaturesActivity.class);
        Screens.show(af, "9-3-all-features");
        // Any trailing " |" is stripped before the good features 降噪 and 音质 and the bad feature 夹头
        // are compared.
        assertEquals("索尼 WH-1000XM3 无线降噪耳机 黑色 | 优点： | 降噪 | 音质 | 缺点： | 夹头", Screens.texts(af).replaceAll(" \\|$", ""));
        ListFeatureReviewsActivity bad = badFeature(af);
        // Only one review names 夹头.
        assertEquals(1, bad.reviews.size());
        assertTrue(((PriceRecord) bad.reviews.get(0)).getContent().contains("夹头"));
    }

    /** Taps the last bad feature of the all-features screen. */
    static ListFeatureReviewsActivity badFeature(ListAllFeaturesActivity af) {
        android.view.ViewGroup body = af.findViewById(R.id.bodylistallfeatures);
        // The tap goes to the dpfeature_layout1 inside the body's last child, not to the child
        // itself.
        body.getChildAt(body.getChildCount() - 1).findViewById(R.id.dpfeature_layout1).performClick();
        ListFeatureReviewsActivity fr = Screens.follow(af, ListFeatureReviewsActivity.class);
        Screens.idleUntil(() -> !fr.progressDialog.isShowing(), 5000);
        return fr;
    }

    @Test
    public void alsoReviewedAndAuthorsOtherReviews() {
        DPActivity dp = product(recent(), DP);
        // Tapping the feature content opens the also-reviewed screen.
        dp.featureContent.performClick();
        AlsoReviewActivity also = Screens.follow(dp, AlsoReviewActivity.class);
        Screens.idleUntil(() -> !also.progressDialog.isShowing(), 5000);
        Screens.show(also, "9-4-also-reviewed");
        // The header must show a count of at least one, with no leading zero, ahead of the rows.
        assertTrue(Screens.texts(also), Screens.texts(also).matches("买过该商品的人还买了\\([1-9]\\d*\\) \\|.*"));
        also.listView.performItemClick(also.listView.getChildAt(0), 0, 0);
        // The also-reviewed row opens another product screen, and the test carries on from dp, the
        // first one.
        Screens.follow(also, DPActivity.class);

        // the author of the one review on 夹头, and that author's other reviews on the same site
        dp.reviewContainer.getChildAt(0).performClick();
        ListReviewsActivity lr = Screens.follow(dp, ListReviewsActivity.class);
        Screens.idleUntil(() -> !lr.progressDialog.isShowing(), 5000);
        lr.findViewById(R.id.headerlistreviews_button).performClick();
        // The review list's header button opens the all-features screen, from which the one 夹头
        // review is reached.
        ListFeatureReviewsActivity bad = badFeature(Screens.follow(lr, ListAllFeaturesActivity.class));
        bad.listView.performItemClick(bad.listView.getChildAt(0), 0, 0);
        ListAlsoReviewsActivity author = Screens.follow(bad, ListAlsoReviewsActivity.class);
        Screens.idleUntil(() -> !author.progressDialog.isShowing(), 5000);
        Screens.show(author, "9-4-author");
        // The 夹头 author has three reviews, and the four-star filter keeps one of them, on the 美的
        // air conditioner.
        assertEquals(3, author.items.size());
        author.findViewById(R.id.also_review_button_four_star).performClick();
        Screens.idleUntil(() -> !author.progressDialog.isShowing(), 5000);
        assertEquals(1, author.items.size());
        author.listView.performItemClick(author.listView.getChildAt(0), 0, 0);
        DPActivity other = Screens.follow(author, DPActivity.class);
        assertTrue(Screens.texts(other), Screens.texts(other).contains("美的 变频空调"));
        // a star with no review of the author's: told so, and the screen closes
        author.findViewById(R.id.also_review_button_one_star).performClick();
        Screens.idleUntil(() -> !author.progressDialog.isShowing(), 5000);
        assertEquals("没有找到符合要求的最新评价", ShadowToast.getTextOfLatestToast());
        assertTrue(author.isFinishing());
    }

    @Test
    public void introLoadsTheProductsDescription() throws Exception {
        DPActivity dp = product(recent(), DP);
        dp.introContainer.performClick();
        IntroActivity intro = Screens.follow(dp, IntroActivity.class);
        android.webkit.WebView web = intro.findViewById(R.id.wvintro);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://www.pricecheck.example/dp1003-3/desc/?format=xml", url);
        // Robolectric's WebView records the URL but loads nothing, so the test reads the same URL
        // itself to check the description.
        String page = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
        assertTrue(page, page.contains("索尼 WH-1000XM3"));
        // Reporting 100 percent progress is what hides the progress bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.INVISIBLE, intro.progressBar.getVisibility());
        Screens.show(intro, "9-5-intro");
    }

    @Test
    public void reviewWrittenInTheAppOpensItsWritersUserCentre() {
        DPActivity dp = product(recent(), DP);
        dp.reviewContainer.getChildAt(0).performClick();
        ListReviewsActivity lr = Screens.follow(dp, ListReviewsActivity.class);
        Screens.idleUntil(() -> !lr.progressDialog.isShowing(), 5000);
        // A null view with position 0 is enough for the list's item click to open the first
        // review's writer.
        lr.reviewList.performItemClick(null, 0, 0);
        NewUserCenterMyReviewsActivity writer = Screens.follow(lr, NewUserCenterMyReviewsActivity.class);
        // The writer's user centre is keyed by the first review's user id, passed as USER_ID.
        assertEquals(((PriceRecord) lr.reviews.get(0)).getUserId(), writer.getIntent().getStringExtra("USER_ID"));
    }
}
