/*
 * Immutable holder whose four public final fields are set once in the constructor. The factories
 * fix code 0 and a null message for success and loading, and equals and hashCode cover all four
 * fields.
 */
package com.platform.account.base.basic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * A value together with the state of the operation that produces it (loading, success, error),
 * the result code and a message; what view models hand to their observers.
 */
public class Resource<T> {
    @NonNull
    public final Status status;
    public final int code;
    @Nullable
    public final String message;
    @Nullable
    public final T data;

    public Resource(@NonNull Status status, int code, @Nullable String message, @Nullable T data) {
        this.status = status;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static <T> Resource<T> success(@Nullable T data) {
        // Success always carries code 0 and no message; only error takes a caller's code.
        return new Resource<>(Status.SUCCESS, 0, null, data);
    }

    public static <T> Resource<T> error(int code, String message, @Nullable T data) {
        return new Resource<>(Status.ERROR, code, message, data);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, 0, null, data);
    }

    /**
     * The static forms take a bare Status, so a null status simply gives false.
     */
    public static boolean isSuccessed(Status status) {
        return status == Status.SUCCESS;
    }

    public static boolean isError(Status status) {
        return status == Status.ERROR;
    }

    public static boolean isLoading(Status status) {
        return status == Status.LOADING;
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    @Nullable
    public T getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof ignores the type argument, so two Resources with different T are compared by
        // their fields alone.
        if (!(o instanceof Resource)) {
            return false;
        }
        Resource<?> other = (Resource<?>) o;
        return code == other.code && status == other.status
                && Objects.equals(message, other.message) && Objects.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, so equal Resources, e.g. two success(null), share
        // a hash.
        return Objects.hash(status, code, message, data);
    }

    @Override
    public String toString() {
        return "Resource{status=" + status + ", code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
