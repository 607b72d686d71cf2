/*
 * Produces event records for the freeze dialog: one for showing it and one for each of its two
 * buttons. Every factory null-checks dialogType, then puts four constant entries plus dialog_type
 * into a new HashMap and returns a read-only view. Each call therefore yields a fresh five-entry
 * map, and no state is shared between calls.
 */
package com.platform.usercenter.account.base;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FreezeDialogTrace {
    /**
     * The private constructor makes this the only instance; the static factories never read it.
     */
    public static final FreezeDialogTrace INSTANCE = new FreezeDialogTrace();

    private FreezeDialogTrace() {
    }

    /**
     * Click on account cancellation
     */
    public static final Map<String, String> cancelQuitBtn(String dialogType) {
        Intrinsics.checkNotNullParameter(dialogType, "dialogType");
        Map<String, String> __arguments = new HashMap();
        // Both button records use event_result page and type click and differ only in event_id;
        // the view record built by page uses empty and view instead.
        __arguments.put("event_id", "cancel_quit_btn");
        __arguments.put("event_result", "page");
        __arguments.put("type", "click");
        __arguments.put("dialog_type", dialogType);
        __arguments.put("log_tag", "freeze_dialog");
        // The returned map rejects writes with UnsupportedOperationException, so a caller must
        // copy it before adding fields.
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Page view visit
     */
    public static final Map<String, String> page(String dialogType) {
        Intrinsics.checkNotNullParameter(dialogType, "dialogType");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "page");
        // event_result is empty for this view, unlike the two click records, where it is page.
        __arguments.put("event_result", "empty");
        __arguments.put("type", "view");
        __arguments.put("dialog_type", dialogType);
        __arguments.put("log_tag", "freeze_dialog");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }

    /**
     * Click de-freeze account
     */
    public static final Map<String, String> unfreezeBtn(String dialogType) {
        Intrinsics.checkNotNullParameter(dialogType, "dialogType");
        Map<String, String> __arguments = new HashMap();
        __arguments.put("event_id", "unfreeze_btn");
        __arguments.put("event_result", "page");
        __arguments.put("type", "click");
        __arguments.put("dialog_type", dialogType);
        __arguments.put("log_tag", "freeze_dialog");
        Map __tmp = Collections.unmodifiableMap(__arguments);
        Intrinsics.checkNotNullExpressionValue(__tmp, "unmodifiableMap(__arguments)");
        return __tmp;
    }
}
