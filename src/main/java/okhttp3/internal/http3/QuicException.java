/*
 * Unchecked exception for QUIC failures, built from either a message or a cause; both constructors
 * reject null arguments.
 */
package okhttp3.internal.http3;

import kotlin.jvm.internal.Intrinsics;


public class QuicException extends RuntimeException {
    public QuicException(String msg) {
        super(msg);
        Intrinsics.checkNotNullParameter(msg, "msg");
    }

    public QuicException(Throwable cause) {
        super(cause);
        Intrinsics.checkNotNullParameter(cause, "cause");
    }
}
