/*
 * Runs one of three background jobs, chosen by mode. Mode 0 fetches the "OUID" id through an
 * OpenIdFetcher and then clears its pending entry. Mode 1 sends an HTTPS request to the feedback
 * status endpoint, reads the boolean "data" field and posts it to a Handler as message 1011. Mode
 * 2 applies a wallet card removal result to the delete dialog held in a DeleteCardDialogHolder.
 * owner and payload are untyped and cast inside run, so the caller must pair each mode with
 * matching objects, or run throws ClassCastException.
 */
package com.jalrovik.tasks2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.feedback.FeedbackHeaders;
import com.jalrovik.log.Logger2;
import com.jalrovik.config.FeedbackConfig;
import com.jalrovik.logging.AcLog;
import com.jalrovik.nfc.rmcard.bean.WltRemoveResult;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.iy.AcWalletCardHelper;
import com.jalrovik.iy.DeleteCardDialogHolder;
import com.jalrovik.walletcard.WalletCardEditAdapter;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.AccountLogoutTrace;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run; only 0, 1 and 2 are handled, and any other value throws.
     */
    public final int mode;
    /**
     * An OpenIdFetcher for mode 0, a Handler for mode 1, or a DeleteCardDialogHolder for mode 2.
     */
    public final Object owner;
    /**
     * A Context for modes 0 and 1, or a WltRemoveResult for mode 2.
     */
    public final Object payload;

    public BackgroundTask(int mode, Object owner, Object payload) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Fixes mode 1; the Context argument comes first, but it is stored in payload and the Handler
     * in owner, matching the casts in run.
     */
    public BackgroundTask(Context payload, Handler owner) {
        this.mode = 1;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("OUID");
                OpenIdFetcher fetcher = (OpenIdFetcher) owner;
                // The list holds only "OUID". The pending entry is removed only after fetchIds
                // returns, so if fetchIds throws, the entry stays in the map.
                fetcher.fetchIds((Context) payload, arrayList, true);
                ((ConcurrentHashMap) fetcher.pendingTypes).remove("OUID");
                return;
            }
            case 1: {
                Context context = (Context) payload;
                // A null context skips the request entirely, so no message is posted and the
                // handler never gets a reply.
                if (context != null) {
                    Context applicationContext = context.getApplicationContext();
                    String baseUrl = FeedbackConfig.baseUrl;
                    String path = FeedbackConfig.statusPath;
                    // This string is used only for the debug log; the request URL is built again
                    // from the same two parts below.
                    String str = baseUrl + path;
                    Logger2.debug("FeedbackActivity", "request data=" + str);
                    String url = AnalyticsTracker.concat(new StringBuilder(), FeedbackConfig.baseUrl, path);
                    String response = null;
                    HttpsURLConnection connection = null;
                    try {
                        connection = (HttpsURLConnection) new URL(url).openConnection();
                        // Connect and read each wait up to 30000 ms, after which an exception is
                        // thrown and handled by the catch below.
                        connection.setConnectTimeout(30000);
                        connection.setReadTimeout(30000);
                        connection.setDoOutput(true);
                        connection.addRequestProperty("Content-type", "application/json");
                        HashMap<String, String> headers = FeedbackHeaders.build(applicationContext);
                        // A non-empty FB-SLANGUAGE value overwrites FB-LANGUAGE before the headers
                        // are copied; for example, FB-SLANGUAGE "fr" sends FB-LANGUAGE "fr".
                        if (headers.containsKey("FB-SLANGUAGE")) {
                            String str2 = headers.get("FB-SLANGUAGE");
                            if (!TextUtils.isEmpty(str2)) {
                                headers.put("FB-LANGUAGE", str2);
                                Logger2.debug("feedbacke.feedbackc", "replace language -> " + str2);
                            }
                        }
                        // Every header is sent except FB-IP, which is matched case-insensitively.
                        for (String next : headers.keySet()) {
                            if (!next.equalsIgnoreCase("FB-IP")) {
                                connection.addRequestProperty(next, headers.get(next));
                            }
                        }
                        connection.connect();
                        // On any exception, response stays null, which is later turned into FALSE.
                        response = CommonHelper.readStreamToString(connection.getInputStream());
                    } catch (Exception e) {
                        Logger2.error("feedbacke.feedbackc", "SendAndWaitResponse IOException:" + e);
                    } finally {
                        // Disconnects on both success and failure, because this runs in finally.
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    Logger2.debug("FeedbackActivity", "result=" + response);
                    Boolean result;
                    // A null response, invalid JSON, or a missing or non-boolean "data" field all
                    // give FALSE, so message.obj is never null.
                    if (response == null) {
                        result = Boolean.FALSE;
                    } else {
                        try {
                            result = new JSONObject(response).getBoolean("data");
                        } catch (JSONException e) {
                            Logger2.error("JsonParser", "exceptionInfo\uff1a" + e);
                            result = Boolean.FALSE;
                        }
                    }
                    // Message.obtain takes a message from the shared pool instead of allocating a
                    // new one.
                    Message message = Message.obtain();
                    message.what = 1011;
                    message.obj = result;
                    Handler sendMessageHandler = (Handler) owner;
                    // With a null handler, the result is dropped silently.
                    if (sendMessageHandler != null) {
                        sendMessageHandler.sendMessage(message);
                    }
                }
                return;
            }
            case 2: {
                DeleteCardDialogHolder holder = (DeleteCardDialogHolder) owner;
                // Checked first so that a result arriving after the dialog closed does not touch
                // its views.
                if (holder.helper.dialogClosed.get()) {
                    AcLog.info("AcWalletCardHelper", "removeCards onCompleted, dialog is closed");
                } else {
                    WltRemoveResult result = (WltRemoveResult) payload;
                    int code = result.getCode();
                    View confirmButton = holder.confirmButton;
                    AcWalletCardHelper helper = holder.helper;
                    // Removal timed out
                    if (code == -322063) {
                        // On a timeout the dialog stays open. The first adapter row shows the
                        // timeout text, and the confirm button is enabled again.
                        AcLog.info("AcWalletCardHelper", "Remove cards timeout");
                        String statTag = StatisticsTracker.TAG;
                        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
                        AcSourceInfo sourceInfo = helper.sourceInfo;
                        String fromId = helper.fromId;
                        // The event map gets log_tag and event_id here, then type and from_id; it
                        // is reported as an unmodifiable view.
                        HashMap<String, String> map = MapUtils.hashMapOf("log_tag", "account_exist", 4, "event_id",
                                "remove_nfc_timeout_dialog");
                        map.put("type", "view");
                        map.put("from_id", fromId);
                        tracker.report(sourceInfo, null, Collections.unmodifiableMap(map));
                        String string = holder.activity.getResources()
                                .getString(R.string.ac_string_delete_wallet_card_deleting_timeout_content);
                        WalletCardEditAdapter adapter = holder.adapter;
                        adapter.title = string;
                        // Only row 0 is redrawn, because only the title changed.
                        adapter.notifyItemChanged(0);
                        confirmButton.setEnabled(true);
                    } else {
                        androidx.appcompat.app.AlertDialog dialog = holder.alertDialog;
                        // Results other than a timeout are only logged when the deleting dialog is
                        // no longer showing.
                        if (!dialog.isShowing()) {
                            AcLog.info("AcWalletCardHelper", "onCompleted, deleting dialog is not showing");
                        } else {
                            AcLog.info("AcWalletCardHelper", "onCompleted:result:" + result);
                            // A "fail" status is reported with the fixed code -322049 and a detail
                            // of "code:<code>,msg:<msg>". A null msg becomes empty, so code 5 with
                            // no msg gives "code:5,msg:".
                            if ("fail".equals(result.getStatus())) {
                                StringBuilder builder = new StringBuilder("All done, but some failed:")
                                        .append(result.getCode());
                                String msg = result.getMsg();
                                AcLog.info("AcWalletCardHelper", builder.append(msg == null ? "" : msg).toString());
                                String statTag = StatisticsTracker.TAG;
                                StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
                                AcSourceInfo sourceInfo = helper.sourceInfo;
                                String failCode = String.valueOf(-322049);
                                StringBuilder detail = new StringBuilder("code:").append(result.getCode())
                                        .append(",msg:");
                                String detailMsg = result.getMsg();
                                tracker.report(sourceInfo, null,
                                        AccountLogoutTrace.exitAccountNfcResult("fail", failCode,
                                                detail.append(detailMsg != null ? detailMsg : "").toString()));
                            }
                            // Both success and failure re-enable the button, set removeCompleted
                            // and dismiss the dialog.
                            confirmButton.setEnabled(true);
                            helper.removeCompleted = true;
                            AcWalletCardHelper.dismissDialog(helper, dialog);
                        }
                    }
                }
                return;
            }
            default: {
                // Reached for any mode other than 0, 1 or 2.
                throw new UnsupportedOperationException("library-internal kind");
            }
        }
    }
}
