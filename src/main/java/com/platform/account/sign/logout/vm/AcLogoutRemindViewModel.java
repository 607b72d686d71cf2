/*
 * ViewModel that forwards remind-info loading and lookups to the static AcLogoutRemindHelper and
 * exposes a String LiveData for refresh signals. No load state or remind info is kept in this
 * instance; each getter reads it back from the helper.
 */
package com.platform.account.sign.logout.vm;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.api.repository.AcLogoutRemindHelper;
import com.platform.account.support.newnet.bean.AcNetResponse;

public class AcLogoutRemindViewModel extends ViewModel {
    private static final String TAG = AcLogoutRemindViewModel.class.getSimpleName();

    public static final String SHOW_LOGOUT_VIEW = "showLogoutView";
    public static final String SHOW_LOADING_VIEW = "showLoadingView";
    public static final String GET_REMIND_INFO_FAIL = "getRemindInfoFail";
    /**
     * Created eagerly, so getRefreshLiveData never returns null.
     */
    private MutableLiveData<String> mLiveDataRefresh = new MutableLiveData<>();

    /**
     * The response is returned to the caller rather than posted to mLiveDataRefresh.
     */
    public AcNetResponse<AcRemindInfoListResponse, Object> requestRemindInfo(Context context, AcSourceInfo sourceInfo) {
        AccountLogUtil.i(TAG, "requestRemindInfo");
        return AcLogoutRemindHelper.getRemindInfoForNet(context, sourceInfo);
    }

    public boolean getIsLoadSuccess() {
        return AcLogoutRemindHelper.getIsLoadSuccess();
    }

    public AcRemindInfoListResponse getRemindInfo() {
        return AcLogoutRemindHelper.getRemindInfo();
    }

    public MutableLiveData<String> getRefreshLiveData() {
        return mLiveDataRefresh;
    }
}
