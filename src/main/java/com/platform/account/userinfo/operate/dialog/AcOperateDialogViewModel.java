/*
 * Loads the dialog configuration off the main thread and chooses between the resale-mobile prompt
 * and the general user center dialog. fetchDialogConfig prefers the resale config when its
 * interval has elapsed. It falls back to the general config when that request fails or returns no
 * data, so each fetch posts to at most one of the two LiveData. The interval rests on two
 * preference values, written by saveResaleMobileShowTimeAndInterval and read by
 * isNeedShowResaleMobileDialog.
 */
package com.platform.account.userinfo.operate.dialog;

import android.content.Context;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;
import com.platform.account.userinfo.operate.repository.AcOperateApiRepository;

public class AcOperateDialogViewModel extends ViewModel {
    private static final String TAG = "AcOperateDialogViewModel";

    /**
     * Posted from background threads with postValue; AcOperaDialogAgent observes it on the main
     * thread.
     */
    private final MutableLiveData<AcUserCenterDialogResponse> mUserCenterDialogResult = new MutableLiveData<>();

    private final MutableLiveData<AcUserCenterDialogResponse> mResaleMobileConfigDialogResult = new MutableLiveData<>();

    private final AcOperateApiRepository mRepository = new AcOperateApiRepository();

    @WorkerThread
    private void realGetOperateConfig(AcSourceInfo sourceInfo) {
        AcNetResponse<AcUserCenterDialogResponse, Object> configResponse = mRepository.getDialogConfig(sourceInfo);
        // A failure or null data posts nothing, so no general dialog appears.
        if (!configResponse.isSuccess()) {
            AccountLogUtil.i(TAG, "realGetOperateConfig false");
            return;
        }
        AcUserCenterDialogResponse dialogResponse = configResponse.getData();
        if (dialogResponse == null) {
            AccountLogUtil.i(TAG, "realGetOperateConfig data == null");
            return;
        }
        mUserCenterDialogResult.postValue(dialogResponse);
    }

    @WorkerThread
    private void realGetResaleMobileConfig(AcSourceInfo sourceInfo) {
        // A failed or empty resale response falls back to the general config within the same
        // background task.
        AcNetResponse<AcUserCenterDialogResponse, Object> resaleConfigResponse = mRepository.getResaleMobileConfig(sourceInfo);
        if (!resaleConfigResponse.isSuccess()) {
            AccountLogUtil.i(TAG, "realGetResaleMobileConfig false");
            realGetOperateConfig(sourceInfo);
            return;
        }
        AcUserCenterDialogResponse resaleMobileDialog = resaleConfigResponse.getData();
        if (resaleMobileDialog == null) {
            AccountLogUtil.i(TAG, "realGetResaleMobileConfig data == null");
            realGetOperateConfig(sourceInfo);
            return;
        }
        mResaleMobileConfigDialogResult.postValue(resaleMobileDialog);
    }

    public void fetchDialogConfig(Context context, AcSourceInfo sourceInfo) {
        AccountAppExecutors.get().backgroundThread().submit(() -> {
            if (isNeedShowResaleMobileDialog(context)) {
                realGetResaleMobileConfig(sourceInfo);
            } else {
                realGetOperateConfig(sourceInfo);
            }
        });
    }

    public LiveData<AcUserCenterDialogResponse> getResaleMobileConfigDialogResult() {
        return mResaleMobileConfigDialogResult;
    }

    public LiveData<AcUserCenterDialogResponse> getUserCenterDialogResult() {
        return mUserCenterDialogResult;
    }

    /**
     * 二转一优化引导
     */
    public boolean isNeedShowResaleMobileDialog(Context context) {
        // Both keys default to -1, so a first run or a missing value counts as due and returns
        // true.
        long operateTime = (long) SPreferenceCommonHelper.get(context, "resale_mobile_operate_time", -1L);
        long toastInterval = (long) SPreferenceCommonHelper.get(context, "resale_mobile_time_interval", -1L);

        if (operateTime < 0 || toastInterval < 0) {
            return true;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // If the clock reads at or before the saved time, the prompt is also shown rather than
        // held back.
        if (currentTimeMillis <= operateTime) {
            //如果时间容错了，也展示
            AccountLogUtil.i(TAG, "fetchDialogConfig  currentTimeMillis:" + currentTimeMillis
                    + " ,  resale_mobile_operate_time:" + operateTime
                    + " ,resale_mobile_time_interval:" + toastInterval);
            return true;
        }

        // The stored interval is compared directly with the millisecond difference. For example,
        // with a save at 1000 and an interval of 500, a time of 1400 gives 400 and returns false,
        // while 1600 gives 600 and returns true.
        boolean result = currentTimeMillis - operateTime > toastInterval;
        AccountLogUtil.i(TAG, "isNeedShowResaleMobileDialog " + result);
        return result;
    }

    public void resaleMobileConfirm(AcSourceInfo baseSourceInfo) {
        // Runs on a background thread and only logs the outcome; a failure is not retried.
        AccountAppExecutors.get().backgroundThread().submit(() -> {
            AcNetResponse<Object, Object> configResponse = mRepository.resaleMobileConfirm(baseSourceInfo);
            boolean uploadResult = configResponse.isSuccess();
            AccountLogUtil.i(TAG, "resaleMobileConfirm " + uploadResult);
        });
    }

    public void saveDialogConfig(AcUserCenterDialogResponse response) {
        // Runs on the calling thread, which is the main thread when reached from the LiveData
        // observer.
        mRepository.saveDialogConfig(response);
    }

    public void saveResaleMobileShowTimeAndInterval(Context context, long interval) {
        // Stores the current time and the interval that isNeedShowResaleMobileDialog reads. The
        // interval comes from the server response's toast interval.
        SPreferenceCommonHelper.put(context, "resale_mobile_operate_time", System.currentTimeMillis());
        SPreferenceCommonHelper.put(context, "resale_mobile_time_interval", interval);
    }

}
