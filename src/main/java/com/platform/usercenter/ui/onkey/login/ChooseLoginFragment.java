/*
 * Shows a full-screen, title-less dialog that lets the user pick one-key login or account login,
 * and reports the choice through the activity-scoped OneKeyViewModel instead of dismissing itself.
 * The one-key button navigates onward: to a SIM picker when two cards are present, or straight to
 * one-key login after storing the first card's index. The account button sets loadingState to
 * true, and the close icon and the back key both set checkingState to true. onViewCreated wires
 * everything: it finds both buttons before the click setups use them, embeds a routed child
 * fragment when one resolves, and installs the dialog key listener. Every lifecycle callback
 * reports to FragmentInjector before calling super.
 */
package com.platform.usercenter.ui.onkey.login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.track.PageTrack;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.LoginRegisterOldTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.util.FontUtils;
import com.platform.usercenter.observer.HomeDispatchObserver;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import javax.inject.Inject;

/**
 * 二选一监听页
 */
@PageTrack
public class ChooseLoginFragment extends BaseInjectDialogFragment {

    /**
     * Must already be injected when onCreate runs, since it is passed to ViewModelProviders there
     * to build both view models.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Used in onViewCreated to resolve the child fragment shown in the third_one_key container.
     */
    @Inject
    ARouter aRouter;
    /**
     * Obtained from the activity's provider in onCreate, so this dialog shares one instance with
     * the activity's other fragments; the button, back and close handlers only write to it.
     */
    private OneKeyViewModel oneKeyViewModel;
    public final static String logTag = ChooseLoginFragment.class.getSimpleName();
    private NearButton onekeyLoginButton;
    private NearButton accountLoginButton;

    private void notifyBackPressed() {

        // Setting checkingState to true is the whole effect of close or back here; this method
        // does not dismiss the dialog itself.
        oneKeyViewModel.checkingState.setValue(true);
    }

    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of back calls notifyBackPressed, so one press fires once and not on
        // both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            notifyBackPressed();
        }
        // Returning true for every key and action means the dialog never runs its own key
        // handling, so back does not cancel it.
        return true;
    }

    private void setupOneKeyClick() {


        onekeyLoginButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                TraceReporter.TrackerHelper.track(LoginHalfTrace.selfLoginBtn());
                // With exactly two SIM cards the user must pick one, so it navigates to the SIM
                // picker with "LOGIN" as its argument; any other count stores the first card's
                // mUsefulCardIndex as selectedSimIndex in the shared view model before navigating
                // to one-key login.
                if (oneKeyViewModel.simCards.size() == 2) {
                    ChooseLoginFragmentDirections.ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo toSelectFragment;
                    toSelectFragment = ChooseLoginFragmentDirections.actionToSelectSimInfo("LOGIN");
                    findNavController().navigate(toSelectFragment);
                } else {
                    oneKeyViewModel.selectedSimIndex = oneKeyViewModel.simCards.get(0).mUsefulCardIndex;
                    findNavController().navigate(R.id.action_fragment_mul_choose_login_to_fragment_onekey_login);
                }
            }
        });

    }

    private void setupAccountLoginClick() {

        accountLoginButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                TraceReporter.TrackerHelper.track(LoginHalfTrace.accountLoginBtn());
                Logger2.log(logTag, "open.guide.login");
                // Account login only flags loadingState as true in the shared view model; no
                // navigation happens in this handler.
                oneKeyViewModel.loadingState.setValue(true);

            }
        });

    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ChooseLoginFragment");
        super.onAttach(context);
        TraceReporter.TrackerHelper.track(LoginRegisterTrace.page());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ChooseLoginFragment", getArguments());
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for STYLE_NO_TITLE and the
        // full-screen theme to apply.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
        SessionViewModel sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        // Scoped to requireActivity() and not to this fragment, so values written here are seen by
        // the other fragments of the activity.
        oneKeyViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(OneKeyViewModel.class);
        getLifecycle().addObserver(new HomeDispatchObserver(this));
        Logger2.log(logTag, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ChooseLoginFragment");
        // The layout must provide tvOnekeyLogin, btnAccountLogin, ivClose and the third_one_key
        // container, all looked up in onViewCreated.
        return inflater.inflate(R.layout.fragment_start_onekey_loading, container, false);
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ChooseLoginFragment");
        super.onResume();
        TraceReporter.TrackerHelper.track(LoginRegisterOldTrace.chooseLoginPage());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ChooseLoginFragment");
        super.onViewCreated(view, savedInstanceState);

        // Both buttons are assigned before setupOneKeyClick and setupAccountLoginClick run,
        // because those attach listeners to these fields.
        onekeyLoginButton = view.findViewById(R.id.tvOnekeyLogin);
        accountLoginButton = view.findViewById(R.id.btnAccountLogin);
        view.findViewById(R.id.ivClose).setOnClickListener(v -> {
            notifyBackPressed();
        });
        FontUtils.setSansTypeface(accountLoginButton, true);
        FontUtils.setSansTypeface(onekeyLoginButton, true);

        Postcard postcard = aRouter.build("/third_login/third_one_key_fragment");
        Object navigationResult = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "ChooseLoginFragment", false);
        Fragment oneKeyFragment = (Fragment) navigationResult;
        // When the route yields null, the third_one_key container is simply left empty and the
        // rest of the setup still runs.
        if (null != oneKeyFragment) {
            getChildFragmentManager().beginTransaction().replace(R.id.third_one_key, oneKeyFragment).commit();
        }
        // requireDialog works here because DialogFragment creates its dialog before the view; the
        // listener forwards every key to onDialogKey.
        requireDialog().setOnKeyListener((dialog, keyCode, event) -> onDialogKey(dialog, keyCode, event));

        setupOneKeyClick();
        setupAccountLoginClick();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ChooseLoginFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ChooseLoginFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ChooseLoginFragment");
        super.onPause();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ChooseLoginFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ChooseLoginFragment");
        super.onStop();
    }
}
