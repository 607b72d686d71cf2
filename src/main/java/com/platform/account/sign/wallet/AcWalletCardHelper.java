/*
 * Runs the flow for removing a user's wallet cards with the wallet manager and reports every
 * outcome to an AcIWalletCallback as a continue flag, a numeric code and a message.
 * preQueryWalletCard checks server permission and wallet support first, then queries the cards,
 * and stores the result in queryResult. startRemoveWallet reads that cached result, or waits 500
 * ms for it, and removeHandle validates it before showing the card list dialog. Choosing delete
 * opens a deleting dialog that drives removeCards and shows its progress. When that dialog is
 * dismissed, showResultOrLogout counts card statuses and either finishes, shows a failure dialog
 * or reports a timeout. Dialog choices, progress and close state live in shared fields that
 * reset() clears at the start of each run, except queryResult.
 */
package com.platform.account.sign.wallet;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.nfc.rmcard.bean.WltCardBean;
import com.jalrovik.nfc.rmcard.bean.WltDealConfig;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;
import com.jalrovik.nfc.rmcard.bean.WltQueryResult;
import com.jalrovik.nfc.rmcard.bean.WltRemoveProgress;
import com.jalrovik.nfc.rmcard.bean.WltRemoveResult;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.base.utils.os.NetworkUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.external.business.wallet.AcWalletManager;
import com.platform.account.external.business.wallet.interfaces.IStartWalletAbility;
import com.platform.account.external.business.wallet.interfaces.IWalletCardQueryAbility;
import com.platform.account.external.business.wallet.interfaces.IWalletCardRemoveAbility;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.wallet.adapter.AcWalletCardAdapter;
import com.platform.account.sign.wallet.adapter.AcWalletDeletingCardAdapter;
import com.platform.account.sign.wallet.adapter.AcWalletResultCardAdapter;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.verify.verifysystembasic.utils.WeakHandler;

import com.jalrovik.theme.ThemeColorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 处理Nfc卡移除的帮助类
 *
 */
public class AcWalletCardHelper {
    public static final String TAG = "AcWalletCardHelper";

    /**
     * Delay in milliseconds that delayDismissDialog waits before closing the deleting dialog after
     * removal completes or turns out to be unsupported.
     */
    private static final long DELAY_CLOSE_DELETING_DIALOG = 700L;

    /**
     * Each dialog's button listeners store one of these flags in a local holder, and its dismiss
     * listener passes that holder on. DIALOG_OUT_OR_BACK is set only by the card dialog's cancel
     * listener.
     */
    private static final String DIALOG_POSITIVE = "dialog_positive";
    private static final String DIALOG_NEUTRAL = "dialog_neutral";
    private static final String DIALOG_NEGATIVE = "dialog_negative";
    private static final String DIALOG_OUT_OR_BACK = "dialog_out_or_back";
    /**
     * Limit in minutes compared with mMax. Above it, removal runs with -1 instead of a timeout,
     * the deleting dialog shows the long-time text, and its continue button starts out enabled.
     */
    private static final int MAX_TIME = 5;
    /**
     * Bound to the main looper, so the delayed dismiss and the 500 ms wait both run on the UI
     * thread. whenDeletingDialogDismissed clears every pending post with
     * removeCallbacksAndMessages(null).
     */
    private final WeakHandler mWeakHandler;
    private AcWalletManager mWalletManager;
    /**
     * Upper bound in minutes set by initRemoveCardTimeRange. It sets the removal timeout and picks
     * the deleting dialog's text and button state.
     */
    private int mMax;

    private int mMin;

    /**
     * Number of "start" progress events seen so far, shown as the current card number in the
     * deleting dialog title. showDeletingDialog and reset() set it back to 0.
     */
    private int mIndex;

    /**
     * Set once the deleting dialog is dismissed, so a late onCompleted from the wallet is ignored.
     * Cleared only by reset().
     */
    private final AtomicBoolean isClose = new AtomicBoolean(false);

    /**
     * Empty means no dismissal has been handled yet for the current dialog. isDoubleClicked fills
     * it, and each show method clears it before opening its dialog.
     */
    private String mClickedBtnFlag = "";

    /**
     * Set when removal finishes without a timeout. A dismissal not caused by the positive button
     * then still goes on to showResultOrLogout.
     */
    private boolean isAllCompleted;

    /**
     * Cache written only by the pre-query callbacks. reset() does not clear it, so later runs
     * reuse the first result.
     */
    private AcWalletPreQueryResult queryResult = null;
    private AcSourceInfo mSourceInfo;
    private String mFromId;

    public AcWalletCardHelper(AcSourceInfo sourceInfo,String fromId) {
        mSourceInfo = sourceInfo;
        mFromId = fromId;
        mWalletManager = new AcWalletManager();
        this.mWeakHandler = new WeakHandler(Looper.getMainLooper());
    }

    /**
     * Does nothing if the dialog is already closed. Otherwise it dismisses at once when delay is
     * zero or negative, or posts the dismiss on the main handler. Either way the dialog's dismiss
     * listener runs.
     */
    private void delayDismissDialog(AlertDialog dialog, long delay) {
        if (!dialog.isShowing()) {
            return;
        }
        if (delay <= 0L) {
            dialog.dismiss();
        } else {
            AccountLogUtil.i(TAG, "Close deleting dialog after " + delay + " milliseconds");
            this.mWeakHandler.postDelayed(dialog::dismiss, delay);
        }
    }

    /**
     * Turns wallet seconds into whole minutes, rounding up, then snaps the result to fixed bands.
     * Example: min 30, max 150 gives 1 and 3, and 3 falls in the band 2..3, so mMin=2 and mMax=3.
     * Max 400 gives 7, which matches no band, so mMin=ceil(min/60) and mMax=7, above MAX_TIME. Max
     * 0 gives 0 and falls in the band 1..2.
     */
    private void initRemoveCardTimeRange(int min, int max) {
        // 向上取整
        int actualMin = (int) Math.ceil(min / 60f);
        int actualMax = (int) Math.ceil(max / 60f);

        Range<Integer> range = null;
        // Only the upper bound picks the band; whenever a band matches, the rounded minimum is
        // thrown away.
        if (actualMax <= 1) {
            range = Range.create(1, 2);
        } else if (actualMax <= 3) {
            range = Range.create(2, 3);
        } else if (actualMax <= 5) {
            range = Range.create(3, 5);
        }

        if (Objects.isNull(range)) {
            this.mMin = actualMin;
            this.mMax = actualMax;
        } else {
            // 强制按照预定分段返回
            this.mMin = range.getLower();
            this.mMax = range.getUpper();
        }

        AccountLogUtil.i(TAG, "The default timeout in host is 5 minutes. Remove cards need " + this.mMin + "~"
                + this.mMax + " minutes");
    }

    /**
     * Returns false on the first call and records the flag; later calls return true until the flag
     * is cleared. An empty flag records nothing, so the next call is treated as first again.
     */
    private boolean isDoubleClicked(String flag) {
        if (TextUtils.isEmpty(this.mClickedBtnFlag)) {
            AccountLogUtil.i(TAG, "Clicked " + flag);
            this.mClickedBtnFlag = flag;
            return false;
        } else {
            AccountLogUtil.i(TAG, "Double click.");
            return true;
        }
    }

    /**
     * Passes -1 to the query. Both callbacks only write queryResult, and either result lets the
     * flow continue. Success keeps the raw WltQueryResult, whose status is checked later in
     * removeHandle.
     */
    private void queryWalletCards(AppCompatActivity activity) {
        AccountLogUtil.i(TAG, "Start query wallet card from wallet");
        long startTime = System.currentTimeMillis();
        this.mWalletManager.queryCards(activity, -1, new IWalletCardQueryAbility() {
            @Override
            public void unsupported(String message) {
                AccountLogUtil.i(TAG, "queryCards unsupported");
                queryResult = new AcWalletPreQueryResult(false, null, true, -322029, message);
            }

            @Override
            public void onQueryResult(WltQueryResult result) {
                AccountLogUtil.i(TAG, "queryCards onQueryResult, is pre query");
                queryResult = new AcWalletPreQueryResult(true, result, true, -322070, "query card success");
                // Traces the time in milliseconds from the request to the result.
                AcTraceManager.getInstance().upload(mSourceInfo,AccountLogoutTrace.stepNfcTimeResult("query",String.valueOf(-322070),String.valueOf(System.currentTimeMillis() - startTime)));
            }
        });
    }

    /**
     * The timeout is mMax minutes in milliseconds when mMax is within MAX_TIME, otherwise -1.
     * Example: mMax 3 gives 180000. Callbacks update the adapter, the title and the continue
     * button while the dialog is open.
     */
    private void removeCards(AppCompatActivity activity, List<WltCardBean> cardList, AcIWalletCallback callback, AcWalletDeletingCardAdapter adapter, RecyclerView recyclerView, AlertDialog dialog, TextView titleView, Button button) {
        long startTime = System.currentTimeMillis();
        long millis = this.mMax <= MAX_TIME ? this.mMax * 60 * 1000L : -1;
        this.mWalletManager.removeCards(activity, millis, new IWalletCardRemoveAbility() {
            @Override
            public void unsupported(String message) {
                callback.onComplete(true, -322058, message);
                delayDismissDialog(dialog, DELAY_CLOSE_DELETING_DIALOG);
            }


            @Override
            public void onRemove(@NonNull WltRemoveProgress progress) {
                AccountLogUtil.i(TAG, "onRemove, progress:" + progress);
                AccountLogUtil.i(TAG, "onRemove, deleting dialog is showing:" + dialog.isShowing());
                // Progress that arrives after the dialog has closed, or arrives as null, is
                // dropped.
                if (!dialog.isShowing() || Objects.isNull(progress)) {
                    return;
                }

                // Each "start" moves the counter on. Example: with 3 cards, the second start
                // formats the title with 2 and 3.
                if ("start".equals(progress.getStatus())) {
                    mIndex++;
                    String title = activity.getResources()
                            .getQuantityString(R.plurals.ac_string_delete_wallet_card_deleting_title,
                                    cardList.size(), mIndex, cardList.size());
                    titleView.setText(title);
                }
                // Finds the card's row by card id, then writes the new status and handle type into
                // that row.
                int cardIndex = adapter.getItemPosition(progress.getCardId());
                adapter.setStatus(cardIndex, progress.getStatus(), progress.getHandleType());
                // Scrolls to the card only while the list is idle, not while it is already
                // scrolling.
                if ("start".equals(progress.getStatus()) && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    AccountLogUtil.i(TAG, "List scroll to " + cardIndex);
                    recyclerView.smoothScrollToPosition(cardIndex);
                }
            }

            @Override
            public void onCompleted(WltRemoveResult result) {
                // A dismissed dialog wins: after isClose is set, completion results are not acted
                // on.
                if (isClose.get()) {
                    AccountLogUtil.i(TAG, "removeCards onCompleted, dialog is closed");
                    return;
                }
                // On timeout the dialog stays open with timeout text and an enabled button, and
                // isAllCompleted stays false. Only pressing continue then leads on to
                // showResultOrLogout.
                if (result.getCode() == -322063) {
                    AccountLogUtil.i(TAG, "Remove cards timeout");
                    AcTraceManager.getInstance().upload(mSourceInfo,AccountLogoutTrace.removeNfcTimeoutDialog(mFromId));
                    adapter.setHeaderData(activity.getResources().getString(
                            R.string.ac_string_delete_wallet_card_deleting_timeout_content));
                    button.setEnabled(true);
                    return;
                }
                if (!dialog.isShowing()) {
                    AccountLogUtil.i(TAG, "onCompleted, deleting dialog is not showing");
                    return;
                }
                AccountLogUtil.i(TAG, "onCompleted:result:" + result);
                // A "fail" status is only traced. The flow goes on as after success, and per-card
                // failures are counted later.
                if ("fail".equals(result.getStatus())) {
                    AccountLogUtil.i(TAG, "All done, but some failed:" + result.getCode() +
                            StringUtil.nonNullString(result.getMsg()));
                    AcTraceManager.getInstance().upload(mSourceInfo,AccountLogoutTrace.exitAccountNfcResult("fail",
                            String.valueOf(-322049),
                            "code:" + result.getCode() + ",msg:" + StringUtil.nonNullString(result.getMsg())));
                }

                // The dismiss that follows carries an empty button flag, so
                // whenDeletingDialogDismissed goes on only because of isAllCompleted.
                button.setEnabled(true);
                isAllCompleted = true;
                delayDismissDialog(dialog, DELAY_CLOSE_DELETING_DIALOG);
            }
        });
    }

    /**
     * Checks the cached result in order: present, pre-query succeeded, query result present, code,
     * status, config bounds, non-empty list. The first failed check reports through the callback
     * and stops the flow. Only a result that passes every check opens the card dialog.
     */
    private void removeHandle(AppCompatActivity activity, AcWalletPreQueryResult preQueryResult, AcIWalletCallback callback) {
        if (preQueryResult == null) {
            callback.onComplete(true, -322050, "please Query first");
            return;
        }
        if (!preQueryResult.isPreQuerySuccess()) {
            // Passes on the pre-query's own continue flag, code and message.
            callback.onComplete(preQueryResult.isContinue(), preQueryResult.getCode(), preQueryResult.getMsg());
            return;
        }

        WltQueryResult result = preQueryResult.getQueryResult();
        if (Objects.isNull(result)) {
            callback.onComplete(true, -322050, "Query result is null");
            return;
        }

        // This wallet code is passed on with the wallet's own message.
        if (result.getCode() == -322054) {
            AccountLogUtil.i(TAG, "removeHandle :" + result.getMsg());
            callback.onComplete(true, result.getCode(), result.getMsg());
            return;
        }
        AccountLogUtil.i(TAG, "onQueryResult, result:" + result);
        if (!"success".equals(result.getStatus())) {
            callback.onComplete(true, -322051, "code:" + result.getCode()
                    + ",msg:" + StringUtil.nonNullString(result.getMsg()));
            return;
        }

        WltDealConfig config = result.getConfig();
        // Both the min and max seconds are null-checked here, since they are unboxed at the call
        // below.
        if (Objects.isNull(config) || Objects.isNull(config.getMaxDealSeconds())
                || Objects.isNull(config.getMinDealSeconds())) {
            callback.onComplete(true, -322052, "Query succeed, but inner field is null");
            return;
        }

        List<WltCardBean> cardList = result.getList();
        if (Objects.isNull(cardList) || cardList.isEmpty()) {
            callback.onComplete(true, -322053, "Query succeed, but no card");
            return;
        }

        // Must run before the dialog is shown, because showDeletingDialog and removeCards read
        // mMin and mMax.
        this.initRemoveCardTimeRange(config.getMinDealSeconds(), config.getMaxDealSeconds());
        this.showWalletCardDialog(activity, cardList, callback);
    }

    /**
     * queryResult is left alone on purpose, so the cached pre-query is kept.
     */
    private void reset() {
        this.mIndex = 0;
        this.mMin = 0;
        this.mMax = 0;
        this.mClickedBtnFlag = "";
        this.isAllCompleted = false;
        this.isClose.set(false);
    }

    private void resetClickedBtnFlag() {
        this.mClickedBtnFlag = "";
    }

    /**
     * Shows a non-cancelable dialog with one continue button and starts removal after show(), so
     * the progress callbacks see it as showing. Within MAX_TIME the button stays disabled until
     * removal finishes or times out.
     */
    private void showDeletingDialog(AppCompatActivity activity, List<WltCardBean> cardList, AcIWalletCallback callback) {
        AccountLogUtil.i(TAG, "Show wallet card deleting dialog");
        resetClickedBtnFlag();

        // Stays empty unless the user presses the button, for example when delayDismissDialog
        // closes the dialog.
        AtomicReference<String> whichButton = new AtomicReference<>("");

        this.mIndex = 0;
        String content;
        if (mMax <= MAX_TIME) {
            content = activity.getResources().getString(
                    R.string.ac_string_delete_wallet_card_deleting_content, this.mMin, this.mMax);
        } else {
            content = activity.getResources().getString(
                    R.string.ac_string_delete_wallet_card_deleting_long_time_content);
        }
        AcWalletDeletingCardAdapter cardAdapter = new AcWalletDeletingCardAdapter(activity, content, cardList);
        // The first title uses 0 as the current card number.
        String title = activity.getResources().getQuantityString(
                R.plurals.ac_string_delete_wallet_card_deleting_title, cardList.size(), 0, cardList.size());

        View view = LayoutInflater.from(activity).inflate(R.layout.ac_layout_dialog_delete_wallet_card, null);
        RecyclerView recyclerView = view.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(cardAdapter);

        AlertDialog dialog = AcCommonDialogHelper.optionDialogBuilder(activity)
                .setCancelable(false)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(R.string.ac_string_exit_continue,
                        (dialog1, which) -> whichButton.set(DIALOG_POSITIVE))
                .setOnDismissListener(dialog1 ->
                        whenDeletingDialogDismissed(activity, whichButton.get(), cardList, callback))
                .show();
        TextView titleView = dialog.findViewById(R.id.alertTitle);
        Button button = dialog.findViewById(android.R.id.button1);
        if (mMax <= MAX_TIME) {
            button.setEnabled(false);
        }
        this.removeCards(activity, cardList, callback, cardAdapter, recyclerView, dialog, titleView, button);
    }

    /**
     * The title is pluralised by the failed count. The body uses the all-failed text when every
     * card failed; otherwise it gets the success and failed counts. Example: 5 cards with 2 failed
     * gives 3 and 2. The dialog is non-cancelable, and its two buttons lead to the wallet or skip
     * ahead.
     */
    private void showResultDialog(AppCompatActivity activity, List<WltCardBean> failedCardList,
                                  int totalCount, AcIWalletCallback callback) {
        AccountLogUtil.i(TAG, "Show result dialog");
        resetClickedBtnFlag();

        AtomicReference<String> whichButton = new AtomicReference<>("");
        String result;
        String title = activity.getResources().getQuantityString(
                R.plurals.ac_string_delete_wallet_card_some_cards_delete_failed_title,
                failedCardList.size());

        if (failedCardList.size() == totalCount) {
            result = activity.getResources().getQuantityString(
                    R.plurals.ac_string_delete_wallet_card_result_all_failed_content,
                    failedCardList.size(), failedCardList.size());

        } else {
            result = activity.getResources().getQuantityString(
                    R.plurals.ac_string_delete_wallet_card_result_content,
                    totalCount - failedCardList.size(), totalCount - failedCardList.size(), failedCardList.size());

        }

        AcWalletResultCardAdapter cardAdapter = new AcWalletResultCardAdapter(activity, result, failedCardList);
        View view = LayoutInflater.from(activity).inflate(R.layout.ac_layout_dialog_delete_wallet_card, null);
        RecyclerView recyclerView = view.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(cardAdapter);

        AcCommonDialogHelper.optionDialogBuilder(activity)
                .setTitle(title)
                .setPositiveButton(R.string.ac_string_exit_goto_wallet,
                        (dialog1, which) -> whichButton.set(DIALOG_POSITIVE), true)
                .setNegativeButton(R.string.ac_string_exit_skip_and_continue,
                        (dialog1, which) -> whichButton.set(DIALOG_NEGATIVE))
                .setOnDismissListener(dialog1 ->
                        whenResultDialogDismissed(activity, whichButton.get(), callback))
                .setView(view)
                .setCancelable(false)
                .show();
        AcTraceManager.getInstance().upload(mSourceInfo,AccountLogoutTrace.removeNfcFailDialog(mFromId));
    }

    /**
     * Counts the "success" and "fail" statuses held in the card beans. All successes report
     * success. All cards decided with at least one failure opens the result dialog. Anything else
     * reports a timeout. Example: 4 cards with 2 success, 1 fail and 1 other status gives a
     * timeout.
     */
    private void showResultOrLogout(AppCompatActivity activity, List<WltCardBean> cardList, AcIWalletCallback callback) {
        List<WltCardBean> failedCardList = new ArrayList<>();
        int size = cardList.size();
        int successCount = 0;
        int failedCount = 0;
        for (int i = 0; i < size; i++) {
            WltCardBean wltCardBean = cardList.get(i);
            if ("success".equals(wltCardBean.getCardStatus())) {
                successCount++;
            }
            if ("fail".equals(wltCardBean.getCardStatus())) {
                failedCount++;
                failedCardList.add(wltCardBean);
            }
        }

        if (successCount == size) {
            AccountLogUtil.i(TAG, "All cards succeed");
            AcTraceManager.getInstance().upload(mSourceInfo,AccountLogoutTrace.exitAccountNfcSuccess(mFromId));
            callback.onComplete(true, -322062, "All cards removed");
            return;
        }

        if (successCount + failedCount == size && failedCount > 0) {
            AccountLogUtil.i(TAG, "All cards completed, but " + failedCount + " is failed");
            showResultDialog(activity, failedCardList, size, callback);
            return;
        }

        AccountLogUtil.i(TAG, "Remove cards timeout");
        callback.onComplete(true, -322063, "Remove cards timeout");
    }

    /**
     * The dialog can be cancelled, and cancelling records DIALOG_OUT_OR_BACK. The three buttons
     * record their own flags, and the dismiss listener routes the choice to
     * whenWalletCardDialogDismissed.
     */
    private void showWalletCardDialog(AppCompatActivity activity, List<WltCardBean> cardList, AcIWalletCallback callback) {
        AccountLogUtil.i(TAG, "Show wallet card dialog");
        resetClickedBtnFlag();

        final AtomicReference<String> whichButton = new AtomicReference<>("");

        String content = activity.getResources()
                .getQuantityString(R.plurals.ac_string_delete_wallet_card_content, cardList.size());
        AcWalletCardAdapter cardAdapter = new AcWalletCardAdapter(activity, content, cardList);

        View view = LayoutInflater.from(activity).inflate(R.layout.ac_layout_dialog_delete_wallet_card, null);
        RecyclerView recyclerView = view.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(cardAdapter);

        AppCompatDialog dialog = AcCommonDialogHelper.optionDialogBuilder(activity)
                .setTitle(R.string.ac_string_delete_wallet_card_title)
                .setView(view)
                .setPositiveButton(R.string.ac_string_exit_delete_from_device,
                        (dialog1, which) -> whichButton.set(DIALOG_POSITIVE))
                .setNeutralButton(R.string.ac_string_exit_keep_in_device,
                        (dialog1, which) -> whichButton.set(DIALOG_NEUTRAL))
                .setNegativeButton(R.string.ac_string_ui_cancel,
                        (dialog1, which) -> whichButton.set(DIALOG_NEGATIVE))
                .setOnCancelListener(dialog1 -> whichButton.set(DIALOG_OUT_OR_BACK))
                .setOnDismissListener(dialog1 -> whenWalletCardDialogDismissed(activity, whichButton.get(), cardList, callback))
                .show();
        AcTraceManager.getInstance().upload(mSourceInfo,AccountLogoutTrace.exitAccountNfcDialog(mFromId));
        // button3 is the neutral keep-in-device button; it is recoloured to the theme's primary
        // popup text color.
        Button button = dialog.findViewById(android.R.id.button3);
        button.setTextColor(ThemeColorUtils.getAttrColor(activity, R.attr.couiColorPrimaryTextOnPopup, 0));
    }

    /**
     * Clears pending handler posts and sets isClose before routing. A pressed continue button ends
     * with code -322064 when mMax is above MAX_TIME; otherwise it counts the results. With no
     * button pressed, it goes on only if removal completed, and otherwise makes no callback.
     */
    private void whenDeletingDialogDismissed(AppCompatActivity activity, String whichButton,
                                             List<WltCardBean> cardList, AcIWalletCallback callback) {
        if (isDoubleClicked(whichButton)) {
            return;
        }
        this.mWeakHandler.removeCallbacksAndMessages(null);
        this.isClose.set(true);

        if (DIALOG_POSITIVE.equals(mClickedBtnFlag)) {
            AcTraceManager.getInstance().upload(mSourceInfo,AccountLogoutTrace.removeNfcTimeoutDialogClk(mFromId));
            if (mMax > MAX_TIME) {
                AccountLogUtil.i(TAG, "The maxDealTime > " + MAX_TIME + ", 'continue to logout' button is enabled by default");
                callback.onComplete(true, -322064,
                        "The maxDealTime > " + MAX_TIME + ", 'continue to logout' button is enabled by default");
                return;
            }
            showResultOrLogout(activity, cardList, callback);
            return;
        }
        if (this.isAllCompleted) {
            showResultOrLogout(activity, cardList, callback);
            return;
        }
    }

    /**
     * The first handled dismissal decides. Positive opens the wallet and waits for its result;
     * negative reports -322068. Any other flag makes no callback.
     */
    private void whenResultDialogDismissed(AppCompatActivity activity, String whichButton, AcIWalletCallback callback) {
        if (isDoubleClicked(whichButton)) {
            return;
        }

        switch (this.mClickedBtnFlag) {
            case DIALOG_POSITIVE: {
                AcTraceManager.getInstance().upload(mSourceInfo,AccountLogoutTrace.removeNfcFailDialogClk(mFromId,"1"));
                this.mWalletManager.startWalletForResult(activity, new IStartWalletAbility() {
                    @Override
                    public void unsupported(String message) {
                        callback.onComplete(true, -322065, message);
                    }

                    @Override
                    public void onStartWalletForResult(WltOpenResult result) {
                        if (Objects.isNull(result)) {
                            callback.onComplete(true, -322066, "Wallet returned null");
                            return;
                        }
                        AccountLogUtil.i(TAG, "onStartWalletForResult, result:" + result);
                        // "start" is only a midway state, so the callback waits for a later
                        // result.
                        if ("start".equals(result.getStatus())) {
                            AccountLogUtil.i(TAG, "onStartWalletForResult, start...");
                            return;
                        }
                        // A successful launch reports false as the continue flag, so the flow does
                        // not go on past the wallet.
                        if ("success".equals(result.getStatus())) {
                            AccountLogUtil.i(TAG, "onStartWalletForResult, start succeed");
                            callback.onComplete(false, -322067, "Start wallet succeed");
                            return;
                        }
                        AccountLogUtil.i(TAG, "onStartWalletForResult, start failed");
                        CustomToast.showToast(activity, R.string.ac_string_jump_failed);
                        callback.onComplete(true, -322075, "Start wallet failed");
                    }
                });
                break;
            }

            case DIALOG_NEGATIVE: {
                AccountLogUtil.i(TAG, "Ignore and continue");
                AcTraceManager.getInstance().upload(mSourceInfo,AccountLogoutTrace.removeNfcFailDialogClk(mFromId,"2"));
                callback.onComplete(true, -322068, "Ignore and continue");
                break;
            }
        }
    }

    /**
     * Delete needs a network connection; without one it shows a toast and reports false. Keep
     * continues, and cancel stops.
     */
    private void whenWalletCardDialogDismissed(AppCompatActivity activity, String whichButton,
                                               List<WltCardBean> cardList, AcIWalletCallback callback) {
        if (isDoubleClicked(whichButton)) {
            return;
        }

        switch (this.mClickedBtnFlag) {
            case DIALOG_POSITIVE: {
                AcTraceManager.getInstance().upload(mSourceInfo,AccountLogoutTrace.exitAccountNfcDialogClk(mFromId,"2"));
                if (!NetworkUtil.isConnectNet(activity)) {
                    AccountLogUtil.i(TAG, "Network unconnected");
                    CustomToast.showToast(activity, R.string.ac_string_network_status_tips_no_connect);
                    callback.onComplete(false, -322069,
                            "Network unconnected");
                    return;
                }
                showDeletingDialog(activity, cardList, callback);
                break;
            }

            case DIALOG_NEUTRAL:
                AccountLogUtil.i(TAG, "Keep in device");
                AcTraceManager.getInstance().upload(mSourceInfo,AccountLogoutTrace.exitAccountNfcDialogClk(mFromId,"1"));
                callback.onComplete(true, -322055, "Keep in device");
                break;
            case DIALOG_NEGATIVE:
                AccountLogUtil.i(TAG, "Operation interrupted by cancel");
                AcTraceManager.getInstance().upload(mSourceInfo,AccountLogoutTrace.exitAccountNfcDialogClk(mFromId,"3"));
                callback.onComplete(false, -322056,
                        "Operation interrupted by cancel");
                break;
            // Covers DIALOG_OUT_OR_BACK and the empty flag.
            default:
                AccountLogUtil.i(TAG, "Operation interrupted by tap outside or back");
                callback.onComplete(false, -322057,
                        "Operation interrupted by tap outside or back");
                break;
        }
    }

    // 提前查询账号下的nfc卡
    public void preQueryWalletCard(AppCompatActivity activity, boolean isServerAllow) {
        // Traces every call, then returns early if a result is already cached. If the server
        // disallows removal, it caches a failure right away. Otherwise it asks the wallet whether
        // removal is supported and, if so, queries the cards. Results go only into queryResult;
        // the caller is not called back.
        String message = "Current version of server is " + (isServerAllow ? "allowed" : "not allowed");
        AccountLogUtil.i(TAG, message);
        AcTraceManager.getInstance().upload(mSourceInfo,AccountLogoutTrace.exitAccountNfcStart(String.valueOf(isServerAllow), message));

        if (this.queryResult != null) {
            AccountLogUtil.i(TAG, "preQuery wallet card from cache");
            return;
        }

        // 假如接口里返回不支持nfc移卡的功能
        if (!isServerAllow) {
            AccountLogUtil.i(TAG, "server not allowed");
            this.queryResult = new AcWalletPreQueryResult(false, null, true,
                    -322026, message);
            return;
        }

        // 判断当前钱包版本是否支持移卡
        AccountLogUtil.i(TAG, "start query support from wallet");
        // A -322059 code is cached as a pre-query failure that still continues, carrying the
        // wallet's own message.
        this.mWalletManager.isRemoveCardSupported(activity, -1, data -> {
            if (data.getCode() == -322059) {
                AccountLogUtil.i(TAG, "preQueryWalletCard isRemoveCardSupported :" + data.getMessage());
                queryResult = new AcWalletPreQueryResult(false, null, true,
                        data.getCode(), data.getMessage());
                return;
            }
            // The result data is parsed as a JSON Boolean; null or false counts as unsupported.
            Boolean isSupported = JsonUtil.stringToClass(data.getResultData(), Boolean.class);
            if (!Boolean.TRUE.equals(isSupported)) {
                AccountLogUtil.i(TAG, "Current version of wallet is not supported");
                queryResult =
                        new AcWalletPreQueryResult(false, null, true, -322028,
                                "Current version of wallet is not supported");
                return;
            }

            AccountLogUtil.i(TAG, "isRemoveCardSupported result,start query cards");
            // The card query is posted to the main thread.
            AccountAppExecutors.get().mainThread().execute(() ->
                    this.queryWalletCards(activity));
        });
    }

    // 开始整条流程
    public void startRemoveWallet(AppCompatActivity activity, AcIWalletCallback callback) {
        // Resets per-run state, then uses the cached pre-query on the main thread if there is one.
        // Otherwise it checks once more after 500 ms and reports -322054 if the result is still
        // missing.
        AccountLogUtil.i(TAG, "Start remove task");
        this.reset();

        if (queryResult != null) {
            AccountLogUtil.i(TAG, "query wallet card from cache");
            AccountAppExecutors.get().mainThread()
                    .execute(() -> removeHandle(activity, queryResult, callback));
            return;
        }

        AccountLogUtil.i(TAG, "waiting pre query result");
        // A single delayed check, not a polling loop. whenDeletingDialogDismissed may remove this
        // post along with the others.
        this.mWeakHandler.postDelayed(() -> {
            if (queryResult != null) {
                AccountLogUtil.i(TAG, "wait preQuery wallet card success and go to remove");
                removeHandle(activity, queryResult, callback);
                return;
            }
            AccountLogUtil.i(TAG, "wait preQuery wallet card timeout");
            callback.onComplete(true, -322054, "wait preQuery wallet card timeout");
        }, 500);
    }
}
