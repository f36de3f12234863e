/*
 * Calls the API classes against the test server started before each test and checks the parsed
 * answers: the update check, keyword and barcode searches, and feedback.
 */
package com.gallavan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallavan.data.ProductPage;
import com.gallavan.data.UpdateResponse;
import com.gallavan.model.ProductInfo;
import com.gallavan.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** Answers of the stand-in server, read through the app's own API classes. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    @Before
    public void server() {
        StubServer.ensureStarted();
    }

    @Test
    public void mainApiSeesTheNewerVersion() {
        // With versionName at "1.0", the check is expected to report a newer version: result code
        // "1" and an http URL.
        AppUtils.versionName = "1.0";
        UpdateResponse update = MainApi.checkUpdate();
        assertEquals("1", update.getResultCode());
        assertTrue(update.getUpdateUrl().startsWith("http://"));
    }

    @Test
    public void webApiSearchFiltersByKeywordAndBarcode() {
        // A keyword search with empty filters, page 1, sort 0, scanner off and fuzzy on; both hits
        // must contain the keyword.
        ProductPage page = WebApi.searchProducts("美的", "", "", "", "", "", 1, 0, false, true);
        assertEquals("2", page.getTotalCount());
        for (Object item : page.getProducts()) {
            assertTrue(((ProductInfo) item).getTitle().contains("美的"));
        }
        ProductPage scan = WebApi.searchProducts("9787536692930", "", "", "", "", "", 1, 0, true, true);
        assertEquals("1", scan.getTotalCount());
        // An unknown code must give "0"; getTotalCount also gives "0" when total_cnt is absent.
        ProductPage none = WebApi.searchProducts("0000000000000", "", "", "", "", "", 1, 0, true, true);
        assertEquals("0", none.getTotalCount());
    }

    @Test
    public void apiClientFeedbackIsTaken() {
        assertTrue(ApiClient.sendFeedback("扫码很快", "tester"));
    }
}
