/*
 * Drives the barcode scanner screen under Robolectric. Each test reaches CaptureActivity from the
 * home screen's scan tile, types text into the scanner's input and presses its button. It then
 * opens by hand each screen the app starts, since Robolectric only records started intents. Scan
 * history is one string in the app preferences under "hisscan", a run of entries shaped "code;
 * title;; ", with "#" as the title of a code that found no product; tests seed it, read it and
 * compare it whole. Helpers that click or wait run the main looper, so posted work finishes before
 * each assertion.
 */
package com.gallavan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import android.widget.EditText;
import android.widget.ListView;

import com.gallavan.app.personal.HisScanActivity;
import com.gallavan.util.AppUtils;
import com.google.zxing.client.android.CaptureActivity;

import dsji.fgpfgg.gdf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Barcode scan through the scanner stand-in, scan history and barcode submission. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    /**
     * Runs before every test; only the first call in the JVM starts the server, and later calls
     * just reinstall the sound-length and picture hooks.
     */
    @Before
    public void server() {
        Screens.server();
    }

    /**
     * Screens.follow waits up to 10 s for the started intent and throws AssertionError if none
     * arrives or it names another activity.
     */
    static CaptureActivity scanner() {
        HomeActivity home = SearchTest.home();
        home.findViewById(R.id.home_new_scan_layout).performClick();
        return Screens.follow(home, CaptureActivity.class);
    }

    /** Types the code into the scanner stand-in and presses its scan button. */
    static void scan(CaptureActivity scanner, String code) {
        // Depends on the scanner's layout: the content root's first child is a group with the text
        // field at index 0 and the scan button at index 1, so reordering them breaks these casts
        // and clicks.
        ViewGroup layout = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText(code);
        layout.getChildAt(1).performClick();
    }

    /**
     * findViewsWithText collects views whose text contains the given text, ignoring case, in
     * view-tree order; the first is taken, and no match throws IndexOutOfBoundsException.
     */
    static View button(CaptureActivity scanner, String text) {
        ArrayList<View> found = new ArrayList<>();
        scanner.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Presses the latest dialog's positive button; the dialog hands the click on through the looper. */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler only runs once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the empty string when nothing is stored; AppUtils.prefs is read as it stands, so the
     * app must have set it up first.
     */
    static String scanHistory() {
        return AppUtils.prefs.getString("hisscan", "");
    }

    @Test
    public void scannedCodeIsSavedAndSearchedAsAScan() {
        CaptureActivity scanner = scanner();
        Screens.show(scanner, "scan-1-scanner");
        scan(scanner, "4548736081376");
        // Polls up to 2 s instead of reading once, so a search started from posted work is still
        // caught; a null here fails on the next line.
        Intent search = Screens.nextStarted(scanner, 2000);
        assertTrue(search.getBooleanExtra("SEARCH_BY_SCANNER", false));
        ListProductsActivity list = SearchTest.loaded(Screens.open(ListProductsActivity.class, search));
        Screens.show(list, "scan-2-result");
        assertEquals("索尼 WH-1000XM3 无线降噪耳机 黑色|", SearchTest.titles(list));
        // The history entry is polled for up to 3 s and must carry the found title in the "code;
        // title;; " shape.
        assertTrue(Screens.idleUntil(() -> scanHistory().contains("4548736081376; 索尼 WH-1000XM3 无线降噪耳机 黑色;; "), 3000));
        // The stored history must also no longer hold the not-yet-searched text.
        assertFalse(scanHistory().contains("还没有搜索"));
    }

    @Test
    public void scannedTextThatIsNoCodeShowsTheScanResult() {
        CaptureActivity scanner = scanner();
        // Text that is a URL rather than a product code leads to the result screen, not a search.
        scan(scanner, "http://www.jdmall.example/item/1001.html");
        ScanResultUrlActivity url = Screens.follow(scanner, ScanResultUrlActivity.class);
        Screens.show(url, "scan-3-url");
        url.findViewById(R.id.scan_result_url_continue_botton).performClick();
        Intent browse = shadowOf(url).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("http://www.jdmall.example/item/1001.html", browse.getDataString());

        // The same scanner takes a second scan; the first result screen is left open.
        scan(scanner, "会员卡 A-17");
        ScanResultUrlActivity text = Screens.follow(scanner, ScanResultUrlActivity.class);
        // Plain text gets no continue button, only the way back.
        assertEquals(View.GONE, text.findViewById(R.id.scan_result_url_continue_botton).getVisibility());
        text.findViewById(R.id.scan_result_url_back_botton).performClick();
        // Going back starts a fresh scanner and finishes the result screen.
        assertEquals(CaptureActivity.class.getName(), Screens.nextStarted(text, 1000).getComponent().getClassName());
        assertTrue(text.isFinishing());
    }

    @Test
    public void scannerSettingsAreKept() {
        CaptureActivity scanner = scanner();
        button(scanner, "设置").performClick();
        CaptureSettingsActivity settings = Screens.follow(scanner, CaptureSettingsActivity.class);
        Screens.show(settings, "scan-4-settings");
        CheckBoxPreference vibrate = (CheckBoxPreference) settings.findPreference("camera_vibrate");
        boolean before = vibrate.isChecked();
        ListView list = settings.getListView();
        // Row 1 of the preference list is taken to be the vibrate checkbox; a reordered preference
        // screen would make this toggle another setting.
        list.performItemClick(null, 1, 1);
        // The default equals the old value, so a missing key also fails; the static
        // AppUtils.cameraVibrate must flip along with the stored value.
        assertEquals(!before, AppUtils.prefs.getBoolean("camera_vibrate", before));
        assertEquals(!before, AppUtils.cameraVibrate);
    }

    @Test
    public void scanHistoryListsSearchesAgainDeletesAndClears() {
        CaptureActivity scanner = scanner();
        // Seeds three entries, oldest first; the third has "#" as its title. commit writes at
        // once, so the history screen reads them.
        AppUtils.prefs.edit().putString("hisscan", "6901443265789; 华为 Mate 20 手机 6GB+128GB 亮黑色;; "
                + "9787536692930; 三体（全三册）刘慈欣;; 6900000000017; #;; ").commit();
        button(scanner, "扫描历史").performClick();
        HisScanActivity history = Screens.follow(scanner, HisScanActivity.class);
        ListView rows = history.findViewById(R.id.lvlisthisscan);
        // The rows come from a background load, so the test waits up to 3 s for all three.
        Screens.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3, 3000);
        Screens.show(history, "scan-5-history");
        assertTrue(Screens.texts(history), Screens.texts(history).contains("暂无对应商品信息"));

        // Rows show newest first: row 0 is 6900000000017, row 1 the book, row 2 is 6901443265789,
        // so this searches that first-stored code again as a scan.
        rows.performItemClick(null, 2, 2);
        Intent again = Screens.nextStarted(history, 1000);
        assertEquals(ListProductsActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("6901443265789", again.getStringExtra("searchValue"));
        assertTrue(again.getBooleanExtra("SEARCH_BY_SCANNER", false));
        rows.performItemClick(null, 1, 1);
        Intent book = Screens.nextStarted(history, 1000);
        assertEquals(DPActivity.class.getName(), book.getComponent().getClassName());

        // Long-clicking row 1 offers a list whose item 0 leads to a confirm dialog; confirming
        // deletes the book entry.
        history.onItemLongClick(rows, null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        confirm();
        // The other entries keep their stored order and separators, and the adapter drops the row
        // at once.
        assertEquals("6901443265789; 华为 Mate 20 手机 6GB+128GB 亮黑色;; 6900000000017; #;; ", scanHistory());
        assertEquals(2, rows.getAdapter().getCount());

        history.findViewById(R.id.bthisscan_layout).performClick();
        confirm();
        assertEquals("", scanHistory());
        assertEquals("已清空扫描历史", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownCodeIsSubmittedWithItsNameAndFoundOnTheNextScan() {
        CaptureActivity scanner = scanner();
        scan(scanner, "6900000000017");
        // With no results the list screen moves on to Main, which opens the pre-submit screen for
        // the code.
        ListProductsActivity none = Screens.open(ListProductsActivity.class, Screens.nextStarted(scanner, 2000));
        Main main = Screens.follow(none, Main.class);
        PreSubmitBarcodeActivity pre = Screens.follow(main, PreSubmitBarcodeActivity.class);
        Screens.show(pre, "scan-6-presubmit");
        assertTrue(Screens.texts(pre), Screens.texts(pre).contains("生产厂家: 中国物品编码中心注册企业"));
        // The failed scan is still recorded, with "#" as its title.
        assertTrue(scanHistory().contains("6900000000017; #;; "));

        pre.findViewById(R.id.btpresubmitbarcode).performClick();
        // An empty name is refused with a toast.
        assertEquals("请您先补充商品信息", ShadowToast.getTextOfLatestToast());
        ((EditText) pre.findViewById(R.id.etpresubmitbarcode)).setText("山楂条 200g");
        pre.findViewById(R.id.btpresubmitbarcode).performClick();
        Intent search = Screens.nextStarted(pre, 1000);
        assertEquals("山楂条 200g", search.getStringExtra("searchValue"));

        CaptureActivity rescan = Screens.open(CaptureActivity.class, new Intent());
        // The condition never holds, so this just runs the main looper for about 1 s, letting the
        // submission's background work land.
        Screens.idleUntil(() -> false, 1000);
        scan(rescan, "6900000000017");
        ListProductsActivity found = SearchTest.loaded(Screens.open(ListProductsActivity.class, Screens.nextStarted(rescan, 2000)));
        assertEquals("山楂条 200g|", SearchTest.titles(found));
    }

    @Test
    public void detailedSubmissionRefusesAnEmptyNameAndIsAccepted() {
        scanner();
        // The pre-submit screen is opened directly, with the code in the BH_BARCODE_VALUE extra.
        PreSubmitBarcodeActivity pre = Screens.open(PreSubmitBarcodeActivity.class,
                new Intent().putExtra("BH_BARCODE_VALUE", "6900000000024"));
        pre.findViewById(R.id.btpresubmitbarcodedetail).performClick();
        SubmitBarcodeActivity submit = Screens.follow(pre, SubmitBarcodeActivity.class);
        Screens.show(submit, "scan-7-submit");
        submit.findViewById(R.id.btsubmitbarcode).performClick();
        assertEquals("请您填写商品名称", ShadowToast.getTextOfLatestToast());

        ((EditText) submit.findViewById(R.id.ettitle)).setText("桂花糕 礼盒");
        ((EditText) submit.findViewById(R.id.etbrand)).setText("稻香村");
        submit.findViewById(R.id.btsubmitbarcode).performClick();
        // Polls up to 3 s for an alert whose title is the success text, since the answer arrives
        // through the looper.
        assertTrue(Screens.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "已提交成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()), 3000));
        confirm();
        assertTrue(submit.isFinishing());

        // A scanner search for the code now returns the submitted title.
        ListProductsActivity found = SearchTest.loaded(Screens.open(ListProductsActivity.class,
                new Intent().putExtra("searchValue", "6900000000024").putExtra("SEARCH_BY_SCANNER", true)));
        assertEquals("桂花糕 礼盒|", SearchTest.titles(found));
    }
}
