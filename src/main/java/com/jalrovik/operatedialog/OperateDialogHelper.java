/*
 * Turns a user-center dialog config into an alert dialog and handles its button taps. buildDialog
 * lays out one button, two buttons or a list of items, and gives every listener the caller's
 * ButtonClickListener and the full button list. onButtonClick then picks, from the tapped button's
 * link details, a single link meant for this app and opens it. The viewModel field is shared state
 * set from outside; onButtonClick reads it only for a RETURN button on the resale dialog.
 */
package com.jalrovik.operatedialog;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.logging.LogHelper;
import com.jalrovik.family.DialogClickListener;
import com.jalrovik.fingerprint.ActionDialogClickListener;
import com.jalrovik.listener.MultiClickListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.LoginLogger;
import com.jalrovik.push.AcPushRegistry;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.Iterator;
import java.util.List;

public final class OperateDialogHelper {
    /**
     * Stays null until the owner assigns it; while it is null, a RETURN tap on the resale dialog
     * does nothing.
     */
    public ResaleDialogViewModel viewModel;

    public interface ButtonClickListener {
        void onClick(AcUserCenterDialogResponse.BtnContent btnContent);
    }

    /**
     * isResaleDialog decides both the RETURN handling and whether the source marker is appended to
     * the link. Every failure path only logs and returns, so the caller gets no result.
     */
    public final void onButtonClick(boolean isResaleDialog, Context context, AcSourceInfo acSourceInfo, AcUserCenterDialogResponse.BtnContent btnContent) {
        if ("RETURN".equals(btnContent.getLinkType())) {
            Logger2.info("AcOperaDialogAgent", "click return button");
            if (isResaleDialog) {
                ResaleDialogViewModel resaleDialogViewModel = this.viewModel;
                if (resaleDialogViewModel != null) {
                    ((AcPushRegistry.TaskHolder) null).pool.executor.submit(new OperateTask(0, resaleDialogViewModel, acSourceInfo));
                    return;
                }
                return;
            }
            return;
        }
        List<AcLinkInfoResponse.LinkDetail> linkDetail = btnContent.getLinkDetail();
        // A button with no link details has nowhere to go, so the tap is dropped.
        if (LoginLogger.isEmpty(linkDetail)) {
            Logger2.error("AcOperaDialogAgent", "linkDetail is empty");
            return;
        }
        // pick the first link without a package name or meant for this app
        Iterator<AcLinkInfoResponse.LinkDetail> it = linkDetail.iterator();
        AcLinkInfoResponse.LinkDetail next = null;
        while (true) {
            if (!it.hasNext()) {
                // Reset so that running out of entries without a match leaves next null rather
                // than holding the last entry checked.
                next = null;
                break;
            }
            next = it.next();
            if (TextUtils.isEmpty(next.packageName) || context.getPackageName().equals(next.packageName)) {
                break;
            }
        }
        if (next == null) {
            Logger2.error("AcOperaDialogAgent", "can not find linkInfo");
            return;
        }
        // The chosen detail is changed in place, taking the button's link type before it is used
        // for navigation.
        next.linkType = btnContent.getLinkType();
        // Every %s placeholder is filled with the current language tag.
        if (next.linkUrl.contains("%s")) {
            next.linkUrl = next.linkUrl.replace("%s", String.valueOf(AgeUtils.getLanguageTag(context)));
        }
        // Non-resale dialogs get the source marker once, joined with & when a query already
        // exists. For example, page becomes page?source=account_guide_dialog, page?a=1 becomes
        // page?a=1&source=account_guide_dialog, and a link that already holds the marker is kept
        // as it is.
        next.linkUrl = isResaleDialog || next.linkUrl.contains("source=account_guide_dialog") ? next.linkUrl : next.linkUrl.contains("?") ? next.linkUrl + "&source=account_guide_dialog" : next.linkUrl + "?source=account_guide_dialog";
        try {
            LinkInfoHelp.jumpLinkInfo(context, next);
        } catch (Exception e) {
            // Navigation errors are logged and not rethrown, so a bad link cannot break the tap
            // handler.
            LogHelper.logError(e, new StringBuilder("onDialogButtonClick error ="), "AcOperaDialogAgent");
        }
    }

    /**
     * Returns the builder without showing it, so the caller can show it and adjust the resulting
     * dialog.
     */
    public static AlertDialogBuilder buildDialog(FragmentActivity fragmentActivity, AcUserCenterDialogResponse acUserCenterDialogResponse, ButtonClickListener buttonClickListener) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(fragmentActivity);
        alertDialogBuilder.setTitle(acUserCenterDialogResponse.getToastContent().getTitle());
        alertDialogBuilder.setMessage(acUserCenterDialogResponse.getToastContent().getToast());
        List<AcUserCenterDialogResponse.BtnContent> btnContent = acUserCenterDialogResponse.getToastContent().getBtnContent();
        // With no buttons (a null or empty list) the dialog has only a title and a message.
        if (btnContent == null || btnContent.isEmpty()) {
            return alertDialogBuilder;
        }
        int size = btnContent.size();
        // More than two buttons become a list of items whose labels keep the order of the config.
        if (size > 2) {
            Logger2.info("AcOperaDialogAgent", "show dialog " + size);
            String[] strArr = new String[size];
            for (int i = 0; i < size; i++) {
                strArr[i] = btnContent.get(i).getToast();
            }
            alertDialogBuilder.setItems(strArr, new ActionDialogClickListener(4, buttonClickListener, btnContent));
        } else if (size == 1) {
            Logger2.info("AcOperaDialogAgent", "show 1 button dialog");
            alertDialogBuilder.setPositiveButton(btnContent.get(0).getToast(), new DialogClickListener(4, buttonClickListener, btnContent));
        } else {
            Logger2.info("AcOperaDialogAgent", "show 2 button dialog");
            alertDialogBuilder.setNegativeButton(btnContent.get(0).getToast(), new MultiClickListener(4, buttonClickListener, btnContent));
            alertDialogBuilder.setPositiveButton(btnContent.get(1).getToast(), new com.jalrovik.settings.listener.DialogClickListener(1, buttonClickListener, btnContent));
        }
        return alertDialogBuilder;
    }
}
