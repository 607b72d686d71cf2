/*
 * Shows the account that is already signed in on this device and offers three choices: go back,
 * skip, or continue. The account is read from IAccountCoreProvider when the view is built. The
 * fragment shares BootAccountSessionViewModel with its host activity. Skip and continue clicks set
 * SessionEvent values on resultLiveData for the activity's observer to act on, while back simply
 * finishes the activity. Each screen and button action also uploads a PowerOnLoginTrace statistic.
 */
package com.platform.usercenter.boot.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.event.SessionEvent;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.newcommon.util.DisplayUtils;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.RtlUtil;
import com.platform.usercenter.widget.BootAccountLoginHeadView;
import javax.inject.Inject;

public class BootLoginSuccessFragment extends BaseBootFragment implements View.OnClickListener {
    /**
     * Used in onCreate with the host activity as the view model owner. This yields the same
     * BootAccountSessionViewModel instance that BootAccountLoginActivity observes.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    boolean isExp;
    private BootAccountSessionViewModel sessionViewModel;
    private BootAccountLoginHeadView headView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BootLoginSuccessFragment");
        return inflater.inflate(R.layout.fragment_boot_login_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BootLoginSuccessFragment");
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * If the provider lookup fails or no account info exists, the avatar and name keep their
     * layout defaults. The click listeners are attached either way.
     */
    private void initView(View view) {
        ImageView avatar = view.findViewById(R.id.avatar);
        TextView uname = view.findViewById(R.id.account);
        headView = view.findViewById(R.id.account_login_head_view);
        AccountAndSecondaryToken accountAndSecondaryToken;
        try {
            accountAndSecondaryToken = HtClient.get()
                    .getComponentService()
                    .getProvider(IAccountCoreProvider.class)
                    .account();
        } catch (ComponentException e) {
            e.printStackTrace();
            accountAndSecondaryToken = null;
        }
        if (accountAndSecondaryToken != null && accountAndSecondaryToken.getAccountInfo() != null) {
            // The avatar is loaded as a circular image sized to 50dp converted to pixels, with
            // ac_boot_avater as the placeholder.
            int size = DisplayUtils.dip2px(requireContext(), 50f);
            GlideManager.getInstance().setCircularImage(avatar,
                    accountAndSecondaryToken.getAccountInfo().getAvatar(),
                    true,size, R.drawable.ac_boot_avater,false);
            // The account name goes through RtlUtil before display so it shows correctly in
            // right-to-left layouts.
            uname.setText(RtlUtil.getRtlShowName(accountAndSecondaryToken.getAccountInfo().getAccountName()));
        }
        // The header's right text view is the skip control; onClick recognises it by the id
        // tv_right.
        headView.getRightTextView().setOnClickListener(this);
        view.findViewById(R.id.back_btn).setOnClickListener(this);
        view.findViewById(R.id.login_btn).setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BootLoginSuccessFragment", getArguments());
        super.onCreate(savedInstanceState);
        // The owner has to be the activity and not this fragment; otherwise the events set in
        // onClick would reach a different instance that the activity never observes.
        sessionViewModel =  ViewModelProviders
                .of(requireActivity(), viewModelFactory)
                .get(BootAccountSessionViewModel.class);
        // Records that the success page was shown, once per fragment creation.
        uploadStatistics(PowerOnLoginTrace.loginSuccessPage());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            uploadStatistics(PowerOnLoginTrace.loginSuccessReturnBtn());
            // Back finishes the host activity directly without posting an event, so
            // finishWithResult is not called on this path.
            getActivity().finish();
        } else if (v.getId() == R.id.tv_right) {
            uploadStatistics(PowerOnLoginTrace.loginSuccessSkipBtn());
            // A skip event makes the activity dispatch the view model's stored userInfo if it has
            // one, or finish with a skip result otherwise. setValue needs the main thread, which
            // click callbacks run on.
            sessionViewModel.resultLiveData.setValue(SessionEvent.skip());
        } else if (v.getId() == R.id.login_btn) {
            uploadStatistics(PowerOnLoginTrace.loginSuccessContinueBtn());
            sessionViewModel.resultLiveData.setValue(SessionEvent.continueProcess());
        }
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BootLoginSuccessFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootLoginSuccessFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BootLoginSuccessFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BootLoginSuccessFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BootLoginSuccessFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BootLoginSuccessFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BootLoginSuccessFragment");
        super.onStop();
    }
}
