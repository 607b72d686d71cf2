package com.platform.usercenter.account.support.net.toolbox;

/**
 * <p> Encapsulates a parsed Api response and errors for delivery to the UI.
 */
public class Response<T> {

    /**
     * Callback interface for delivering Api responses.
     */
    public interface IResponseListener<T> {
        /**
         * Called when Api response has been parsed and is ready for delivery.
         * @param response The parsed response.
         */
        public void onResponse(T response);

        /**
         * Callback method that an error has been occurred.
         */
        public void onErrorResponse(PerformError error);
    }

    /**
     * Returns a successful response containing the parsed result.
     */
    public static <T> Response<T> success(T result) {
        return new Response<T>(result);
    }

    /**
     * Returns a failed response containing the given error.
     */
    public static <T> Response<T> newError(PerformError error) {
        return new Response<T>(error);
    }

    /**
     * Parsed response, or null from a non-successful response Api response,
     * or null in the case of parse errors.
     */
    public final T result;

    /**
     * Api error if the response was unsuccessful, network errors
     */
    public final PerformError error;

    /**
     * Returns true if this response was considered successful.
     * <p> Don't contain any error messages is regarded as success
     */
    public boolean isSuccess() {
        // Success depends only on the error being absent, so a success may still carry a null
        // result.
        return error == null;
    }

    /**
     * Private constructors make the success and newError factories the only way to build one, so
     * result and error are never both set.
     */
    private Response(T result) {
        this.result = result;
        error = null;
    }

    private Response(PerformError error) {
        this.result = null;
        this.error = error;
    }
}
