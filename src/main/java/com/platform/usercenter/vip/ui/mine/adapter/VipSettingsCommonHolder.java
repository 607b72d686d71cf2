/*
 * Binds one common row of the settings list and routes its click. bindData sets the title, the
 * subtitle and the new-version marker, colors the title, toggles the arrow with matching top
 * padding, picks the card background from the row's place among the common rows, and installs a
 * click listener. A click follows the row's link info when present. Otherwise the setting type
 * selects the app market or upgrade view, the license screen, message management, or the CTA
 * revoke flow, and any other type triggers a URL permission check. The revoke flow is a chain of
 * LiveData callbacks: the revoke view's answer, then a blocking progress dialog, then the revoke
 * result, which either exits the app or shows a failure toast.
 */
package com.platform.usercenter.vip.ui.mine.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.app.AppInfoUtil;
import com.jalrovik.app.AppContext;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.report.ReportParams;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.ToastUtil;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.usercenter.cta.common.CtaCommonTrace;
import com.heytap.usercenter.cta.common.trace.TraceCtaCategory;
import com.torlevex.usercenter.api.provider.IVipProvider;
import com.platform.usercenter.api.iprovider.IInnerCtaProvider;
import com.platform.usercenter.api.iprovider.IPublicUpgradeProvider;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.account.router.LinkInfoHelp;
import com.platform.usercenter.upgrade.ui.util.UIPrefUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.SettingsInfoVo;
import com.platform.usercenter.vip.ui.mine.MinePushCategoryListActivity;
import com.platform.usercenter.vip.ui.mine.VipVersionLicenseActivity;

/**
 * des：VipSettings公共ViewHolder
 */
public class VipSettingsCommonHolder extends RecyclerView.ViewHolder {

    /**
     * 默认常规设置项
     */
    public static final String DEFAULT_TYPE = "DEFAULT_TYPE";
    /**
     * 更新提醒设置项
     */
    public static final String VERSION_TYPE = "VERSION_TYPE";
    /**
     * A click on this type opens the version license screen.
     */
    public static final String LICENSE_TYPE = "LICENSE_TYPE";
    /**
     * A click on this type opens the message category list and reports a message_manage button
     * event.
     */
    public static final String MESSAGE_TYPE = "MESSAGE_TYPE";

    /**
     * 撤销CTA授权
     */
    public static final String REVOKE_CTA_TYPE = "REVOKE_CTA_TYPE";

    /**
     * item_title
     */
    private final TextView titleView;
    /**
     * item_subtitle
     */
    private final TextView subtitleView;
    /**
     * item_third_title
     */
    private final TextView thirdTitleView;

    /**
     * 箭头
     */
    private final ImageView arrowView;

    /**
     * Looks up the four row views once; bindData reuses them each time the holder is recycled for
     * another position.
     */
    public VipSettingsCommonHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.ucvip_portal_item_vip_settings_title);
        subtitleView = itemView.findViewById(R.id.ucvip_portal_item_vip_settings_subtitle);
        thirdTitleView = itemView.findViewById(R.id.ucvip_portal_item_vip_settings_third_title);
        arrowView = itemView.findViewById(R.id.ucvip_portal_item_vip_settings_arrow);
    }

    private static NearRotatingSpinnerDialog createRevokeDialog(AppCompatActivity activity) {
        // Back presses and outside taps cannot close the dialog, so it stays up until
        // onRevokeResult dismisses it.
        NearRotatingSpinnerDialog nearSpinnerProgress = new NearRotatingSpinnerDialog(activity);
        nearSpinnerProgress.setCanceledOnTouchOutside(false);
        nearSpinnerProgress.setCancelable(false);
        nearSpinnerProgress.setTitle(R.string.ucvip_portal_cta_revokeing);
        return nearSpinnerProgress;
    }

    private static boolean hasNewVersion(Context context) {
        // Zero means no upgrade version is stored; any other stored value that differs from the
        // installed code counts as new. For example, stored 120 and installed 118 give true, and
        // stored 0 gives false.
        int lastUpgradeVersion = UIPrefUtil.getLastUpgradeVersion(context);
        return lastUpgradeVersion != 0 && AppInfoUtil.getAppVersionCode(context) != lastUpgradeVersion;
    }

    private void setItemClick(AppCompatActivity activity, SettingsInfoVo settingsInfo) {
        // The listener is replaced on every bind, so a recycled holder always acts on its current
        // row.
        itemView.setOnClickListener(v -> handleClick(settingsInfo, activity, v));
    }

    private void handleClick(SettingsInfoVo settingsInfo, AppCompatActivity activity, View v) {
        // Link info takes precedence over the setting type. When it cannot be turned into a
        // LinkInfo the click does nothing, because the return still skips the switch.
        if (settingsInfo.getLinkInfo() != null) {
            LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(activity, settingsInfo.getLinkInfo());
            if (linkInfo != null) {
                linkInfo.open(activity);
            }
            return;
        }
        switch (settingsInfo.getSettingType()) {
            case VERSION_TYPE:
                openAppMarket(activity);
                break;
            case LICENSE_TYPE:
                Intent intent = new Intent(activity, VipVersionLicenseActivity.class);
                activity.startActivity(intent);
                break;
            case MESSAGE_TYPE:
                Intent intentMessage = new Intent(activity, MinePushCategoryListActivity.class);
                activity.startActivity(intentMessage);
                CtaReporter.report(ReportParams.buttonParams("message_manage", "", ""));
                break;
            case REVOKE_CTA_TYPE:
                showRevokeView(activity);
                break;
            default:
                // A row with an empty or absent url does nothing; otherwise the VIP provider
                // registered under /vip/provider checks the url.
                if (!TextUtils.isEmpty(settingsInfo.getUrl())) {
                    IVipProvider provider = (IVipProvider) ARouter.getInstance().build("/vip/provider").navigation();
                    provider.checkVipPermission(activity, settingsInfo.getUrl());
                }
                break;
        }
    }

    private static void exitApp(AppCompatActivity activity) {
        // finishAffinity closes this task's activities, and then the process is ended with status
        // 0.
        activity.finishAffinity();
        System.exit(0);
    }

    private static void onRevokeResult(AppCompatActivity activity, NearRotatingSpinnerDialog dialogProgress, Boolean aBoolean) {
        // On success the exit is posted 300 ms later, while the dialog is dismissed right away in
        // both branches.
        if (aBoolean) {
            MainThreadHandler.postDelayed(() -> exitApp(activity), 300L);
        } else {
            ToastUtil.showToast(AppContext.context, R.string.ucvip_portal_cta_revoke_failed);
        }
        dialogProgress.dismiss();
    }

    private void startRevokeCta(AppCompatActivity activity, IInnerCtaProvider ctaProvider, Boolean aBoolean) {
        // Proceeds only when the revoke view reports true. The progress dialog is shown before
        // revokeCta starts, and the result observer is tied to the activity's lifecycle.
        if (aBoolean) {
            NearRotatingSpinnerDialog dialogProgress = createRevokeDialog(activity);
            dialogProgress.show();
            ctaProvider.revokeCta().observe(activity, aBoolean1 -> onRevokeResult(activity, dialogProgress, aBoolean1));
        }
    }

    private void showRevokeView(AppCompatActivity activity) {
        // Reports the revoke-view click, then resolves the CTA provider under /cta/innerProvider
        // and shows its view in the activity's fragment manager.
        CtaReporter.report(CtaCommonTrace.ctaPrivacyClick(TraceCtaCategory.REVOKEVIEW.category));
        IInnerCtaProvider ctaProvider = (IInnerCtaProvider) ARouter.getInstance().build("/cta/innerProvider").navigation();
        ctaProvider.showCtaRevokeView(activity.getSupportFragmentManager()).observe(activity, aBoolean -> startRevokeCta(activity, ctaProvider, aBoolean));
    }

    private void setItemPadding(View itemView, int padding) {
        // Bottom padding stays at 15.5dp and top padding is 15.5dp minus padding, so a row without
        // an arrow gets 12dp on top, 3.5dp less.
        int topPadding = DimenUtil.dp2px(AppContext.context, 15.5f);
        itemView.setPadding(0, topPadding - padding, 0, topPadding);
    }

    private void openAppMarket(AppCompatActivity activity) {
        // Overseas builds open the store page through the market scheme and fall back to the
        // store's web page when no app handles that scheme. Other builds show the upgrade view
        // through the upgrade provider, a step that is skipped when the router returns null.
        if (BuildFlags.isOverseas) {
            String pkg = activity.getPackageName();
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + pkg)));
            } catch (ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            }
        } else {
            IPublicUpgradeProvider upgradeProvider = (IPublicUpgradeProvider) ARouter.getInstance()
                    .build("/upgrade/provider").navigation();
            if (null != upgradeProvider) {
                upgradeProvider.showUpgradeView(activity, 0);
            }
        }
    }

    /**
     * 绑定数据
     *
     * @param settingsInfo 设置项数据
     * @param position     角标
     */
    public void bindData(AppCompatActivity activity, SettingsInfoVo settingsInfo, int size, int position) {
        // An empty title is made INVISIBLE and keeps its space, whereas an empty subtitle is made
        // GONE and collapses.
        if (!TextUtils.isEmpty(settingsInfo.getSettingName())) {
            titleView.setText(settingsInfo.getSettingName());
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(settingsInfo.getSettingSubName())) {
            subtitleView.setText(settingsInfo.getSettingSubName());
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        if (TextUtils.equals(settingsInfo.getSettingType(), VERSION_TYPE)) {
            // The third title is shown only for the version row; other rows hide it.
            thirdTitleView.setVisibility(VipSettingsCommonHolder.hasNewVersion(activity) ? View.VISIBLE : View.GONE);
        } else {
            thirdTitleView.setVisibility(View.GONE);
        }
        // The revoke row's title gets its own color resource, and every other row resets to the
        // default color so that a recycled view does not keep it.
        if (TextUtils.equals(settingsInfo.getSettingType(), REVOKE_CTA_TYPE)) {
            titleView.setTextColor(ContextCompat.getColor(activity, R.color.ucvip_portal_ec3e50));
        } else {
            titleView.setTextColor(ContextCompat.getColor(activity, R.color.ucvip_portal_d9000000));
        }

        // Rows with an arrow use the full 15.5dp top padding.
        if (settingsInfo.isDisplayArrow()) {
            arrowView.setVisibility(View.VISIBLE);
            setItemPadding(itemView, 0);
        } else {
            // Without an arrow the top padding shrinks by 3.5dp. The card background is then
            // chosen from size, the common-row count passed by the adapter, and this position.
            arrowView.setVisibility(View.GONE);
            // 无箭头时上边距减少3.5dp
            setItemPadding(itemView, DimenUtil.dp2px(AppContext.context, 3.5f));
        }
        // card item background
        NearCardListHelper.setItemCardBackground(itemView, NearCardListHelper.getPositionInGroup(size, position));
        // The click listener is installed last, after every view reflects settingsInfo.
        setItemClick(activity, settingsInfo);
    }
}
