/*
 * Shows the family share invite screen: onCreateView inflates the layout and onViewCreated wires
 * it, with a back-arrow toolbar, an invite button watched by the account input, a country calling
 * code picker and a clickable "more about" link. The FamilyShareViewModel is fetched from the
 * activity's scope in onCreate, so any fragment of that activity asking for it receives the same
 * instance. The button helper and any dialog are released in onDestroyView.
 */
package com.jalrovik.family;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.fragment.BaseFragment;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.click.NavigationClickListener;
import com.jalrovik.country.CountryCodeContract;
import com.jalrovik.account2.FamilyShareViewModel;
import com.jalrovik.ui3.SpannableUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;

public class FamilyInviteMemberFragment extends BaseFragment {
    /**
     * Scoped to the hosting activity rather than this fragment, so its state outlives this
     * fragment's view.
     */
    public FamilyShareViewModel viewModel;
    public AccountCardSingleInputView inputView;
    /**
     * Created in onViewCreated around the invite button; onConfigurationChanged and onDestroyView
     * both call into it.
     */
    public ButtonStateHelper buttonState;
    /**
     * Dismissed if still showing and set to null when the view is destroyed, so it does not
     * outlive the view.
     */
    public androidx.appcompat.app.AlertDialog dialog;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.ac_layout_fragment_family_invite_member, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released before the dialog is handled; the next onViewCreated builds a new helper.
        this.buttonState.release();
        Dialog dialog = this.dialog;
        // A null dialog needs no cleanup.
        if (dialog == null) {
        } else {
            if (dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The button helper is updated, not released, so the invite button keeps adapting.
        this.buttonState.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = new ViewModelProvider(
                this.requireActivity()).get(FamilyShareViewModel.class);

    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout container = view.findViewById(R.id.list_container);
        COUIToolbar toolbar = container.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_family_share);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        // Navigation icon clicks go to the NavigationClickListener of kind 1, with this fragment
        // as target.
        toolbar.setNavigationOnClickListener(new NavigationClickListener(1, this));
        COUIButton inviteBtn = view.findViewById(R.id.btn_invite);
        // Invite clicks go to the ActionClickListener of kind 1, and InviteInputWatcher receives
        // the same button so text changes can act on it.
        inviteBtn.setOnClickListener(new ActionClickListener(1, this));
        this.buttonState = new ButtonStateHelper(inviteBtn, 0);
        AccountCardSingleInputView cardSingleInputView = view.findViewById(R.id.input_account);
        cardSingleInputView.getEditText().addTextChangedListener(new InviteInputWatcher(inviteBtn));
        // The keyboard shows a Done key.
        cardSingleInputView.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        cardSingleInputView.setEnableAutoType(true);
        // Auto type and the calling-code delegate are set on the input before it is stored in the
        // field.
        cardSingleInputView.setDelegate(new AcGetCountryCallingCodeDelegate());
        this.inputView = cardSingleInputView;

        AccountCardSingleInputView inputView2 = this.inputView;
        CountryCodeContract contract = new CountryCodeContract(0);
        CallbackDispatcher2 callbackDispatcher2 = new CallbackDispatcher2(19, inputView2);
        // The activity-result launcher for CountryCodeContract is kept on the input view; the
        // CallbackDispatcher2 of kind 19 receives the result, with that view as target.
        inputView2.countryCodeLauncher = registerForActivityResult(contract, callbackDispatcher2);
        TextView linkTv = view.findViewById(R.id.tv_link);
        String linkStr = getString(R.string.ac_string_common_more_about);
        // The link text is placed inside the full sentence so that createClickableText can find it
        // and attach the ActionCallback of kind 1 to that part.
        String fullText = getString(
                R.string.ac_string_userinfo_family_more_about_info,
                linkStr
        );
        ActionCallback callback = new ActionCallback(1, this);
        SpannableStringBuilder spannableString = SpannableUtils.createClickableText(
                requireContext(),
                fullText,
                linkStr,
                callback
        );
        // Link clicks are enabled on the TextView, and the clickable text is then set on it.
        SpannableUtils.enableLinkClick(linkTv);
        linkTv.setText(spannableString);
    }
}
