/*
 * Shows the overseas power-on login choice: three selectable cards (guge, SIM, account password),
 * a continue button, back and skip actions, and a third-party login fragment fetched through
 * ARouter. Tapping continue first runs the agreement check. Its callback either marks that a
 * refresh is needed or calls continueLogin, which acts on the selected card. Third-party results
 * arrive on the LiveEventBus channel thirdEventLoginResult and go to the activity-scoped
 * BootAccountSessionViewModel, which also receives the skip event. Each lifecycle override reports
 * to FragmentInjector before calling super.
 */
package com.platform.usercenter.boot.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.resource.Resource;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.event.SessionEvent;
import com.platform.account.base.utils.security.UCXor8Util;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearScaleCardView;
import com.platform.usercenter.account.GooglePowerOnLoginTrace;
import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.api.IThirdProvider;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.ThirdLoginData;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.widget.BootAccountLoginHeadView;
import javax.inject.Inject;

public class BootOverseaMainFragment extends BaseBootFragment implements View.OnClickListener {
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    ARouter router;
    private AccountAgreementObserver agreementObserver;
    private BootAccountLoginHeadView headView;
    private TextView gugeNameView, simNameView, passwordNameView;
    private NearButton continueButton;
    private NearScaleCardView gugeLoginCard, simLoginCard, passwordLoginCard;
    private BootAccountSessionViewModel sessionViewModel;
    boolean showOpDesc;
    boolean pendingFlag;
    /**
     * Callback for agreementObserver.checkProtocol. onChecked stores the checkbox state in the
     * shared session view model and logs it together with needRefresh. onResult decides whether
     * login goes ahead.
     */
    private final VerifyCallback<AgreementResult> agreementListener = new VerifyCallback<AgreementResult>() {
        @Override//检测协议
        public void onChecked(boolean isLoggingIn) {
            sessionViewModel.isLoggingIn = isLoggingIn;
            uploadStatistics(PowerOnLoginTrace.useProtocolAirBtn(sessionViewModel.needRefresh ? "1" : "0",
                    sessionViewModel.isLoggingIn ? "1" : "0", "google"));
        }

        @Override//协议选完后的回调
        public void onResult(AgreementResult agreementResult) {
            if (!agreementResult.getChecked()) {//如果协议没有选中，那么needRefresh设置为true
                uploadStatistics(PowerOnLoginTrace.airPage("google"));

                // Login is not started. needRefresh true is what later onChecked statistics report
                // as 1.
                sessionViewModel.needRefresh = true;
            } else {
                continueLogin();//协议已经选中，那么直接执行下一步
            }
        }
    };

    private void initView(View view) {
        TextView rightTextView;
        headView = view.findViewById(R.id.account_login_head_view);
        rightTextView = headView.getRightTextView();
        rightTextView.setOnClickListener(this);//跳过登录按钮

        Button backButton = view.findViewById(R.id.back_btn);//返回按钮
        continueButton = view.findViewById(R.id.continue_btn);//继续登录按钮

        gugeNameView = view.findViewById(R.id.guge_name);//谷歌登录
        simNameView = view.findViewById(R.id.sim_name);
        passwordNameView = view.findViewById(R.id.password_name);//账号密码登录

        gugeLoginCard = view.findViewById(R.id.select_guge_login);//谷歌登录卡片
        simLoginCard = view.findViewById(R.id.select_sim_login);
        passwordLoginCard = view.findViewById(R.id.select_password_login);//账号密码登录卡片
        // The guge card is made the first choice here, with the same primary background and
        // selected flags that selectLoginType gives a chosen card. Continue therefore works before
        // any card is tapped.
        gugeLoginCard.setBackgroundResource(R.drawable.ac_boot_item_primary);

        if (showOpDesc) {
            headView.setTitleDesc(getString(R.string.ac_ui_op_name_des));
        }
        backButton.setOnClickListener(this);//返回
        gugeLoginCard.setSelected(true);
        continueButton.setOnClickListener(this);//继续登录
        simLoginCard.setOnClickListener(this);
        gugeLoginCard.setOnClickListener(this);//谷歌登录
        passwordLoginCard.setOnClickListener(this);
        gugeNameView.setSelected(true);


        // The third-party fragment is looked up by route. If the route yields no fragment, the
        // container stays empty and the rest of the screen still works.
        Postcard navgation = router.build("/third_login/boot_third_fragment");
        Fragment thirdFragment = (Fragment) navgation.navigation();
        ARouterProviderInjector.injectNavigationInvoke(navgation, "Account", "Login", "BootOverseaMainFragment", false);
        if (thirdFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.account_login_third_party, thirdFragment).commit();
        }
        // Needs agreementObserver and sessionViewModel from onCreate, so this must run after
        // onCreate. The checkbox is restored from isLoggingIn, which is kept in the
        // activity-scoped view model.
        agreementObserver.registerResultListener();
        agreementObserver.setCheckBoxStatus(sessionViewModel.isLoggingIn);
    }

    /**
     * Statuses other than success and error are ignored, and a null payload is logged and dropped.
     * Success publishes SessionEvent.success with user info built from the LoginResult. Error
     * either opens the set-password page or shows the message, and resets the continue button text
     * in both cases.
     */
    private void onThirdLoginResult(Object obj) {
        Resource source = (Resource) obj;
        if (Resource.isSuccess(source.status)) {
            if (source.data == null) {
                Logger2.log("BootOverseaMainFragment", "result data success is null");
                return;
            }
            continueButton.setText(getString(R.string.ac_account_boot_continue_with));
            uploadStatistics(GooglePowerOnLoginTrace.googleLoginStatus("success"));

            toast(getString(R.string.ac_account_boot_account_already_login));//账号已登录
            sessionViewModel.resultLiveData.setValue(SessionEvent.success(sessionViewModel.toUserInfo((LoginResult) source.data)));

        } else if (Resource.isError(source.status)) {
            if (source.data == null) {
                Logger2.log("BootOverseaMainFragment", "result data error is null");
                return;
            }
            // Only code 1111011 with non-null errorData navigates; it passes
            // errorData.processToken, the literal type and true to the global set-password action.
            // Any other error shows a toast.
            if (source.code == 1111011 && ((ThirdLoginData) source.data).errorData != null) {//处理账号登录失败，跳转设置密码界面
                findNavController().navigate(NavBootDirections.actionGlobalToFragmentBootSetPd(
                        ((ThirdLoginData) source.data).errorData.processToken,
                        "THIRD_REGISTER_SET_PD", true));
            } else {
                toast(source.message);
            }
            continueButton.setText(getString(R.string.ac_account_boot_continue_with));
            // The status text is the code followed by the message, so code 500 with message "x"
            // gives "500x".
            uploadStatistics(GooglePowerOnLoginTrace.googleLoginStatus(source.code + source.message));
        }
    }

    /**
     * Registered in onCreate for results under BootVerifyCodeLoginFragment.clickChangeKey. The key
     * and bundle are not read: any such result reopens the SIM selection dialog.
     */
    private void onSelectSimResult(String requestKey, Bundle result) {
        // 导航到选择 SIM 卡弹框
        findNavController().navigate(R.id.action_to_fragment_boot_select_sim_dialog);
    }


    /**
     * The three checks are separate ifs, not else-if. selectLoginType sets just one card on after
     * any card tap, so one branch runs. With no network, the guge branch returns before the other
     * checks.
     */
    private void continueLogin() {
        if (gugeLoginCard.isSelected()) {//谷歌登录
            if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                showNoNetworkPage(continueButton);//没网络页面
                return;
            } else {//有网络处理
                try {
                    // Binds through the IThirdProvider component with the value UCXor8Util.encrypt
                    // returns for a fixed literal. The button then shows the loading text;
                    // onThirdLoginResult, the catch block and the SIM and password card clicks are
                    // what set it back.
                    HtClient.get().getComponentService().getProvider(IThirdProvider.class).bindThirdAccount(UCXor8Util.encrypt("oggodm"));
                    uploadStatistics(GooglePowerOnLoginTrace.googleLoginStatus("loading"));
                    uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationLoginBtn("google"));

                    continueButton.setText(getString(R.string.ac_account_boot_loading));
                } catch (ComponentException e) {
                    continueButton.setText(getString(R.string.ac_account_boot_continue_with));
                    uploadStatistics(GooglePowerOnLoginTrace.googleLoginStatus("ComponentException"));
                }
            }
        }

        if (simLoginCard.isSelected()) {//sim登录
            uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationLoginBtn("otp"));
            // With at least one SIM reported, the user picks one in the dialog. With none, the
            // verify-main-login page opens with the keyboard flag set.
            if (PhoneNumberUtil.getSimInfo(requireContext()).size() > 0) {
                findNavController().navigate(R.id.action_to_fragment_boot_select_sim_dialog);
            } else {
                findNavController().navigate(BootOverseaMainFragmentDirections.actionToVerifyMainLogin().setShowKeyboard(true));
            }
        }

        if (passwordLoginCard.isSelected()) {//账号密码登录
            uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationLoginBtn("account_password"));
            findNavController().navigate(R.id.action_to_fragment_boot_password_login);
        }
    }


    /**
     * Each flag drives its card, its label and its background together. The callers in onClick
     * pass exactly one true.
     */
    private void selectLoginType(boolean gugeOn, boolean simOn, boolean accountOn) {//点击登录方式
        gugeLoginCard.setSelected(gugeOn);
        simLoginCard.setSelected(simOn);
        passwordLoginCard.setSelected(accountOn);

        gugeNameView.setSelected(gugeOn);
        simNameView.setSelected(simOn);
        passwordNameView.setSelected(accountOn);

        gugeLoginCard.setBackgroundResource(gugeOn ? R.drawable.ac_boot_item_primary : R.drawable.ac_boot_item_white);
        simLoginCard.setBackgroundResource(simOn ? R.drawable.ac_boot_item_primary : R.drawable.ac_boot_item_white);
        passwordLoginCard.setBackgroundResource(accountOn ? R.drawable.ac_boot_item_primary : R.drawable.ac_boot_item_white);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {                     //返回
            uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationReturnBtn());
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.continue_btn) {              //继续登录
            // Login is not started here. continueLogin runs only from agreementListener.onResult
            // when the agreement is checked.
            agreementObserver.checkProtocol(this, "BOOT", null);
        } else if (v.getId() == R.id.select_guge_login) {         //谷歌登录
            selectLoginType(true, false, false);
        } else if (v.getId() == R.id.select_sim_login) {          //sim登录
            selectLoginType(false, true, false);
            // Clears a loading label that the guge branch of continueLogin may have left on the
            // button.
            continueButton.setText(getString(R.string.ac_account_boot_continue_with));
        } else if (v.getId() == R.id.select_password_login) {     //密码登录
            selectLoginType(false, false, true);
            continueButton.setText(getString(R.string.ac_account_boot_continue_with));
        } else if (v.getId() == R.id.tv_right) {                  //跳过登录按钮
            uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationSkipBtn());
            // Skip goes through the same resultLiveData as a successful login, so whatever
            // observes it handles both.
            sessionViewModel.resultLiveData.setValue(SessionEvent.skip());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each lifecycle override reports its stage to FragmentInjector with the same three labels
        // before calling super.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BootOverseaMainFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Activity scope means other fragments in this activity that request
        // BootAccountSessionViewModel from the same factory share isLoggingIn, needRefresh and
        // resultLiveData with this one.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(BootAccountSessionViewModel.class);
        BootVerifyLoginViewModel verifyLoginSession = ViewModelProviders.of(this, viewModelFactory).get(BootVerifyLoginViewModel.class);
        // The subscription is tied to this fragment's lifecycle, so it needs no manual removal.
        LiveEventBus.get("thirdEventLoginResult").observe(this, this::onThirdLoginResult);
        // Must exist before onViewCreated, because initView registers its result listener and sets
        // its checkbox.
        agreementObserver = new AccountAgreementObserver(this, agreementListener);
        uploadStatistics(GooglePowerOnLoginTrace.googleAuthorizationPage());
        getParentFragmentManager().setFragmentResultListener(BootVerifyCodeLoginFragment.clickChangeKey, this, this::onSelectSimResult);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BootOverseaMainFragment");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_boot_oversea_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BootOverseaMainFragment");
        super.onViewCreated(view, savedInstanceState);
        // initView relies on the fields that onCreate set.
        initView(view);
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BootOverseaMainFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootOverseaMainFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BootOverseaMainFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BootOverseaMainFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BootOverseaMainFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BootOverseaMainFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        // As in the other hooks, the report comes before super, so it is recorded ahead of the
        // base class's own stop handling.
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BootOverseaMainFragment");
        super.onStop();
    }
}
