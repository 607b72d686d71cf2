/*
 * Lets the user enter a mobile number or email and send a family-sharing invite through a view
 * model shared with the host activity. onCreate fetches the view model, and onViewCreated builds
 * the toolbar, the account input, the invite button and the "more about" link. Tapping the button
 * runs invite, which shows a loading dialog, calls sendInvite and observes the returned result on
 * the view lifecycle. On success the activity is asked to switch to the success fragment; on
 * failure a warning dialog is shown. onDestroyView releases the button helper and dismisses any
 * dialog still open.
 */
package com.platform.account.family.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.jalrovik.button.ButtonStateHelper;
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.ui.BaseFragment;
import com.platform.account.base.utils.AcScreenUtils;
import com.platform.account.base.utils.AcStatementHelper;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.platform.account.country.AcGetCountryCallingCodeActivityResultContract;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.family.AcFamilySendInviteTrace;
import com.platform.account.family.R;
import com.platform.account.family.utils.AcFamilyAgreementHelper;
import com.platform.account.family.viewmodel.FamilyShareViewModel;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.trace.AccountTrace;

public class AcFamilyInviteMemberFragment extends BaseFragment {

    private static final String TAG = "AcFamilyInviteMemberFragment";
    /**
     * Error codes that showInviteFailure checks to choose a "not registered" dialog; any other
     * code falls back to the server message.
     */
    private static final int ACCOUNT_NOT_REGISTER_MOBILE = 1110801;
    private static final int ACCOUNT_NOT_REGISTER_EMAIL = 1110802;

    /**
     * Scoped to the activity, so setFragmentClass on success reaches whatever in the activity
     * observes it.
     */
    private FamilyShareViewModel mViewModel;
    /**
     * Assigned each time invite starts a request; the response observer or onDestroyView dismisses
     * it.
     */
    private AlertDialog mLoadingDialog;
    private AccountCardSingleInputView mInputView;
    /**
     * Created in initView, updated in onConfigurationChanged and released in onDestroyView, so
     * both callbacks assume the view was built.
     */
    private ButtonStateHelper mInviteBtnWrap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using requireActivity rather than this gives the same instance to every fragment hosted
        // by the activity.
        mViewModel = new ViewModelProvider(requireActivity()).get(FamilyShareViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.ac_layout_fragment_family_invite_member, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolbar(view);

        initView(view);
    }

    private void initToolbar(View view) {
        AcToolbarContentLayout rootView = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = rootView.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back arrow behaves the same as the system back action of the host
                // activity.
                requireActivity().onBackPressed();
            }
        });
    }

    private void initView(View view) {
        COUIPercentWidthLinearLayout percentWidthLinearLayout = view.findViewById(R.id.content_container);
        // Tells the percent-width layout whether the activity is shown embedded, so its width is
        // computed for that case.
        boolean isActivityEmbedded = AcScreenUtils.isActivityEmbedded(getActivity());
        percentWidthLinearLayout.setIsParentChildHierarchy(isActivityEmbedded);


        COUIButton btnInvite = view.findViewById(R.id.btn_invite);
        btnInvite.setOnClickListener(view1 -> {
            invite();
        });
        mInviteBtnWrap = new ButtonStateHelper(btnInvite, 0);

        mInputView = view.findViewById(R.id.input_account);
        mInputView.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only while the field holds at least one character, so an
                // empty field cannot be sent by tapping.
                btnInvite.setEnabled(s != null && s.length() > 0);
            }
        });
        mInputView.setEnableAutoType(true);
        mInputView.setDelegate(new AcGetCountryCallingCodeDelegate());
        // Passing this fragment lets the input view launch the country-code picker and receive its
        // result.
        mInputView.setGetCountryCodeContract(this, new AcGetCountryCallingCodeActivityResultContract());

        TextView tvLink = view.findViewById(R.id.tv_link);
        String linkTxt = getString(R.string.ac_string_common_more_about);
        // The link text is placed into the full sentence, then createSpannableString makes that
        // part clickable to open the family-share info page.
        String text = getString(R.string.ac_string_userinfo_family_more_about_info, linkTxt);
        SpannableStringBuilder string = AcStatementHelper.createSpannableString(requireContext(), text, linkTxt, () -> {
            AcFamilyAgreementHelper.openMoreAboutFamilyShare(requireActivity(), getViewLifecycleOwner());
        });
        // The movement method is set on the TextView so the clickable span reacts to taps.
        AcStatementHelper.setMovementMethod(tvLink);
        tvLink.setText(string);
    }

    private void invite() {
        AccountLogUtil.i(TAG, "invite");

        String countryCallingCode = mInputView.getCountryCallingCode();
        // Read again here instead of trusting the button state, and the empty check below stops
        // the request with a toast.
        String inputStr = mInputView.getEditText().getCouiEditTexttNoEllipsisText();
        if (TextUtils.isEmpty(inputStr)) {
            CustomToast.showToast(getContext(), R.string.ac_string_family_share_invite_toast_please_input_correct_account);
            return;
        }
        // The dialog is shown before the request starts and stays up until the observer receives a
        // response.
        mLoadingDialog = AcCommonDialogHelper.loadingDialogBuilder(requireContext(), getString(R.string.ac_string_family_sending)).show();
        // A new observer is made per tap and bound to the view lifecycle owner, so it stops
        // receiving results once the view is destroyed.
        Observer<AcApiResponse<String>> observer = new Observer<AcApiResponse<String>>() {
            @Override
            public void onChanged(AcApiResponse<String> response) {
                AccountLogUtil.i(TAG, "sendInvite code=" + response.code + ",message=" + response.message);
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                if (response.isSuccess()) {
                    AccountTrace.INSTANCE.upload(AcFamilySendInviteTrace.sendInvite("success","true","", "AcFamilyInviteMemberFragment"));
                    AccountTrace.INSTANCE.upload(AcFamilySendInviteTrace.sendDoneStatistics("success", "AcFamilyInviteMemberFragment"));
                    // After both success events are uploaded, the shared view model is told to
                    // show the success fragment.
                    mViewModel.setFragmentClass(AcFamilyInviteMemberSuccessFragment.class);
                } else {
                    AccountTrace.INSTANCE.upload(AcFamilySendInviteTrace.sendInvite("fail","true", "errorCode " + response.code + " msg " + response.message, "AcFamilyInviteMemberFragment"));
                    AccountTrace.INSTANCE.upload(AcFamilySendInviteTrace.failStatistics("fail", "AcFamilyInviteMemberFragment"));
                    // Failure events carry the error code and message before the user sees the
                    // dialog.
                    showInviteFailure(response.code, response.message);
                }
            }
        };

        // an input containing "@" is sent as an email, anything else as a mobile number
        if (inputStr.contains("@")) {
            mViewModel.sendInvite(countryCallingCode, "", inputStr, getSourceInfo().getPackageName()).observe(getViewLifecycleOwner(), observer);
        } else {
            mViewModel.sendInvite(countryCallingCode, inputStr, "", getSourceInfo().getPackageName()).observe(getViewLifecycleOwner(), observer);
        }
    }

    private void showInviteFailure(int code, String message) {
        // Code 1110801 picks the mobile tip and 1110802 the email tip, and both use the same
        // detail message; any other code with an empty message shows no dialog at all.
        if (code == ACCOUNT_NOT_REGISTER_MOBILE || code == ACCOUNT_NOT_REGISTER_EMAIL) {
            String tips = ACCOUNT_NOT_REGISTER_MOBILE == code ?
                    getString(R.string.ac_string_family_share_invite_dialog_not_regiser_account_tips) : getString(R.string.ac_string_family_share_invite_dialog_email_not_regiser_account_tips);
            AcCommonDialogHelper.warningDialogBuilder(requireContext()).setTitle(tips)
                    .setMessage(R.string.ac_string_family_safe_validate_dialog_error_not_regiser_account_detail)
                    .setNegativeButton(R.string.ac_string_ui_know, null)
                    .show();
        } else {
            if (!TextUtils.isEmpty(message)) {
                AcCommonDialogHelper.warningDialogBuilder(requireContext()).setTitle(message)
                        .setNegativeButton(R.string.ac_string_ui_know, null)
                        .show();
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Called with the view's configuration change; relies on mInviteBtnWrap having been
        // created in initView. The helper is updated, not released, so the button keeps adapting.
        mInviteBtnWrap.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the helper here matches the view it wraps, which is destroyed at this point.
        mInviteBtnWrap.release();
        // The dialog stays null when invite never reached the request step, so there is nothing to
        // dismiss.
        if (mLoadingDialog == null) {
            return;
        }

        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        // Clearing the reference drops the dialog so the observer's null check skips it if it runs
        // later.
        mLoadingDialog = null;
    }
}
