/*
 * Binds to a wallet app's remote NFC card service and runs one of three requests on it: list the
 * cards on the device, remove all cards, or fetch a deep link for opening the wallet. bindService
 * stores the request type on the shared connection, and once the service is connected, or already
 * was, a new thread makes the remote call for that type. The AIDL listener stubs get the replies
 * on binder threads, turn their Bundles into result beans, and post them to the stored activity's
 * UI thread. The activity, the service proxy and the pending callbacks are shared fields that the
 * lifecycle observer unbinds and clears when the activity is destroyed. The activity field must be
 * set before bindService is called.
 */
package com.jalrovik.nfc.rmcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.avatar.CallbackDispatcher;
import com.jalrovik.wallet.DismissRunnable;
import com.jalrovik.walletcard.WalletCardEditAdapter;
import com.jalrovik.iy.AcWalletCardHelper;
import com.jalrovik.iy.DeleteCardDialogHolder;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.country.CloudCallbackTask;
import androidx.lifecycle.LifecycleOwner;
import com.jalrovik.log.Logger2;
import com.jalrovik.nfc.rmcard.bean.WltCardBean;
import com.jalrovik.nfc.rmcard.bean.WltDealConfig;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;
import com.jalrovik.nfc.rmcard.bean.WltQueryResult;
import com.jalrovik.nfc.rmcard.bean.WltRemoveBean;
import com.jalrovik.nfc.rmcard.bean.WltRemoveProgress;
import com.jalrovik.nfc.rmcard.bean.WltRemoveResult;
import com.jalrovik.shield.CloudShieldUtils;
import com.jalrovik.task.TaskRunnable;
import com.jalrovik.transition.SignTaskRunnable;
import com.jalrovik.common.AppUtils;
import com.jalrovik.countdown.NfcSupportCallback;
import com.heytap.usercenter.R;
import com.nearme.wallet.remove.aidl.IGetDpLinklistener;
import com.nearme.wallet.remove.aidl.IQueryNfcCardistener;
import com.nearme.wallet.remove.aidl.IRemoveNfcCardInterface;
import com.nearme.wallet.remove.aidl.IRemoveNfcCardistener;
import com.nearme.wallet.remove.bean.RemoveNfcCardBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Its fields are read and written from binder threads, from the worker thread started for each
 * request and from the UI thread; only walletLink is volatile.
 */
public final class WltRemoveNfcHelper {
    /**
     * A single connection instance serves every bind, and its handleType carries the request
     * waiting to run once the service connects.
     */
    public final WltServiceConnection serviceConnection = new WltServiceConnection();
    /**
     * bindService adds this observer to the activity's lifecycle before binding, so a destroyed
     * activity always drops its binding.
     */
    public final LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
        @Override
        public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                WltRemoveNfcHelper wltRemoveNfcHelper = WltRemoveNfcHelper.this;
                // The connection is unbound whenever the activity is still set, also when the
                // service has not connected yet or has already disconnected.
                if (wltRemoveNfcHelper.activity != null) {
                    WltRemoveNfcHelper.this.activity.unbindService(WltRemoveNfcHelper.this.serviceConnection);
                }
                // After these resets, isActivityValid(null) is false, so binder callbacks that
                // arrive late only log, and the notify methods find no callback to complete.
                WltRemoveNfcHelper.this.logger = null;
                WltRemoveNfcHelper.this.cardService = null;
                WltRemoveNfcHelper.this.backgroundRunnable = null;
                WltRemoveNfcHelper.this.activity = null;
                WltRemoveNfcHelper.this.queryCallback = null;
                WltRemoveNfcHelper.this.removeCallback = null;
                WltRemoveNfcHelper.this.openCallback = null;
            }
        }
    };
    /**
     * Written from binder threads by both listeners. A query with an empty link sets it to "", and
     * an open-link reply with no usable link sets it to "/main/cardPackageList".
     */
    public volatile String walletLink;
    /**
     * notifyQueryResult completes this once and then clears it; its target is cast to
     * NfcSupportCallback.
     */
    public CloudCallbackTask queryCallback;
    /**
     * removeNfcCardProgress casts its target to DeleteCardDialogHolder to update progress, and
     * notifyRemoveResult casts its resultCallback to NfcSupportCallback for the final result.
     */
    public DismissRunnable removeCallback;
    /**
     * bindService dereferences this without a null check, so it must be set before any request.
     */
    public AppCompatActivity activity;
    /**
     * Set by getWalletPackageName each time bindService runs, and again in openWalletApp while the
     * activity is valid.
     */
    public String packageName;
    public CloudShieldUtils logger;
    /**
     * Non-null from connection until disconnect or destroy. While it is set, bindService reuses it
     * instead of binding again.
     */
    public IRemoveNfcCardInterface cardService;
    /**
     * Created on the first connection and reused after that; only its handleType is rewritten for
     * each request.
     */
    public WltBackgroundRunnable backgroundRunnable;
    /**
     * Each successful query and each removeCallbackList call replaces this list with a new one
     * rather than appending to it.
     */
    public List<WltCardBean> cardList;
    /**
     * 打开钱包
     */
    public CallbackDispatcher openCallback;
    public final DpLinkListener dpLinkListener = new DpLinkListener();
    public final QueryListener queryListener = new QueryListener();
    public final RemoveListener removeListener = new RemoveListener();
    public final ChainCallback executor;

    /**
     * True only for a non-null activity that is neither finishing nor destroyed; the listeners
     * check it before posting anything to the UI thread.
     */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Copies six fields of the element at index i into a new WltCardBean. The list is raw, so an
     * element that is not a RemoveNfcCardBean throws ClassCastException.
     */
    public static WltCardBean toCardBean(List list, int i) {
        WltCardBean wltCardBean = new WltCardBean();
        RemoveNfcCardBean removeNfcCardBean = (RemoveNfcCardBean) list.get(i);
        wltCardBean.setCardType(removeNfcCardBean.getCardType());
        wltCardBean.setCardName(removeNfcCardBean.getCardName());
        wltCardBean.setCardId(removeNfcCardBean.getCardId());
        wltCardBean.setCardStatus(removeNfcCardBean.getCardStatus());
        wltCardBean.setNextAction(removeNfcCardBean.getNextAction());
        wltCardBean.setCardImgUrl(removeNfcCardBean.getCardImgUrl());
        return wltCardBean;
    }

    /**
     * Sets only the logger and the executor. The activity and all callbacks start as null and are
     * assigned later through the public fields.
     */
    public WltRemoveNfcHelper(CloudShieldUtils cloudShieldUtils) {
        this.logger = cloudShieldUtils;
        this.executor = new ChainCallback(6);
    }

    public final class WltServiceConnection implements ServiceConnection {
        /**
         * 1 means query, 2 means remove all, 3 means fetch the open-wallet link, matching the
         * cases in WltBackgroundRunnable.run; 0 means no request.
         */
        public int handleType;

        public WltServiceConnection() {
            this.handleType = 0;
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            AppUtils.logNfcWarning(WltRemoveNfcHelper.this.logger, " ---onServiceConnected--");
            WltRemoveNfcHelper wltRemoveNfcHelper = WltRemoveNfcHelper.this;
            // bindService also calls this method directly with the existing proxy's binder and a
            // null component name, and asInterface wraps that binder again.
            wltRemoveNfcHelper.cardService = IRemoveNfcCardInterface.Stub.asInterface(iBinder);
            // The lifecycle observer is already added at bind time, so adding it again here has
            // no effect; if the activity is already finishing, the pending request fails through
            // onBindError instead.
            if (WltRemoveNfcHelper.isActivityValid(wltRemoveNfcHelper.activity)) {
                wltRemoveNfcHelper.activity.getLifecycle().addObserver(wltRemoveNfcHelper.lifecycleObserver);
                if (wltRemoveNfcHelper.backgroundRunnable == null) {
                    // Created lazily and then reused, so later requests only overwrite handleType
                    // on the same runnable.
                    wltRemoveNfcHelper.backgroundRunnable = wltRemoveNfcHelper.new WltBackgroundRunnable(this.handleType);
                } else {
                    wltRemoveNfcHelper.backgroundRunnable.handleType = this.handleType;
                }
                // Runs the remote calls off the thread that delivered onServiceConnected, which
                // for bindService is the main thread.
                new Thread(wltRemoveNfcHelper.backgroundRunnable, "WltHandleType_" + this.handleType).start();
                return;
            }
            AppUtils.logNfcError(wltRemoveNfcHelper.logger, "fail to register");
            // Turns the pending request into its error result for the caller, because the activity
            // can no longer receive results.
            wltRemoveNfcHelper.onBindError(this.handleType);
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            AppUtils.logNfcWarning(WltRemoveNfcHelper.this.logger, " ---onServiceDisconnected--");
            // With the proxy cleared, the next bindService call binds again instead of reusing a
            // dead binder.
            this.handleType = 0;
            WltRemoveNfcHelper.this.cardService = null;
        }
    }

    public final class WltBackgroundRunnable implements Runnable {
        public int handleType;

        public WltBackgroundRunnable(int i) {
            this.handleType = i;
        }

        @Override
        public final void run() {
            AppUtils.logNfcWarning(WltRemoveNfcHelper.this.logger, "--WltBackgroundRunnable--run--handleType- " + this.handleType);
            // Any other value, such as 0, only logs and then falls through to the reset at the
            // end.
            switch (this.handleType) {
                case 1:
                    try {
                        WltRemoveNfcHelper wltRemoveNfcHelper = WltRemoveNfcHelper.this;
                        // The listener is registered before the call because the card list comes
                        // back only through queryNfcCardCallback, not as a return value.
                        wltRemoveNfcHelper.cardService.registerQueryListener(wltRemoveNfcHelper.queryListener);
                        WltRemoveNfcHelper.this.cardService.queryNfcCard();
                        break;
                    } catch (Exception e) {
                        // Any exception, including a NullPointerException when cardService was
                        // cleared, is reported to the query callback as a query error result.
                        WltRemoveNfcHelper.this.notifyQueryResult(CloudRestoreHelper.createWltQueryErrorResult());
                        AppUtils.logNfcError(WltRemoveNfcHelper.this.logger, "query error " + e);
                        break;
                    }
                case 2:
                    try {
                        WltRemoveNfcHelper wltRemoveNfcHelper2 = WltRemoveNfcHelper.this;
                        // Registered first so that the progress and result callbacks for the
                        // removal have a receiver.
                        wltRemoveNfcHelper2.cardService.registerRemoveListener(wltRemoveNfcHelper2.removeListener);
                        WltRemoveNfcHelper.this.cardService.removeAllCardFromDevice();
                        break;
                    } catch (Exception e2) {
                        // Reports the removal as failed through notifyRemoveResult, which also
                        // clears removeCallback.
                        WltRemoveNfcHelper.this.notifyRemoveResult(CloudRestoreHelper.createWltRemoveErrorResult());
                        AppUtils.logNfcError(WltRemoveNfcHelper.this.logger, "remove error " + e2);
                        break;
                    }
                case 3:
                    AppUtils.logNfcWarning(WltRemoveNfcHelper.this.logger, "--getWltOpen---");
                    try {
                        WltRemoveNfcHelper wltRemoveNfcHelper3 = WltRemoveNfcHelper.this;
                        wltRemoveNfcHelper3.cardService.getOpenWalletDpLink(wltRemoveNfcHelper3.dpLinkListener);
                        break;
                    } catch (Exception e3) {
                        // The error goes to openCallback directly rather than through finishOpen,
                        // so openCallback stays set after this failure.
                        WltOpenResult openResult = CloudRestoreHelper.createWltOpenErrorResult();
                        WltRemoveNfcHelper wltRemoveNfcHelper4 = WltRemoveNfcHelper.this;
                        CallbackDispatcher callbackDispatcher = wltRemoveNfcHelper4.openCallback;
                        if (callbackDispatcher != null) {
                            callbackDispatcher.onStartWalletForResult(openResult);
                        }
                        AppUtils.logNfcError(wltRemoveNfcHelper4.logger, "getWltOpen error " + e3);
                        break;
                    }
            }
            // Reset so that a reused runnable does not repeat this request if it is started with a
            // stale type.
            this.handleType = 0;
        }
    }

    public final class QueryListener extends IQueryNfcCardistener.Stub {
        QueryListener() {
        }

        @Override
        public final void queryNfcCardCallback(Bundle bundle, List<RemoveNfcCardBean> list) throws RemoteException {
            // Runs on a binder thread. A null list is logged as size 0.
            AppUtils.logNfcWarning(WltRemoveNfcHelper.this.logger, "--queryNfcCardCallback-- size = " + (list == null ? 0 : list.size()));
            final AppCompatActivity appCompatActivity = WltRemoveNfcHelper.this.activity;
            // When the activity is invalid, nothing is reported and queryCallback is left pending.
            if (!WltRemoveNfcHelper.isActivityValid(appCompatActivity)) {
                AppUtils.logNfcError(WltRemoveNfcHelper.this.logger, "queryNfcCardCallback: mActivity is invalid");
            } else if (bundle != null) {
                // Bundle.getInt returns 0 for a missing key, and getString returns null.
                int minDealSeconds = bundle.getInt("minDealSeconds");
                int maxDealSeconds = bundle.getInt("maxDealSeconds");
                String status = bundle.getString("status");
                int code = bundle.getInt("code");
                String link = bundle.getString("walletLink");
                String msg = bundle.getString("msg");
                WltQueryResult wltQueryResult = new WltQueryResult();
                wltQueryResult.setCode(code);
                wltQueryResult.setMsg(msg);
                wltQueryResult.setStatus(status);
                WltDealConfig wltDealConfig = new WltDealConfig();
                wltQueryResult.setConfig(wltDealConfig);
                wltDealConfig.setMinDealSeconds(minDealSeconds);
                wltDealConfig.setMaxDealSeconds(maxDealSeconds);
                wltDealConfig.setWalletLink(link);
                WltRemoveNfcHelper.this.walletLink = wltQueryResult.getConfig().getWalletLink();
                // A null link is normalised to "", so walletLink is never null after a query.
                if (TextUtils.isEmpty(WltRemoveNfcHelper.this.walletLink)) {
                    WltRemoveNfcHelper.this.walletLink = "";
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Status, msg and code are read again from the same bundle, so setCode and setMsg
                // below write the same values as before.
                String listStatus = bundle.getString("status");
                String listMsg = bundle.getString("msg");
                WltRemoveNfcHelper.this.cardList = new ArrayList<>();
                int listCode = bundle.getInt("code");
                // Cards are copied only when status is exactly "success"; any other status yields
                // an empty card list alongside the code and msg.
                if (TextUtils.equals(listStatus, "success")) {
                    for (int i = 0; i < list.size(); i++) {
                        WltRemoveNfcHelper.this.cardList.add(WltRemoveNfcHelper.toCardBean(list, i));
                    }
                }
                wltQueryResult.setCode(listCode);
                wltQueryResult.setMsg(listMsg);
                wltQueryResult.setList(WltRemoveNfcHelper.this.cardList);
                IRemoveNfcCardInterface iRemoveNfcCardInterface = WltRemoveNfcHelper.this.cardService;
                if (iRemoveNfcCardInterface != null) {
                    try {
                        // Unregistered after one reply, so each query needs a new registration,
                        // which WltBackgroundRunnable does.
                        iRemoveNfcCardInterface.unRegisterQueryListener(WltRemoveNfcHelper.this.queryListener);
                    } catch (RemoteException e) {
                        AppUtils.logNfcError(WltRemoveNfcHelper.this.logger, "unRegisterQueryListener error:" + e.getMessage());
                    }
                }
                // The result is handed to the UI thread; nothing is posted when the activity check
                // above failed.
                appCompatActivity.runOnUiThread(new TaskRunnable(9, WltRemoveNfcHelper.this, wltQueryResult));
            }
        }
    }

    public final class DpLinkListener extends IGetDpLinklistener.Stub {
        DpLinkListener() {
        }

        @Override
        public final void queryDpLinkCallback(Bundle bundle) throws RemoteException {
            AppUtils.logNfcWarning(WltRemoveNfcHelper.this.logger, "--queryDpLinkCallback-- ");
            WltOpenResult wltOpenResult = new WltOpenResult();
            // With a null bundle the result has no link, so the fallback path below is taken.
            if (bundle != null) {
                String link = bundle.getString("walletLink");
                String status = bundle.getString("status");
                int code = bundle.getInt("code");
                wltOpenResult.setMsg(bundle.getString("msg"));
                wltOpenResult.setCode(code);
                wltOpenResult.setStatus(status);
                wltOpenResult.setWalletLink(link);
            }
            String walletLink = wltOpenResult.getWalletLink();
            wltOpenResult.getCode();
            if (TextUtils.isEmpty(walletLink) || TextUtils.equals(walletLink, "null")) {
                WltRemoveNfcHelper.this.walletLink = "/main/cardPackageList";
                wltOpenResult.setWalletLink("/main/cardPackageList");
            } else {
                WltRemoveNfcHelper.this.walletLink = walletLink;
            }
            // walletLink has already been updated by this point, even if the activity is gone and
            // nothing is posted.
            if (!WltRemoveNfcHelper.isActivityValid(WltRemoveNfcHelper.this.activity)) {
                AppUtils.logNfcError(WltRemoveNfcHelper.this.logger, "queryNfcCardCallback: mActivity is invalid");
                return;
            }
            // Posted before the listener is unregistered. The listener stays registered when the
            // activity check above returns early.
            WltRemoveNfcHelper.this.activity.runOnUiThread(new SignTaskRunnable(4, WltRemoveNfcHelper.this, wltOpenResult));
            IRemoveNfcCardInterface iRemoveNfcCardInterface = WltRemoveNfcHelper.this.cardService;
            if (iRemoveNfcCardInterface != null) {
                try {
                    iRemoveNfcCardInterface.unRegisterDpLinkListener(WltRemoveNfcHelper.this.dpLinkListener);
                } catch (RemoteException e) {
                    AppUtils.logNfcError(WltRemoveNfcHelper.this.logger, "unRegisterWltOpenListener error:" + e.getMessage());
                }
            }
        }
    }

    public final class RemoveListener extends IRemoveNfcCardistener.Stub {
        RemoveListener() {
        }

        @Override
        public final void removeCallbackList(List<RemoveNfcCardBean> list) {
            // A null list keeps the previous cardList unchanged.
            if (list == null) {
                return;
            }
            WltRemoveNfcHelper.this.cardList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                WltRemoveNfcHelper.this.cardList.add(WltRemoveNfcHelper.toCardBean(list, i));
            }
        }

        @Override
        public final void removeNfcCardProgress(final Bundle bundle) throws RemoteException {
            WltRemoveNfcHelper wltRemoveNfcHelper = WltRemoveNfcHelper.this;
            if (!WltRemoveNfcHelper.isActivityValid(wltRemoveNfcHelper.activity)) {
                AppUtils.logNfcError(wltRemoveNfcHelper.logger, "removeNfcCardProgress: mActivity is invalid");
                return;
            }
            // These defaulted reads only feed the log line; the UI runnable reads the bundle again
            // without defaults.
            String handleType = bundle.getString("handleType", "");
            String status = bundle.getString("status", "");
            String msg = bundle.getString("msg", "");
            Locale.getDefault();
            AppUtils.logNfcWarning(wltRemoveNfcHelper.logger, "HandleType = " + handleType + ", status is " + status + ", msg = " + msg);
            wltRemoveNfcHelper.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    WltRemoveProgress progress = new WltRemoveProgress();
                    if (bundle != null) {
                        String progressHandleType = bundle.getString("handleType");
                        String progressStatus = bundle.getString("status");
                        String progressMsg = bundle.getString("msg");
                        WltRemoveBean wltRemoveBean = new WltRemoveBean();
                        wltRemoveBean.setHandleType(progressHandleType);
                        wltRemoveBean.setStatus(progressStatus);
                        // The msg field carries the card identifier, stored both as instanceAid
                        // and as cardId.
                        wltRemoveBean.setInstanceAid(progressMsg);
                        progress.setHandleType(progressHandleType);
                        progress.setStatus(progressStatus);
                        progress.setCardId(progressMsg);
                        progress.setRemoveBean(wltRemoveBean);
                    }
                    DismissRunnable dismissRunnable = WltRemoveNfcHelper.this.removeCallback;
                    // Progress is shown only while a remove callback is set; its target holds the
                    // deleting dialog, its adapter and its list.
                    if (dismissRunnable != null) {
                        Logger2.info("AcWalletManager", "onRemoveProgress, progress:" + progress);
                        DeleteCardDialogHolder deleteCardDialogHolder = (DeleteCardDialogHolder) dismissRunnable.target;
                        Logger2.info("AcWalletCardHelper", "onRemove, progress:" + progress);
                        Dialog deletingDialog = deleteCardDialogHolder.alertDialog;
                        Logger2.info("AcWalletCardHelper", "onRemove, deleting dialog is showing:" + deletingDialog.isShowing());
                        // Updates are skipped once the deleting dialog is no longer showing.
                        if (deletingDialog.isShowing()) {
                            // Each "start" step raises deletedCount and refreshes the title. With
                            // 3 cards, the second start formats the plural for quantity 3 with the
                            // arguments (2, 3).
                            if ("start".equals(progress.getStatus())) {
                                AcWalletCardHelper acWalletCardHelper = deleteCardDialogHolder.helper;
                                acWalletCardHelper.deletedCount++;
                                Resources resources = deleteCardDialogHolder.activity.getResources();
                                int size = deleteCardDialogHolder.cards.size();
                                deleteCardDialogHolder.titleView.setText(resources.getQuantityString(R.plurals.ac_string_delete_wallet_card_deleting_title, size, acWalletCardHelper.deletedCount, deleteCardDialogHolder.cards.size()));
                            }
                            String cardId = progress.getCardId();
                            WalletCardEditAdapter walletCardEditAdapter = deleteCardDialogHolder.adapter;
                            // For example, with headerCount 1 and a matching card at index 2,
                            // position is 3. An id that is not found, or a null id, gives -1 and
                            // the update stops.
                            int i = 0;
                            int position;
                            // Adapter position of the card, offset by the adapter's leading items
                            while (true) {
                                if (i >= walletCardEditAdapter.cards.size()) {
                                    position = -1;
                                    break;
                                } else if (cardId != null && cardId.equals(walletCardEditAdapter.cards.get(i).getCardId())) {
                                    position = i + walletCardEditAdapter.headerCount;
                                    break;
                                } else {
                                    i++;
                                }
                            }
                            if (position < 0) {
                                return;
                            }
                            String status = progress.getStatus();
                            String handleType = progress.getHandleType();
                            // Subtracts the header offset again to get back to the card's index in
                            // the list.
                            WltCardBean wltCardBean = walletCardEditAdapter.cards.get(position - walletCardEditAdapter.headerCount);
                            Logger2.debug("AcWalletCardHelper", "setStatus, newStatus:" + status + ", new nextAction:" + handleType + "\nbean:" + wltCardBean);
                            // The bean's status and nextAction are overwritten with the progress
                            // status and handleType, so the row shows the latest step.
                            wltCardBean.setCardStatus(status);
                            wltCardBean.setNextAction(handleType);
                            // The non-null payload asks for a partial rebind of that row rather
                            // than a full rebind.
                            walletCardEditAdapter.notifyItemChanged(position, 0);
                            if ("start".equals(progress.getStatus())) {
                                RecyclerView recyclerView = deleteCardDialogHolder.recyclerView;
                                // A state of 0 is RecyclerView.SCROLL_STATE_IDLE, so automatic
                                // scrolling happens only when the list is not already scrolling or
                                // being dragged.
                                if (recyclerView.getScrollState() == 0) {
                                    Logger2.info("AcWalletCardHelper", "List scroll to " + position);
                                    recyclerView.smoothScrollToPosition(position);
                                }
                            }
                        }
                    }
                }
            });
        }

        @Override
        public final void removeNfcCardResult(final Bundle bundle) throws RemoteException {
            String status = bundle.getString("status", "");
            WltRemoveNfcHelper wltRemoveNfcHelper = WltRemoveNfcHelper.this;
            AppUtils.logNfcWarning(wltRemoveNfcHelper.logger, "--removeNfcCardResult-status = " + status);
            IRemoveNfcCardInterface iRemoveNfcCardInterface = wltRemoveNfcHelper.cardService;
            if (iRemoveNfcCardInterface != null) {
                try {
                    // The listener is unregistered first, whether or not the result can still be
                    // delivered.
                    iRemoveNfcCardInterface.unRegisterRemoveListener(wltRemoveNfcHelper.removeListener);
                } catch (RemoteException e) {
                    AppUtils.logNfcError(wltRemoveNfcHelper.logger, "unRegisterRemoveListener error:" + e.getMessage());
                }
            }
            final AppCompatActivity appCompatActivity = wltRemoveNfcHelper.activity;
            if (WltRemoveNfcHelper.isActivityValid(appCompatActivity)) {
                appCompatActivity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        WltRemoveResult wltRemoveResult;
                        if (bundle == null) {
                            // A null bundle yields a result with empty strings and the code left
                            // at whatever WltRemoveResult sets by default.
                            wltRemoveResult = new WltRemoveResult("", "", "");
                        } else {
                            String handleType = bundle.getString("handleType");
                            String resultStatus = bundle.getString("status");
                            String msg = bundle.getString("msg");
                            int code = bundle.getInt("code");
                            wltRemoveResult = new WltRemoveResult(handleType, resultStatus, msg);
                            wltRemoveResult.setCode(code);
                        }
                        WltRemoveNfcHelper.this.notifyRemoveResult(wltRemoveResult);
                    }
                });
            } else {
                AppUtils.logNfcError(wltRemoveNfcHelper.logger, "removeNfcCardResult: mActivity is invalid");
                // With no valid activity, an error result is reported straight from the binder
                // thread instead of through the UI thread.
                wltRemoveNfcHelper.notifyRemoveResult(CloudRestoreHelper.createWltRemoveErrorResult());
            }
        }
    }

    /**
     * Maps the request type to its error result: 3 goes through finishOpen, which clears
     * openCallback, 1 and 2 go through their notify methods, and any other value only logs.
     */
    public final void onBindError(int i) {
        AppUtils.logNfcError(this.logger, "bindServiceError. handleType = " + i);
        if (i == 3) {
            finishOpen(CloudRestoreHelper.createWltOpenErrorResult());
        } else if (i == 1) {
            notifyQueryResult(CloudRestoreHelper.createWltQueryErrorResult());
        } else if (i == 2) {
            notifyRemoveResult(CloudRestoreHelper.createWltRemoveErrorResult());
        }
    }

    /**
     * i is the request type, and str is sent to the service as the "pkgName" extra.
     */
    public final void bindService(int i, String str) {
        AppUtils.logNfcWarning(this.logger, "--bindService--");
        Intent intent = new Intent();
        intent.putExtra("pkgName", str);
        intent.putExtra("versionCode", "");
        intent.setAction("com.jalrovik.nfc.RM_CARD");
        // Resolved on every call so that the intent targets whichever wallet package is installed.
        this.packageName = getWalletPackageName(this.activity.getApplicationContext());
        intent.setPackage(this.packageName);
        // Set before either path below because onServiceConnected reads the type from here.
        this.serviceConnection.handleType = i;
        if (this.cardService != null) {
            // Already connected: the connection callback is invoked directly with a null
            // component, which starts the request thread without binding again.
            this.serviceConnection.onServiceConnected(null, this.cardService.asBinder());
            return;
        }
        // Added before binding so that the destroy handler unbinds this connection.
        this.activity.getLifecycle().addObserver(this.lifecycleObserver);
        // BIND_AUTO_CREATE starts the wallet service if it is not running.
        boolean bindService = this.activity.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        AppUtils.logNfcWarning(this.logger, "bindServiceResult:" + bindService);
        if (!bindService) {
            // A refused bind is reported at once as this type's error result; the observer stays
            // registered.
            onBindError(i);
        }
    }

    /**
     * 钱包包名，若未安装则返回备用包名
     */
    public final String getWalletPackageName(Context context) {
        // getPackageInfo throws NameNotFoundException when the package is not installed, and the
        // catch turns that into a null packageInfo.
        String walletPackage = "com.jalrovik.wallet";
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.jalrovik.wallet", 0);
        } catch (Exception e) {
            Log.w("WltPackageUtil", "e=" + e.getMessage());
            packageInfo = null;
        }
        // Falls back to the alternate package only when the wallet lookup failed.
        return packageInfo == null ? "com.heytap.tas" : walletPackage;
    }

    /**
     * Reports status "start" with code 20004 to openCallback without clearing it, then launches
     * the wallet. It finishes with "success" and 20005, or with "fail" and 50004 if anything
     * throws.
     */
    public final void openWalletApp(WltOpenResult wltOpenResult) {
        AppUtils.logNfcWarning(this.logger, "--openWalletApp-- ");
        wltOpenResult.setStatus("start");
        wltOpenResult.setCode(20004);
        try {
            CallbackDispatcher callbackDispatcher = this.openCallback;
            if (callbackDispatcher != null) {
                callbackDispatcher.onStartWalletForResult(wltOpenResult);
            }
            // Without a valid activity the earlier packageName is kept, and startActivity on a
            // null activity throws, which is reported as "fail".
            if (isActivityValid(this.activity)) {
                this.packageName = getWalletPackageName(this.activity.getApplicationContext());
            }
            String str = this.packageName;
            Uri.Builder buildUpon = Uri.parse("wallet://fintech".concat(wltOpenResult.getWalletLink())).buildUpon();
            Intent intent = new Intent("android.intent.action.VIEW", buildUpon.build());
            intent.setPackage(str);
            intent.putExtras(new Bundle());
            // The wallet opens in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
            // The success result is sent only while openCallback is set; finishOpen then clears
            // it.
            if (this.openCallback != null) {
                wltOpenResult.setCode(20005);
                wltOpenResult.setStatus("success");
                finishOpen(wltOpenResult);
            }
        } catch (Exception e) {
            AppUtils.logNfcError(this.logger, "Open Wlt error " + e);
            if (this.openCallback != null) {
                wltOpenResult.setCode(50004);
                wltOpenResult.setStatus("fail");
                finishOpen(wltOpenResult);
            }
        }
    }

    /**
     * Delivers at most one result per callback instance and then clears it, so later calls do
     * nothing until a new callback is set.
     */
    public final void finishOpen(WltOpenResult wltOpenResult) {
        CallbackDispatcher callbackDispatcher = this.openCallback;
        if (callbackDispatcher != null) {
            callbackDispatcher.onStartWalletForResult(wltOpenResult);
            this.openCallback = null;
        }
    }

    /**
     * The callback's target is cast to NfcSupportCallback and completed once; the field is then
     * cleared, so repeated results are dropped.
     */
    public final void notifyQueryResult(WltQueryResult wltQueryResult) {
        CloudCallbackTask cardTypeListCallback = this.queryCallback;
        if (cardTypeListCallback != null) {
            Logger2.info("AcWalletManager", "Query wallet card, result:" + wltQueryResult);
            ((NfcSupportCallback) cardTypeListCallback.target).complete(wltQueryResult);
            this.queryCallback = null;
        }
    }

    /**
     * Completes through resultCallback rather than target, the latter being the dialog holder used
     * for progress, and then clears the field.
     */
    public final void notifyRemoveResult(WltRemoveResult wltRemoveResult) {
        DismissRunnable removeCallback = this.removeCallback;
        if (removeCallback != null) {
            Logger2.info("AcWalletManager", "onRemoveFinished, result:" + wltRemoveResult);
            ((NfcSupportCallback) removeCallback.resultCallback).complete(wltRemoveResult);
            this.removeCallback = null;
        }
    }
}
