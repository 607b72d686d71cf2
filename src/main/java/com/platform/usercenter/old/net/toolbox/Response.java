package com.platform.usercenter.old.net.toolbox;

import androidx.annotation.Keep;

/**
 * Encapsulates a parsed response for delivery.
 *
 * @param <T> Parsed type of this response
 */
@Keep
public class Response<T> {

    /**
     * Callback interface for delivering parsed responses.
     */
    public interface Listener<T> {
        /** Called when a response is received. */
        public void onResponse(T response);

        /** Called when an error has occurred. */
        public void onError(PerformError performError);
    }

    /**
     * Returns a successful response containing the parsed result.
     */
    public static <T> Response<T> success( T result) {
        return new Response<T>(result);
    }

    /**
     * Returns a failed response containing the given error.
     */
    public static <T> Response<T> newError( PerformError error) {
        return new Response<T>(error);
    }

    /** Parsed response, or null in the case of error. */
    public final T result;

    /** Detailed error information, or null on success. */
    public final PerformError error;


    /** Returns whether this response is considered successful. */
    public boolean isSuccess() {
        return error == null;
    }


    private Response(T result) {
        this.result = result;
        this.error = null;
    }

    private Response(PerformError error) {
        this.result = null;
        this.error = error;
    }
}
