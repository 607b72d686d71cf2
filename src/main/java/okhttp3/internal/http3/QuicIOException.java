/*
 * Checked I/O exception for QUIC failures; only the message constructor rejects null, while the
 * cause constructor performs no check.
 */
package okhttp3.internal.http3;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;


public class QuicIOException extends IOException {
    public QuicIOException(String msg) {
        super(msg);
        Intrinsics.checkNotNullParameter(msg, "msg");
    }

    public QuicIOException(Throwable cause) {
        super(cause);
    }
}
