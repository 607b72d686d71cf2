// Stands in for the thread-pool helper of the maker's okhttp/httpdns fork; no httpdns pools run here, so close() has nothing to release.
package okhttp3.httpdns.utils;

public final class ThreadPoolUtil {

    private ThreadPoolUtil() {
    }

    public static void close() {
    }
}
