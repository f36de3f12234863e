/*
 * Sends a map of string parameters as a GBK url-encoded form POST and returns the raw response
 * entity when the status is 200. The body is neither read nor closed here; the remind calls in
 * MainApi read it through getContent or EntityUtils. An encoding failure, a non-200 status or a
 * caught I/O error yields null.
 */
package com.gallavan.api;

import com.gallavan.util.AppUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

public class FormPoster {

    public static String TAG = FormPoster.class.getSimpleName();

    /**
     * Posts the parameters as a GBK-encoded form.
     * 
     * @return the response entity, or null on failure or a non-200 status
     */
    public static HttpEntity postForm(String url,
            @SuppressWarnings("rawtypes") Map parameters) {
        // 10 second read timeout and 60 second connect timeout, per request.
        HttpPost httpPost = new HttpPost(url);
        httpPost.getParams().setIntParameter(
                CoreConnectionPNames.SO_TIMEOUT, 10000);
        httpPost.getParams().setIntParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Every key and value must be a String; otherwise the casts throw ClassCastException
        // outside the try. The map's iteration order sets the field order in the body.
        for (String f : (Set<String>) parameters.keySet()) {
            nameValuePairs.add(new BasicNameValuePair(f, (String) parameters
                    .get(f)));
        }
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "GBK"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        DefaultHttpClient httpClient = new DefaultHttpClient();

        try {
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return null;
            }
            HttpEntity entity = httpResponse.getEntity();

            // The entity is still backed by the open connection, so the caller must consume it to
            // read the reply.
            return entity;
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
        }
        // Reached only from the catch blocks; the encoding failure returns earlier.
        return null;
    }

}
