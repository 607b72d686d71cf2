package com.heytap.usercenter.cta.common.trace;

import com.platform.usercenter.trace.rumtime.AutoTrace;

import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the privacy statement dialogs, tagged "cta": a dialog was shown, and which answer it got.
 */
public class TraceCtaUpload {

    private static final String LOG_TAG = "cta";

    /** The dialog of {@code category} was shown. */
    public void traceCtaPage(TraceCtaCategory category) {
        Map<String, String> params = new HashMap<>(4);
        params.put("event_id", "cta_page");
        params.put("log_tag", LOG_TAG);
        params.put("type", "view");
        params.put("category", category.category);
        AutoTrace.Companion.get().upload(params);
    }

    /** The dialog of {@code category} was answered: {@code agree} true for the agree button. */
    public void traceCtaBtn(TraceCtaCategory category, boolean agree) {
        Map<String, String> params = new HashMap<>(5);
        params.put("event_id", "cta_btn");
        params.put("log_tag", LOG_TAG);
        params.put("type", "click");
        params.put("category", category.category);
        params.put("result", agree ? "agree" : "refuse");
        AutoTrace.Companion.get().upload(params);
    }
}
