/*
 * Rebuilds a throwable from an ExceptionInfo and wraps it in an unchecked exception, so a caller
 * can rethrow the original type with maybeRethrow.
 */
package com.heytap.epona;

import com.jalrovik.logutil.LogUtils;

final class ParcelableException extends RuntimeException {

    private static final String TAG = "ParcelableException";

    private ParcelableException(Throwable throwable) {
        super(throwable);
    }

    public static ParcelableException create(ExceptionInfo exceptionInfo) {
        String className = exceptionInfo.className;
        String message = exceptionInfo.message;
        try {
            // The class is recreated only if it is a Throwable with a public String constructor; a
            // lookup or construction failure is logged and falls through.
            Class<?> clazz = Class.forName(className);
            if (Throwable.class.isAssignableFrom(clazz)) {
                return new ParcelableException((Throwable) clazz.getConstructor(String.class).newInstance(message));
            }
        } catch (ReflectiveOperationException e) {
            LogUtils.logError(TAG, e.toString());
        }
        // The fallback keeps both parts as the text "<className>: <message>".
        return new ParcelableException(new RuntimeException(className + ": " + message));
    }

    public <T extends Throwable> void maybeRethrow(Class<T> clazz) throws T {
        // Throws the cause only when it is an instance of clazz; otherwise it returns normally and
        // leaves the choice to the caller.
        if (clazz.isAssignableFrom(getCause().getClass())) {
            throw (T) getCause();
        }
    }
}
