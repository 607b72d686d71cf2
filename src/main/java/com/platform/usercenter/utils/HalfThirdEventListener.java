/*
 * Handles third-party login events for a half-screen login fragment. Each event is traced through
 * the HalfLoginTracingPoint this listener owns, then drives the UI and the caller. Cancel and type
 * 2 send a login-failed broadcast to the requesting package, types 5 and 8 push a progress state
 * to the view model, and failures show toasts, the freeze prompt or close the activity.
 * setHalfLogin and setPageType copy their values into the tracer as well.
 */
package com.platform.usercenter.utils;

import androidx.fragment.app.Fragment;

import com.jalrovik.app.AppContext;
import com.jalrovik.ml.UnfreezeLoginObserver;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.yn.LoginTraceInfo;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.api.IProcessProvider;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.FreezeErrorData;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.data.LoginErrorData;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;

public class HalfThirdEventListener implements ThirdLoginObserver.EventListener {
    private static final String TAG = "FullThirdEventListener";

    /**
     * Owned by this listener; its package-private fields are written only through the two setters
     * below.
     */
    private HalfLoginTracingPoint mHalfLoginTracingPoint = new HalfLoginTracingPoint();
    String pageType;
    boolean isHalfLogin;
    private Fragment targetFragment;
    private UnfreezeLoginObserver mUnfreezeLoginObserver;

    ThirdLoginViewModel mThirdLoginViewModel;
    IProcessProvider mProcessProvider;

    public HalfThirdEventListener(Fragment targetFragment, IProcessProvider processProvider, ThirdLoginViewModel model) {
        this.targetFragment = targetFragment;
        mProcessProvider = processProvider;
        mThirdLoginViewModel = model;
        mUnfreezeLoginObserver = new UnfreezeLoginObserver(targetFragment);
    }

    /**
     * The broadcast goes to the package that GlobalReqPackageManager holds, with code 30001004 and
     * the reason "cancel", whichever event triggered it.
     */
    private void loginFail() {
        Logger2.w(TAG, "loginFail==================");
        SendBroadCastHelper.sendLoginFailBroadcast(AppContext.context,
                GlobalReqPackageManager.getInstance().getPackageName(),
                30001004, "cancel");
    }

    @Override
    public void onEvent(ThirdLoginObserver.EventData event) {
        // Set on every event before tracing, because the full-screen listener writes "login_full"
        // to the same static field.
        LoginTraceInfo.pageSource = "login_half";
        Logger2.d("onEvent:" + event);
        mHalfLoginTracingPoint.point(event);
        if (event.isEventType(1)) {
            loginFail();
        } else if (event.isEventType(0)) {
            if (mProcessProvider != null) {
                mProcessProvider.configureBusinessType(new BusinessTypeData.Builder()
                        .fromType("app_half_third_party_login")
                        .group("app_third_login")
                        .isHalfLogin(true));
            }
        } else if (event.isEventType(2)) {
            // Type 2 notifies the caller through the failure broadcast and then shows the
            // login-failed toast.
            loginFail();
            ToastUtil.showToast(targetFragment.requireContext(), R.string.ac_ui_login_fail);
            if (isHalfLogin) {
                return;
            }
            ToastUtil.showToast(targetFragment.requireContext(), R.string.ac_ui_login_fail);
        } else if (event.isEventType(5)) {
            // Types 5 and 8 post the same ProgressBean to the view model's progressData.
            mThirdLoginViewModel.progressData.setValue(ProgressBean.create(R.string.ac_ui_loading, false, false));
        } else if (event.isEventType(7)) {
            ToastUtil.showToast(targetFragment.getContext(), event.getMessage());
        } else if (event.isEventType(6)) {
            // Code 3018 with LoginErrorData shows the freeze prompt and skips the toast; other
            // type 6 events toast their message.
            if (3018 == event.getCode() && event.getData() != null && event.getData() instanceof LoginErrorData) {
                LoginErrorData data = (LoginErrorData) event.getData();
                mUnfreezeLoginObserver.showFreezeError(new FreezeErrorData(data.linkUrl, data.content));
                return;
            }
            ToastUtil.showToast(targetFragment.getContext(), event.getMessage());
        } else if (event.isEventType(8)) {
            mThirdLoginViewModel.progressData.setValue(ProgressBean.create(R.string.ac_ui_loading, false, false));
        } else if (event.isEventType(9)) {
            ToastUtil.showToast(targetFragment.getContext(), event.getMessage());
            // Type 9 shows its message and then finishes the host activity.
            targetFragment.requireActivity().finish();
        }
    }

    /**
     * Writes both copies of the flag so the tracer and this listener agree; the listener reads it
     * to decide whether type 2 returns after its first toast.
     */
    public void setHalfLogin(boolean isHalfLogin) {
        mHalfLoginTracingPoint.isHalfLogin = isHalfLogin;
        this.isHalfLogin = isHalfLogin;

    }

    /**
     * Should be called before events arrive, since the tracer passes pageType into every
     * per-channel trace.
     */
    public void setPageType(String pageType) {
        mHalfLoginTracingPoint.pageType = pageType;
        this.pageType = pageType;

    }
}
