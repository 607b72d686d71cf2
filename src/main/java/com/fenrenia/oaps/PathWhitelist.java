/*
 * Decides whether a request path is in a list of allowed paths. The list starts with built-in
 * entries. On the first call for host "mk" or "gc", when the installed app meets a minimum
 * version, it is replaced with a comma-separated list fetched through RequestDispatcher. The
 * static needUpdate flag limits that fetch to one attempt per process. stackTraceToString is a
 * separate helper that renders a Throwable as text.
 */
package com.fenrenia.oaps;

import android.content.Context;
import android.database.Cursor;

import com.fenrenia.oaps.Util.PackageManagerUtils;
import com.fenrenia.oaps.api.Oaps;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PathWhitelist {
    /**
     * Shared, mutable and unsynchronized; a successful refresh replaces all of these entries.
     */
    public static List<String> paths = new ArrayList<String>();
    /**
     * Cleared only after a fetch is attempted, so hosts that never qualify leave it true and are
     * re-checked on every call.
     */
    public static boolean needUpdate = true;

    static {
        paths.add("/predown");
        paths.add("/dl");
        paths.add("/dl/v2");
        paths.add("/dl/x");
        paths.add("/dl/v3");
        paths.add("/dl/x3");
        paths.add("/support");
        paths.add("/boot");
        paths.add("/dl/rdt");
        paths.add("/bootreg/dat");
        paths.add("/dl/cloud");
        paths.add("/cta");
        paths.add("/book/sql");
        paths.add("/book/sql2");
        paths.add("/dkt/get");
        paths.add("/order/ib");
        paths.add("/query/bgbiz");
    }

    // Refreshes the allowed paths once from a supporting host, then checks the path.
    public static boolean isPathAllowed(Context context, String host, String path) {
        if (needUpdate) {
            boolean needGet = false;
            // Only "mk" at version 7300 or above and "gc" at 8300 or above trigger a fetch; any
            // other host checks against the current list.
            switch (host) {
                case "mk":
                    if (PackageManagerUtils.isMarketVersionSupport(context, 7300)) {
                        needGet = true;
                    }
                    break;
                case "gc":
                    if (PackageManagerUtils.isGCVersionSupport(context, 8300)) {
                        needGet = true;
                    }
                    break;
                default:
                    break;
            }
            if (needGet) {
                Cursor cursor = null;
                try {
                    Map<String, Object> request = new HashMap<>();
                    // Asks the same host's "/query/bgbiz" path for the allowed path list.
                    OapsWrapper.wrapper(request).setHost(host)
                            .setPath("/query/bgbiz")
                            .setScheme("oaps");
                    cursor = RequestDispatcher.queryCursor(context, request);
                    List<Map<String, Object>> result = RequestDispatcher.cursorToList(cursor);
                    // Only the first row is read, and its code column must equal the string "1"
                    // before the content is used.
                    if ((result != null && result.get(0) != null)) {
                        Map<String, Object> value = result.get(0);
                        String code = String.valueOf(1);
                        if (code.equals(value.get("code"))) {
                            String str = (String) value.get("content");
                            // Content such as "/dl,/boot" becomes the entries "/dl" and "/boot";
                            // entries are not trimmed, so any spaces stay part of the path.
                            List<String> temp = Arrays.asList(str.split(","));
                            paths.clear();
                            paths.addAll(temp);
                            OapsLog.d("oaps_path", "bg biz paths updated");
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Runs on success or failure, so a failed or rejected fetch keeps the existing
                    // list and is not retried.
                    Oaps.safeClose(cursor);
                    needUpdate = false;
                }
            }
        }
        // Exact string match only: "/dl/" does not match "/dl".
        if (paths.contains(path)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null if printing the trace throws; the writer is closed in either case.
     */
    public static String stackTraceToString(Throwable e) {
        String errorMsg = null;
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            e.printStackTrace(printWriter);
            errorMsg = stringWriter.toString();
        } catch (Exception e2) {
            OapsLog.e(e2);
        } finally {
            printWriter.close();
        }
        return errorMsg;
    }
}
