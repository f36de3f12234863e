/*
 * Gathers the app's remaining server calls. Market listings, update checks and search suggestions
 * go out as GET; reminders, reviews, profile edits and follows go out as POST. Each static method
 * builds its own request and turns the reply into a parsed object, a result-code string or a list
 * of lines. GET methods take a client from AppUtils.createHttpClient and shut it down in finally.
 * The remind calls go through FormPoster.postForm, postReview and followPeople build their GBK
 * forms inline, and editProfile writes multipart data over HttpURLConnection. Failures mostly come
 * back as null, "0" or an empty list; editProfile instead declares IOException.
 */
package com.gallavan.api;

import com.gallavan.data.MarketList;
import com.gallavan.data.RemindListResponse;
import com.gallavan.data.ReviewStatsResponse;
import com.gallavan.data.UpdateResponse;
import com.gallavan.util.AppUtils;
import com.google.gson.stream.JsonReader;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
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
import org.apache.http.util.EntityUtils;
import org.xml.sax.SAXException;

public class MainApi {

    private static final String TAG = MainApi.class.getSimpleName();

    /**
     * For example, dpId 10 and siteId 3 request /app/moremarket?format=json&dp_id=10&site_id=3.
     * Returns null on a non-200 status, a parse error or an I/O failure.
     */
    public static MarketList fetchMoreMarket(String dpId, String siteId) {

        StringBuffer url = new StringBuffer();
        url.append("http://www.pricecompare.example");
        url.append("/app/moremarket?format=json&dp_id=");

        url.append(dpId);

        url.append("&site_id=");
        url.append(siteId);

        AppUtils.resetState();
        HttpGet httpGet = new HttpGet(url.toString());
        HttpClient httpClient = AppUtils.createHttpClient();
        try {
            final HttpResponse response = httpClient.execute(httpGet);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return null;
            }

            final HttpEntity entity = response.getEntity();
            final InputStream inputStream = entity.getContent();

            // read with buffer,speed up
            final BufferedInputStream bufferInputStream = new BufferedInputStream(
                    inputStream, 1 * 1024);

            MarketList result = null;

            try {
                // MarketList parses the stream in its constructor. A SAXException leaves result
                // null.
                result = new MarketList(bufferInputStream);
            } catch (SAXException e) {
            }

            bufferInputStream.close();

            return result;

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
            // 关闭连接
            httpClient.getConnectionManager().shutdown();
        }

        return null;
    }

    /**
     * Posts the reminder request through FormPoster.postForm. A null entity from a failed post
     * makes getContent throw NullPointerException, which the broad catch turns into null. Any
     * parse or close failure also yields null.
     */
    public static RemindListResponse fetchRemind(
            @SuppressWarnings("rawtypes") Map parameters, String action) {
        // The caller's map is changed in place: these two keys overwrite any existing values and
        // stay in the map after the call.
        parameters.put("format", "json");
        parameters.put("action", action);

        InputStream is;
        try {
            HttpEntity entity = FormPoster.postForm(
                    "http://www.pricecompare.example/app/remind", parameters);
            is = entity.getContent();
        } catch (Exception e2) {
            return null;
        }

        BufferedInputStream bis = new BufferedInputStream(is, 1 * 1024);

        RemindListResponse res = null;
        try {
            res = new RemindListResponse(bis);
            bis.close();
        } catch (Exception e1) {
            return null;
        }
        return res;

    }

    /**
     * Returns the reply body as text via EntityUtils.toString, which uses the entity's declared
     * charset or the library default. A null entity from a failed post makes toString throw; that
     * is caught and null is returned.
     */
    public static String deleteRemind(@SuppressWarnings("rawtypes") Map parameters) {
        try {
            HttpEntity entity = FormPoster.postForm(
                    "http://www.pricecompare.example/app/remind_del", parameters);
            return EntityUtils.toString(entity);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Posts to the same remind endpoint and parses the reply the same way as fetchRemind,
     * including adding format and action to the caller's map.
     */
    public static RemindListResponse fetchRemindAlt(
            @SuppressWarnings("rawtypes") Map parameters, String action) {
        parameters.put("format", "json");
        parameters.put("action", action);

        InputStream is;
        try {
            HttpEntity entity = FormPoster.postForm(
                    "http://www.pricecompare.example/app/remind", parameters);
            is = entity.getContent();
        } catch (Exception e2) {
            return null;
        }

        BufferedInputStream bis = new BufferedInputStream(is, 1 * 1024);

        RemindListResponse res = null;
        try {
            res = new RemindListResponse(bis);
            bis.close();
        } catch (Exception e1) {
            return null;
        }
        return res;

    }

    /**
     * Picks the path from method: 1 is review_add, 2 review_del, 3 review_edit and 4 editprofile.
     * Any other value returns null before a request is built; for example, method 3 posts to
     * /app/review_edit.
     */
    @SuppressWarnings("rawtypes")
    public static ReviewStatsResponse postReview(Map parameters, int method) {

        String serviceName = null;

        switch (method) {
        case 1:
            serviceName = "/app/review_add";
            break;
        case 2:
            serviceName = "/app/review_del";
            break;
        case 3:
            serviceName = "/app/review_edit";
            break;
        case 4:
            serviceName = "/app/editprofile";
            break;
        }

        if (serviceName == null) {
            return null;
        }

        HttpPost httpPost = new HttpPost("http://www.pricecompare.example" + serviceName);
        httpPost.getParams().setIntParameter(
                CoreConnectionPNames.SO_TIMEOUT, 10000);
        httpPost.getParams().setIntParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Keys and values must be Strings; a bad cast throws outside the try.
        for (Object f : parameters.keySet()) {
            nameValuePairs.add(new BasicNameValuePair((String) f,
                    (String) parameters.get(f)));
        }

        // sc and format are appended after the caller's fields, so a caller-supplied key with
        // either name is sent twice rather than replaced.
        nameValuePairs.add(new BasicNameValuePair("sc", "android-"
                + AppUtils.versionName));
        nameValuePairs.add(new BasicNameValuePair("format", "json"));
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
            InputStream content;

            content = entity.getContent();

            // A null body stream yields null.
            if (content == null) {
                return null;
            }

            BufferedInputStream bis = new BufferedInputStream(content, 1 * 1024);

            ReviewStatsResponse res = null;

            try {
                // A SAXException leaves res null, and null is returned.
                res = new ReviewStatsResponse(bis);
            } catch (SAXException e) {
            }
            bis.close();

            return res;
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
        return null;

    }

    /**
     * Posts text fields and optional files as multipart/form-data and parses the reply into a
     * ReviewStatsResponse. IOException propagates, including the one
     * HttpURLConnection.getInputStream throws for an error status.
     */
    @SuppressWarnings({ "rawtypes", "unused" })
    public static ReviewStatsResponse editProfile(Map parameters, Map files)
            throws IOException {
        // A random UUID separates the parts, so it is very unlikely to occur inside field values
        // or file bytes.
        String BOUNDARY = java.util.UUID.randomUUID().toString();
        String PREFIX = "--", LINEND = "\r\n";
        String MULTIPART_FROM_DATA = "multipart/form-data";
        String CHARSET = "UTF-8";
        URL uri = new URL("http://www.pricecompare.example/app/editprofile");
        HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
        // Only a 10 second read timeout is set; the connect timeout keeps the connection's
        // default.
        conn.setReadTimeout(10 * 1000);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Charsert", "UTF-8");
        conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA
                + ";boundary=" + BOUNDARY);

        StringBuilder sb = new StringBuilder();
        // Each field becomes one part: a boundary line, Content-Disposition with the key, a
        // text/plain header, a blank line, then the value and CRLF. Keys and values must be
        // Strings.
        for (Map.Entry entry : (Set<Map.Entry>) parameters.entrySet()) {
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINEND);
            sb.append("Content-Disposition: form-data; name=\""
                    + (String) entry.getKey() + "\"" + LINEND);
            sb.append("Content-Type: text/plain; charset=" + CHARSET + LINEND);
            sb.append(LINEND);
            sb.append((String) entry.getValue());
            sb.append(LINEND);
        }

        // Opening the output stream starts sending; all text parts go out in one write before any
        // file part.
        DataOutputStream outStream = new DataOutputStream(
                conn.getOutputStream());
        outStream.write(sb.toString().getBytes());
        InputStream in = null;

        if (files != null) {
            // Values must be Files. Each part uses the map key as field name but always sends the
            // filename iconImage.jpg, then copies the file in 1 KB chunks and ends with CRLF.
            for (Map.Entry<String, File> file : (Set<Map.Entry>) files
                    .entrySet()) {
                StringBuilder sb1 = new StringBuilder();
                sb1.append(PREFIX);
                sb1.append(BOUNDARY);
                sb1.append(LINEND);
                sb1.append("Content-Disposition: form-data; name=\""
                        + file.getKey() + "\"; filename=\""
                        + "iconImage.jpg\"" + LINEND);
                sb1.append("Content-Type: application/octet-stream; charset="
                        + CHARSET + LINEND);
                sb1.append(LINEND);
                outStream.write(sb1.toString().getBytes());
                InputStream is = new FileInputStream(file.getValue());
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                is.close();
                outStream.write(LINEND.getBytes());
            }
        }
        // The closing delimiter is the boundary with a trailing "--"; without it the server cannot
        // tell the body has ended.
        byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
        outStream.write(end_data);
        outStream.flush();

        in = conn.getInputStream();
        ReviewStatsResponse res = null;
        if (in != null) {
            BufferedInputStream bis = new BufferedInputStream(in, 1 * 1024);

            try {
                // A SAXException leaves res null, which is returned after the streams are closed.
                res = new ReviewStatsResponse(bis);
            } catch (SAXException e) {
            }
            bis.close();
            outStream.close();
            conn.disconnect();
        }

        return res;
    }

    /**
     * Sends AppUtils.versionName as vc without encoding; for example, a version of 2.1 requests
     * /app/update?format=json&os=android&vc=2.1. Returns null on a non-200 status, a parse error
     * or an I/O failure.
     */
    public static UpdateResponse checkUpdate() {

        StringBuffer url = new StringBuffer();
        url.append("http://www.pricecompare.example");
        url.append("/app/update?format=json&os=android&vc=");
        url.append(AppUtils.versionName);

        AppUtils.resetState();
        // Prints the request URL to standard output.
        System.out.println("updateApp:" + url.toString());

        HttpGet httpGet = new HttpGet(url.toString());
        HttpClient httpClient = AppUtils.createHttpClient();
        try {
            final HttpResponse response = httpClient.execute(httpGet);

            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return null;
            }

            final HttpEntity entity = response.getEntity();
            final InputStream inputStream = entity.getContent();

            // read with buffer,speed up
            final BufferedInputStream bufferInputStream = new BufferedInputStream(
                    inputStream, 1 * 1024);
            UpdateResponse result = null;
            try {
                result = new UpdateResponse(bufferInputStream);
            } catch (SAXException e) {
            }

            bufferInputStream.close();

            return result;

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
            // 关闭连接
            httpClient.getConnectionManager().shutdown();
        }

        return null;

    }

    /**
     * Returns the result_code string from the JSON reply. It returns "0" on an encoding failure, a
     * non-200 status, a null body, a reply without result_code, or an I/O error before that field
     * is read.
     */
    public static String followPeople(Map parameters) {
        HttpPost httpPost = new HttpPost(
                "http://www.pricecompare.example/app/people_following_do");
        httpPost.getParams().setIntParameter(
                CoreConnectionPNames.SO_TIMEOUT, 10000);
        httpPost.getParams().setIntParameter(
                CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        for (Object f : parameters.keySet()) {

            nameValuePairs.add(new BasicNameValuePair((String) f,
                    (String) parameters.get(f)));

        }

        // As in postReview, a caller key named sc or format would be sent twice.
        nameValuePairs.add(new BasicNameValuePair("sc", "android-"
                + AppUtils.versionName));

        nameValuePairs.add(new BasicNameValuePair("format", "json"));

        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "GBK"));
        } catch (UnsupportedEncodingException e) {
            return "0";
        }
        DefaultHttpClient httpClient = new DefaultHttpClient();

        String resCode = "0";

        try {
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return "0";
            }
            HttpEntity entity = httpResponse.getEntity();
            InputStream content;

            content = entity.getContent();

            if (content == null) {
                return "0";

            }

            // Reads only the top-level object. For example, {"result_code":1,"msg":"ok"} yields
            // "1" because nextString also accepts numbers, and msg is skipped. Malformed JSON is
            // an IOException and is caught; a top level that is not an object throws
            // IllegalStateException, which is not caught.
            JsonReader reader = new JsonReader(new InputStreamReader(content));
            reader.beginObject();
            resCode = "0";

            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("result_code")) {
                    resCode = reader.nextString();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            return resCode;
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

        // Reached from the catch blocks. resCode is still "0" unless the error came after
        // result_code had been read.
        return resCode;
    }

    /**
     * URL-encodes the keyword as UTF-8, so "tv stand" becomes q=tv+stand, and returns each reply
     * line as one entry. Never returns null: early failures give an empty list, and lines read
     * before an I/O error are kept. A null keyword makes URLEncoder throw NullPointerException.
     */
    public static List suggestKeywords(String keyword) {
        List<String> suggestKeywords = new ArrayList<String>();

        StringBuffer url = new StringBuffer();
        url.append("http://www.pricecompare.example");
        url.append("/suggest.php?q=");
        try {
            url.append(URLEncoder.encode(keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return suggestKeywords;
        }
        HttpGet httpGet = new HttpGet(url.toString());
        HttpClient httpClient = AppUtils.createHttpClient();

        try {
            AppUtils.resetState();
            final HttpResponse response = httpClient.execute(httpGet);

            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                AppUtils.resetState();
                return suggestKeywords;
            }

            final HttpEntity entity = response.getEntity();
            final InputStream inputStream = entity.getContent();

            // Decodes the reply with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputStream));

            String line = null;
            while ((line = reader.readLine()) != null) {
                suggestKeywords.add(line);
            }
            reader.close();

            return suggestKeywords;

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
            // 关闭连接
            httpClient.getConnectionManager().shutdown();
        }

        return suggestKeywords;
    }

    /**
     * Follows the same flow as suggestKeywords against suggest_review.php, with the same
     * empty-list and partial-list results.
     */
    public static List suggestReviews(String keyword) {
        List<String> suggestKeywords = new ArrayList<String>();

        StringBuffer url = new StringBuffer();
        url.append("http://www.pricecompare.example");
        url.append("/suggest_review.php?q=");
        try {
            url.append(URLEncoder.encode(keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return suggestKeywords;
        }
        HttpGet httpGet = new HttpGet(url.toString());
        HttpClient httpClient = AppUtils.createHttpClient();

        try {
            AppUtils.resetState();
            final HttpResponse response = httpClient.execute(httpGet);

            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                AppUtils.resetState();
                return suggestKeywords;
            }

            final HttpEntity entity = response.getEntity();
            final InputStream inputStream = entity.getContent();

            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputStream));

            String line = null;
            while ((line = reader.readLine()) != null) {
                suggestKeywords.add(line);
            }
            reader.close();

            return suggestKeywords;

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
            // 关闭连接
            httpClient.getConnectionManager().shutdown();
        }

        // Holds whatever lines were read before the caught exception, possibly none.
        return suggestKeywords;
    }

}
