/*
 * Two static helpers that return text: readAsset decodes a whole asset file as UTF-8, and fetchUrl
 * performs a GET and returns the response body. Neither one throws: readAsset gives null on an IO
 * failure, and fetchUrl logs the error through LogUtils and returns what it has read so far.
 */
package com.obrovio.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    public static String readAsset(Context context, String path) {
        try {
            final InputStream in = context.getAssets().open(path);
            // The buffer is sized by available() and filled by a single read call.
            final int size = in.available();
            final byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Body lines are joined without their line breaks, and an IO failure before any body is read
     * returns an empty string.
     */
    public static String fetchUrl(String urlspec) {
        LogUtils.logVerbose("INFO", "Requesting: " + urlspec);

        StringBuffer sb = new StringBuffer("");
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlspec);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("User-Agent", "Universal/2.0 (Android)");
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            // redirects are followed below, so the cookies go with them
            connection.setInstanceFollowRedirects(false);

            connection.connect(); //open the connection

            int response = connection.getResponseCode();

             // Any other status falls through to getInputStream, which throws for 4xx and 5xx
             // codes, so the catch below is reached.
             if (response == HttpURLConnection.HTTP_OK) {
                // Nothing to do
            }
            else if (    response == HttpURLConnection.HTTP_MOVED_TEMP
                    || response == HttpURLConnection.HTTP_MOVED_PERM
                    || response == HttpURLConnection.HTTP_SEE_OTHER) {
                 // Follow the redirect, passing on the cookies
                 String newUrl = connection.getHeaderField("Location");
                 // The cookies from the redirect response go into the Cookie header of the new
                 // request.
                 String cookies = connection.getHeaderField("Set-Cookie");
                 connection = (HttpURLConnection) new URL(newUrl).openConnection();
                 connection.setRequestProperty("Cookie", cookies);
                 connection.setRequestProperty("User-Agent", "Universal/2.0 (Android)");
                 connection.setRequestMethod("GET");
                 connection.setDoInput(true);

                 LogUtils.logVerbose("INFO", "Redirect to URL : " + newUrl);

             }

            // In the redirect case, this call implicitly connects the new connection.
            InputStream inputStream = connection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            LogUtils.logException(e);
        }

        return  sb.toString();
    }

}
