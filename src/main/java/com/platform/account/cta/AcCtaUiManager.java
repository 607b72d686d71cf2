/*
 * Runs the privacy consent flow and keeps its result in two stored flags: KEY_IS_CHECKED1 records
 * overall consent and KEY_NETWORK_TIPS_CHECKED records acceptance of network use. showCtaView
 * shows the consent dialog, whose agreement links first pass through checkNetWorkPermission.
 * Accepting calls forcePassCta, which sets both flags and notifies every callback added through
 * registerCallback. revokeCta clears both flags and reports onCtaFail. isPassCta and getCtaStatus
 * read only the consent flag.
 */
package com.platform.account.cta;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.platform.account.cta.utils.CtaSPreferenceHelper;
import com.platform.account.cta.utils.PackageUtil;
import com.platform.account.base.utils.AcStatementHelper;
import com.heytap.usercenter.R;

import java.util.ArrayList;

public class AcCtaUiManager {

    private static AcCtaUiManager INSTANCE;

    private static final String TAG = "";

    private static final String KEY_IS_CHECKED1 = "privacy_startup_tip_nomore2";
    private static final String KEY_NETWORK_TIPS_CHECKED = "cta_startup_tip_nomore";

    /**
     * Callbacks waiting for consent; they are notified and the list is cleared when consent is
     * given, so each registration is notified once.
     */
    public ArrayList<AcCtaCallBack> mCallbackArrayList = new ArrayList<>();

    /**
     * 获取CTA弹窗文案
     *
     * @param activity 当前Activity
     * @return 弹窗文案
     */
    private CharSequence getCtaMessage(Activity activity, String netTipsPositiveMsg, String netTipsNegativeMsg,
                                       AcAgreementClickListener AcAgreementClickListener) {

        // Link texts and listeners pair up by index: the first text opens agreement "1001", the
        // second "1003".
        ArrayList<String> strings = new ArrayList<>();
        strings.add(activity.getString(R.string.ac_diff_cta_uc_guide_privacy_policy_title));
        strings.add(activity.getString(R.string.ac_diff_cta_activity_registration_title));
        ArrayList<AcStatementHelper.OnSpanClickListener> clickListeners = new ArrayList<>();
        clickListeners.add(() -> {
            Log.w(TAG, "onSpanClick 1 1001");
            // A link click first asks for network permission, and the agreement opens only once
            // that is granted now or was granted before.
            checkNetWorkPermission(activity, netTipsPositiveMsg, netTipsNegativeMsg, () -> {
                AcAgreementClickListener.onClick("1001");
            });
        });
        clickListeners.add(() -> {
            Log.w(TAG, "onSpanClick 2 1003");
            checkNetWorkPermission(activity, netTipsPositiveMsg, netTipsNegativeMsg, () -> {
                AcAgreementClickListener.onClick("1003");
            });
        });

        // isExpPkg chooses between the os and cn message strings. The chosen string is formatted
        // with the app label and the two link titles, and createSpannableString turns those titles
        // into clickable spans.
        return AcStatementHelper.createSpannableString(activity,
                activity.getString(PackageUtil.isExpPkg(
                        activity) ? R.string.ac_diff_cta_privacy_agreement_message_os_v12 : R.string.ac_diff_cta_privacy_agreement_message_cn_v12,
                        activity.getResources().getString(activity.getApplicationInfo().labelRes),
                        activity.getString(R.string.ac_diff_cta_uc_guide_privacy_policy_title),
                        activity.getString(R.string.ac_diff_cta_activity_registration_title)), strings, clickListeners);
    }

    /**
     * 获取单例
     *
     * @return AcCtaUiManager
     */
    public static synchronized AcCtaUiManager getInstance() {
        // synchronized makes concurrent first calls share one lazily created instance.
        if (INSTANCE == null) {
            INSTANCE = new AcCtaUiManager();
        }
        return INSTANCE;
    }

    /**
     * 校验网络权限
     */
    public void checkNetWorkPermission(Context context, String positive, String
            negative, AcCtaNetWorkPermissionCallBack callBack) {
        //用户已经勾选不再提醒，则直接返回
        if (CtaSPreferenceHelper.getBoolean(context, KEY_NETWORK_TIPS_CHECKED, false)) {
            // A stored acceptance skips the dialog entirely and calls back at once.
            callBack.netWorkPermissionPass();
            return;
        }
        COUIAlertDialogBuilder cuiAlertDialogBuilder = new COUIAlertDialogBuilder(
                context);
        // The dialog is not cancelable, so it closes only through a button. The negative button
        // has no listener, so callBack is not called and the flag stays unset, and the dialog
        // appears again on the next check.
        cuiAlertDialogBuilder.setCancelable(false);
        cuiAlertDialogBuilder
                .setTitle(context.getString(R.string.ac_cta_network_permission_title,
                        context.getResources().getString(context.getApplicationInfo().labelRes)))
                .setMessage(R.string.ac_cta_network_permission_message)
                .setPositiveButton(positive, (dialogInterface, i) -> {
                    // The flag is stored before the callback runs, so later checks skip the
                    // dialog.
                    CtaSPreferenceHelper.setBoolean(context, KEY_NETWORK_TIPS_CHECKED, true);
                    callBack.netWorkPermissionPass();
                }, true)
                .setNegativeButton(negative, null)
                .show();
    }

    /**
     * 强制通过CTA检查
     *
     * @param context context
     */
    public void forcePassCta(Context context) {
        CtaSPreferenceHelper.setBoolean(context, KEY_IS_CHECKED1, true);
        CtaSPreferenceHelper.setBoolean(context, KEY_NETWORK_TIPS_CHECKED, true);

        // Every registered callback hears onCtaPass, then the list is cleared so a later pass does
        // not notify them again.
        for (AcCtaCallBack callBack : mCallbackArrayList) {
            callBack.onCtaPass();
        }
        mCallbackArrayList.clear();
    }

    /**
     * CTA状态，已通过为1，否则为0
     *
     * @param context context
     * @return int
     */
    public int getCtaStatus(Context context) {
        // For example, 1 after forcePassCta and 0 after the exit button in revokeCta.
        return isPassCta(context) ? 1 : 0;
    }

    /**
     * 是否通过CTA检查
     *
     * @param context context
     * @return Boolean
     */
    public boolean isPassCta(Context context) {
        // Returns false when the flag was never stored.
        return CtaSPreferenceHelper.getBoolean(context, KEY_IS_CHECKED1, false);
    }

    /**
     * 回调
     *
     * @param ctaCallBack ctaCallBack
     */
    public void registerCallback(AcCtaCallBack ctaCallBack) {
        // There is no duplicate check, so the same callback added twice is notified twice.
        mCallbackArrayList.add(ctaCallBack);
    }

    public void revokeCta(final FragmentActivity compatActivity, final AcCtaCallBack callback) {
        COUIFullPageStatement statement;
        final COUIBottomSheetDialog mDialog = new COUIBottomSheetDialog(compatActivity);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getBehavior().setDraggable(true);
        mDialog.setCancelable(true);
        statement = new COUIFullPageStatement(compatActivity);
        statement.setTitleText(compatActivity.getString(R.string.cta_revoke_title));
        statement.setExitButtonText(compatActivity.getString(R.string.cta_revoke_and_exit));
        statement.setButtonText(compatActivity.getString(R.string.cta_do_not_revoke));
        statement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());
        statement.setButtonListener(new COUIFullPageStatement.f_2() {
            @Override
            public void onBottomButtonClick() {
                // Keeping consent only closes the sheet; no flag changes and no callback runs.
                mDialog.dismiss();
            }

            @Override
            public void onExitButtonClick() {
                // Clearing both flags makes isPassCta false and makes checkNetWorkPermission show
                // its dialog again before any agreement opens.
                CtaSPreferenceHelper.setBoolean(compatActivity, KEY_IS_CHECKED1, false);
                CtaSPreferenceHelper.setBoolean(compatActivity, KEY_NETWORK_TIPS_CHECKED, false);
                callback.onCtaFail();
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(statement);
        // The title view is looked up by id and resized only when it is present.
        TextView titleText = (TextView) mDialog.findViewById(R.id.txt_title);
        if (titleText != null) {
            titleText.setTextSize(18);
        }
        mDialog.show();
    }

    /**
     * 展示隐私协议弹框
     *
     * @param activity                  当前Activity
     * @param positive                  positive
     * @param negative                  negative
     * @param callBack                  回调
     * @param agreementClickListener 超链接点击监听
     */
    public void showCtaView(final FragmentActivity activity, String positive, String negative, final AcCtaCallBack callBack,
                            final AcAgreementClickListener agreementClickListener) {
        // This listener acts only when callBack is non-null. forcePassCta stores both flags and
        // notifies and clears the registered callbacks first, and then the caller's callBack hears
        // onCtaPass.
        DialogInterface.OnClickListener onPositiveListener = (dialog, which) -> {
            if (callBack != null) {
                forcePassCta(activity);
                callBack.onCtaPass();
                for (AcCtaCallBack ctaCallBack : mCallbackArrayList) {
                    ctaCallBack.onCtaPass();
                }
                mCallbackArrayList.clear();
                dialog.dismiss();
            }
        };
        // Declining stores nothing, so isPassCta stays as it was.
        DialogInterface.OnClickListener onNegativeListener = (dialog, which) -> {
            if (callBack != null) {
                callBack.onCtaFail();
            }
            dialog.dismiss();
        };
        COUIAlertDialogBuilder cuiAlertDialogBuilder = new COUIAlertDialogBuilder(
                activity);
        // The dialog is not cancelable, so the user must agree or disagree to close it.
        cuiAlertDialogBuilder.setCancelable(false);
        AlertDialog mAlertDialog = cuiAlertDialogBuilder
                .setTitle(R.string.vip_cta_title)
                .setMessage(getCtaMessage(activity, positive, negative, agreementClickListener))
                .setPositiveButton(R.string.cta_agree_and_use, onPositiveListener, true)
                .setNegativeButton(R.string.cta_disagree, onNegativeListener)
                .show();
        // Without LinkMovementMethod the agreement spans in the message would not respond to taps.
        TextView message = (TextView) mAlertDialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
