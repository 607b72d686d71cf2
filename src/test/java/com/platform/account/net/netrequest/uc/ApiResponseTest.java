/*
 * Checks how ApiResponse is built from a Retrofit success, a Retrofit error or a throwable. The
 * assertions cover the success flag, the HTTP or client-side code, the body and the error message.
 * They also cover the links parsed from a link header and the page number read from the next link.
 */
package com.platform.account.net.netrequest.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonSyntaxException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ApiResponseTest {

    /**
     * okhttp's Response.Builder needs a request, protocol and message to build. Retrofit's
     * Response.error accepts only a non-2xx code, so callers pass error codes here.
     */
    private static Response<String> errorResponse(int code, String message, String body) {
        okhttp3.Response raw = new okhttp3.Response.Builder()
                .code(code).message(message).protocol(Protocol.HTTP_1_1)
                .request(new Request.Builder().url("https://example.com/").build())
                .build();
        return Response.error(ResponseBody.create(MediaType.parse("text/plain"), body), raw);
    }

    @Test
    public void successfulResponseKeepsBodyAndParsesNextPageFromLinkHeader() {
        Headers headers = Headers.of("link",
                "<https://api.example.com/items?page=2>; rel=\"next\", <https://api.example.com/items?page=9>; rel=\"last\"");
        ApiResponse<String> r = new ApiResponse<>(null, Response.success("data", headers));
        assertTrue(r.isSuccessful());
        assertEquals("data", r.getBody());
        assertNull(r.getErrorMessage());
        // Each link-header entry is stored under its rel value, so last and next both land in
        // links.
        assertEquals("https://api.example.com/items?page=9", r.links.get("last"));
        // getNextPage takes the page query parameter of the next link, 2 here, not that of the
        // last link.
        assertEquals(Integer.valueOf(2), r.getNextPage());
    }

    @Test
    public void nextPageIsNullWithoutLinkHeaderOrPageParameter() {
        assertNull(new ApiResponse<>(null, Response.success("x")).getNextPage());
        ApiResponse<String> noPage = new ApiResponse<>(null,
                Response.success("x", Headers.of("link", "<https://a/items?cursor=abc>; rel=\"next\"")));
        assertNull(noPage.getNextPage());
        ApiResponse<String> tooBig = new ApiResponse<>(null,
                Response.success("x", Headers.of("link", "<https://a/items?page=99999999999>; rel=\"next\"")));
        assertNull(tooBig.getNextPage());
    }

    @Test
    public void errorResponseUsesErrorBodyAsMessage() {
        ApiResponse<String> r = new ApiResponse<>(null, errorResponse(404, "Not Found", "no such user"));
        assertFalse(r.isSuccessful());
        assertEquals(404, r.getCode());
        assertNull(r.getBody());
        assertEquals("no such user", r.getErrorMessage());
    }

    @Test
    public void blankErrorBodyFallsBackToStatusMessage() {
        ApiResponse<String> r = new ApiResponse<>(null, errorResponse(500, "Server Error", "   "));
        // The error body is only whitespace, so the raw response's status message is used instead.
        assertEquals("Server Error", r.getErrorMessage());
    }

    @Test
    public void throwablesMapToClientErrorCodes() {
        // SocketTimeoutException, ConnectException and UnknownHostException are all IOException
        // subclasses, yet each gets its own code, so they are told apart from a plain IOException.
        assertEquals(-1002, new ApiResponse<String>(null, new SocketTimeoutException("t")).getCode());
        assertEquals(-1003, new ApiResponse<String>(null, new ConnectException("c")).getCode());
        assertEquals(-1005, new ApiResponse<String>(null, new UnknownHostException("h")).getCode());
        assertEquals(-1001, new ApiResponse<String>(null, new IOException("io")).getCode());
        assertEquals(-1004, new ApiResponse<String>(null, new JsonSyntaxException("bad")).getCode());
        // A JsonSyntaxException caused by a NumberFormatException gets -1000 instead of -1004, so
        // the cause is inspected, not just the exception type.
        assertEquals(-1000, new ApiResponse<String>(null,
                new JsonSyntaxException(new NumberFormatException("x"))).getCode());
        // An HttpException keeps the HTTP status of the response it wraps.
        assertEquals(503, new ApiResponse<String>(null, new HttpException(errorResponse(503, "Unavailable", "x"))).getCode());
        ApiResponse<String> r = new ApiResponse<>(null, new SocketTimeoutException("slow"));
        assertFalse(r.isSuccessful());
        assertEquals("slow", r.getErrorMessage());
        assertTrue(r.links.isEmpty());
    }
}
