/*
 * Builds request URLs or form maps for each service call, sends them through get or post, and
 * turns the answer bytes into the data classes or a result code. get opens a new client from
 * AppUtils for each request, reads the whole body into a byte array, and shuts the client down in
 * finally, so parsers work on an in-memory stream after the connection is gone. post adds the
 * version and format fields to the caller's map before handing it to FormPoster, and
 * postForResultCode then scans the JSON for result_code. AppUtils.resetState runs before each GET
 * and after each caught I/O failure.
 */
package com.gallavan.api;

import com.gallavan.data.CollectList;
import com.gallavan.data.ContentResult;
import com.gallavan.data.ProductDetail;
import com.gallavan.data.ProductPage;
import com.gallavan.data.ReviewList;
import com.gallavan.data.SiteList;
import com.gallavan.model.SearchFilter;
import com.gallavan.util.AppUtils;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;

/**
 * Calls of the app's web service. Every call blocks, so it is made from a worker thread. A failed
 * request gives null, except for the calls answering a result code, which then give "".
 */
public final class WebApi {

    /**
     * Every request URL starts with this host: the GET calls append a path with format=json, and
     * post appends the service name.
     */
    private static final String HOST = "http://www.pricecompare.example";

    public static ProductPage searchProducts(String keyword, String comment,
            String classId, String brand, String priceLow, String priceHigh,
            int page, int sort, boolean byScanner, boolean fuzzy) {
        // Text fields go through encode, so a null filter becomes an empty parameter and a keyword
        // like "a b" becomes "a+b"; the numeric and flag parameters are appended as they are.
        StringBuffer url = new StringBuffer();
        url.append(HOST);
        url.append("/app/search?format=json&q=");
        url.append(encode(keyword));
        url.append("&comment=");
        url.append(encode(comment));
        url.append("&class_id=");
        url.append(encode(classId));
        url.append("&brand=");
        url.append(encode(brand));
        url.append("&price_low=");
        url.append(encode(priceLow));
        url.append("&price_high=");
        url.append(encode(priceHigh));
        url.append("&pg=" + page);
        url.append("&sort=" + sort);
        // Flags become 1 or 0, so page 1, sort 0, scanner on and fuzzy on end the URL with
        // "&pg=1&sort=0&scan=1&fz=1".
        url.append("&scan=" + (byScanner ? "1" : "0"));
        url.append("&fz=" + (fuzzy ? "1" : "0"));

        // A null body covers both a failed connection and any status other than 200; only then is
        // null returned instead of a parsed page.
        byte[] body = get(url.toString());
        if (body == null) {
            return null;
        }
        return new ProductPage(new ByteArrayInputStream(body));
    }

    public static ProductDetail getProductReviews(String urlCrc, String siteId,
            int page, int order, String userId) {
        StringBuffer url = new StringBuffer();
        url.append(HOST);
        // dp_id joins the two ids with a dash, so urlCrc "abc" and siteId "5" give "dp_id=abc-5";
        // these values and userId are appended without encode.
        url.append("/app/dp?format=json&dp_id=");
        url.append(urlCrc);
        url.append("-");
        url.append(siteId);
        url.append("&pg=" + page);
        url.append("&order=" + order);
        url.append("&user_id=");
        url.append(userId);

        byte[] body = get(url.toString());
        if (body == null) {
            return null;
        }
        return new ProductDetail(new ByteArrayInputStream(body));
    }

    public static ProductDetail getFeatureReviews(String urlCrc, String siteId,
            int page, int objType, String objId, String userId) {
        StringBuffer url = new StringBuffer();
        url.append(HOST);
        // Uses the same dp_id form as getProductReviews, plus obj_type and obj_id, and reads the
        // answer with the same ProductDetail parser.
        url.append("/app/feature_reviews?format=json&dp_id=");
        url.append(urlCrc);
        url.append("-");
        url.append(siteId);
        url.append("&pg=" + page);
        url.append("&obj_type=" + objType);
        url.append("&obj_id=");
        url.append(objId);
        url.append("&user_id=");
        url.append(userId);

        byte[] body = get(url.toString());
        if (body == null) {
            return null;
        }
        return new ProductDetail(new ByteArrayInputStream(body));
    }

    public static SiteList scanDirs() {
        byte[] body = get(HOST + "/app/sites?format=json");
        if (body == null) {
            return null;
        }
        return new SiteList(new ByteArrayInputStream(body));
    }

    public static String fetchStatus() {
        byte[] body = get(HOST + "/app/announce?format=json");
        if (body == null) {
            return null;
        }
        // Only the content field of the announcement answer is returned.
        return new ContentResult(new ByteArrayInputStream(body)).getContent();
    }

    public static CollectList getCollectList(String userId, int page) {
        byte[] body = get(HOST + "/app/collect_list?format=json&user_id=" + userId
                + "&pg=" + page);
        if (body == null) {
            return null;
        }
        return new CollectList(new ByteArrayInputStream(body));
    }

    public static ReviewList getReviewList(String userId, int page) {
        byte[] body = get(HOST + "/app/review_list?format=json&user_id=" + userId
                + "&pg=" + page);
        if (body == null) {
            return null;
        }
        return new ReviewList(new ByteArrayInputStream(body));
    }

    public static ReviewList getReview(String reviewId) {
        // A single review is read with the same ReviewList parser as the user's review list.
        byte[] body = get(HOST + "/app/review?format=json&review_id=" + reviewId);
        if (body == null) {
            return null;
        }
        return new ReviewList(new ByteArrayInputStream(body));
    }

    /**
     * Fetches the URL and returns the answer as text.
     */
    public static String getText(String url) {
        byte[] body = get(url);
        if (body == null) {
            return null;
        }
        try {
            // UTF-8 is supported on every Java platform, so this catch exists only because the
            // exception is checked.
            return new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * @return "0" for a wrong email or password, "1-userId-nickname" when logged in
     */
    public static String login(String email, String password) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("email", email);
        parameters.put("password", password);
        // postForResultCode parses the reply; a successful answer carries the id and nickname
        // after dashes, as in "1-42-name".
        return postForResultCode("/app/login", parameters);
    }

    /**
     * @return "1-userId" when registered; "2" email taken, "3" nickname invalid, "4" nickname
     *         taken
     */
    public static String register(String email, String nickname, String password) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("email", email);
        parameters.put("nickname", nickname);
        parameters.put("password", password);
        return postForResultCode("/app/register", parameters);
    }

    /**
     * @return "1" when collected, "4" when it was collected already
     */
    public static String addCollect(String email, String auth, String dpId) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("email", email);
        parameters.put("auth", auth);
        parameters.put("dp_id", dpId);
        return postForResultCode("/app/collect_add", parameters);
    }

    /**
     * @return "1" when removed, "4" when it was not collected
     */
    public static String deleteCollect(String email, String auth, String dpId) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("email", email);
        parameters.put("auth", auth);
        parameters.put("dp_id", dpId);
        return postForResultCode("/app/collect_del", parameters);
    }

    /**
     * Sends the data of a product that the scanned barcode did not find.
     * 
     * @return true when the server took it
     */
    public static boolean submitBarcode(SearchFilter product) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("ean", product.getBarcode());
        parameters.put("title", product.getTitle());
        parameters.put("spec", product.getSpec());
        parameters.put("brand", product.getBrand());
        parameters.put("intercode", product.getInterCode());
        // Success here means only that a 200 answer with a readable body came back; its content is
        // not inspected.
        return post("/app/barcode_submit", parameters) != null;
    }

    private static String encode(String value) {
        // Null becomes an empty value, so the URL keeps the key with nothing after "=".
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * @return the body of the answer, or null on failure or a non-200 status
     */
    private static byte[] get(String url) {
        // Called before each request and again in every failure branch below.
        AppUtils.resetState();
        HttpGet httpGet = new HttpGet(url);
        // Each call gets a new client, and its connection manager is shut down in finally whatever
        // the outcome.
        HttpClient httpClient = AppUtils.createHttpClient();
        try {
            final HttpResponse response = httpClient.execute(httpGet);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return null;
            }
            // The body is copied into memory here because the finally block shuts the connection
            // manager down before the caller parses it.
            return EntityUtils.toByteArray(response.getEntity());
        } catch (ClientProtocolException e) {
            // ClientProtocolException and the timeout and interrupt types below all extend
            // IOException. The narrower catches must come before the last one or javac rejects
            // them as unreachable. Every branch resets state and falls through to return null.
            AppUtils.resetState();
        } catch (ConnectTimeoutException e) {
            AppUtils.resetState();
        } catch (SocketTimeoutException e) {
            AppUtils.resetState();
        } catch (InterruptedIOException e) {
            AppUtils.resetState();
        } catch (IOException e) {
            AppUtils.resetState();
        } finally {
            // 关闭连接
            httpClient.getConnectionManager().shutdown();
        }
        // This line is reached only after a caught exception.
        return null;
    }

    /**
     * Posts the parameters with "sc" and "format" as a GBK-encoded form.
     * 
     * @return the body of the answer, or null on failure or a non-200 status
     */
    private static byte[] post(String serviceName, Map<String, String> parameters) {
        // These two entries go into the caller's map, so a map reused across calls keeps them;
        // each public caller builds a new map.
        parameters.put("sc", "android-" + AppUtils.versionName);
        parameters.put("format", "json");
        HttpEntity entity = FormPoster.postForm(HOST + serviceName, parameters);
        // A null entity gives null here, which postForResultCode turns into "" and submitBarcode
        // turns into false.
        if (entity == null) {
            return null;
        }
        try {
            return EntityUtils.toByteArray(entity);
        } catch (IOException e) {
            AppUtils.resetState();
        }
        return null;
    }

    /**
     * Posts the form and reads "result_code" from the JSON answer.
     * 
     * @return the result code, or "" on failure
     */
    private static String postForResultCode(String serviceName,
            Map<String, String> parameters) {
        byte[] body = post(serviceName, parameters);
        if (body == null) {
            return "";
        }
        // The value stays "" when the answer has no result_code key, so {"msg":"x"} gives "".
        String resCode = "";
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(
                    new ByteArrayInputStream(body), "UTF-8"));
            // Only top-level keys are examined; any other value, whether an object or an array, is
            // skipped whole by skipValue.
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("result_code")) {
                    resCode = reader.nextString();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (IOException e) {
            // A malformed answer keeps whatever result_code was read before the error, and
            // otherwise gives "".
            AppUtils.resetState();
        }
        return resCode;
    }

}
