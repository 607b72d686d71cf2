package com.platform.account.support.newnet.bean;

import androidx.annotation.Keep;

/**
 * The reply of an account server call: the business code, the success flag, the typed data and an
 * error object that carries a message and a typed errorData. netMessage is local only: it holds
 * the transport detail (HTTP status text or exception message) of a call that failed below the
 * business layer.
 */
@Keep
public class AcNetResponse<T, E> {

    /** Lowest and highest of the local network error codes (-317006 .. -317001). */
    private static final int NET_ERROR_CODE_MIN = -317006;
    private static final int NET_ERROR_CODE_MAX = -317001;

    private int code;
    private boolean success;
    private T data;
    private ErrorBean<E> error;
    private transient String netMessage;

    public AcNetResponse() {
    }

    public AcNetResponse(int code, ErrorBean<E> error, T data, String netMessage) {
        this.code = code;
        this.error = error;
        this.data = data;
        this.netMessage = netMessage;
    }

    public static <T, E> AcNetResponse<T, E> createSuccess(T data) {
        AcNetResponse<T, E> response = new AcNetResponse<>(0, null, data, "");
        response.success = true;
        return response;
    }

    public static <T, E> AcNetResponse<T, E> createError(int code, String message, String netMessage) {
        ErrorBean<E> errorBean = new ErrorBean<>();
        errorBean.setCode(code);
        errorBean.setMessage(message);
        return new AcNetResponse<>(code, errorBean, null, netMessage);
    }

    /**
     * True for the local codes given to a call that never got a business reply (no connection,
     * IO or SSL failure, bad HTTP status, empty body, unexpected exception).
     */
    public static boolean isNetWorkError(int code) {
        return code >= NET_ERROR_CODE_MIN && code <= NET_ERROR_CODE_MAX;
    }

    public boolean isNetWorkError() {
        return isNetWorkError(code);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public ErrorBean<E> getError() {
        return error;
    }

    public void setError(ErrorBean<E> error) {
        this.error = error;
    }

    /** The server's error message, or "" when the reply has no error object or message. */
    public String getErrorMessage() {
        if (error == null || error.getMessage() == null) {
            return "";
        }
        return error.getMessage();
    }

    public String getNetMessage() {
        return netMessage;
    }

    public void setNetMessage(String netMessage) {
        this.netMessage = netMessage;
    }

    @Override
    public String toString() {
        return "AcNetResponse{code=" + code + ", success=" + success + ", data=" + data
                + ", error=" + error + ", netMessage='" + netMessage + "'}";
    }

    @Keep
    public static class ErrorBean<E> {
        private int code;
        private String message;
        private E errorData;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public E getErrorData() {
            return errorData;
        }

        public void setErrorData(E errorData) {
            this.errorData = errorData;
        }

        @Override
        public String toString() {
            return "ErrorBean{code=" + code + ", message='" + message + "', errorData=" + errorData + '}';
        }
    }
}
