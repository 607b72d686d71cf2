/*
 * Drives a one-key login check. It asks SimInfoObserver for the SIM's IMSI, queries operator info
 * for that IMSI through OneKeyViewModel, and signals "one_key_login" on the parent FragmentManager
 * when a non-empty list of SIM card beans comes back. A failed IMSI read, an empty list or an
 * error response goes to onFailure, which records a trace and defers to AbstractLoginObserver.
 * Both observers are attached to the fragment lifecycle in the constructor, so the "sim_result"
 * listener and the permission launcher are in place once the fragment is created.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.page.PageHost;
import com.jalrovik.resource.Resource;
import com.jalrovik.trace.TraceReporter;
import com.platform.usercenter.account.TechnologyUiTrace;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

import java.util.List;

class SmsUpObserver extends AbstractLoginObserver implements DefaultLifecycleObserver {

    private final Fragment mFragment;
    private final OneKeyViewModel viewModel;

    private final Observer<Resource<List<SimCardInfoBean>>> mResultObserver = result -> this.onSimResult(result);

    private final SimInfoObserver simInfoObserver;

    protected SmsUpObserver(@NonNull Fragment fragment, @NonNull ViewModelProvider.Factory factory, int simType, @NonNull PageHost pageHost) {
        super(pageHost);
        this.mFragment = fragment;

        // The view model is scoped to the activity, so fragments of the same activity using the
        // same factory share one OneKeyViewModel.
        viewModel = ViewModelProviders.of(fragment.requireActivity(), factory).get(OneKeyViewModel.class);

        simInfoObserver = new SimInfoObserver(fragment, simType);

        // This observer is added first, so its onCreate registers the "sim_result" listener before
        // SimInfoObserver's onCreate runs. Both use the same fragment, so what SimInfoObserver
        // posts to its parent FragmentManager reaches this listener.
        fragment.getLifecycle().addObserver(this);
        fragment.getLifecycle().addObserver(simInfoObserver);

    }

    private void reportSuccess() {

        TraceReporter.INSTANCE.report(TechnologyUiTrace.smsUp("success", "SmsUpObserver"));
        mFragment.getParentFragmentManager().setFragmentResult("one_key_login", Bundle.EMPTY);

    }

    private void onSimResult(Resource<List<SimCardInfoBean>> result) {
        // Loading states are skipped; only a terminal success or error decides the outcome.
        if (Resource.isLoading(result.status)) {
            return;
        }

        if (Resource.isSuccess(result.status) && result.data != null) {
            List<SimCardInfoBean> resultList = result.data;
            // A success that carries no beans is treated the same as an error.
            if (CollectionUtils.isNullOrEmpty(resultList)) {
                Logger2.logError("SmsUpObserver", "imsiSupportedBeans  is isNullOrEmpty");
                onFailure();
                return;
            }
            reportSuccess();
            return;
        }

        if (Resource.isError(result.status)) {
            Logger2.logError("SmsUpObserver", "response is error , so no onekey");
            onFailure();
        }
    }

    private void onImsiResult(LifecycleOwner owner, String requestKey, Bundle bundle) {

        boolean result = bundle.getBoolean("status", false);
        if (!result) {
            onFailure();
            return;
        }

        String imsi = bundle.getString("imsi");
        // The IMSI may be one id or two joined by "@"; it is passed on unchanged, and the query's
        // LiveData is observed for the given owner.
        viewModel.queryOperatorInfo(imsi, "", "LOGIN", "LOGIN").observe(owner, mResultObserver);
    }


    @Override
    protected boolean startSimInfoQuery() {
        simInfoObserver.startImsiQuery();
        // Always reports that the query started; the actual outcome arrives later through
        // onImsiResult.
        return true;
    }

    @Override
    public void onFailure() {
        TraceReporter.INSTANCE.report(TechnologyUiTrace.smsUp("fail", "SmsUpObserver"));
        super.onFailure();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

        // The listener is tied to owner, so it is removed when owner is destroyed.
        mFragment.getParentFragmentManager().setFragmentResultListener("sim_result", owner, (requestKey, bundle) -> this.onImsiResult(owner, requestKey, bundle));
    }


}
