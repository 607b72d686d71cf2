package com.platform.account.net.netrequest.uc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.gson.JsonSyntaxException;
import com.platform.account.net.log.CloudNetRequestLog;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Common response of a simple call:
 * <ul>
 * <li>code 200 with body</li>
 * <li>code 204 no body</li>
 * <li>code 401/403/404 etc with error message in body</li>
 * <li>500 without body</li>
 * </ul>
 *
 */
public class ApiResponse<T> {
    private static final String TAG = "ApiResponse";

    /**
     * Matches entries of the form <url>; rel="name" and captures the url and the rel name.
     */
    private static final Pattern LINK_PATTERN = Pattern
            .compile("<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\"");
    /**
     * Captures the digits after "page="; for example, "...?page=3" gives 3.
     */
    private static final Pattern PAGE_PATTERN = Pattern.compile("\\bpage=(\\d+)");
    private static final String NEXT_LINK = "next";

    /**
     * Negative codes mark client-side failures and cannot collide with HTTP status codes.
     */
    private static final int NET_ERROR = -1001;
    private static final int SOCKET_TIME_OUT = -1002;
    private static final int CONNECT_EX = -1003;
    private static final int JSON_PARSE_ERROR = -1004;
    private static final int UNKNOW_HOST_EX = -1005;
    private static final int NUMBER_PARSE_ERROR = -1000;

    /**
     * response code which get from the http response.
     *
     * -1000 参数值类型不准确 Number Format Exception
     * -1001 其他网络错误 Other Exception
     * -1002 网络超时，请检查网络是否通畅后再试 HTTP Timeout Exception
     * -1003 网络未连接，请检查网络是否通畅后再试 HTTP CONNECTION Exception
     * -1004 解析网络失败，返回协议错误 JSON Exception
     * -1005 解析网络失败，返回网络地址错误 Unknown host Exception
     */
    private final int code;

    /**
     * The body of the response.
     * If there is no body in the response obj, the value of this variable is null.
     */
    @Nullable
    private final T body;

    @Nullable
    private final String errorMessage;

    /**
     * link header for the response.
     */
    @NonNull
    public final Map<String, String> links;

    /**
     * Creates an exception since retrofit cannot create a response.
     *
     * @param call Call
     * @param error Throwable
     */
    public ApiResponse(Call<T> call, Throwable error) {
        // A JsonSyntaxException caused by a NumberFormatException is reported as -1000 rather than
        // the general JSON error -1004.
        if (error instanceof JsonSyntaxException) {
            if ((error.getCause()) instanceof NumberFormatException) {
                code = NUMBER_PARSE_ERROR;
            } else {
                code = JSON_PARSE_ERROR;
            }
        } else if (error instanceof HttpException) {
            // Retrofit's HttpException keeps the real HTTP status code.
            code = ((HttpException) error).code();
        } else if (error instanceof SocketTimeoutException) {
            code = SOCKET_TIME_OUT;
        } else if (error instanceof ConnectException) {
            code = CONNECT_EX;
        } else if (error instanceof UnknownHostException) {
            code = UNKNOW_HOST_EX;
        } else {
            code = NET_ERROR;
        }
        body = null;
        // Can be null if the throwable has no message.
        errorMessage = error.getMessage();
        links = Collections.emptyMap();
    }

    /**
     * construct ApiResponse instance.
     *
     * @param call Call
     * @param response Response
     */
    public ApiResponse(Call<T> call, Response<T> response) {
        code = response.code();
        if (response.isSuccessful()) {
            body = response.body();
            errorMessage = null;
        } else {
            String message = null;
            // The error body is read as a string here. A blank or unreadable body falls back to
            // the HTTP status message.
            if (response.errorBody() != null) {
                message = message(response);
            }
            errorMessage = message == null || message.trim().length() == 0
                    ? response.message() : message;
            body = null;
        }

        String linkHeader = response.headers().get("link");
        if (linkHeader == null) {
            links = Collections.emptyMap();
        } else {
            links = new ArrayMap<>();
            Matcher matcher = LINK_PATTERN.matcher(linkHeader);

            while (matcher.find()) {
                // The pattern always has two groups, so this check never skips a match.
                if (matcher.groupCount() != 2) {
                    continue;
                }
                // The rel name is the key, so a duplicate rel keeps the last url.
                links.put(matcher.group(2), matcher.group(1));
            }
        }
    }

    private String message(Response<T> response) {
        if (response.errorBody() != null) {
            try {
                return response.errorBody().string();
            } catch (IOException e) {
                CloudNetRequestLog.e(TAG, e.getMessage() + ", error while parsing response");
                return null;
            }
        }

        return null;
    }

    @Nullable
    public T getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Returns the next page index or null if it cannot be read.
     *
     * @return Integer
     */
    public Integer getNextPage() {
        String next = links.get(NEXT_LINK);
        if (next == null) {
            return null;
        }

        Matcher matcher = PAGE_PATTERN.matcher(next);
        // A missing next link or page parameter yields null.
        if (!matcher.find() || matcher.groupCount() != 1) {
            return null;
        }

        try {
            return Integer.parseInt(matcher.group(1));
        } catch (NumberFormatException ex) {
            CloudNetRequestLog.w(TAG, "cannot parse next page from " + next);
            return null;
        }
    }

    /**
     * whether response is successful.
     *
     * @return boolean
     */
    public boolean isSuccessful() {
        // Treats only 2xx codes as success. Codes from local failures are negative, so they are
        // never successful.
        return code >= 200 && code < 300;
    }
}
