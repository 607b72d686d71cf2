/*
 * Abstract base fragment that has FamilyShareInjector fill in its dependencies when it attaches.
 * It also passes statistics maps straight to TraceReporter.
 */
package com.platform.usercenter.di.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jalrovik.injection.FamilyShareInjector;
import com.jalrovik.trace.TraceReporter;
import com.platform.account.base.ui.BaseFragment;

import java.util.Map;

public abstract class BaseFamilyShareInjectFragment extends BaseFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection comes before super.onAttach, so injected fields are already set when the
        // superclass attach step runs.
        FamilyShareInjector.getInstance().inject(this);
        super.onAttach(context);
    }

    protected void uploadStatistics(Map<String, String> params) {
        TraceReporter.trackerHelper.report(params);
    }
}
