package com.jalrovik.iy;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.heytap.usercenter.R;
import com.jalrovik.g0.DialogCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.nfc.rmcard.bean.WltCardBean;
import com.jalrovik.nfc.rmcard.bean.WltDealConfig;
import com.jalrovik.nfc.rmcard.bean.WltQueryResult;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.theme.ThemeColorUtils;
import com.jalrovik.walletcard.WalletCardAdapter;
import com.jalrovik.walletcard.WalletCardFailedAdapter;
import com.jalrovik.wallet2.DelayedTaskRunner;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.sign.AccountLogoutTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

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

    /** The wallet client: checks wallet support and queries or removes the cards. */
    public final DelayedTaskRunner taskRunner = new DelayedTaskRunner();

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

    /**
     * Goes by each card's status after removal: all succeeded continues the logout, every card
     * finished with at least one failure shows the result dialog, anything else is a timeout.
     */
    public final void startDeleteFlow(AppCompatActivity activity, List<WltCardBean> cardList, DialogCallback callback) {
        ArrayList<WltCardBean> failedCardList = new ArrayList<>();
        int size = cardList.size();
        int successCount = 0;
        for (WltCardBean card : cardList) {
            if ("success".equals(card.getCardStatus())) {
                successCount++;
            }
            if ("fail".equals(card.getCardStatus())) {
                failedCardList.add(card);
            }
        }
        if (successCount == size) {
            Logger2.info(TAG, "All cards succeed");
            StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo, null, AccountLogoutTrace.exitAccountNfcSuccess(fromId));
            callback.onResult(-322062, true, "All cards removed");
            return;
        }
        int failedCount = failedCardList.size();
        if (successCount + failedCount == size && failedCount > 0) {
            Logger2.info(TAG, "All cards completed, but " + failedCount + " is failed");
            showResultDialog(activity, failedCardList, size, callback);
            return;
        }
        Logger2.info(TAG, "Remove cards timeout");
        callback.onResult(-322063, true, "Remove cards timeout");
    }

    /** Offers to open the wallet for the failed cards or to skip them and continue. */
    private void showResultDialog(AppCompatActivity activity, ArrayList<WltCardBean> failedCardList, int totalCount, DialogCallback callback) {
        Logger2.info(TAG, "Show result dialog");
        clickResult = "";
        AtomicReference<String> whichButton = new AtomicReference<>("");
        int failedCount = failedCardList.size();
        String title = activity.getResources()
                .getQuantityString(R.plurals.ac_string_delete_wallet_card_some_cards_delete_failed_title, failedCount);
        String content;
        if (failedCount == totalCount) {
            content = activity.getResources().getQuantityString(
                    R.plurals.ac_string_delete_wallet_card_result_all_failed_content, failedCount, failedCount);
        } else {
            content = activity.getResources().getQuantityString(
                    R.plurals.ac_string_delete_wallet_card_result_content,
                    totalCount - failedCount, totalCount - failedCount, failedCount);
        }
        WalletCardFailedAdapter cardAdapter = new WalletCardFailedAdapter(activity, content, failedCardList);
        View view = LayoutInflater.from(activity).inflate(R.layout.ac_layout_dialog_delete_wallet_card, null);
        RecyclerView recyclerView = view.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(cardAdapter);
        COUIAlertDialogBuilder builder = AcCommonDialogHelper.optionDialogBuilder(activity)
                .setTitle(title)
                .setPositiveButton(R.string.ac_string_exit_goto_wallet, new DeleteDialogClickListener(whichButton, 0), true)
                .setNegativeButton(R.string.ac_string_exit_skip_and_continue, new ResultClickListener(whichButton, 0));
        builder.setOnDismissListener(new IgnoreContinueDismissListener(this, activity, whichButton, callback));
        builder.setView(view);
        builder.setCancelable(false);
        builder.show();
        StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo, null, AccountLogoutTrace.removeNfcFailDialog(fromId));
    }

    /**
     * Checks the pre-query result in order: presence, success, query status, config, then a
     * non-empty card list. Each failure ends the flow through the callback with its own code and
     * logout allowed to go on; a -322054 code from the wallet is passed through as is. Only a fully
     * valid result opens the dialog that asks whether to delete the cards from the device.
     */
    public final void showWalletCard(AppCompatActivity activity, WalletCardInfo info, DialogCallback callback) {
        if (info == null) {
            callback.onResult(-322050, true, "please Query first");
            return;
        }
        if (!info.isQuerySuccess()) {
            callback.onResult(info.getCode(), true, info.getMsg());
            return;
        }
        WltQueryResult result = info.getQueryResult();
        if (result == null) {
            callback.onResult(-322050, true, "Query result is null");
            return;
        }
        if (result.getCode() == -322054) {
            Logger2.info(TAG, "removeHandle :" + result.getMsg());
            callback.onResult(result.getCode(), true, result.getMsg());
            return;
        }
        Logger2.info(TAG, "onQueryResult, result:" + result);
        if (!"success".equals(result.getStatus())) {
            callback.onResult(-322051, true, "code:" + result.getCode()
                    + ",msg:" + (result.getMsg() == null ? "" : result.getMsg()));
            return;
        }
        WltDealConfig config = result.getConfig();
        if (config == null || config.getMaxDealSeconds() == null || config.getMinDealSeconds() == null) {
            callback.onResult(-322052, true, "Query succeed, but inner field is null");
            return;
        }
        List<WltCardBean> cardList = result.getList();
        if (cardList == null || cardList.isEmpty()) {
            callback.onResult(-322053, true, "Query succeed, but no card");
            return;
        }
        initRemoveCardTimeRange(config.getMinDealSeconds(), config.getMaxDealSeconds());

        Logger2.info(TAG, "Show wallet card dialog");
        clickResult = "";
        AtomicReference<String> whichButton = new AtomicReference<>("");
        String content = activity.getResources()
                .getQuantityString(R.plurals.ac_string_delete_wallet_card_content, cardList.size());
        WalletCardAdapter cardAdapter = new WalletCardAdapter(activity, content, cardList);
        View view = LayoutInflater.from(activity).inflate(R.layout.ac_layout_dialog_delete_wallet_card, null);
        RecyclerView recyclerView = view.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(cardAdapter);
        COUIAlertDialogBuilder builder = AcCommonDialogHelper.optionDialogBuilder(activity)
                .setTitle(R.string.ac_string_delete_wallet_card_title)
                .setPositiveButton(R.string.ac_string_exit_delete_from_device, new DeleteDialogClickListener(whichButton, 0))
                .setNeutralButton(R.string.ac_string_exit_keep_in_device, new DeleteDialogClickListener(whichButton, 1))
                .setNegativeButton(R.string.ac_string_ui_cancel, new ResultClickListener(whichButton, 0));
        builder.setView(view);
        builder.setOnCancelListener(new CancelListener(0, whichButton));
        builder.setOnDismissListener(new WalletCardDeleteDismissListener(this, activity, whichButton, cardList, callback));
        AlertDialog dialog = builder.show();
        StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo, null, AccountLogoutTrace.exitAccountNfcDialog(fromId));
        Button button = dialog.findViewById(android.R.id.button3);
        button.setTextColor(ThemeColorUtils.getAttrColor(activity, R.attr.couiColorPrimaryTextOnPopup, 0));
    }
}
