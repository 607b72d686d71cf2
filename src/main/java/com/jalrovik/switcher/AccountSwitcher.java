package com.jalrovik.switcher;

import com.heytap.usercenter.R;
import com.jalrovik.callback.ApiCallback;
import com.jalrovik.ui2.ToastUtils;
import com.platform.account.configcenter.api.bean.AcGetUrlResponse;
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.webview.UserSecurityWebActivity;

/**
 * Reply of a business URL request; kind 8 is bound to the {@link UserSecurityWebActivity} that
 * asked for its bind-mobile page: the URL goes to the activity's own response handling, a failed
 * request shows the network error.
 */
public final class AccountSwitcher implements ApiCallback {
    public final int kind;
    public final Object owner;

    public AccountSwitcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        CommonResponse response = (CommonResponse) result;
        CommonResponse<AcGetUrlResponse> urlResponse = new CommonResponse<>();
        urlResponse.setSuccess(response.isSuccess());
        urlResponse.error = response.error;
        if (response.data != null) {
            AcGetUrlResponse data = new AcGetUrlResponse();
            data.setRequestUrl(((GetBusinessUrlProtocol.GetUrlResult) response.data).requestUrl);
            urlResponse.data = data;
        }
        UserSecurityWebActivity.handleRequestUrlResponse((UserSecurityWebActivity) owner, urlResponse);
    }

    @Override
    public void onError(int errorCode) {
        ToastUtils.showToast((UserSecurityWebActivity) owner, R.string.ac_string_ui_dialog_net_error_title);
    }
}
