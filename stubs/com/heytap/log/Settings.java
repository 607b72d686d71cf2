// Stand-in for the settings class of the phone maker's log SDK (com.heytap.log; not served by any registry).
// Plain fields as the SDK keeps them (named as in its shipped, shrunk form); the readable counterpart in the
// tree is com.oplus.log.Settings: b log path, c cache dir, d upload path, g trace package, h file log level,
// i console log level, j file expire days, k business, l/m app id and secret, p flush interval in ms.
package com.heytap.log;

import android.content.Context;

import java.io.File;

public class Settings {

    /** The type of a callback object that the app hands to the log SDK's settings. */
    public interface a_2 {
    }

    /** Application context. */
    public Context a;
    /** Log file directory. */
    public String b;
    /** Cache directory. */
    public String c;
    /** Upload (push) file directory. */
    public String d;
    /** Device-id provider handed in by the app. */
    public Object e;
    /** Open-id provider handed in by the app. */
    public a_2 f;
    /** Package name traced in the logs. */
    public String g;
    /** File log level. */
    public int h;
    /** Console log level. */
    public int i;
    /** Days a log file is kept. */
    public int j;
    /** Business name. */
    public String k;
    /** App id of the log service. */
    public String l;
    /** App secret of the log service. */
    public String m;
    /** Helper object handed in by the app. */
    public Object n;
    /** Log configuration handed in by the app. */
    public Object o;
    /** Flush interval in milliseconds. */
    public long p;
    /** Trace/upload callback handed in by the app. */
    public Object q;

    /**
     * The base directory the SDK puts its folders under: the app's external files directory,
     * or its internal files directory when shared storage is unavailable.
     */
    public static String a(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** Builder of the SDK; it keeps the settings being built. */
    public static class Builder {
        public Settings a;
    }
}
