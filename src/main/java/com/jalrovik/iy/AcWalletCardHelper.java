package com.jalrovik.iy;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.jalrovik.log.Logger2;
import com.platform.account.base.data.AcSourceInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State of the wallet (NFC) card removal that runs during logout: the pre-query result, the
 * button pressed on the current dialog, the removal progress and the time range the wallet gave
 * for the removal. The dialogs and tasks of the removal read and update it.
 */
public class AcWalletCardHelper {
    public static final String TAG = "AcWalletCardHelper";

    /**
     * How long the deleting dialog stays up after the last progress event, so the final card
     * status can be seen before the dialog closes.
     */
    public static final long DELAY_CLOSE_DELETING_DIALOG = 700L;

    public final AcSourceInfo sourceInfo;
    public final String fromId;

    /** Main-thread handler for the delayed dismiss; removing its callbacks cancels it. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Pre-query outcome; once set it is reused until the helper is recreated. */
    public volatile WalletCardInfo cardInfo;

    /**
     * First button handled on the current dialog; empty until a dismissal is handled, cleared
     * before each dialog is shown.
     */
    public String clickResult = "";

    /** Cards removed so far in the current removal. */
    public int deletedCount;

    /** Time range of the removal in minutes, as given by the wallet and snapped to a band. */
    public int minDealTime;
    public int maxDealTime;

    /** Set when the wallet reported the end of the removal. */
    public boolean removeCompleted;

    /**
     * Set once the deleting dialog is dismissed, so a late result from the wallet does not touch
     * views that have already closed.
     */
    public final AtomicBoolean dialogClosed = new AtomicBoolean(false);

    public AcWalletCardHelper(AcSourceInfo sourceInfo) {
        this(sourceInfo, "unknown");
    }

    public AcWalletCardHelper(AcSourceInfo sourceInfo, String fromId) {
        this.sourceInfo = sourceInfo;
        this.fromId = fromId;
    }

    /**
     * Records the first dismissal of a dialog. The first call stores the flag and returns false;
     * every later call returns true until the flag is cleared, so only one dismissal per dialog
     * acts.
     */
    public final boolean isDialogResult(String flag) {
        if (TextUtils.isEmpty(clickResult)) {
            Logger2.info(TAG, "Clicked " + flag);
            clickResult = flag;
            return false;
        }
        Logger2.info(TAG, "Double click.");
        return true;
    }

    /** Clears the state of a previous removal before a new one starts. */
    public final void reset() {
        deletedCount = 0;
        minDealTime = 0;
        maxDealTime = 0;
        clickResult = "";
        removeCompleted = false;
        dialogClosed.set(false);
    }

    /**
     * Inputs are seconds and are rounded up to whole minutes. A maximum of five minutes or less
     * is snapped to a fixed band (1~2, 2~3 or 3~5); above it the rounded values are kept.
     */
    public final void initRemoveCardTimeRange(int minSeconds, int maxSeconds) {
        int actualMin = (int) Math.ceil(minSeconds / 60f);
        int actualMax = (int) Math.ceil(maxSeconds / 60f);
        if (actualMax <= 1) {
            minDealTime = 1;
            maxDealTime = 2;
        } else if (actualMax <= 3) {
            minDealTime = 2;
            maxDealTime = 3;
        } else if (actualMax <= 5) {
            minDealTime = 3;
            maxDealTime = 5;
        } else {
            minDealTime = actualMin;
            maxDealTime = actualMax;
        }
        Logger2.info(TAG, "The default timeout in host is 5 minutes. Remove cards need "
                + minDealTime + "~" + maxDealTime + " minutes");
    }

    /**
     * Closes the deleting dialog after {@link #DELAY_CLOSE_DELETING_DIALOG}, so the final card
     * status stays visible for a moment. A dialog that is already closed is left alone.
     */
    public static void dismissDialog(AcWalletCardHelper helper, AlertDialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Logger2.info(TAG, "Close deleting dialog after " + DELAY_CLOSE_DELETING_DIALOG + " milliseconds");
        helper.handler.postDelayed(dialog::dismiss, DELAY_CLOSE_DELETING_DIALOG);
    }
}
