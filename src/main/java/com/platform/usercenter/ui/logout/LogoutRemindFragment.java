/*
 * Shows a warning panel before logout. It plays a loading animation while it observes a remind
 * list from LogoutViewModel. On success it fills a RecyclerView through LogoutRemindAdapter; on
 * error it shows a no-connection animation and a reload button that observes again. The confirm
 * button either launches LogoutDialogActivity for a result, which then finishes the host activity,
 * or swaps LogoutParentFragment into the enclosing bottom sheet, depending on a fragment argument.
 * Every lifecycle override reports the event to FragmentInjector before calling super.
 */
package com.platform.usercenter.ui.logout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.platform.usercenter.account.apk.LoginHalfTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.data.RemindInfoListBean;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.adapter.LogoutRemindAdapter;
import com.platform.usercenter.ui.base.BaseApkInjectFragment;
import com.platform.usercenter.viewmodel.LogoutViewModel;

import java.util.List;
import javax.inject.Inject;

public class LogoutRemindFragment extends BaseApkInjectFragment implements View.OnClickListener {

    /**
     * Read in onCreate to build the view model, so it must already be set when onCreate runs.
     */
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    private LogoutViewModel viewModel;
    private ImageView ivClose;
    private NearButton actionButton;
    private RecyclerView appIconsList;
    private LottieAnimationView animationView;
    private LottieAnimationView loadingView;
    private TextView reloadButton;
    private Group contentGroup;
    private Group loadingGroup;
    /**
     * Registered in onCreate, before the fragment starts, as the Activity Result API requires; its
     * input is the account name and its output is true only for RESULT_OK.
     */
    private ActivityResultLauncher<String> logoutLauncher;

    /**
     * Observes with the view lifecycle owner, so delivery stops when the view is destroyed;
     * onCreateView calls this on first display and onClick calls it again on reload.
     */
    private void initData() {
        viewModel.getRemindInfoList().observe(getViewLifecycleOwner(), this::handleRemindResult);
    }

    private void closeActivity() {
        requireActivity().finish();
    }

    /**
     * Holds the list from the last successful response and stays null until one arrives.
     */
    private List<RemindInfoListBean.RemindInfoItem> remindInfoList;


    /**
     * A success with non-null data shows the list and hides the loading group, and loading changes
     * nothing. An error hides the list, shows the content group and plays its animation. A success
     * with null data leaves the loading group visible.
     */
    private void handleRemindResult(Resource<RemindInfoListBean.Response> resource) {
        loadingView.clearAnimation();
        if (resource.data != null && Resource.isSuccess(resource.status)) {
            remindInfoList = resource.data.remindInfoList;
            appIconsList.setAdapter(new LogoutRemindAdapter(getContext(), remindInfoList));
            appIconsList.setVisibility(View.VISIBLE);
            loadingGroup.setVisibility(View.GONE);
        }
        //加载中
        if (Resource.isLoading(resource.status)) {

        } else if (Resource.isError(resource.status)) {
            // The code and message are joined with no separator, so code 500 and message "fail"
            // log as "500fail".
            Logger2.e("LogoutRemindFragment", resource.code + resource.message);
            appIconsList.setVisibility(View.GONE);
            contentGroup.setVisibility(View.VISIBLE);
            animationView.playAnimation();
            loadingGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "LogoutRemindFragment", getArguments());
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LogoutViewModel.class);
        // createIntent ignores the given context and builds the intent from the host activity with
        // the account name passed to launch.
        logoutLauncher = registerForActivityResult(new ActivityResultContract<String, Boolean>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, String acName) {
                Intent intent = LogoutDialogActivity.createIntent(requireActivity(), acName, false);
                IPCInjector.injectContractCreateIntent(intent, "Account", "Diff_Ui", "LogoutRemindFragment$1", false);
                return intent;
            }

            @Override
            public Boolean parseResult(int resultCode, @Nullable Intent intent) {
                IPCInjector.injectContractParseResult(resultCode, intent, "Account", "Diff_Ui", "LogoutRemindFragment$1", false);
                return resultCode == Activity.RESULT_OK;
            }
        }, loginResult -> {
            Logger2.d("LogoutRemindFragment", "is logout " + loginResult);
            if (loginResult) {
                TraceReporter.INSTANCE.track(LoginHalfTrace.exitAccountFirstExitBtn("success"));
                requireActivity().setResult(Activity.RESULT_OK);
            }
            requireActivity().finish();
        });
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "LogoutRemindFragment");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.fragment_logout_remind, container, false);

        ivClose = contentView.findViewById(R.id.remind_iv_close);
        actionButton = contentView.findViewById(R.id.remind_m_button);
        appIconsList = contentView.findViewById(R.id.rv_app_icons);
        animationView = contentView.findViewById(R.id.remind_animation);
        loadingView = contentView.findViewById(R.id.loading_view);
        reloadButton = contentView.findViewById(R.id.reload_data);
        TraceReporter.INSTANCE.track(LoginHalfTrace.exitAccountRemind());

        contentGroup = contentView.findViewById(R.id.group);
        loadingGroup = contentView.findViewById(R.id.loading_group);

        // The content group starts hidden, so only the loading animation shows until the first
        // result reaches handleRemindResult.
        contentGroup.setVisibility(View.GONE);

        // Night mode selects the dark variants of both animations, and the other mode selects the
        // light ones; loading starts playing right after.
        if (NearDarkModeUtil.isNightMode(requireContext())) {
            animationView.setAnimation(R.raw.ac_cord_no_connection_dark);
            loadingView.setAnimation(R.raw.ac_loading_night);
        } else {
            animationView.setAnimation(R.raw.ac_cord_no_connection);
            loadingView.setAnimation(R.raw.ac_loading);
        }
        loadingView.playAnimation();

        ivClose.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);

        // Observation starts only after every view field is assigned, because handleRemindResult
        // uses those fields.
        initData();
        return contentView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing finishes the host activity without setting a result.
        if (id == R.id.remind_iv_close) {//拒绝注销
            closeActivity();
        } else if (id == R.id.remind_m_button) {//同意注销
            TraceReporter.INSTANCE.track(LoginHalfTrace.exitAccountRemindBtn());
            Bundle arguments = getArguments();
            // A missing account name becomes the empty string, and a missing flag falls back to
            // the panel-swap path.
            String acName = arguments.getString(LogoutRemindParentFragment.acNameKey, "");
            boolean isOldCloud = arguments.getBoolean(LogoutRemindParentFragment.oldCloudKey, false);
            // With the flag set, the dialog activity handles logout, and its result callback from
            // onCreate finishes the host activity.
            if (isOldCloud) {
                logoutLauncher.launch(acName);
            } else {
                // The new fragment gets the same arguments, so the account name and flag carry
                // over.
                LogoutRemindParentFragment.LogoutParentFragment fragment = new LogoutRemindParentFragment.LogoutParentFragment();
                fragment.setArguments(arguments);
                // Goes up two fragment levels; requireParentFragment throws IllegalStateException
                // if either parent is missing. If the grandparent is not a
                // NearBottomSheetDialogFragment, the click does nothing.
                Fragment parentFragment = requireParentFragment().requireParentFragment();
                if (parentFragment instanceof NearBottomSheetDialogFragment) {
                    ((NearBottomSheetDialogFragment) parentFragment).replacePanelFragment(fragment);
                }
            }
        } else if (id == R.id.reload_data) {
            // Shows the loading group and hides the content group before observing again, so the
            // panel looks the same as on first display.
            loadingGroup.setVisibility(View.VISIBLE);
            contentGroup.setVisibility(View.GONE);
            initData();
        }
    }

    /**
     * This and each later lifecycle override report the event to FragmentInjector before
     * delegating to super.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "LogoutRemindFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "LogoutRemindFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "LogoutRemindFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "LogoutRemindFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "LogoutRemindFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "LogoutRemindFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "LogoutRemindFragment");
        super.onStop();
    }

    /**
     * Views are already found and observation has started in onCreateView, so this override only
     * reports the event.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "LogoutRemindFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
