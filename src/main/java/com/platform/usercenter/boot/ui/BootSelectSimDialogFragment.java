/*
 * Shows the device's SIM numbers in a dialog, checks whether the chosen number is registered and
 * routes to verify-code login. onCreateDialog builds the dialog and calls initView to load SIM
 * info and wire the clicks. A card click sets selectedSimIndex, then requestRegisterStatus
 * observes the view model's result with registerStatusObserver. On success the observer navigates
 * in auto-register or auto-login mode. On an error carrying captcha data it shows the captcha and
 * waits for the "captcha_result" fragment result, whose token feeds a second request. The
 * other-login link skips all of this and opens the main login screen with the keyboard flag set.
 */
package com.platform.usercenter.boot.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.dialog.DefaultDialogBuilder;
import com.jalrovik.dialog.DialogBuilder;
import com.jalrovik.log.Logger;
import com.jalrovik.connectivity.NetworkUtil;
import com.jalrovik.resource.Resource;
import com.heytap.nearx.uikit.widget.NearScaleCardView;
import com.platform.usercenter.account.GooglePowerOnLoginTrace;
import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.PowerOnLoginTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.util.MaskUtil;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.boot.viewmodel.BootVerifyLoginViewModel;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.PhoneNumberUtil;

import java.util.List;
import javax.inject.Inject;

public class BootSelectSimDialogFragment extends BaseBootDialogFragment implements View.OnClickListener {

    private static final String TAG = BootSelectSimDialogFragment.class.getSimpleName();

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    boolean simSwitched;
    private BootAccountSessionViewModel accountSessionViewModel;
    private BootVerifyLoginViewModel verifyLoginViewModel;
    private VerifyCaptchaObserver captchaObserver;
    private TextView firstSimPhoneTv;
    private TextView secondSimPhoneTv;
    private NearScaleCardView firstSimCard;
    private NearScaleCardView secondSimCard;
    /**
     * Index into simCards for the chosen SIM, 0 or 1; getSelectedPhone and getFormattedCountryCode
     * read it, so a select method must run before requestRegisterStatus.
     */
    private int selectedSimIndex;
    // 按钮（除卡以外）集合
    private View[] simViews;
    /**
     * Filled in initView; while it is null the two getters that read it return empty strings.
     */
    private List<LocalSimCardBean> simCards;

    private void initView(View view) {
        firstSimPhoneTv = view.findViewById(R.id.first_sim_phone_tv);
        secondSimPhoneTv = view.findViewById(R.id.second_sim_phone_tv);
        firstSimCard = view.findViewById(R.id.first_sim_phone_card);
        secondSimCard = view.findViewById(R.id.second_sim_phone_card);
        TextView otherLoginTv = view.findViewById(R.id.other_login_tv);

        // Kept together so setSimViewsEnabled can lock all three clickable views at once while a
        // request is in flight.
        simViews = new View[]{firstSimCard, secondSimCard, otherLoginTv};

        // Index 0 is read unconditionally, so this step relies on at least one SIM entry. A count
        // of exactly 1 hides the second card and logs the single-page event; any other count fills
        // the second card from index 1 and logs the double-page event.
        simCards = PhoneNumberUtil.getSimInfo(requireContext());
        int simCount = simCards.size();
        Logger.log(TAG, "sim info is =" + simCount);

        firstSimPhoneTv.setText(formatPhoneNumber(simCards.get(0).mPhone, simCards.get(0).mCountryCode));
        if (simCount == 1) {
            uploadStatistics(GooglePowerOnLoginTrace.googleSinglePage());
            secondSimCard.setVisibility(View.GONE);
        } else {
            secondSimPhoneTv.setText(formatPhoneNumber(simCards.get(1).mPhone, simCards.get(1).mCountryCode));
            secondSimCard.setVisibility(View.VISIBLE);
            uploadStatistics(GooglePowerOnLoginTrace.googleDoublePage());
        }

        firstSimCard.setOnClickListener(this);
        secondSimCard.setOnClickListener(this);
        otherLoginTv.setOnClickListener(this);
    }

    /**
     * Loading disables every clickable view to stop repeat taps, and any other state enables them
     * again before the result is handled. Throughout, simCards.size() picks the single- or
     * double-SIM statistic.
     */
    private final Observer<Resource<CheckRegisterBean.RegisterStatus>> registerStatusObserver = resource -> {
        if (Resource.isLoading(resource.status)) {
            setSimViewsEnabled(false);
            if (simCards.size() == 1) {
                uploadStatistics(GooglePowerOnLoginTrace.googleSingleBtn("loading"));
            } else {
                uploadStatistics(GooglePowerOnLoginTrace.googleDoubleBtn("loading"));
            }
        } else {
            setSimViewsEnabled(true);
            if (Resource.isSuccess(resource.status) && resource.data != null) {
                if (simCards.size() == 1) {
                    uploadStatistics(GooglePowerOnLoginTrace.googleSingleBtn("success"));
                } else {
                    uploadStatistics(GooglePowerOnLoginTrace.googleDoubleBtn("success"));
                }
                accountSessionViewModel.countryCode = getSelectedPhone();
                accountSessionViewModel.userName = getFormattedCountryCode();
                String nextToken = resource.data.getNextProcessToken();
                // The next-process token from the check is passed on; the mode string is
                // auto-register when the number is not registered and auto-login when it is.
                if (!resource.data.isRegistered()) {
                    findNavController().navigate(NavBootDirections.actionGlobalToFragmentBootVerifyCodeLogin(nextToken, "verify_code_auto_register"));
                } else {
                    findNavController().navigate(NavBootDirections.actionGlobalToFragmentBootVerifyCodeLogin(nextToken, "verify_code_auto_login"));
                }
            } else if (Resource.isError(resource.status)) {
                // An error without data is a plain failure: code and message go to statistics, the
                // message is toasted, and the views stay enabled for another tap. Error data is
                // read as a captcha challenge to show.
                CheckRegisterBean.RegisterStatus data = resource.data;
                if (data == null) {
                    if (simCards.size() == 1) {
                        uploadStatistics(GooglePowerOnLoginTrace.googleSingleBtn(resource.code + resource.message));
                    } else {
                        uploadStatistics(GooglePowerOnLoginTrace.googleDoubleBtn(resource.code + resource.message));
                    }
                    toast(resource.message);
                    return;
                }
                captchaObserver.showCaptchaDialog(data.getCaptcha().getCaptchaHTML());
                uploadStatistics(PowerOnLoginTrace.verificationPuzzlePage("self_login"));
                // With this fragment as lifecycle owner, the result reaches onCaptchaResult only
                // while the fragment is at least started.
                getParentFragmentManager().setFragmentResultListener("captcha_result", this, this::onCaptchaResult);
            }
        }
    };

    private void requestRegisterStatus(String captchaToken) {
        // Observes the returned LiveData with this fragment as owner; the empty token is used for
        // the first attempt, before any captcha.
        verifyLoginViewModel.checkRegisterStatus(getSelectedPhone(), getFormattedCountryCode(), captchaToken)
                .observe(this, registerStatusObserver);
    }

    private void onCaptchaResult(String requestKey, Bundle result) {
        String captchaToken = result.getString("captcha_result");
        // "captcha_fail" means the captcha was not passed: only statistics are sent and no request
        // follows, so the user must tap a card again. Any other value is sent as the captcha
        // token.
        if ("captcha_fail".equals(captchaToken)) {
            if (simCards.size() == 1) {
                uploadStatistics(GooglePowerOnLoginTrace.googleSingleBtn("captcha_fail"));
            } else {
                uploadStatistics(GooglePowerOnLoginTrace.googleDoubleBtn("captcha_fail"));
            }
            uploadStatistics(PowerOnLoginTrace.verificationPuzzleCancelBtn("self_login"));
            return;
        }
        uploadStatistics(PowerOnLoginTrace.verificationPuzzleVerifyBtn("success", "self_login"));

        requestRegisterStatus(captchaToken);
    }

    private String getFormattedCountryCode() {
        // Adds a plus sign, so a stored code of "86" becomes "+86".
        return simCards != null ? "+" + simCards.get(selectedSimIndex).mCountryCode : "";
    }

    private void selectFirstSim() {
        // The index is set first because the register request reads it, and the backgrounds swap
        // so only the chosen card has the primary style.
        selectedSimIndex = 0;
        firstSimPhoneTv.setSelected(true);
        secondSimPhoneTv.setSelected(false);
        firstSimCard.setSelected(true);
        firstSimCard.setBackgroundResource(R.drawable.ac_boot_item_primary);
        secondSimCard.setBackgroundResource(R.drawable.ac_boot_item_white);
    }

    private void selectSecondSim() {
        selectedSimIndex = 1;
        firstSimPhoneTv.setSelected(false);
        secondSimPhoneTv.setSelected(true);
        secondSimCard.setSelected(true);
        firstSimCard.setBackgroundResource(R.drawable.ac_boot_item_white);
        secondSimCard.setBackgroundResource(R.drawable.ac_boot_item_primary);
    }

    private void setSimViewsEnabled(boolean enabled) {
        for (View view : simViews) {
            view.setEnabled(enabled);
        }
    }

    private String formatPhoneNumber(String phoneNumber, String countryCode) {
        // Joins a plus sign, the country code, two spaces and the masked number, then passes the
        // whole string through AccountUtil.rtlString.
        return AccountUtil.rtlString("+" + countryCode + "  " + MaskUtil.maskMobile(phoneNumber));
    }

    private String getSelectedPhone() {
        return simCards != null ? simCards.get(selectedSimIndex).mPhone : "";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.first_sim_phone_card) {
            // With no network, no request is sent and the selection stays as it was; the
            // no-network page is shown with this card's text view passed in.
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                showNoNetworkPage(firstSimPhoneTv);
                return;
            }
            selectFirstSim();
            requestRegisterStatus("");
        } else if (view.getId() == R.id.second_sim_phone_card) {
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                showNoNetworkPage(secondSimPhoneTv);
                return;
            }
            selectSecondSim();
            requestRegisterStatus("");
        } else if (view.getId() == R.id.other_login_tv) {
            if (simCards.size() == 1) {
                uploadStatistics(GooglePowerOnLoginTrace.googleSingleOtherBtn());
            } else {
                uploadStatistics(GooglePowerOnLoginTrace.googleDoubleOtherBtn());
            }
            // Neither country code nor user name is set, so the target screen receives empty
            // strings for both and true for the keyboard flag.
            BootSelectSimDialogFragmentDirections.ActionToFragmentBootVerifyMainLogin direction = BootSelectSimDialogFragmentDirections.actionToFragmentBootVerifyMainLogin();
            direction.setShowKeyboard(true);
            findNavController().navigate(direction);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports the event to FragmentInjector with the same three labels
        // before it calls super.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "BootSelectSimDialogFragment", getArguments());
        super.onCreate(savedInstanceState);

        // The session view model is scoped to the activity, so the values written on success stay
        // there after this dialog closes; the verify view model is scoped to this fragment.
        accountSessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(BootAccountSessionViewModel.class);
        //注册viewModel
        verifyLoginViewModel = ViewModelProviders.of(this, viewModelFactory).get(BootVerifyLoginViewModel.class);
        //注册人机校验ui和数据的观察
        captchaObserver = new VerifyCaptchaObserver(this, 0);
        // Created here, before any request can fail, so the error path always has a captcha
        // observer to call.
        getLifecycle().addObserver(captchaObserver);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogBuilder builder = new DefaultDialogBuilder();
        // The builder inflates the layout, so initView must run on builder.getView() after
        // createDialog; width comes from the 320dp dimension and 0 is passed for height.
        Dialog dialog = builder.createDialog(requireContext(), R.layout.dialog_boot_select_sim);
        builder.setSize(R.dimen.uc_320_dp, 0);
        initView(builder.getView());
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "BootSelectSimDialogFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "BootSelectSimDialogFragment");
        return super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "BootSelectSimDialogFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "BootSelectSimDialogFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "BootSelectSimDialogFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "BootSelectSimDialogFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "BootSelectSimDialogFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "BootSelectSimDialogFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "BootSelectSimDialogFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
