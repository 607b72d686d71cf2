/*
 * Carries out the three HTTP exchanges the log uploader needs, each over its own
 * HttpURLConnection. A GET fetches and parses the upload configuration. A POST with no body
 * reports only a status code. A second POST streams a file as application/octet-stream and returns
 * its status with the response text. The methods share only two constants, so they can be called
 * in any order, and failures are logged through Logger2.
 */
package com.platform.usercenter.newcommon.log_collect;

import com.jalrovik.json.JsonHelper;
import com.jalrovik.log.Logger2;
import com.oplus.log.uploader.IHttpDelegate;
import com.oplus.log.uploader.ResponseWrapper;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * IHttpDelegate default implementation
 * checkUpload:Determine whether to upload
 * uploadCode:upload user code
 * uploadFile:upload file
 */
public class DefaultHttpDelegate implements IHttpDelegate {
    private static final String ACCEPT = "application/json";
    private static final String TAG = "DefaultHttpDelegate";

    /**
     * Only URL parsing and openConnection sit outside the try, so they are the only way an
     * IOException reaches the caller; anything thrown later is logged and swallowed.
     */
    @Override
    public UserTraceConfigDto checkUpload(String url) throws IOException {
        String resultData = "";
        URL console = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) console.openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("Accept", ACCEPT);
            conn.connect();
            int code = conn.getResponseCode();
            String message = conn.getResponseMessage();
            Logger2.logInfo(TAG, "executeByGET_code:" + code + ",message:" + message);
            try (InputStream is = conn.getInputStream()) {
                StringBuilder sbf = new StringBuilder();
                String temp;
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                // readLine drops line breaks, so a multi-line body is joined into one line before
                // parsing.
                while ((temp = reader.readLine()) != null) {
                    sbf.append(temp);
                }
                resultData = sbf.toString();
                conn.disconnect();
            }
        } catch (Exception e) {
            Logger2.logError(TAG, e);
        }

        // Parsing runs even when the request above failed, on whatever text had been read before
        // the failure.
        UserTraceConfigDto configDto = JsonHelper.fromJson(resultData, UserTraceConfigDto.class);
        Logger2.logInfo(TAG, "checkUpload-->UserTraceConfigDto:" + (configDto == null ? "true" : "false"));
        return configDto;
    }

    /**
     * Posts nothing, because getResponseCode alone sends the request and only the status is
     * wrapped. The finally block disconnects on both the success path and the failure path, where
     * null is returned.
     */
    @Override
    public ResponseWrapper uploadCode(String url) {
        URL console;
        HttpURLConnection conn = null;
        try {
            console = new URL(url);
            conn = (HttpURLConnection) console.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Accept", ACCEPT);
            conn.connect();
            int statusCode = conn.getResponseCode();
            return new ResponseWrapper(statusCode);
        } catch (Exception e) {
            Logger2.logError(TAG, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    public ResponseWrapper uploadFile(String url, File file) {
        URL console;
        try {
            String resultData = "";
            console = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) console.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
            httpURLConnection.setRequestProperty("Accept", ACCEPT);
            // The check comes after the connection is configured but before getOutputStream, so no
            // request goes out when there is no file.
            if (file == null) {
                return null;
            }
            try (DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                 FileInputStream fileInputStream = new FileInputStream(file)) {
                byte[] buffer = new byte[1024];
                // Copies the file in 1024-byte chunks until read returns -1; a 2500-byte file goes
                // out as 1024, 1024 and 452 bytes.
                while (true) {
                    int length = fileInputStream.read(buffer);
                    if (length != -1) {
                        dataOutputStream.write(buffer, 0, length);
                    } else {
                        break;
                    }
                }
                dataOutputStream.flush();
                // A failure while reading the response body is logged here and not rethrown, so
                // the method still returns the status code with resultData unchanged.
                try (InputStream responseStream = httpURLConnection.getInputStream()) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
                    StringBuilder sb = new StringBuilder();
                    String temp;
                    while ((temp = reader.readLine()) != null) {
                        sb.append(temp);
                    }
                    resultData = sb.toString();
                } catch (Exception e) {
                    Logger2.logError(TAG, e);
                }
            } catch (Exception e) {
                Logger2.logError(TAG, e);
                return null;
            }
            // By this point the response has already been received through getInputStream, so this
            // yields the server's status after both streams are closed.
            return new ResponseWrapper(httpURLConnection.getResponseCode(), resultData);
        } catch (Exception e) {
            Logger2.logError(TAG, e);
        }
        return null;
    }
}
