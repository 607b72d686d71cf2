package com.jalrovik.executor;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.avatar.CallbackDispatcher;
import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout.CloudDataSelector;
import com.jalrovik.logout2.VerifyStep;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper;
import com.jalrovik.nfc.rmcard.bean.WltOpenResult;
import com.jalrovik.common.AppUtils;
import com.jalrovik.g0.DialogCallback;
import androidx.fragment.app.FragmentResultListener;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.report.LogoutReportParams;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.wallet.DismissRunnable;
import com.jalrovik.wallet2.DelayedTaskRunner;
import com.platform.account.acwebview.executor.GetCountryCallingCodeExecutor;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.DefaultResultData;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;


/**
 * One holder reused for several callback interfaces; the meaning of target, extra and listener
 * depends on which interface method is called.
 */
public final class LogoutCallbackHolder implements FragmentResultListener, CloudDataSelector.CloudDataSelectorHost,
    ResponseCallback, CallbackToFutureAdapter.Resolver {
  /** Threads of the logout flow: the main-thread handler for UI work, the io pool for blocking calls. */
  public static final class Holder {
    public static final Holder INSTANCE = new Holder();
    public final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
    public final java.util.concurrent.Executor io =
        com.platform.account.base.thread.AccountAppExecutors.get().backgroundThread();
  }

  public final int type;
  public final Object target;
  public final Object extra;
  public final Object listener;

  public LogoutCallbackHolder(
      int type, Object target, Object extra, Object listener) {
    this.type = type;
    this.target = target;
    this.extra = extra;
    this.listener = listener;
  }

  @Override
  public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
    throw new UnsupportedOperationException("library-internal kind");
  }

  @Override
  public void onFragmentResult(String tag, Bundle result) {
    GetCountryCallingCodeExecutor.runCountryCallback((GetCountryCallingCodeExecutor) target,
        (JsonCallback) extra, (FragmentManager) listener, tag, result);
  }

  @Override
  public void onResponse(Object obj) {
    // Type 2 handles logout verification results; every other type handles the wallet launch.
    switch (type) {
      case 2: {
        AcLogoutVerifyStepResult result = (AcLogoutVerifyStepResult) obj;
        VerifyStep verifyStep = (VerifyStep) target;
        AcSourceInfo sourceInfo = ((LogoutViewModel) extra).sourceInfo;
        // The URL is tracked as an empty string when absent, so the parameter is never null.
        StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo, null,
            LogoutReportParams.buildStepVerifyResultParams(
                result.isNeedNext() ? "success" : "fail",
                String.valueOf(result.getCode()),
                result.getMsg(),
                verifyStep.verifyType,
                String.valueOf(verifyStep.needVerify),
                result.getUrl() == null ? "" : result.getUrl()));
        ((ResponseCallback) listener).onResponse(result);
        return;
      }
      default: {
        DelayedTaskRunner runner = (DelayedTaskRunner) target;
        DismissRunnable listener = (DismissRunnable) extra;
        AppCompatActivity activity = (AppCompatActivity) this.listener;
        DefaultResultData result = (DefaultResultData) obj;

        String resultData = result.getResultData();
        // Continues only when the result data parses to Boolean true; a missing or unparsable
        // value is reported as unsupported.
        if (!Boolean.TRUE.equals(JsonUtils.parseObject(Boolean.class, resultData))) {
          ((DialogCallback) listener.target).onResult(-322065, true,
              "Wallet not supported. method:goToWalletHandler.");
          return;
        }
        Logger2.infoWithTag("AcWalletManager", "Start wallet for result.");
        WltRemoveNfcHelper helper = runner.getHelper();
        CallbackDispatcher dispatcher = new CallbackDispatcher(19, listener);
        AppUtils.logNfcWarning(helper.logger, "--goToWalletHandler-- ");
        helper.activity = activity;
        helper.openCallback = dispatcher;
        // With no cached wallet link the link must be fetched first, by binding the service or by
        // rerunning the background task.
        if (TextUtils.isEmpty(helper.walletLink)) {
          try {
            if (helper.cardService == null) {
              helper.bindService(3, activity.getPackageName());
            } else {
              WltRemoveNfcHelper.WltBackgroundRunnable backgroundRunnable = helper.backgroundRunnable;
              if (backgroundRunnable == null) {
                // Reuses the existing background runnable and only switches its mode to 3.
                helper.backgroundRunnable = helper.new WltBackgroundRunnable(3);
              } else {
                backgroundRunnable.handleType = 3;
              }
              new Thread(helper.backgroundRunnable, "goToWalletHandler").start();
            }
          } catch (Exception e) {
            AppUtils.logNfcError(helper.logger, "goToWalletHandler error:" + e);
            // Failures are reported through openCallback so the caller always receives a result.
            if (helper.openCallback != null) {
              WltOpenResult result2 = CloudRestoreHelper.createWltOpenErrorResult();
              helper.openCallback.onStartWalletForResult(result2);
            }
          }
        } else {
          WltOpenResult result2 = new WltOpenResult();
          result2.setWalletLink(helper.walletLink);
          helper.openWalletApp(result2);
        }

        return;
      }
    }
  }
}
