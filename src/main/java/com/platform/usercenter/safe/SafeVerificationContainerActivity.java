/*
 * Runs the older single-dialog security verification for a request taken from the launching
 * intent, and always answers the caller through the request's Messenger. The result entity starts
 * as a cancel outcome; invalid parameters or no network hand a failure message, that entity and
 * the messenger to CloudRestoreHelper and finish at once. On a valid request it records the caller
 * as source info, copies the request code and operate key into the result, shows a loading dialog
 * and leaves the rest to an observer of the secondary-token LiveData. It also subscribes to two
 * dialog event channels and reports an entrance statistic when another package started it. On
 * destroy it clears the dialog's secure-window flag and any pending captcha handler work.
 */
package com.platform.usercenter.safe;

import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.WindowManager;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.account.SecondaryTokenProvider;
import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.event.EventDispatcher;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.family.LoginResultCallback;
import com.jalrovik.family.ResultDispatcher2;
import com.jalrovik.account.constants.IntentKeys;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.id.NetworkUtils;
import com.jalrovik.safevalidate.OldSafeValidateDialog;
import com.jalrovik.safevalidate.ValidateDialogPresenter;
import com.jalrovik.secondarytoken.SecondaryTokenHandler;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.dispatch.ResultDispatcher;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.account.signin.entity.AcLoginResult;
import com.platform.usercenter.sdk.UCVerifyRequestEntity;
import com.platform.usercenter.sdk.UCVerifyResultEntity;

@Deprecated
public class SafeVerificationContainerActivity extends BaseCommonActivity {
    /**
     * Passed as the second argument when building the SecondaryTokenHandler in onCreate.
     */
    public static final int DEFAULT_CODE = 0;
    /**
     * Sent back through replyMessenger; it stays a cancel result unless other code changes it.
     */
    public UCVerifyResultEntity resultEntity;
    public UCVerifyRequestEntity requestEntity;
    /**
     * Null until the request passes validation; it then holds the request's own messenger.
     */
    public Messenger replyMessenger;
    /**
     * Created only on the valid, online path, so onDestroy must allow it to be null.
     */
    public OldSafeValidateDialog dialogHolder;

    @Override
    public final Observer<AcLoginResult> createLoginResultLiveData() {
        return new ResultDispatcher2(15, this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        statusBarColor = android.R.color.transparent;
        useTransparentBar = true;
        super.onCreate(savedInstanceState);

        // Cancel is the default, so a caller whose flow ends without an explicit outcome still
        // receives a cancel result.
        resultEntity = new UCVerifyResultEntity("", "",
                false,
                getString(R.string.ac_string_diff_uc_safe_verification_validate_result_cancel),
                "",
                "VERIFY_RESULT_CODE_CANCEL");

        // A failed read is swallowed; requestEntity stays null and the check below takes the
        // failure path.
        try {
            requestEntity = getIntent().getParcelableExtra("KEY_REQUEST_INTENT_EXTRA_VERIFY_REQUEST");
        } catch (Exception e) {
            //没拿到校验对象，不处理
        }

        // The messenger, operate key and request code are all required. In this branch
        // replyMessenger is still null, so when the entity itself is missing the failure goes out
        // with a null messenger.
        if (requestEntity == null || requestEntity.messenger == null || TextUtils.isEmpty(requestEntity.operateKey) || TextUtils.isEmpty(requestEntity.requestCode)) {
            //参数异常 直接返回
            CloudRestoreHelper.finishWithFailure("传入参数异常", resultEntity, requestEntity != null ? requestEntity.messenger : replyMessenger);
            finishWithAnimation();
        } else {
            com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildSafeVerifyInitMap(requestEntity.operateKey, requestEntity.requestCode));

            //上报启动来源信息
            AppInfo appInfo = null;
            try {
                // A missing or unparsable APP_INFO extra is ignored, and source info is then
                // simply not set here.
                appInfo = AppInfo.fromJson(getIntent().getStringExtra(IntentKeys.APP_INFO));
            } catch (Exception ignored) {
            }
            if (appInfo != null) {
                // The declared appVersion, as text, is passed along with the package name when
                // looking up the version name.
                final BizAppInfo bizAppInfo = new BizAppInfo(appInfo.getPackageName(), AppInfoUtil2.getVersionName(this, appInfo.getPackageName(), String.valueOf(appInfo.appVersion)), "", "", "");
                final AcSourceInfo acSourceInfo = new AcSourceInfo(bizAppInfo);
                setSourceInfo(acSourceInfo);
            }

            // Copying both keys lets the caller match the reply to its own request.
            replyMessenger = requestEntity.messenger;
            resultEntity.requestCode = requestEntity.requestCode;
            resultEntity.operateKey = requestEntity.operateKey;
            dialogHolder = new OldSafeValidateDialog();

            // Checked before any loading UI is shown, so an offline start finishes without
            // flashing a dialog.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                CloudRestoreHelper.finishWithFailure(getString(R.string.ac_string_ui_error_connect),
                        resultEntity,
                        replyMessenger);
                finishWithAnimation();
            } else {

                showLoadingDialog(false);
                final SecondaryTokenHandler tokenHandler = new SecondaryTokenHandler(this, DEFAULT_CODE);

                // Tied to this activity's lifecycle, so the callback stops once the activity is
                // destroyed.
                SecondaryTokenProvider.getOldSecondaryTokenLiveData().observe(this, new LoginResultCallback(2, this, tokenHandler));
            }
        }

        // Registered on every path, including after an early finish in the branches above.
        EventDispatcher.Holder.INSTANCE.getChannel("DialogValidateOperateEvent")
                .observe(this, new FamilyMemberObserver(16, this));

        EventDispatcher.Holder.INSTANCE.getChannel("DialogValidateResultEvent")
                .observe(this, new ResultDispatcher(12, this));

        // Any failure while tracing only logs a warning; a null referrer package also ends here,
        // because equalsIgnoreCase is then called on null.
        try {
            // 被哪个app启动
            String referrerPkg = ActivityStackManager.getReferrerPackage(this);
            // Only launches from another app are reported as an entrance.
            if (!referrerPkg.equalsIgnoreCase(getPackageName())) {
                // requestEntity can still be null here, since this block also runs after the
                // invalid-parameter path.
                String appId = requestEntity == null ? "" : requestEntity.appId;

                AcSourceInfo acSourceInfo = new AcSourceInfo(referrerPkg, AppInfoUtil2.getVersionName(this, referrerPkg, "0"), appId, "", "");
                // entrance trace
                acSourceInfo.setAppTraceId("");
                String action = getIntent().getAction();
                StatisticsTracker.Holder.INSTANCE.reportEntrance(
                        acSourceInfo,
                        null,
                        AccountUtils.buildEntranceStatParams("SafeVerificationContainerActivity", action != null ? action : ""));
            }
        } catch (Exception e) {
            Logger2.logWarn("SafeVerificationContainerActivity", "entrance trace failed");
        }
    }

    public final void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.ac_anim_res_heytap_push_up_enter, R.anim.ac_anim_res_heytap_zoom_fade_exit);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (dialogHolder != null) {
            OldSafeValidateDialog oldSafeValidateDialog = dialogHolder;
            ValidateDialogPresenter validateDialogPresenter = oldSafeValidateDialog.presenter;
            if (validateDialogPresenter != null) {
                // Clears FLAG_SECURE, which the validate dialog sets on the window to block
                // screenshots.
                validateDialogPresenter.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                if (validateDialogPresenter.captchaHandler != null) {
                    // A null token removes every pending callback and message on that handler.
                    validateDialogPresenter.captchaHandler.removeCallbacksAndMessages(null);
                }
            }
        }
    }
}
