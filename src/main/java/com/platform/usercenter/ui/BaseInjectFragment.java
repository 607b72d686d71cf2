/*
 * Fragment base that registers with EventRegistry when attached and reports no-network statistics.
 * showNoNetworkPage uploads a page trace and shows a toast. The activity-result callback
 * registered in onCreate uploads a button trace marked "success" or "fail" by the current network
 * state.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.event.EventRegistry;
import com.jalrovik.trace.TraceReporter;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.account.base.ui.BaseFragment;

import java.util.Map;

/**
 * Service注入
 */
public abstract class BaseInjectFragment extends BaseFragment {

    private void onNoNetworkResult(ActivityResult result) {
        // Network availability is read when the result arrives, not when the page was shown.
        Map<String, String> track = PowerOnLoginTrace.noNetworkBtn(NetworkUtils2.isNetworkAvailable(getContext()) ? "success" : "fail");
        uploadStatistics(track);
    }

    protected void showNoNetworkPage(View rootView) {
        Map<String, String> track = PowerOnLoginTrace.noNetworkPage();
        uploadStatistics(track);
        toast(getString(R.string.ac_account_boot_no_network));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        EventRegistry.getInstance().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, before the fragment is started, as the Activity Result
        // API requires.
        registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onNoNetworkResult(result));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void uploadStatistics(Map<String, String> params) {
        TraceReporter.TrackerHelper.upload(params);
    }
}
