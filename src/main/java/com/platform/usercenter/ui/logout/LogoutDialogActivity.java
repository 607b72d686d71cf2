/*
 * Runs a find-phone check and, once it reports a result, opens a non-draggable bottom sheet
 * hosting VerifyLogoutFragment, built from the extras that createIntent packs. While the check is
 * loading, a progress dialog is shown through ApkViewModel.progress, which onCreate wires to
 * showProgressDialog. The isVerified flag is shared between handleVerifyState and the progress
 * dialog's listener. Dismissing that dialog finishes the activity only while no success or error
 * result with data has arrived.
 */
package com.platform.usercenter.ui.logout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.resource.Resource;
import com.jalrovik.track.PageTrack;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.dialog.AccountDialogFragment;
import com.platform.usercenter.observer.ProcessStatisticMonitorObserver;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.ui.base.BaseApkInjectActivity;
import com.platform.usercenter.utils.AcScreenUtils;
import com.platform.usercenter.viewmodel.ApkViewModel;
import com.platform.usercenter.viewmodel.FindPhoneViewModel;
import javax.inject.Inject;

/**
 * 外跳退出弹出框
 *
 */
@Route(name = "", path = "/apk/logout")
@PageTrack(ignore = true)
public class LogoutDialogActivity extends BaseApkInjectActivity {

    /**
     * Assigned in onCreate before observeFindPhoneViewModel runs, because handleVerifyState writes
     * to its progress field as soon as the find-phone result arrives.
     */
    private ApkViewModel apkViewModel;

    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * False while the check is loading, true once a success or error result carrying data arrives;
     * read by finishIfNotVerified.
     */
    private boolean isVerified = false;

    private void observeFindPhoneViewModel() {
        FindPhoneViewModel findPhoneViewModel = ViewModelProviders.of(this, viewModelFactory).get(FindPhoneViewModel.class);
        // Bound to this activity's lifecycle, so results stop arriving once it is destroyed;
        // startFinding is called only after the observer is registered, so its first states are
        // not lost.
        findPhoneViewModel.resultEvent.observe(this, resource -> {
            handleVerifyState(resource);
        });
        // 开始找手机验证
        findPhoneViewModel.startFinding();
    }

    /**
     * 创建退出登录的intent传参
     *
     * @param activity
     * @param acName
     * @return
     */
    public static Intent createIntent(@NonNull Activity activity, @NonNull String acName, boolean isClearData) {
        // The extra keys "acName" and "isClearData" must match the keys read back in
        // showVerifyLogoutSheet.
        Intent intent = new Intent(activity, LogoutDialogActivity.class);
        intent.putExtra("acName", acName);
        intent.putExtra("isClearData", isClearData);
        return intent;
    }

    /**
     * 处理找手机登录状态
     *
     * @param resource
     */
    private void handleVerifyState(Resource resource) {
        // Success and error are handled alike: both hide the progress dialog and pass the Boolean
        // data on as needFindPhone. A non-loading status with null data changes nothing, so a
        // loading dialog stays up.
        if (Resource.isLoading(resource.status)) {
            isVerified = false;
            apkViewModel.progress.setValue(ProgressBean.create(R.string.loading, true, true));
        } else if (Resource.isSuccess(resource.status) && resource.data != null) {
            isVerified = true;
            apkViewModel.progress.setValue(ProgressBean.create(R.string.loading, false));
            // resource.data must hold a Boolean; the cast unboxes it into the needFindPhone flag
            // for the sheet.
            showVerifyLogoutSheet((Boolean) resource.data);
        } else if (Resource.isError(resource.status) && resource.data != null) {
            isVerified = true;
            apkViewModel.progress.setValue(ProgressBean.create(R.string.loading, false));
            showVerifyLogoutSheet((Boolean) resource.data);
        }
    }

    /**
     * 如果没有验证成功则退出
     */
    private void finishIfNotVerified() {
        // Runs as the progress dialog's listener, so leaving the dialog before a result arrives
        // closes the activity.
        if (!isVerified) finish();
    }

    private void showProgressDialog(ProgressBean progressBean) {
        final String TAG = AccountDialogFragment.TAG;
        // The dialog is looked up by tag so repeated progress values reuse one fragment; an
        // already-added instance is dismissed before being shown again.
        AccountDialogFragment dialogFragment = (AccountDialogFragment) findFragment(TAG);
        if (dialogFragment == null) {
            dialogFragment = AccountDialogFragment.newInstance(progressBean.getTip(), progressBean.isCancel());
        }
        if (progressBean.isShow()) {
            if (dialogFragment.isAdded()) {
                dialogFragment.dismissAllowingStateLoss();
            }
            dialogFragment.show(getSupportFragmentManager(), TAG);
        } else {
            if (dialogFragment.isAdded()) {
                dialogFragment.dismiss();
            }
        }
        // Set on every call, including on a freshly created instance, so the listener is present
        // whichever fragment is used.
        dialogFragment.setListener(this::finishIfNotVerified);
    }

    private void addProcessStatisticObserver() {
        getLifecycle().addObserver(new ProcessStatisticMonitorObserver());
    }

    /**
     * 展示验证退出登录提示框
     *
     * @param needFindPhone
     */
    private void showVerifyLogoutSheet(boolean needFindPhone) {
        NearBottomSheetDialogFragment bottomSheetDialogFragment = new NearBottomSheetDialogFragment();
        // acName and isClearData come from the launching intent; a missing isClearData extra reads
        // as false.
        bottomSheetDialogFragment.setMainPanelFragment(VerifyLogoutFragment.newInstance(getIntent().getStringExtra("acName"), getIntent().getBooleanExtra("isClearData", false), needFindPhone));
        AcScreenUtils.setPanelHeight(this, bottomSheetDialogFragment);
        bottomSheetDialogFragment.setDraggable(false);
        bottomSheetDialogFragment.setIsShowInMaxHeight(true);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "VerifyLogoutFragment");
    }

    @Override
    public void finish() {
        super.finish();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle hook reports to the injector before calling super, passing fixed module
        // and page labels plus the launch extras here.
        ActivityInjector.INSTANCE.injectOnCreate("Account","Diff_Ui","LogoutDialogActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);
        addProcessStatisticObserver();
        // The progress observer is registered before the find-phone check starts, so the first
        // loading state already opens the dialog.
        apkViewModel = ViewModelProviders.of(this, viewModelFactory).get(ApkViewModel.class);
        apkViewModel.progress.observe(this, this::showProgressDialog);
        observeFindPhoneViewModel();
    
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account","Diff_Ui","LogoutDialogActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account","Diff_Ui","LogoutDialogActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account","Diff_Ui","LogoutDialogActivity");
        super.onResume();
    }
    
    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account","Diff_Ui","LogoutDialogActivity");
    
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Same injector reporting as the other lifecycle hooks, before delegating to super.
        ActivityInjector.INSTANCE.injectOnStop("Account","Diff_Ui","LogoutDialogActivity");
   
        super.onStop();
    }

}
