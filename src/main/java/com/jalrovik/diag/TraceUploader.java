/*
 * Multiplexes several unrelated roles on one class, chosen by kind and by the constructor used,
 * with two untyped slots, primary and secondary, whose meaning changes per role. Built from a
 * settings store (kind 2), it wraps a request in a trace segment, tags headers, records the
 * outcome and hands the segment to a recorder for export. As an RxJava MaybeObserver it stores its
 * upstream disposable in an AtomicReference and forwards signals downstream. As a database
 * listener it writes failure data for a list of IP entries; kind 7 gives it pair-like value
 * semantics, and kind 5 builds a byte lookup table.
 */
package com.jalrovik.diag;

import android.content.ContentValues;
import android.content.Context;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;


import com.heytap.common.Logger;
import com.jalrovik.database.DatabaseListener;
import com.jalrovik.dispatch3.SwitchRunnable;
import kotlin.jvm.functions.Function1;
import com.jalrovik.passkey6.CredentialResultCallback;
import io.reactivex.rxjava3.core.MaybeObserver;
import androidx.core.util.Pair;
import com.heytap.baselib.database.TapDatabase;
import com.heytap.httpdns.HttpDnsDao;
import com.heytap.nearx.tangramconfig.net.IRequest;
import com.heytap.nearx.tangramconfig.net.IResponse;
import com.heytap.okhttp.trace.TraceSettingStore;
import com.heytap.trace.TraceRecorder;
import com.heytap.trace.TraceSegment;
import com.heytap.trace.TraceUtils;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.httpdns.IpInfo;

public final class TraceUploader implements MaybeObserver, DatabaseListener {
    // selects which role this instance plays in the switch-based members
    public final int kind;
    /**
     * Role-dependent: the settings store, the IP entry list, the disposable reference, a path
     * prefix, a context, or a pair's first value.
     */
    public Object primary;
    /**
     * Role-dependent partner of primary: the trace recorder, the DAO, the downstream observer, a
     * path suffix, a credential callback, or a pair's second value.
     */
    public Object secondary;

    public TraceUploader(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Type erasure turns the cast into a no-op, so any Throwable, checked or not, is rethrown
     * without being declared; the RuntimeException return type only lets callers write throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // doubles single quotes so a value cannot end the SQL string literal
    private static String escapeSql(Object value) {
        // For example, it's becomes it''s inside the quoted literal.
        return String.valueOf(value).replace("'", "''");
    }

    public static void logVerityCheck(int i2, String str, String str2, boolean z) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    public final String buildPath() {
        return ((String) this.primary) + File.separator + ((String) this.secondary);
    }

    public final KeyListener wrapKeyListener(KeyListener keyListener) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    public final int getSampleRate() {
        // Same sampling ratio that interceptRequest passes when building a segment.
        return ((TraceSettingStore) this.primary).getSampleRatio();
    }

    @Override
    public final void onDatabaseEvent(TapDatabase.TransactionScope transactionScope) {
        // Each entry gets its own update inside the caller's transaction scope.
        List<IpInfo> list = (List<IpInfo>) this.primary;
        for (IpInfo ipInfo : list) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("failCount", Integer.valueOf(ipInfo.getFailCount()));
            contentValues.put("failTime", Long.valueOf(ipInfo.getFailTime()));
            contentValues.put("failMsg", ipInfo.getFailMsg());
            // Rows are matched on all six key columns; only failCount, failTime and failMsg are
            // overwritten, and every key value goes through escapeSql before quoting.
            transactionScope.update(contentValues, "host = '" + escapeSql(ipInfo.getHost()) + "' AND carrier = '" + escapeSql(ipInfo.getCarrier()) + "' AND dnsType = '" + escapeSql(ipInfo.getDnsType()) + "' AND ip = '" + escapeSql(ipInfo.getIp()) + "' AND port = '" + escapeSql(ipInfo.getPort()) + "' AND dn_unit_set = '" + escapeSql(ipInfo.getDnUnitSet()) + "'", IpInfo.class);
            Logger appLogger = ((HttpDnsDao) this.secondary).getLogger();
            // Logging is skipped when the DAO has no logger.
            if (appLogger != null) {
                appLogger.i("HttpDnsDao", "updateIpInfo " + ipInfo + " result 0", null);
            }
        }
    }

    public final IResponse interceptRequest(IRequest request, Function1 backgroundCallback) {
        try {
            // The segment name is derived from the URL, the fixed method GET and the Host header;
            // the builder may return no segment.
            TraceSegment startSegment = TraceUtils.Companion.buildTraceSegment(
                    TraceUtils.Companion.getMethodName(request.getUrl(), "GET", (String) request.getHeader().get("Host")),
                    ((TraceSettingStore) this.primary).getSampleRatio());
            if (startSegment == null) {
                // Requests without a segment pass straight through with no headers added and
                // nothing reported.
                return (IResponse) backgroundCallback.invoke(request);
            }
            IResponse iResponse;
            try {
                // the chain may throw an IOException without declaring it
                if (false) {
                    throw (IOException) null;
                }
                String traceId = startSegment.getTraceId();
                // traceId and level headers are added before the request proceeds; missing values
                // are sent as empty text rather than null.
                request.getHeader().put("traceId", traceId == null ? "" : traceId);
                String level = startSegment.getLevel();
                request.getHeader().put("level", level == null ? "" : level);
                iResponse = (IResponse) backgroundCallback.invoke(request);
                // The server IP reported under targetIp, the status code and the end time complete
                // a successful segment.
                String str = (String) iResponse.config("targetIp");
                if (str == null) {
                    str = "";
                }
                startSegment.setServerIp(str);
                startSegment.setEndTime(System.currentTimeMillis());
                startSegment.setStatus(String.valueOf(iResponse.getCode()));
            } catch (IOException exception) {
                startSegment.setEndTime(System.currentTimeMillis());
                startSegment.setStatus("error");
                startSegment.setErrorMsg(exception.toString());
                throw exception;
            } catch (RuntimeException exception2) {
                startSegment.setEndTime(System.currentTimeMillis());
                startSegment.setStatus("error");
                startSegment.setErrorMsg(exception2.toString());
                throw exception2;
            } finally {
                // Reporting runs on every path, and its own errors are swallowed so they cannot
                // replace the response or the original exception.
                try {
                    reportSegment(startSegment);
                } catch (Throwable th) {
                }
            }
            return iResponse;
        } catch (Throwable throwable) {
            // Rethrows whatever escaped, including checked exceptions, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Only kind 7 compares by value; other kinds use identity.
        switch (this.kind) {
            case 7:
                if (obj instanceof Pair) {
                    Pair pair2 = (Pair) obj;
                    Object obj2 = pair2.first;
                    Object obj3 = this.primary;
                    // Null-safe comparison: two nulls match, while a null on only one side does
                    // not.
                    if (obj2 == obj3 || (obj2 != null && obj2.equals(obj3))) {
                        Object obj4 = pair2.second;
                        Object obj5 = this.secondary;
                        if (obj4 == obj5 || (obj4 != null && obj4.equals(obj5))) {
                            return true;
                        }
                    }
                }
                return false;
            default:
                return super.equals(obj);
        }
    }

    public final void loadFromAttributes(AttributeSet attributeSet, int i2) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    public final InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 7:
                Object obj = this.primary;
                int hashCode = obj == null ? 0 : obj.hashCode();
                Object obj2 = this.secondary;
                // Hashes each field null-safely, with null counting as 0, and XORs the results, so
                // values equal under equals hash alike.
                return hashCode ^ (obj2 != null ? obj2.hashCode() : 0);
            default:
                return super.hashCode();
        }
    }

    public final boolean isTingleAllowed(String str, String str2) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    /**
     * Completion, errors and values go straight to the downstream observer in secondary.
     */
    @Override
    public final void onComplete() {
        ((MaybeObserver) this.secondary).onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        ((MaybeObserver) this.secondary).onError(th);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // DisposableHelper.replace stores the new disposable without disposing the previous one;
        // if the reference is already disposed, the new one is disposed immediately.
        DisposableHelper.replace((AtomicReference) this.primary, disposable);
    }

    @Override
    public final void onSuccess(Object obj) {
        ((MaybeObserver) this.secondary).onSuccess(obj);
    }

    /**
     * Export is skipped unless the recorder's settings hold at least one value; otherwise the
     * segment is handed as a task to the recorder's thread pool executor.
     */
    public final void reportSegment(TraceSegment traceSegment) {
        TraceRecorder traceExporter = (TraceRecorder) this.secondary;
        Collection<String> values = (Collection<String>) traceExporter.settings.getValues();
        if (values == null || values.isEmpty()) {
            return;
        }
        ((ThreadPoolExecutor) traceExporter.executor.getValue()).execute(new SwitchRunnable(0, traceExporter, traceSegment));
    }

    public final void setEmojiEnabled(boolean z) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 7:
                return "Pair{" + this.primary + " " + this.secondary + "}";
            default:
                return super.toString();
        }
    }

    /**
     * General two-slot constructor; with kind 7 it yields the pair behaviour of equals, hashCode
     * and toString.
     */
    public TraceUploader(Serializable serializable, Object obj, int i) {
        this.kind = i;
        this.primary = serializable;
        this.secondary = obj;
    }

    /**
     * Interceptor role: the recorder shares the same settings store that is used for sampling.
     */
    public TraceUploader(TraceSettingStore traceSettingStore) {
        this.kind = 2;
        this.primary = traceSettingStore;
        this.secondary = new TraceRecorder(traceSettingStore);
    }

    /**
     * Keeps the context and a credential callback created from it.
     */
    public TraceUploader(Context context) {
        this.kind = 1;
        this.primary = context;
        this.secondary = new CredentialResultCallback(context);
    }

    public TraceUploader(EditText editText) {
        throw new UnsupportedOperationException("library-internal kind");
    }

    public TraceUploader(int i) {
        this.kind = i;
        switch (i) {
            // Builds an inverse lookup: all 128 entries of secondary start at -1, then each byte
            // of primary maps back to its position, so -1 means the value does not occur; every
            // byte of primary must lie in 0 to 127 or the store fails with an index exception.
            case 5:
                this.primary = new byte[]{};
                this.secondary = new byte[128];
                int i3 = 0;
                while (true) {
                    byte[] bArr = (byte[]) this.secondary;
                    if (i3 < bArr.length) {
                        bArr[i3] = -1;
                        i3++;
                    } else {
                        int i4 = 0;
                        while (true) {
                            byte[] bArr2 = (byte[]) this.primary;
                            if (i4 >= bArr2.length) {
                                return;
                            }
                            ((byte[]) this.secondary)[bArr2[i4]] = (byte) i4;
                            i4++;
                        }
                    }
                }
            default:
                throw new UnsupportedOperationException("library-internal kind");
        }
    }
}
