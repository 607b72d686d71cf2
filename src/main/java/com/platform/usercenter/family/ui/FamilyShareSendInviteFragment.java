/*
 * Lets the user type a phone number or email, pick a country code, and send a family-share invite.
 * A confirm click splits the input by whether it holds an "@" and passes it to sendInvite.
 * sendInvite observes the view model's result with handleInviteResult. That handler updates the
 * progress state shared with the activity, records statistics, and either navigates to the success
 * screen or shows an error dialog. Country picks come back through countryObserver and
 * countryCallback into the input view.
 */
package com.platform.usercenter.family.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.dialog.DialogHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.family.AcFamilySendInviteTrace;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.util.ToastUtil;
import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil;
import com.platform.usercenter.account.support.protocol.ProtocolManager;
import com.platform.usercenter.account.support.widget.SuitableFontTextView;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.di.base.BaseFamilyShareInjectFragment;
import com.platform.usercenter.family.R;
import com.platform.usercenter.family.viewmodel.FamilyShareSessionViewModel;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.widget.AccountUserNameEditText;

import javax.inject.Inject;

public class FamilyShareSendInviteFragment extends BaseFamilyShareInjectFragment {

    private static final String TAG = FamilyShareSendInviteFragment.class.getSimpleName();

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private FamilyShareViewModel familyShareViewModel;
    private AccountUserNameEditText inviteInput;
    private SelectCountryObserver countryObserver;

    /**
     * Fetched in onCreate from the activity's ViewModel store. Any fragment of the same activity
     * that asks for this class gets this same instance, so progress set here is visible to them.
     */
    private FamilyShareSessionViewModel sessionViewModel;


    /**
     * 邀请处理.
     *
     * @param resource 数据源
     */
    private void handleInviteResult(Resource<String> resource) {
       // Only success, loading and error are handled. Any other status leaves the progress and
       // screen unchanged.
       if (Resource.isSuccess(resource.status)) {
           // Progress is cleared before navigating, so the sending indicator does not outlive this
           // screen.
           sessionViewModel.progress.setValue(ProgressBean.create(R.string.ac_family_sending, false));
           Logger2.info(TAG, "innerSendInviteImpl#SUCCESS");
           uploadSuccessStatistics();
           findNavController().navigate(R.id.action_fragment_invite_success);
       } else if (Resource.isLoading(resource.status)) {
           sessionViewModel.progress.setValue(ProgressBean.create(R.string.ac_family_sending, true));
       } else if (Resource.isError(resource.status)) {
           sessionViewModel.progress.setValue(ProgressBean.create(R.string.ac_family_sending, false));
           // The dialog and the failure statistics both use the raw code and message from the
           // resource.
           showInviteErrorDialog(resource.code, resource.message);
           uploadFailStatistics(resource.code, resource.message);
       }
    }



    private void uploadSuccessStatistics() {
        uploadStatistics(AcFamilySendInviteTrace.sendInvite("success", "true", "", TAG));
        uploadStatistics(AcFamilySendInviteTrace.sendDoneStatistics("success", TAG));
    }

    /**
     * Each confirm click starts a new request and observes its LiveData with the view's lifecycle,
     * so results stop arriving once the view is destroyed.
     */
    private void sendInvite(String region, String cellPhone, String email) {
        familyShareViewModel.sendInvite(region, cellPhone, email)
                .observe(getViewLifecycleOwner(), resource -> this.handleInviteResult(resource));
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to the activity, not the fragment, so they survive this
        // fragment's recreation.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get
                (FamilyShareSessionViewModel.class);
        familyShareViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get
                (FamilyShareViewModel.class);

         /* 选择国家 */
        countryObserver = new SelectCountryObserver(this, countryCallback);
        // countryCallback is a field initializer, so it is already set by the time onCreate passes
        // it here. Adding the observer in onCreate ties it to the fragment's own lifecycle.
        getLifecycle().addObserver(countryObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_familyshare_invite, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses, for example when the country picker or
        // browser opens.
        KeyboardUtil.hideSoftInput(requireActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.ac_userinfo_family_share));
        toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        // Back in the toolbar pops the navigation stack instead of finishing the activity.
        toolbar.setNavigationOnClickListener(v -> findNavController().navigateUp());
        AcFoldScreenUtils.setViewWidthAutoPadding(requireContext(), view.findViewById(R.id.parent_container));
        TextView tvLinkHint = view.findViewById(R.id.tvLinkHint);
        inviteInput = view.findViewById(R.id.phoneInputView);
        SuitableFontTextView tvVersionHint = view.findViewById(R.id.tvVersionHint);
        // The line count is known only after layout, so the check runs in a posted task. When the
        // hint wraps to more than one line, it is aligned to the start.
        tvVersionHint.post(() -> centerSingleLineHint(tvVersionHint));
        // Tapping the input's operator area opens the country picker. The chosen prefix returns
        // through applyCountryCode.
        inviteInput.setOnOperatorCallback(() -> showCountryPicker());
        // This replaces the activity window's whole soft-input mode, so it stays in effect after
        // this view is gone until another screen sets it.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        tvLinkHint.setOnClickListener(this::openMoreAboutFamilyShare);
        view.findViewById(R.id.btnConfirm).setOnClickListener(this::onConfirmClick);
    }

    private void uploadFailStatistics(int errorCode, String message) {
        StringBuilder failResult = new StringBuilder();
        // A code of 500 with message "x" yields "errorCode 500 msg x". A null message is appended
        // as "null".
        failResult .append("errorCode ").append(errorCode).append(" msg").append(" ").append(message);
        uploadStatistics(AcFamilySendInviteTrace.sendInvite("fail", "true", failResult.toString(), TAG));
        uploadStatistics(AcFamilySendInviteTrace.failStatistics("fail", TAG));
    }

    private void showInviteErrorDialog(int code, String errorMsg) {
        // The two listed codes get a tips dialog with fixed text. Every other code shows the
        // server message in an error dialog, and shows nothing when that message is null or empty.
        if (1110801 != code
                && 1110802 != code) {
            if (!TextUtils.isEmpty(errorMsg)) {
                AlertDialog invitErrorHint = DialogHelper.createErrorDialog(requireActivity(),
                        errorMsg);
                invitErrorHint.show();
                // AlertDialog creates its buttons during show(), so the neutral button is looked
                // up only after show() and would be null before it.
                Button button = invitErrorHint.getButton(DialogInterface.BUTTON_NEUTRAL);
                button.setTextColor(ContextCompat.getColor(requireContext(),
                        R.color.nx_color_primary_color));
                ChangeTextUtil.adaptBoldAndMediumFont(button, true);
            }
            return;
        }
        String title;
        // Each of the two codes picks its own title, while both share the same detail text below.
        if (1110801 == code) {
            title = getString(R.string.ac_family_share_invite_dialog_not_regiser_account_tips);
        } else {
            title = getString(R.string.ac_family_share_invite_dialog_email_not_regiser_account_tips);
        }
        final String content = getString(R.string.ac_family_safe_validate_dialog_error_not_regiser_account_detail);
        Dialog errorDialog = DialogHelper.createTipsDialog(requireActivity(),
                title, content);
        errorDialog.show();
        // The message view exists only after show() and may be absent from the dialog's layout,
        // hence the null check before centering it.
        TextView tvContent = errorDialog.findViewById(android.R.id.message);
        if (tvContent != null) {
            tvContent.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }


    private static void centerSingleLineHint(SuitableFontTextView tvVersionHint) {
        if (tvVersionHint.getLineCount() > 1) {
            tvVersionHint.setGravity(Gravity.START);
        }
    }

    /**
     * 显示国家代码选择.
     */
    private void showCountryPicker() {
        countryObserver.selectCountry(requireContext());
    }

    /**
     * 详细了解.
     *
     * @param view
     */
    private void openMoreAboutFamilyShare(View view) {
        String protocolUrl = ProtocolManager.getInstance().getMoreAboutFamilyShare();
        ARouter.getInstance().build("/webloading/innerbrowser")
                .withString("extra_url", protocolUrl)
                .navigation(requireActivity());
    }

    private void onConfirmClick(View view) {
        String region = inviteInput.getRegion();
        String input = inviteInput.getUserName();
        // An empty field only shows a toast and sends nothing. Input "12345" goes out as the phone
        // number with an empty email, and input with an "@" goes out as the email with an empty
        // phone number. The region is sent in both cases.
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showToast(requireActivity(),
                    R.string.ac_family_share_invite_toast_please_input_correct_account);
        } else if(!input.contains("@")) {
            sendInvite(region, input, "");
        } else {
            sendInvite(region, "", input);
        }
    }

    /**
     * 国家代码选择回调.
     */
    private final VerifyCallback<Country> countryCallback = this::applyCountryCode;

    /**
     * Target of countryCallback. A null pick is ignored, so the previously shown country code
     * stays.
     */
    private void applyCountryCode(Country data) {
        if (data == null) {
            return;
        }
        // Only the mobile prefix of the chosen country is applied to the input.
        inviteInput.setCountryCodeText(data.mobilePrefix);
    }
}
