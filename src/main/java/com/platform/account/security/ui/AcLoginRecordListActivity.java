/*
 * Shows the login-record list screen. The activity sets its title, hosts the nested preference
 * fragment, uploads a page trace and, only when launched from another package, records an entrance
 * statistic. The fragment shares a LoginRecordViewModel with its activity. When its view is
 * created it shows a loading status view and hides the list, then passes the source-info request's
 * live data to an observer tied to the view's lifecycle. Clicking a preference opens the detail
 * route with that preference's extras.
 */
package com.platform.account.security.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.preference.Preference;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.userinfo.LoginSecurityPageTrace;
import com.jalrovik.fragment.BasePreferenceFragment;
import com.jalrovik.log.AcLogger;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.activitystack.ActivityStackManager;
import com.platform.account.support.trace.AccountTrace;
import com.jalrovik.security.SourceInfoRequest;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.viewmodel.LoginRecordViewModel;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.base.widget.AcPageStatusView;

@Route(path = "/login_security/login_record")
public class AcLoginRecordListActivity extends AcBaseBizActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_userinfo_user_login_status_manager_label);
        // Android recreates fragments by class name, which is why the fragment below is a public
        // static nested class.
        setFragment(AcLoginRecordListFragment.class.getName());

        AccountTrace.INSTANCE.upload(
                LoginSecurityPageTrace.securityVerifyTab(
                        getString(R.string.ac_string_userinfo_user_login_status_manager_label)));

        // Any exception in this block, including one from the referrer or version lookup, is only
        // logged, so a statistics failure never stops the screen from opening.
        try {
            String referrer = ActivityStackManager.getReferrerPackage(this);
            // The comparison ignores case, and opening this screen from this app itself records no
            // entrance statistic.
            if (!referrer.equalsIgnoreCase(getPackageName())) {
                AcSourceInfo sourceInfo = new AcSourceInfo(
                        referrer, AppInfoUtil2.getVersionName(this, referrer, "0"),
                        "", "", "");
                sourceInfo.setAppTraceId("");
                StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
                // A missing intent action becomes an empty string, so the entrance parameters
                // always receive a non-null value.
                String action = getIntent().getAction();
                tracker.track(sourceInfo, null,
                        AccountUtils.buildEntranceStatParams(AcLoginRecordListActivity.class.getSimpleName(),
                                action != null ? action : ""));
            }
        } catch (Exception e) {
            AcLogger.error("AcLoginRecordListActivity", "entrance trace failed");
        }
    }

    public static class AcLoginRecordListFragment extends BasePreferenceFragment
            implements Preference.OnPreferenceClickListener {

        public LoginRecordViewModel viewModel;

        public AcPageStatusView pageStatusView;

        /**
         * Each preference carries its own extras bundle, which is forwarded unchanged to the
         * detail route. Returning true marks the click as handled.
         */
        @Override
        public final boolean onPreferenceClick(Preference preference) {
            ARouter.getInstance();
            Postcard postcard = ARouter.getInstance().build("/login_security/login_record_detail");
            postcard.with(preference.getExtras()).navigation(requireContext());
            return true;
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The view model is scoped to the activity rather than the fragment, so every fragment
            // of the same activity gets the same instance.
            viewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRecordViewModel.class);
            // The status view is created once per fragment instance and only attached to the
            // layout in onViewCreated.
            pageStatusView = new AcPageStatusView(requireContext());
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // The status view goes into the preference list's container, so it fills the list's
            // area while the list itself is GONE.
            ViewGroup container = view.findViewById(android.R.id.list_container);
            container.addView(pageStatusView);
            pageStatusView.setVisibility(View.VISIBLE);
            pageStatusView.showLoading();
            getListView().setVisibility(View.GONE);

            LoginRecordViewModel recordViewModel = viewModel;
            AcSourceInfo sourceInfo = getSourceInfo();
            // The observer follows the view lifecycle, so it stops receiving updates once this
            // view is destroyed, even if the fragment lives on.
            new SourceInfoRequest(recordViewModel, sourceInfo).getLiveData()
                    .observe(getViewLifecycleOwner(), new FamilyMemberObserver(18, this));
        }
    }
}
