/*
 * Loads operation dialog settings through a view model tied to a fragment, shows them as alert
 * dialogs, and turns button taps into link jumps. fetchDialogConfig must run first. It creates the
 * view model once, observes its two results, and starts the fetch. The user-center result goes to
 * showOperateDialog and the resale-mobile result goes to showResaleMobileDialog. Both build their
 * dialog with getDialogBuilder. The click callbacks add a trace upload and then meet in
 * realClickDialogBtn, which either confirms the resale or opens the matching link.
 */
package com.platform.account.userinfo.operate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.deeplink.AccountJump;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.userinfo.UserinfoGuideDialogTrace;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.List;

public class AcOperaDialogAgent {
    private static final String TAG = "AcOperaDialogAgent";

    /**
     * Stays null until fetchDialogConfig sets it. Its non-null value also stops a second
     * fetchDialogConfig call from registering observers again.
     */
    private AcOperateDialogViewModel mOperateDialogViewModel;

    /**
     * Picks the layout from the button count. More than two buttons become a list, where which is
     * the tapped index. One button becomes a positive button. Two buttons become negative (first)
     * and positive (second). For example, with buttons "A", "B", "C", tapping "B" passes which 1
     * and btnContents.get(1). The caller must call show().
     */
    public static COUIAlertDialogBuilder getDialogBuilder(FragmentActivity activity, AcUserCenterDialogResponse response, DialogClickListener listener) {
        COUIAlertDialogBuilder builder = new COUIAlertDialogBuilder(activity)
                .setTitle(response.getToastContent().getTitle())
                .setMessage(response.getToastContent().getToast());
        List<AcUserCenterDialogResponse.BtnContent> btnContents = response.getToastContent().getBtnContent();
        // A null or empty button list gives only title and message.
        if (CollectionUtils.isNullOrEmpty(btnContents)) return builder;

        int btnSize = btnContents.size();

        if (btnSize > 2) {
            AccountLogUtil.i(TAG, "show dialog " + btnSize);
            String[] strings = new String[btnSize];
            for (int i = 0; i < btnSize; i++) {
                strings[i] = btnContents.get(i).getToast();
            }
            builder.setItems(strings,
                    (dialog, which) -> listener.onClick(dialog, which, btnContents.get(which)));
        } else if (btnSize == 1) {
            AccountLogUtil.i(TAG, "show 1 button dialog");
            builder.setPositiveButton(btnContents.get(0).getToast(), (dialog, which) ->
                    listener.onClick(dialog, which, btnContents.get(0)));
        } else {
            AccountLogUtil.i(TAG, "show 2 button dialog");
            builder.setNegativeButton(btnContents.get(0).getToast(),
                            (dialog, which) -> listener.onClick(dialog, which, btnContents.get(0)))
                    .setPositiveButton(btnContents.get(1).getToast(),
                            (dialog, which) -> listener.onClick(dialog, which, btnContents.get(1)));
        }
        return builder;
    }


    /**
     * A RETURN link type never opens a link. It confirms the resale only when called from the
     * resale dialog and the view model exists. Any other type opens the first link detail that
     * suits this app.
     */
    private void realClickDialogBtn(boolean isResaleMobile, Context context, AcSourceInfo sourceInfo, AcUserCenterDialogResponse.BtnContent clickButton) {
        if ("RETURN".equals(clickButton.getLinkType())) {
            AccountLogUtil.i(TAG, "click return button");
            if (isResaleMobile && mOperateDialogViewModel != null) {
                mOperateDialogViewModel.resaleMobileConfirm(sourceInfo);
            }
            return;
        }
        List<AcLinkInfoResponse.LinkDetail> linkInfos = clickButton.getLinkDetail();
        if (CollectionUtils.isNullOrEmpty(linkInfos)) {
            AccountLogUtil.e(TAG, "linkDetail is empty");
            return;
        }

        AcLinkInfoResponse.LinkDetail targetLink = null;
        for (AcLinkInfoResponse.LinkDetail linkInfo : linkInfos) {
            // An empty package name accepts any app, so the first such entry wins as readily as an
            // exact package match.
            if (TextUtils.isEmpty(linkInfo.packageName) || context.getPackageName().equals(linkInfo.packageName)) {
                targetLink = linkInfo;
                break;
            }
        }

        if (targetLink == null) {
            AccountLogUtil.e(TAG, "can not find linkInfo");
            return;
        }

        // This writes into the LinkDetail held by the response, so changes here persist across
        // later taps on the same button.
        targetLink.linkType = clickButton.getLinkType();
        // Every "%s" is replaced with the device language tag. For example, "help/%s" with tag
        // "en-US" becomes "help/en-US". After the first tap the URL no longer contains "%s".
        if (targetLink.linkUrl.contains("%s")) {
            targetLink.linkUrl = targetLink.linkUrl.replace("%s", String.valueOf(DeviceUtil.getLanguageTag(context)));
        }
        // Only the operate dialog adds the source marker. "page?id=1" becomes
        // "page?id=1&source=account_guide_dialog", and "page" becomes
        // "page?source=account_guide_dialog". The contains check stops repeated taps from
        // appending the marker again to the stored URL.
        if (!isResaleMobile && !targetLink.linkUrl.contains("source=account_guide_dialog")) {
            if (targetLink.linkUrl.contains("?")) {
                targetLink.linkUrl += "&source=account_guide_dialog";
            } else {
                targetLink.linkUrl += "?source=account_guide_dialog";
            }
        }
        // A failed jump is logged and swallowed, so a bad link does not crash the dialog click.
        try {
            AccountJump.getInstance().jumpLinkInfo(context, targetLink);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "onDialogButtonClick error =" + e.getMessage());
        }
    }


    /**
     * Runs only from the observer set up after the view model exists. The config is saved and the
     * exposure traced with the dialog id before the dialog is shown.
     */
    private void showOperateDialog(FragmentActivity activity, AcSourceInfo sourceInfo, AcUserCenterDialogResponse response) {
        if (!response.isVisible()) {
            AccountLogUtil.i(TAG, "showOperateDialog isVisible false");
            return;
        }
        mOperateDialogViewModel.saveDialogConfig(response);
        AcTraceManager.getInstance().upload(sourceInfo, UserinfoGuideDialogTrace.improveDataDialog(String.valueOf(response.getId())));

        getDialogBuilder(activity, response, (dialog, which, clickButton) ->
                clickOperateDialogBtn(activity, sourceInfo, response.getId(), clickButton)).show();
    }

    private void showResaleMobileDialog(FragmentActivity activity, AcSourceInfo sourceInfo, AcUserCenterDialogResponse response) {
        if (mOperateDialogViewModel == null) {
            AccountLogUtil.i(TAG, " showResaleMobileDialog  mOperateDialogViewModel == null");
            return;
        }

        // The view model decides whether enough time has passed to show the dialog. The saved show
        // time and interval below are updated either way.
        if (mOperateDialogViewModel.isNeedShowResaleMobileDialog(activity)) {
            AcTraceManager.getInstance().upload(sourceInfo, UserinfoGuideDialogTrace.secondDialog());
            Dialog dialog = getDialogBuilder(activity, response, (dialog1, which, clickButton) ->
                    clickResaleMobileDialogBtn(activity, sourceInfo, clickButton)).show();

            // The user cannot dismiss the dialog by tapping outside it or pressing back. Only a
            // button closes it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                // Returning true consumes the back key. Other keys fall through to default
                // handling.
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    AccountLogUtil.i(TAG, "ResaleMobileDialog intercept KEYCODE_BACK");
                    return true;
                }
                return false;
            });
        }
        //外面会判断是否需要展示
        mOperateDialogViewModel.saveResaleMobileShowTimeAndInterval(activity, response.getToastInterval());

    }

    /**
     * Traces the dialog id with the tapped button's text, then takes the non-resale path, which
     * adds the source marker and skips the resale confirmation.
     */
    public void clickOperateDialogBtn(Context context, AcSourceInfo sourceInfo, int id, AcUserCenterDialogResponse.BtnContent clickButton) {
        AcTraceManager.getInstance().upload(sourceInfo,
                UserinfoGuideDialogTrace.improveDataDialogBtn(String.valueOf(id), clickButton.getToast()));
        realClickDialogBtn(false, context, sourceInfo, clickButton);
    }

    /**
     * Traces the tapped button's order rather than its text. Taking the resale path means RETURN
     * confirms the resale and no source marker is added.
     */
    public void clickResaleMobileDialogBtn(Context context, AcSourceInfo sourceInfo, AcUserCenterDialogResponse.BtnContent clickButton) {
        AcTraceManager.getInstance().upload(sourceInfo,
                UserinfoGuideDialogTrace.secondDialogClk(String.valueOf(clickButton.getOrder())));
        realClickDialogBtn(true, context, sourceInfo, clickButton);
    }

    /**
     * @param baseSourceInfo 基础页面trace
     */
    public void fetchDialogConfig(Fragment fragment, AcSourceInfo baseSourceInfo) {
        // Repeated calls return here, so each fragment gets one set of observers and one fetch.
        if (mOperateDialogViewModel != null) return;
        AccountLogUtil.i(TAG, "mOperateDialogViewModel == null");
        // Scoping the view model to the fragment keeps it across configuration changes. Observers
        // bound to the view lifecycle stop when the view is destroyed.
        mOperateDialogViewModel = ViewModelProviders.of(fragment).get(AcOperateDialogViewModel.class);
        mOperateDialogViewModel.getUserCenterDialogResult().observe(fragment.getViewLifecycleOwner(), response ->
                showOperateDialog(fragment.requireActivity(), baseSourceInfo, response));

        mOperateDialogViewModel.getResaleMobileConfigDialogResult().observe(fragment.getViewLifecycleOwner(), response ->
                showResaleMobileDialog(fragment.requireActivity(), baseSourceInfo, response));

        mOperateDialogViewModel.fetchDialogConfig(fragment.requireActivity(), baseSourceInfo);

    }


    /**
     * Receives the index or button constant from the dialog, together with the button content it
     * maps to.
     */
    public interface DialogClickListener {
        void onClick(DialogInterface dialog, int which, AcUserCenterDialogResponse.BtnContent clickButton);
    }
}
