/*
 * Reads the caller's referrer package, requested action and target package when the fragment is
 * created, registers a sign-in launcher and connects the shared BootViewModel to observers.
 * Subclasses call signInLauncher.launch, which builds the login intent from accountName; when the
 * sign-in activity replies with RESULT_OK, a SwitchRunnable for the view model is posted to the
 * background executor. Values published on bootNotifyData reach a BootObserver of type 0, which
 * reports the outcome back to the caller.
 */
package com.jalrovik.bootguide2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.acutil.AppInfoUtil2;
import androidx.activity.result.ActivityResultLauncher;
import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.yt.BootViewModel;
import androidx.activity.result.contract.ActivityResultContract;
import com.jalrovik.dispatch3.SwitchRunnable;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.family.CallbackDispatcher;
import com.jalrovik.fragment.BaseFragment;
import com.jalrovik.account.FindPhoneCallbacks;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.signin.entity.AcLoginExtra;

public abstract class BaseBootGuideFragment extends BaseFragment {
    /**
     * Holds the package returned by getReferrerPackage, not a user's account, and is what the
     * login intent and the follow-up runnable receive.
     */
    public String accountName;
    /**
     * Null or empty when the launching intent carries no extra_action, which makes BootObserver
     * answer with setResult instead of starting an activity.
     */
    public String extraAction;
    public ActivityResultLauncher<String> signInLauncher;
    public String targetPackage;
    public BootViewModel viewModel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.accountName = ActivityStackManager.getReferrerPackage(requireActivity());
        this.extraAction = requireActivity().getIntent().getStringExtra("extra_action");
        this.targetPackage = requireActivity().getIntent().getStringExtra("extra_package_name");
        // Registered in onCreate because AndroidX only accepts launcher registration early in the
        // fragment lifecycle; the String input is unused by createIntent.
        this.signInLauncher = registerForActivityResult(new ActivityResultContract<String, Object>() {
            @Override
            public final Intent createIntent(Context context, String input) {
                return ((IAcSignInProvider) FindPhoneCallbacks.navigateByPath("/sign_in/provider")).buildLoginIntent(new AcLoginExtra.SourceExtra(BaseBootGuideFragment.this.accountName, AppInfoUtil2.getVersionName(BaseBootGuideFragment.this.requireContext(), BaseBootGuideFragment.this.accountName, "0"), "", "", ""));
            }

            @Override
            public final Object parseResult(int i, Intent intent) {
                // -1 is Activity.RESULT_OK; cancellation or any other code returns null without
                // starting the follow-up.
                if (i == -1) {
                    // The field is read when the result arrives, by which time the assignment
                    // later in onCreate has set it.
                    BootViewModel bootViewModel = BaseBootGuideFragment.this.viewModel;
                    String packageName = BaseBootGuideFragment.this.accountName;
                    // the follow-up work runs on the shared background executor
                    AppExecutors.Holder.INSTANCE.executor.execute(new SwitchRunnable(25, bootViewModel, packageName));
                    return null;
                }
                return null;
            }
        }, result -> {
            // parseResult has already started the follow-up and always yields null, so the
            // callback has nothing left to do.
        });
        // Scoped to this fragment, so a subclass and its observers share one BootViewModel
        // instance for the fragment's lifetime.
        BootViewModel bootViewModel = this.viewModel = ViewModelProviders.of(this).get(BootViewModel.class);
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(22, this);
        // Both observers use the fragment as lifecycle owner, so they only receive values while it
        // is at least started and are removed when it is destroyed.
        bootViewModel.accountEvent.observe(this, callbackDispatcher);
        this.viewModel.bootNotifyData.observe(this, new BootObserver(this, 0));
    }
}
