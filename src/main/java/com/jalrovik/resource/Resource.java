package com.jalrovik.resource;

import androidx.annotation.Nullable;

import com.platform.account.base.basic.Status;

/**
 * Result holder for data loaded through LiveData: a status, the data, and for failures an error
 * code and message. The static isX(Status) helpers let observers test a status without a switch.
 */
public class Resource<T> {

    /** Code carried by a resource that does not describe a failure. */
    public static final int CODE_NONE = 0;
    /** Code of a failure created without a code of its own. */
    public static final int CODE_FAIL = -1;

    public final Status status;
    @Nullable
    public final T data;
    public final int code;
    @Nullable
    public final String message;

    public Resource(Status status, @Nullable T data, int code, @Nullable String message) {
        this.status = status;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, CODE_NONE, null);
    }

    public static <T> Resource<T> error(int code, @Nullable String message, @Nullable T data) {
        return new Resource<>(Status.ERROR, data, code, message);
    }

    public static <T> Resource<T> error(@Nullable String message, int code, @Nullable T data) {
        return error(code, message, data);
    }

    public static <T> Resource<T> error(int code, @Nullable String message) {
        return error(code, message, null);
    }

    /** A failure without a server code or message. */
    public static <T> Resource<T> fail(@Nullable T data) {
        return new Resource<>(Status.ERROR, data, CODE_FAIL, null);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, CODE_NONE, null);
    }

    /** A finished load whose result holds nothing to show; it counts as a success. */
    public static <T> Resource<T> empty(@Nullable T data) {
        return success(data);
    }

    /** The state before an operation has started. */
    public static <T> Resource<T> idle(@Nullable T data) {
        return new Resource<>(Status.START, data, CODE_NONE, null);
    }

    /** A finished operation; it counts as a success. */
    public static <T> Resource<T> complete(@Nullable T data) {
        return success(data);
    }

    public static <T> Resource<T> cancel(@Nullable T data) {
        return new Resource<>(Status.CANCELED, data, CODE_NONE, null);
    }

    public static boolean isSuccess(Status status) {
        return status == Status.SUCCESS;
    }

    public static boolean isSuccessful(Status status) {
        return isSuccess(status);
    }

    public static boolean isError(Status status) {
        return status == Status.ERROR;
    }

    public static boolean isFailed(Status status) {
        return isError(status);
    }

    public static boolean isLoading(Status status) {
        return status == Status.LOADING;
    }

    public static boolean isIdle(Status status) {
        return status == Status.START;
    }

    public static boolean isComplete(Status status) {
        return status == Status.SUCCESS;
    }

    public static boolean isCancel(Status status) {
        return status == Status.CANCELED;
    }

    /** A status that needs no handling by an observer: not started, still loading, or cancelled. */
    public static boolean isIgnorable(Status status) {
        return status == Status.START || status == Status.LOADING || status == Status.CANCELED;
    }

    @Override
    public String toString() {
        return "Resource{status=" + status + ", code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
