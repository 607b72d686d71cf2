/*
 * Handles third-party login events for a full-screen login fragment. Each event is traced through
 * FullLoginTracingPoint first, then drives the UI: the start event configures the business type,
 * failures show toasts or a freeze prompt, and type 9 closes the host activity.
 */
package com.platform.usercenter.utils;

import androidx.fragment.app.Fragment;

import com.jalrovik.ml.UnfreezeLoginObserver;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.yn.LoginTraceInfo;
import com.platform.usercenter.account.R;
import com.platform.usercenter.api.IProcessProvider;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.FreezeErrorData;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.data.LoginErrorData;

public class FullThirdEventListener implements ThirdLoginObserver.EventListener {
    private static final String TAG = "FullThirdEventListener";

    private Fragment targetFragment;
    /**
     * Built from the target fragment in the constructor and used only for the 3018 freeze prompt.
     */
    private UnfreezeLoginObserver mUnfreezeLoginObserver;

    IProcessProvider mProcessProvider;

    public FullThirdEventListener(Fragment targetFragment, IProcessProvider processProvider) {
        this.targetFragment = targetFragment;
        mProcessProvider = processProvider;
        mUnfreezeLoginObserver = new UnfreezeLoginObserver(targetFragment);
    }

    @Override
    public void onEvent(ThirdLoginObserver.EventData event) {
        // This static field is set on every event, before tracing, because HalfThirdEventListener
        // writes "login_half" to it.
        LoginTraceInfo.pageSource = "login_full";
        Logger2.d("onEvent:" + event);
        FullLoginTracingPoint.point(event);
        if (event.isEventType(0)) {
            // The business type is configured only when a process provider was supplied.
            if (mProcessProvider != null) {
                mProcessProvider.configureBusinessType(new BusinessTypeData.Builder()
                        .fromType("app_full_third_party_login")
                        .group("app_third_login")
                        .isHalfLogin(false)
                );
            }
        } else if (event.isEventType(2)) {
            // requireContext() throws if the fragment is no longer attached when the event
            // arrives.
            ToastUtil.showToast(targetFragment.requireContext(), R.string.ac_ui_login_fail);
        } else if (event.isEventType(6)) {
            // Code 3018 with LoginErrorData shows the freeze prompt built from its link and
            // content, and returns before the generic toast; any other type 6 event toasts its
            // message.
            if (3018 == event.getCode() && event.getData() != null && event.getData() instanceof LoginErrorData) {
                LoginErrorData data = (LoginErrorData) event.getData();
                mUnfreezeLoginObserver.showFreezeError(new FreezeErrorData(data.linkUrl, data.content));
                return;
            }
            ToastUtil.showToast(targetFragment.requireContext(), event.getMessage());
        } else if (event.isEventType(9)) {
            ToastUtil.showToast(targetFragment.requireContext(), event.getMessage());
            // Type 9 shows its message and then finishes the host activity.
            targetFragment.requireActivity().finish();
        } else if (event.isEventType(7)) {
            ToastUtil.showToast(targetFragment.requireContext(), event.getMessage());
        }
    }
}
