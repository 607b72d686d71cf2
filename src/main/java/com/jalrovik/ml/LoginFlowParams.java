package com.jalrovik.ml;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.log.Logger2;
import com.jalrovik.page.PageHost;
import com.jalrovik.resource.Resource;
import com.jalrovik.trace.TraceReporter;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.account.utils.sim.DoubleSimCardHelper;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.observer.BaseLoginObserver;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

/**
 * Carrier (traffic) one-key step of the half-screen login chain: when one-key login is on, a SIM
 * is usable and the traffic provider is present, it fetches the carrier token into
 * OneKeyViewModel.trafficLiveData and posts "traffic_login_register"; otherwise, or when the
 * carrier answers with an error, the next step is processed.
 */
public class LoginFlowParams extends BaseLoginObserver {

    private static final String TAG = "LoginFlowParams";

    private final Fragment fragment;
    private final OneKeyViewModel oneKeyViewModel;
    private final boolean oneKeyEnabled;
    private final int simType;

    public LoginFlowParams(@NonNull Fragment fragment, @NonNull ViewModelProvider.Factory factory,
            boolean oneKeyEnabled, @NonNull PageHost nextHandler, int simType) {
        super(nextHandler);
        this.fragment = fragment;
        this.oneKeyViewModel = ViewModelProviders.of(fragment.requireActivity(), factory).get(OneKeyViewModel.class);
        this.oneKeyEnabled = oneKeyEnabled;
        this.simType = simType;
    }

    @Override
    protected boolean checkSimAvailable() {
        if (!oneKeyEnabled || simType == DoubleSimCardHelper.TWO_SIM_NOT_OK || !oneKeyViewModel.hasTrafficLogin()) {
            return false;
        }
        oneKeyViewModel.getTrafficInfo().observe(fragment, this::onTrafficInfo);
        return true;
    }

    private void onTrafficInfo(Resource<TrafficBean> resource) {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            TraceReporter.INSTANCE.report(TechnologyUiTrace.traffic("success", TAG));
            oneKeyViewModel.trafficLiveData.setValue(resource.data);
            Bundle result = new Bundle();
            result.putString("ui_type", "traffic_login_register");
            fragment.getParentFragmentManager().setFragmentResult("traffic_login_register", result);
            return;
        }
        Logger2.warn(TAG, "traffic info is unavailable: " + resource.message);
        TraceReporter.INSTANCE.report(TechnologyUiTrace.traffic("fail", TAG));
        reportFailure();
    }
}
