/*
 * Drives search through the app's screens: the search screen Main with its suggestions and
 * history, the result list ListProductsActivity with paging, sorting and the filter screens, and
 * the gift screen's search and recipient tiles. home() replays the launcher path and is reused by
 * other test classes; loaded() waits for the first results, titles() flattens them for exact
 * comparison and byPrice() checks their order. Each search mode keeps its history in its own
 * preference, hissearch, his_jianke_search or his_pro_search, written in the background, so tests
 * wait on the preference before comparing it. Paging and sorting are triggered by calling the
 * activity's scroll listener and the sorter's item listener directly.
 */
package com.gallavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.gallavan.model.ProductInfo;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;

/** Keyword search with its history and suggestions, the result list, and gift search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    /**
     * Runs before every test, so each starts from Screens.server() before any activity exists.
     */
    @Before
    public void server() {
        Screens.server();
    }

    /** The launcher's path: PreStartActivity, StartActivity, HomeActivity. */
    static HomeActivity home() {
        // setup() takes the first screen through create, start and resume; the next two screens
        // come from following the intents each one starts.
        PreStartActivity preStart = Robolectric.buildActivity(PreStartActivity.class).setup().get();
        return Screens.follow(Screens.follow(preStart, StartActivity.class), HomeActivity.class);
    }

    static ListProductsActivity loaded(ListProductsActivity list) {
        // Waits up to 8000 ms for at least one product, but returns the list either way and leaves
        // the check to the caller.
        Screens.idleUntil(() -> list.products.size() > 0, 8000);
        return list;
    }

    static String titles(ListProductsActivity list) {
        // Each title is followed by a bar, so two titles give "A|B|" and an empty list gives an
        // empty string.
        StringBuilder sb = new StringBuilder();
        for (Object p : list.products) {
            sb.append(((ProductInfo) p).getTitle()).append('|');
        }
        return sb.toString();
    }

    /**
     * True when the priced rows run by lowest price, ascending when up is true and descending
     * otherwise; rows with the no-price text are skipped.
     */
    static boolean byPrice(ListProductsActivity list, boolean up) {
        // The start value lets the first priced row pass in either direction: 0 for ascending,
        // Double.MAX_VALUE for descending.
        double last = up ? 0 : Double.MAX_VALUE;
        // Iterates an array copy of the products, so a page arriving during the check cannot
        // change what is being walked.
        for (Object row : list.products.toArray()) {
            String price = ((ProductInfo) row).getLowestPrice();
            if (!price.equals("暂无价格")) {
                double p = Double.parseDouble(price);
                // Only a strict step the wrong way fails, so equal prices pass; ascending 10, 20,
                // 15 fails at 15 because it is below 20.
                if (up ? p < last : p > last) {
                    return false;
                }
                last = p;
            }
        }
        return true;
    }

    @Test
    public void typedWordIsSuggestedSavedAndSearchedAgainFromHistory() {
        HomeActivity home = home();
        home.findViewById(R.id.llhome2).performClick();
        Main main = Screens.follow(home, Main.class);
        // Typing fills displayItems with suggestions, which the test waits for before searching.
        main.searchInput.setText("索尼");
        Screens.idleUntil(() -> main.displayItems.contains("索尼 WH-1000XM3 无线降噪耳机 黑色"), 5000);
        Screens.show(main, "search-1-suggest");
        main.findViewById(R.id.btsearch).performClick();
        ListProductsActivity list = loaded(Screens.follow(main, ListProductsActivity.class));
        Screens.show(list, "search-2-results");
        assertEquals("索尼 WH-1000XM3 无线降噪耳机 黑色|", titles(list));
        assertTrue(Screens.texts(list), Screens.texts(list).contains("￥2199.00~2299.00"));

        // Each saved word is stored followed by a semicolon and a space, the separator the history
        // string is built from.
        Screens.idleUntil(() -> AppUtils.prefs.getString("hissearch", "").contains("索尼; "), 5000);
        // A new search screen lists the history with the word just searched at row 0.
        Main again = Screens.open(Main.class, new Intent());
        Screens.show(again, "search-3-history");
        assertEquals("索尼", again.displayItems.get(0));
        ListView history = again.findViewById(R.id.lvmain);
        // Clicking a history row starts the result list with that word as searchValue.
        history.performItemClick(null, 0, 0);
        assertEquals("索尼", Screens.nextStarted(again, 2000).getStringExtra("searchValue"));

        Main third = Screens.open(Main.class, new Intent());
        ((ListView) third.findViewById(R.id.lvmain)).performItemClick(null, third.displayItems.size() - 1, 0);
        assertEquals("", AppUtils.prefs.getString("hissearch", null));
        assertTrue(third.displayItems.isEmpty());
    }

    @Test
    public void aWordThatEndsASavedOneKeepsEveryHistoryEntryWhole() {
        home();
        // Each case is the saved history, the word searched and the expected history. In the
        // first, the searched word is the tail of a saved word, and both stay whole. In the
        // second, the history starts with ten entries and ends with ten: the first entry goes, the
        // word is added at the end, and the longer saved word that ends with it stays whole.
        String[][] cases = {{"降噪耳机; 索尼; ", "耳机", "降噪耳机; 索尼; 耳机; "},
                {"耳机; 降噪耳机; 1; 2; 3; 4; 5; 6; 7; 8; ", "索尼", "降噪耳机; 1; 2; 3; 4; 5; 6; 7; 8; 索尼; "}};
        for (String[] c : cases) {
            AppUtils.prefs.edit().putString("hissearch", c[0]).commit();
            Main main = Screens.open(Main.class, new Intent());
            main.searchInput.setText(c[1]);
            main.findViewById(R.id.btsearch).performClick();
            // Waits until the preference ends with the new word and its separator before comparing
            // the whole string.
            assertTrue(Screens.idleUntil(() -> AppUtils.prefs.getString("hissearch", "").endsWith(c[1] + "; "), 3000));
            assertEquals(c[2], AppUtils.prefs.getString("hissearch", ""));
        }
    }

    @Test
    public void emptyInputStartsNothingAndTheClearButtonEmptiesTheField() {
        home();
        Main main = Screens.open(Main.class, new Intent());
        // Input of spaces only counts as empty, so the click starts no screen.
        main.searchInput.setText("   ");
        main.findViewById(R.id.btsearch).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        main.clearButton.performClick();
        assertEquals("", main.searchInput.getText().toString());
    }

    @Test
    public void jiankeModeKeepsItsOwnHistoryAndOpensTheSaleList() {
        home();
        // Empties the normal history and gives the promotion history one word, so each mode's list
        // can be told apart.
        AppUtils.prefs.edit().putString("hissearch", "").putString("his_pro_search", "牛奶; ").commit();
        // With FROM_JIANKE, a search opens NewSaleProductActivity with SEARCH_VALUE instead of the
        // result list.
        Main jianke = Screens.open(Main.class, new Intent().putExtra("FROM_JIANKE", true));
        jianke.searchInput.setText("美的");
        jianke.findViewById(R.id.btsearch).performClick();
        Intent sale = Screens.nextStarted(jianke, 2000);
        assertEquals(NewSaleProductActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals("美的", sale.getStringExtra("SEARCH_VALUE"));
        // The word goes to his_jianke_search, and hissearch stays empty.
        Screens.idleUntil(() -> AppUtils.prefs.getString("his_jianke_search", "").contains("美的; "), 3000);
        assertEquals("", AppUtils.prefs.getString("hissearch", ""));

        // FROM_PROMOTION lists his_pro_search; clicking its only entry leaves that history as the
        // single entry and writes nothing to the jianke history.
        Main promotion = Screens.open(Main.class, new Intent().putExtra("FROM_PROMOTION", true));
        assertEquals("牛奶", promotion.displayItems.get(0));
        ((ListView) promotion.findViewById(R.id.lvmain)).performItemClick(null, 0, 0);
        assertTrue(Screens.idleUntil(() -> AppUtils.prefs.getString("his_pro_search", "").equals("牛奶; "), 3000));
        assertFalse(AppUtils.prefs.getString("his_jianke_search", "").contains("牛奶"));
    }

    @Test
    public void resultsPageOnSortAndOpenAProduct() {
        HomeActivity home = home();
        home.findViewById(R.id.llhome2).performClick();
        Main main = Screens.follow(home, Main.class);
        // These four words together yield fuzzy-search results, which the list announces with a
        // toast, and the first page holds 10 rows.
        main.searchInput.setText("数码 音像 电器 饮料");
        main.findViewById(R.id.btsearch).performClick();
        ListProductsActivity list = loaded(Screens.follow(main, ListProductsActivity.class));
        assertEquals(10, list.products.size());
        assertEquals("此为模糊搜索结果", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ListView rows = list.findViewById(R.id.lvlistproducts);
        // First visible 0 with 11 visible equals the total of 11, so the end is in view; the idle
        // state then loads the next page.
        list.onScroll(rows, 0, 11, 11);
        list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Screens.idleUntil(() -> list.products.size() > 10, 5000);
        assertTrue(list.products.size() > 10);

        // Sort position 3 is the one the byPrice(list, sort == 3) checks treat as ascending price,
        // and choosing it reloads the list to a first page of 10.
        int sort = 3;
        AutoCompleteTextView sorter = list.findViewById(R.id.listproducts_autocomplete_textView);
        // Calls the sorter's item listener directly with position 3, as a pick from its drop-down.
        sorter.getOnItemClickListener().onItemClick(null, null, sort, sort);
        assertTrue(Screens.idleUntil(() -> list.products.size() == 10 && byPrice(list, sort == 3), 5000));
        Screens.show(list, "search-4-sorted");

        // a row reused for a product without a review shows none
        int reviewed = -1, plain = -1;
        // Finds one row with and one without a representative review; the plain product is then
        // drawn into the view first made for the reviewed one, as a recycled row would be.
        for (int i = 0; i < list.products.size(); i++) {
            String r = ((ProductInfo) list.products.get(i)).getRepresentReview();
            if (r == null || r.isEmpty()) plain = i; else reviewed = i;
        }
        View row = list.productAdapter.getView(plain, list.productAdapter.getView(reviewed, null, rows), rows);
        assertEquals(View.GONE, row.findViewById(R.id.representReview_layout).getVisibility());

        // a new results screen starts with the sort its header shows, so the same pick sorts it
        ListProductsActivity again = loaded(Screens.open(ListProductsActivity.class,
                new Intent().putExtra("searchValue", "数码 音像 电器 饮料")));
        // A new result screen for the same words is not in ascending price order until it gets its
        // own pick.
        assertFalse(byPrice(again, sort == 3));
        // and the earlier screen's next page still comes in its own sort
        list.onScroll(rows, 0, 11, 11);
        list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The first screen's next page also keeps ascending order, so its sort outlives the second
        // screen's creation.
        assertTrue(Screens.idleUntil(() -> list.products.size() > 10 && byPrice(list, sort == 3), 5000));
        ((AutoCompleteTextView) again.findViewById(R.id.listproducts_autocomplete_textView))
                .getOnItemClickListener().onItemClick(null, null, sort, sort);
        assertTrue(Screens.idleUntil(() -> again.products.size() == 10 && byPrice(again, sort == 3), 5000));

        // Row 0 starts DPActivity with that product's title as the title extra.
        rows.performItemClick(null, 0, 0);
        Intent product = Screens.nextStarted(list, 2000);
        assertEquals(DPActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(((ProductInfo) list.products.get(0)).getTitle(), product.getStringExtra("title"));
    }

    @Test
    public void filterScreenNarrowsByClassBrandAndPrice() {
        home();
        // Four words give 5 results spread over several classes and brands, which the filter
        // screens then narrow.
        ListProductsActivity list = loaded(Screens.open(ListProductsActivity.class,
                new Intent().putExtra("searchValue", "美的 海尔 三体 活着")));
        assertEquals(5, list.products.size());
        list.findViewById(R.id.list_products_imageView_screen).performClick();
        ScreenActivity screen = Screens.follow(list, ScreenActivity.class);
        Screens.show(screen, "search-5-filter");

        screen.findViewById(R.id.screen_class_layout).performClick();
        ScreenClassActivity classes = Screens.follow(screen, ScreenClassActivity.class);
        Screens.show(classes, "search-6-classes");
        ((ListView) classes.findViewById(R.id.screen_class_listView)).performItemClick(null, 2, 2);
        ListProductsActivity appliances = loaded(Screens.follow(classes, ListProductsActivity.class));
        assertEquals(3, appliances.products.size());
        // a brand picked on the class's results keeps the class: no 家用电器 of 作家出版社
        appliances.findViewById(R.id.list_products_imageView_screen).performClick();
        ScreenActivity inClass = Screens.follow(appliances, ScreenActivity.class);
        inClass.findViewById(R.id.screen_brand_layout).performClick();
        ScreenBrandActivity publishers = Screens.follow(inClass, ScreenBrandActivity.class);
        // The brand index is looked up in the first list's filter data and applied within the
        // class results; that pick finds nothing, so the result screen toasts and finishes itself.
        int writers = list.screenData.getScreenData().getBrands().indexOf("作家出版社");
        ((ListView) publishers.findViewById(R.id.screen_brand_listView)).performItemClick(null, writers, writers);
        ListProductsActivity none = Screens.follow(publishers, ListProductsActivity.class);
        assertTrue(Screens.idleUntil(none::isFinishing, 5000));
        assertEquals("没有找到符合要求的商品", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Back on the first filter screen, which has no class, the brand pick narrows the list to
        // two titles.
        screen.findViewById(R.id.screen_brand_layout).performClick();
        ScreenBrandActivity brands = Screens.follow(screen, ScreenBrandActivity.class);
        int midea = list.screenData.getScreenData().getBrands().indexOf("美的");
        ((ListView) brands.findViewById(R.id.screen_brand_listView)).performItemClick(null, midea, midea);
        ListProductsActivity brand = loaded(Screens.follow(brands, ListProductsActivity.class));
        assertEquals("美的 变频空调 1.5匹 冷暖挂机|美的 电饭煲 4L 智能预约|", titles(brand));

        ((EditText) screen.findViewById(R.id.screen_money_low_editText)).setText("100");
        ((EditText) screen.findViewById(R.id.screen_money_high_editText)).setText("300");
        screen.findViewById(R.id.screen_money_search_button).performClick();
        ListProductsActivity cheap = loaded(Screens.follow(screen, ListProductsActivity.class));
        assertEquals("美的 电饭煲 4L 智能预约|", titles(cheap));

        // a price picked on the brand's results keeps the brand
        brand.findViewById(R.id.list_products_imageView_screen).performClick();
        ScreenActivity inBrand = Screens.follow(brand, ScreenActivity.class);
        ((EditText) inBrand.findViewById(R.id.screen_money_low_editText)).setText("2000");
        ((EditText) inBrand.findViewById(R.id.screen_money_high_editText)).setText("3000");
        inBrand.findViewById(R.id.screen_money_search_button).performClick();
        assertEquals("美的 变频空调 1.5匹 冷暖挂机|", titles(loaded(Screens.follow(inBrand, ListProductsActivity.class))));
    }

    @Test
    public void noResultReturnsToSearchAndACancelledSearchIsDropped() {
        home();
        // A word with no results makes the list start Main again with SEARCH_NO_RESULT set.
        ListProductsActivity none = Screens.open(ListProductsActivity.class,
                new Intent().putExtra("searchValue", "qqxx"));
        Intent back = Screens.nextStarted(none, 5000);
        assertEquals(Main.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("SEARCH_NO_RESULT", false));
        // Opening Main with that intent puts the word back in the input and shows the empty-result
        // dialog.
        Main main = Screens.open(Main.class, back);
        assertEquals("qqxx", main.searchInput.getText().toString());
        assertEquals("搜索结果为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // a cancelled search leaves the screen, and an answer that comes after it is dropped
        ListProductsActivity cancelled = Robolectric.buildActivity(ListProductsActivity.class,
                new Intent().putExtra("searchValue", "华为")).create().get();
        // Cancelling the progress dialog finishes the screen.
        ShadowProgressDialog.getLatestDialog().cancel();
        assertTrue(Screens.idleUntil(cancelled::isFinishing, 2000));
        // A sort pick on the finished screen shows its progress dialog again.
        int sort = 1;
        ((AutoCompleteTextView) cancelled.findViewById(R.id.listproducts_autocomplete_textView))
                .getOnItemClickListener().onItemClick(null, null, sort, sort);
        Screens.idleUntil(() -> false, 1500);
        // After 1500 ms of idling the dialog is still showing, which the test takes as the late
        // answer having been dropped.
        assertTrue(cancelled.progressDialog.isShowing());
    }

    @Test
    public void giftSearchByKeywordOpensItsProduct() {
        HomeActivity home = home();
        // The gift tile on home opens GiftActivity, where typing fills its suggestions and the
        // first one is clicked to open the result list.
        home.findViewById(R.id.home_new_gift_layout).performClick();
        GiftActivity gift = Screens.follow(home, GiftActivity.class);
        Screens.show(gift, "gift-1");
        gift.searchEditText.setText("降噪");
        Screens.idleUntil(() -> gift.suggestions.size() > 0, 5000);
        Screens.show(gift, "gift-2-suggest");
        ((ListView) gift.findViewById(R.id.gift_listView)).performItemClick(null, 0, 0);
        ListProductsActivity list = loaded(Screens.follow(gift, ListProductsActivity.class));
        Screens.show(list, "gift-3-results");
        assertEquals("索尼 WH-1000XM3 无线降噪耳机 黑色|", titles(list));
        ((ListView) list.findViewById(R.id.lvlistproducts)).performItemClick(null, 0, 0);
        // The product opened from the gift results is identified by its url_crc extra.
        assertEquals("1003", Screens.nextStarted(list, 2000).getStringExtra("url_crc"));
    }

    @Test
    public void everyGiftTileListsProducts() {
        HomeActivity home = home();
        home.findViewById(R.id.home_new_gift_layout).performClick();
        GiftActivity gift = Screens.follow(home, GiftActivity.class);
        // Each of the eight recipient tiles must list at least one product; searchComment names
        // the tile in the failure message and in the screenshot name.
        for (int tile : new int[] {R.id.gift_for_father_layout, R.id.gift_for_mother_layout, R.id.gift_for_boyfriend_layout,
                R.id.gift_for_girlfriend_Layout, R.id.gift_for_grandfather_layout, R.id.gift_for_grandmother_layout,
                R.id.gift_for_littleboy_layout, R.id.gift_for_littlegirl_Layout}) {
            gift.findViewById(tile).performClick();
            ListProductsActivity list = loaded(Screens.follow(gift, ListProductsActivity.class));
            assertTrue(list.searchComment + ": " + titles(list), list.products.size() > 0);
            Screens.show(list, "gift-tile-" + list.searchComment);
        }
    }
}
