/*
 * Wraps WltRemoveNfcHelper to query cards, remove cards and open the wallet, each behind a shared
 * support check. isRemoveCardSupported asks the helper once, caches the answer in isSupportNfc and
 * returns it as a JSON boolean. queryCards, removeCards and startWalletForResult parse that
 * boolean and call unsupported unless it is true. Query and remove results pass through an
 * AcAbstractWalletTimeOutCallback, which is started only for a positive timeout and uses a fixed
 * code for the timeout case. The helper is created lazily and reused for all calls.
 */
package com.platform.account.external.business.wallet;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;
import com.jalrovik.nfc.rmcard.bean.WltQueryResult;
import com.jalrovik.nfc.rmcard.bean.WltRemoveProgress;
import com.jalrovik.nfc.rmcard.bean.WltRemoveResult;
import com.jalrovik.nfc.rmcard.d_2;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.base.interfaces.ICommonCallback;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.external.business.wallet.interfaces.AcAbstractWalletTimeOutCallback;
import com.platform.account.external.business.wallet.interfaces.IStartWalletAbility;
import com.platform.account.external.business.wallet.interfaces.IWalletCardQueryAbility;
import com.platform.account.external.business.wallet.interfaces.IWalletCardRemoveAbility;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Wallet util.
 *
 */
public class AcWalletManager {

    /** Query is support timeout time **/
    public static final int TIME_OUT_QUERY_NFC_IS_SUPPORT = 500;
    /** Query wallet card timeout time **/
    public static final int TIME_OUT_QUERY_NFC_CARD = 500;
    public static final String TAG = "AcWalletManager";
    /** -1:not check yet  1: supported  0: not supported **/
    private final AtomicInteger isSupportNfc = new AtomicInteger(-1);
    private WltRemoveNfcHelper mNfcHelper;

    public WltRemoveNfcHelper getHelper() {
        // Created on first use with AcWalletLogImpl as its logger, then reused by every later
        // call.
        if (mNfcHelper == null) {
            mNfcHelper = new WltRemoveNfcHelper(new AcWalletLogImpl());
        }
        return mNfcHelper;
    }

    /**
     * Query is support wallet.
     *
     * @param activity activity context
     * @param timeout  time out
     * @param callback callback
     */
    public void isRemoveCardSupported(AppCompatActivity activity, long timeout,
            ICommonCallback<DefaultResultData> callback) {
        // Already queried, answer from cache
        if (isSupportNfc.get() > -1) {
            // A cached answer uses code -322060, the same as a fresh query, with resultData "true"
            // when isSupportNfc is 1 and "false" when it is 0.
            callback.onResponse(DefaultResultData.create(-322060,
                    "Query support from cache", JsonUtil.toJson(isSupportNfc.get() == 1)));
            return;
        }

        // First query, need start it.
        AcAbstractWalletTimeOutCallback<DefaultResultData> callbackTimeOut =
                new AcAbstractWalletTimeOutCallback<DefaultResultData>() {
                    @Override
                    public void timeOut() {
                        // A timed-out check answers "false", so callers treat a slow check as
                        // unsupported; for example, queryCards then calls ability.unsupported. The
                        // timeout does not write isSupportNfc, so the background task below still
                        // stores the helper's answer when it returns.
                        callback.onResponse(DefaultResultData.create(-322059,
                                "Query support timeout", JsonUtil.toJson(Boolean.FALSE)));
                    }

                    @Override
                    public void result(DefaultResultData result) {
                        callback.onResponse(result);
                    }
                };

        // With a timeout of zero or less the timer is not started, and the caller waits for the
        // background query alone.
        if (timeout > 0) {
            callbackTimeOut.start(timeout);
        }

        AccountAppExecutors.get().backgroundThread().execute(() -> {
            // Checked again on the background thread so that a value already stored by an earlier
            // task is reused instead of calling the helper again.
            if (isSupportNfc.get() == -1) {
                // Set to 1 if getHelper().C(activity) returned true and 0 otherwise, following the
                // encoding documented on the field.
                isSupportNfc.set(getHelper().C(activity) ? 1 : 0);
            }
            callbackTimeOut.onComplete(DefaultResultData.create(-322060,
                    "Query support success", JsonUtil.toJson(isSupportNfc.get() == 1)));
        });
    }

    /**
     * Query wallet cards.
     *
     * @param activity activity context
     * @param timeout  time out
     * @param ability  ability
     */
    public void queryCards(AppCompatActivity activity, long timeout, IWalletCardQueryAbility ability) {
        // Query if is support wallet
        isRemoveCardSupported(activity, TIME_OUT_QUERY_NFC_IS_SUPPORT, data -> {
            // If not support, don't need to go to wallet's method
            if (!Boolean.TRUE.equals(JsonUtil.stringToClass(data.getResultData(), Boolean.class))) {
                // Reached whenever resultData does not parse to Boolean.TRUE, which covers a
                // "false" answer, the support timeout and null data.
                ability.unsupported("Wallet not supported. method:queryNfcCard");
                return;
            }

            AccountLogUtil.i(TAG, "Start query wallet card");
            // The caller's timeout applies only from this point; the support check above uses its
            // own fixed TIME_OUT_QUERY_NFC_IS_SUPPORT.
            AcAbstractWalletTimeOutCallback<WltQueryResult> callbackTimeOut = new AcAbstractWalletTimeOutCallback<WltQueryResult>() {
                @Override
                public void timeOut() {
                    WltQueryResult result = new WltQueryResult();
                    // Timeout code for card queries; removeCards uses -322063 for the same case.
                    result.setCode(-322054);
                    result.setMsg("Query card timeout");
                    ability.onQueryResult(result);
                }

                @Override
                public void result(WltQueryResult result) {
                    ability.onQueryResult(result);
                }
            };

            if (timeout > 0) {
                callbackTimeOut.start(timeout);
            }

            getHelper().F(activity, result -> {
                AccountLogUtil.i(TAG, "Query wallet card, result:" + result);
                callbackTimeOut.onComplete(result);
            });
        });
    }

    /**
     * Remove wallet card.
     *
     * @param activity activity context
     * @param ability  ability
     * @param timeout  time out
     */
    public void removeCards(AppCompatActivity activity, long timeout, IWalletCardRemoveAbility ability) {
        // Query if is support wallet
        isRemoveCardSupported(activity, TIME_OUT_QUERY_NFC_IS_SUPPORT, data -> {
            // If not support, don't need to go to wallet's method
            if (!Boolean.TRUE.equals(JsonUtil.stringToClass(data.getResultData(), Boolean.class))) {
                ability.unsupported("Wallet not supported. method:removeAllNfcCardFromDevice");
                return;
            }

            AccountLogUtil.i(TAG, "Start remove wallet card");
            AcAbstractWalletTimeOutCallback<WltRemoveResult> callbackTimeOut = new AcAbstractWalletTimeOutCallback<WltRemoveResult>() {
                @Override
                public void timeOut() {
                    WltRemoveResult result = new WltRemoveResult();
                    result.setCode(-322063);
                    result.setMsg("remove card timeout");
                    ability.onCompleted(result);
                }

                @Override
                public void result(WltRemoveResult result) {
                    ability.onCompleted(result);
                }
            };

            if (timeout > 0) {
                callbackTimeOut.start(timeout);
            }

            getHelper().I(activity, new d_2() {
                @Override
                public void onRemoveProgress(WltRemoveProgress progress) {
                    AccountLogUtil.i(TAG, "onRemoveProgress, progress:" + progress);
                    // Progress updates bypass the timeout wrapper and go straight to ability; only
                    // the finished result goes through onComplete.
                    ability.onRemove(progress);
                }

                @Override
                public void onRemoveFinished(WltRemoveResult result) {
                    AccountLogUtil.i(TAG, "onRemoveFinished, result:" + result);
                    callbackTimeOut.onComplete(result);
                }
            });
        });
    }

    /**
     * start wallet and return result.
     *
     * @param activity activity context
     * @param ability  ability
     */
    public void startWalletForResult(AppCompatActivity activity, IStartWalletAbility ability) {
        // Query if is support wallet
        isRemoveCardSupported(activity, TIME_OUT_QUERY_NFC_IS_SUPPORT, data -> {
            // If not support, don't need to go to wallet's method
            if (!Boolean.TRUE.equals(JsonUtil.stringToClass(data.getResultData(), Boolean.class))) {
                ability.unsupported("Wallet not supported. method:goToWalletHandler.");
                return;
            }

            AccountLogUtil.i(TAG, "Start wallet for result.");
            // No timeout wrapper here, so after the support check the caller waits for the
            // helper's result however long it takes.
            getHelper().A(activity, result -> {
                AccountLogUtil.i(TAG, "Wallet returned result:" + result);
                ability.onStartWalletForResult(result);
            });
        });
    }
}
