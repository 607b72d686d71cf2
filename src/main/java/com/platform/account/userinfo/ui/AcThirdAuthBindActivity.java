/*
 * Provides the routed third-party binding page. The activity only sets its title and hosts
 * ThirdAuthBindFragment. The fragment shows a loading status view while it queries the current
 * bindings, and ResultDispatcher2 receives the results. Tapping a bound entry asks for
 * confirmation before unbinding. Tapping an unbound entry starts startBindFlow directly, which
 * runs a scene authentication task and hands the outcome to BindResultObserver.
 */
package com.platform.account.userinfo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.auth.SceneAuthTask;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.bindauth.BindAuthConfig;
import androidx.activity.result.contract.ActivityResultContracts;
import com.jalrovik.avatar.CallbackDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import com.jalrovik.family.ResultDispatcher2;
import com.jalrovik.log.Logger2;
import com.jalrovik.module.AccountModule;
import com.jalrovik.fragment.SettingsPreferenceFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.account2.AccountRequestTask;
import com.jalrovik.usercenter2.BindResultObserver;
import com.jalrovik.usercenter2.DialogLoginAction;
import com.jalrovik.userinfo.ThirdBindViewModel;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.ui.AcBaseBizActivity;
import com.platform.account.base.widget.AcPageStatusView;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.data.AcBindAuthData;
import com.platform.account.userinfo.widget.AcThirdAuthBindButtonPreference;

import java.util.Map;

/**
 * 第三方绑定页
 */
@Route(path = "/user_info/third_auth_bind")
public class AcThirdAuthBindActivity extends AcBaseBizActivity {
    public static final int DEFAULT_CODE = 0;

    /** Opens the third-party binding page; the source is passed on as the "key_source" extra. */
    public static void start(Context context, String source) {
        Intent intent = new Intent(context, AcThirdAuthBindActivity.class);
        intent.putExtra("key_source", source);
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_third_login_third_account_bingding);

        setFragment(ThirdAuthBindFragment.class.getName());
    }

    /**
     * Holds the view model, status view and source name that later callbacks read back from it,
     * such as fragment.viewModel during unbinding.
     */
    public static class ThirdAuthBindFragment extends SettingsPreferenceFragment implements Preference.OnPreferenceClickListener {
        public ThirdBindViewModel viewModel;
        public AcPageStatusView statusView;
        public String sourceName;
        public ActivityResultLauncher<Intent> resultLauncher;

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // sourceName stays null when there are no arguments, and is "" when the bundle
                // lacks the key. It is passed into every click event.
                sourceName = bundle.getString("key_source", "");
            }
            viewModel = new ViewModelProvider(this).get(ThirdBindViewModel.class);

            statusView = new AcPageStatusView(requireContext());
            // Registration happens in onCreate because the Activity Result API requires launchers
            // to be registered before the fragment reaches STARTED.
            resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(2, this));
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The status view sits inside the list container, and the list stays hidden until
            // query results arrive.
            ViewGroup group = view.findViewById(android.R.id.list_container);
            group.addView(statusView);
            statusView.setVisibility(View.VISIBLE);
            statusView.showLoading();
            getListView().setVisibility(View.GONE);

            // The query must follow view creation, because its observer is bound to
            // getViewLifecycleOwner, which is only available once the view exists.
            queryBindInfo();
        }

        public final void queryBindInfo() {
            ThirdBindViewModel viewModel = this.viewModel;
            Context context = getContext();
            AcSourceInfo sourceInfo = getSourceInfo();
            Logger2.i("AcThirdAuthBindViewModel", "queryThirdBindInfo");
            // Observing with the view lifecycle stops delivery once the view is destroyed, even if
            // the fragment itself lives on.
            new AccountRequestTask(1, viewModel, context, sourceInfo).getLiveData().observe(getViewLifecycleOwner(), new ResultDispatcher2(3, this));
        }

        @Override
        public final boolean onPreferenceClick(Preference preference) {
            // Assumes every preference wired to this listener is an
            // AcThirdAuthBindButtonPreference; any other kind throws ClassCastException here.
            AcThirdAuthBindButtonPreference buttonPreference = (AcThirdAuthBindButtonPreference) preference;
            AcBindResponse bindResponse = buttonPreference.bindResponse;
            Map<String, String> btEvent;
            // isBind means the account is already bound, so a tap means "unbind". It goes through
            // a confirmation dialog, and DialogLoginAction acts on the positive button.
            if (bindResponse.isBind) {//点击解绑，弹二次确认框
                btEvent = AccountLogHelper.buildBindBtnEvent(getString(R.string.ac_string_third_login_unbind), bindResponse.type, sourceName);
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(requireContext());
                builder.setTitle(R.string.ac_string_third_login_whether_unbind_title);
                builder.setMessage(
                        String.format(getString(R.string.ac_string_third_login_whether_unbind_content), bindResponse.thirdPlatformName)
                );
                builder.setNegativeButton(R.string.ac_string_ui_cancel, null);
                builder.setPositiveButton(R.string.ac_string_third_login_unbind,
                        new DialogLoginAction(0, this, bindResponse, buttonPreference)
                );
                builder.show();
            } else {//绑定
                btEvent = AccountLogHelper.buildBindBtnEvent(getString(R.string.ac_string_ui_activity_user_profile_bind), bindResponse.type, sourceName);
                startBindFlow(true, bindResponse, buttonPreference);
            }
            // The click event is tracked for both branches. For unbinding it is sent when the
            // dialog opens, before the user confirms.
            StatisticsTracker.Holder.INSTANCE.trackClickEvent(getSourceInfo(), null, btEvent);

            // Returning true marks the click as handled.
            return true;
        }

        public final void startBindFlow(boolean isBind, AcBindResponse bindResponse, AcThirdAuthBindButtonPreference preference) {
            BindAuthConfig config = BindAuthConfig.getInstance(getActivity());
            // The type must have an entry in authDataMap; a missing entry yields null, and reading
            // its scene type then throws.
            AcBindAuthData authData = config.authDataMap.get(bindResponse.type);
            // The same auth data serves both directions; isBind only picks which scene type is
            // requested.
            String sceneType = isBind ? authData.bindSceneType : authData.unBindSceneType;

            AccountModule module = AccountModule.Holder.INSTANCE;
            // This observer is tied to the fragment's own lifecycle rather than its view
            // lifecycle.
            new SceneAuthTask(module, sceneType, getSourceInfo(), getActivity()).getLiveData().observe(this, new BindResultObserver(this, isBind, bindResponse, preference));
        }

    }
}
