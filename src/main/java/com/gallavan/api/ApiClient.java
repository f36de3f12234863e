/*
 * Wraps two calls to the price-compare server. fetchRecommend sends a GET for one page of
 * recommended items and parses the body into a ProductSearchResult. sendFeedback posts a
 * GBK-encoded feedback form. Neither method throws on network trouble: failures come back as null
 * or false. fetchRecommend takes its client from AppUtils.createHttpClient and shuts it down in
 * finally, while sendFeedback builds its own DefaultHttpClient with explicit timeouts.
 */
package com.gallavan.api;

import com.gallavan.data.ProductSearchResult;
import com.gallavan.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.xml.sax.SAXException;

/**
 * Has only static methods and is final, so it is never instantiated or extended.
 */
public final class ApiClient {

    /**
     * Joins dpId and siteid with a hyphen into dp_id, with no URL encoding; for example dpId 123,
     * siteid 45 and pg 2 give dp_id=123-45&alsoreview=1&alsoreviewpg=2. Returns null on a non-200
     * status, a missing body, a parse error or an I/O failure.
     */
    public static ProductSearchResult fetchRecommend(String dpId,
            String siteid, int pg) {

        StringBuffer url = new StringBuffer();
        url.append("http://www.pricecompare.example");
        url.append("/app/dp?format=json&dp_id=");
        url.append(dpId);
        url.append("-");
        url.append(siteid);

        url.append("&alsoreview=1");
        url.append("&alsoreviewpg=" + pg);

        // plttime
        long startTime = System.currentTimeMillis();

        HttpGet httpGet = new HttpGet(url.toString());
        AppUtils.resetState();
        HttpClient httpClient = AppUtils.createHttpClient();
        try {
            HttpResponse response = httpClient.execute(httpGet);
            // Only a 200 reply is parsed; any other status falls through to the resetState call
            // below and then returns null.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                String getTimeMessage = "##  推荐请求 get返回 plttime： "
                        + (System.currentTimeMillis() - startTime);
                AppUtils.resetState();
                // The start time is taken again so that the second measurement covers only
                // parsing, not the network round trip.
                startTime = System.currentTimeMillis();

                InputStream content = response.getEntity().getContent();
                if (content == null) {
                    return null;
                }
                BufferedInputStream inputStream = new BufferedInputStream(
                        content, 2 * 1024);

                ProductSearchResult result = null;
                try {
                    // The constructor reads the whole stream. A SAXException is swallowed, so
                    // result stays null and null is returned.
                    result = new ProductSearchResult(inputStream);
                } catch (SAXException e) {
                }

                inputStream.close();

                String parseTimeMessage = "##  推荐请求 parse plttime： "
                        + (System.currentTimeMillis() - startTime);
                AppUtils.resetState();
                return result;
            }
            AppUtils.resetState();
        } catch (ClientProtocolException e) {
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
            // Runs on every exit, including the early returns inside the try, so each call
            // releases its client's connections.
            httpClient.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * Sends the nick as the title field, the text as contents and an android-prefixed version
     * string. Returns true only when the server answers 200.
     */
    public static boolean sendFeedback(String feedbackContent, String nick) {

        HttpPost httpPost = new HttpPost("http://www.pricecompare.example/app/android_feedback");
        // Read timeout of 5 seconds and connect timeout of 20 seconds, set on this request only.
        httpPost.getParams().setIntParameter(
                CoreConnectionPNames.SO_TIMEOUT, 5000);
        httpPost.getParams().setIntParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("title", nick));
        nameValuePairs.add(new BasicNameValuePair("contents", feedbackContent));
        nameValuePairs.add(new BasicNameValuePair("version", "android-"
                + AppUtils.versionName));
        try {
            // If GBK encoding is unavailable, nothing is sent and false is returned.
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "GBK"));
        } catch (UnsupportedEncodingException e) {
            return false;
        }

        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse response = httpClient.execute(httpPost);

            return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
        } catch (ClientProtocolException e) {
        } catch (ConnectTimeoutException e) {
            AppUtils.resetState();
        } catch (SocketTimeoutException e) {
            AppUtils.resetState();
        } catch (InterruptedIOException e) {
            AppUtils.resetState();
        } catch (IOException e) {
            AppUtils.resetState();
        }

        // Reached from every catch block. ClientProtocolException ends here without calling
        // resetState.
        return false;
    }

}
