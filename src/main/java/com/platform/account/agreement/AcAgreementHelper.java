/*
 * Opens an agreement page. After a network check, it asks the config manager for the agreement URL
 * matching the type, operation and caller source info. It observes the returned result with the
 * given lifecycle owner, then either opens the URL in the account web view or shows the failure
 * message as a toast.
 */
package com.platform.account.agreement;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.basic.Status;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.utils.os.NetworkUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.sign.R;

public class AcAgreementHelper {

    /**
     * Fetches the agreement url and opens it in the account webview.
     */
    public static void openAgreementPage(final Context context, String agreementType,
                                         String operateType, LifecycleOwner lifecycleOwner) {
        // Without a connection it only shows a toast and returns, so no request is made.
        if (!NetworkUtil.isConnectNet(context)) {
            CustomToast.showToast(context, R.string.ac_string_network_status_tips_no_connect);
            return;
        }
        // The context is cast to Activity, so callers must pass an activity, not an application
        // context.
        AcSourceInfo acSourceInfo = AcSourceInfo.getByActivity((Activity) context);
        UcConfigManager.getInstance()
                .getAgreementUrl(agreementType, operateType, acSourceInfo)
                .observe(lifecycleOwner, acAgreementUrlBeanResource -> {
                    // Every status other than SUCCESS leads to the toast with the resource
                    // message.
                    if (Status.SUCCESS.equals(acAgreementUrlBeanResource.status)) {
                        String url = acAgreementUrlBeanResource.data;
                        AccountWebViewManager.openWebView(context, url, null);
                    } else {
                        CustomToast.showToast(context, acAgreementUrlBeanResource.message);
                    }
                });
    }
}
