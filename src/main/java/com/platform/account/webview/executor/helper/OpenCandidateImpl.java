package com.platform.account.webview.executor.helper;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;

import org.json.JSONObject;

/**
 * Handles "common.openCandidate": the page passes a link info (trackId, downloadUrl and the
 * candidate linkDetail list); the first usable candidate (LinkInfoHelp.getLinkInfoFromAccount:
 * newest app version first, installed apps only for native links, the download URL last) is
 * opened. The page hears a failure when no candidate can be opened.
 */
public class OpenCandidateImpl implements IExecutorInterceptor {

    private static final String TAG = "OpenCandidateImpl";

    @Override
    public void invoke(JsApiFragment host, JsonObjectWrapper params, JsonCallback callback, String module) {
        Activity activity = host.getActivity();
        if (activity == null) {
            callback.onEvent("activity is null", 1);
            return;
        }
        AcLinkInfoResponse linkInfo;
        try {
            linkInfo = new Gson().fromJson(params.getValueJson().toString(), AcLinkInfoResponse.class);
        } catch (JsonSyntaxException e) {
            Logger2.e(TAG, module + " bad link info: " + e.getMessage());
            callback.onEvent("illegal argument!", 2);
            return;
        }
        AcLinkInfoResponse.LinkDetail detail = LinkInfoHelp.getLinkInfoFromAccount(activity, linkInfo);
        if (detail == null || !detail.canJump) {
            Logger2.w(TAG, module + " no candidate can be opened");
            callback.onEvent("no candidate can be opened", 1);
            return;
        }
        LinkInfoHelp.jumpLinkInfo(activity, detail);
        callback.onJson(new JSONObject());
    }
}
