/*
 * Presents a full-screen dialog listing the device's SIM cards for one-key login or registration,
 * and routes the flow on from whichever exit the user takes. The business type from the navigation
 * arguments, "LOGIN" or "REGISTER", picks the title, whether the back arrow shows and where each
 * exit navigates. State is shared through OneKeyViewModel and SessionViewModel, both scoped to the
 * activity: simCards is read, and selectedSimIndex, sessionCode, countryCode, simSlotLiveData and
 * checkingState are written for other screens. Tapping a SIM row runs onSimSelected, the back
 * arrow runs backAction, and the close button or any other dismissal runs proceedNext, with
 * choiceMade keeping a dismissal from running proceedNext after either of the first two.
 */
package com.platform.usercenter.ui.onkey;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.track.PageTrack;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.ClickUtil;
import com.platform.account.base.utils.ui.NoDoubleClickListener;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.List;
import javax.inject.Inject;

/**
 * 选择SIM卡弹窗
 */
@PageTrack
public class SelectSimInfoDialogFragment extends BaseInjectDialogFragment {
    private static final String TAG = SelectSimInfoDialogFragment.class.getSimpleName();
    /**
     * Compared case-insensitively with "LOGIN" and "REGISTER"; with any other value the navigation
     * methods do nothing, though onSimSelected still records the index and session code.
     */
    private String loginType; // 注册还是登录
    private OneKeyViewModel oneKeyViewModel;
    private SessionViewModel sessionViewModel;
    /**
     * viewModelFactory is injected before onCreate; subscriptions is never assigned in this class,
     * so it stays null unless set from outside.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    List<SubscriptionInfo> subscriptions;
    boolean simSelectable;
    /**
     * Set by onSimSelected and backAction and never cleared, so once either has run, no later
     * dismissal calls proceedNext.
     */
    private boolean choiceMade;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "SelectSimInfoDialogFragment", this.getArguments());
        super.onCreate(savedInstanceState);
        // Called in onCreate so the style is in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
        loginType = SelectSimInfoDialogFragmentArgs.fromBundle(requireArguments()).getTypeBusiness();
        // Obtained from the activity, so these are the same instances other fragments of that
        // activity see; viewModelFactory must already be injected here.
        oneKeyViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(OneKeyViewModel.class);
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "SelectSimInfoDialogFragment");
        // attachToRoot is false because the DialogFragment places the returned view into its
        // dialog itself.
        return inflater.inflate(R.layout.dialog_phone_sim_list, container,false);
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "SelectSimInfoDialogFragment");
        super.onResume();
        // Only the register flow is tracked, once per resume.
        if ("REGISTER".equalsIgnoreCase(loginType)) {
            TraceReporter.TrackerHelper.track(LoginFullTrace.selfRegisterSelectPhone());
        }
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "SelectSimInfoDialogFragment");
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Any dismissal, not just the close button, runs proceedNext unless a SIM row or back
            // was already chosen.
            dialog.setOnDismissListener(dialog1 -> onDismissed(dialog1));
        }
    }

    /**
     * SubscriptionInfo and its slot index need API 22, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "SelectSimInfoDialogFragment");
        super.onViewCreated(view, savedInstanceState);
        final TextView title = view.findViewById(R.id.tv_title);
        final ImageView ivClose = view.findViewById(R.id.ivClose);
        final ImageView ivBack = view.findViewById(R.id.iv_back);
        ConstraintLayout v0 = view.findViewById(R.id.v_constraint_containt0);
        ConstraintLayout v1 = view.findViewById(R.id.v_constraint_containt1);
        TextView tv_phone_msg = view.findViewById(R.id.tv_phone_msg);
        TextView tvtitle0 = view.findViewById(R.id.tv_phone_title0);
        TextView tvtitle1 = view.findViewById(R.id.tv_phone_title1);
        TextView tv0 = view.findViewById(R.id.tv_phone0);
        TextView tv1 = view.findViewById(R.id.tv_phone1);

        // Registration hides the back arrow and uses the registration title; every other type
        // shows the arrow with the login title.
        if ("REGISTER".equalsIgnoreCase(loginType)) {
            ivBack.setVisibility(View.GONE);
            title.setText(R.string.ac_ui_tel_one_click_registration);
        } else {
            ivBack.setVisibility(View.VISIBLE);
            title.setText(R.string.ac_ui_onekey_login_location_telphone);
        }
        // Walks subscriptions in step with simCards; subscriptions needs at least as many entries
        // as simCards, or get throws, and a missing list leaves the rows' carrier and number
        // unset. Only slots 0 and 1 have rows, so any other slot is not shown.
        int index = 0;
        for (SimCardInfoBean mSim : oneKeyViewModel.simCards) {
            if (subscriptions == null) {
                break;
            }
            // Rows are filled by slot, not by list order: with two cards whose subscriptions are
            // [slot 1, slot 0], the first entry fills row 1 and the second fills row 0.
            SubscriptionInfo info = subscriptions.get(index);
            int slot = info.getSimSlotIndex();
            if(slot==0){
                tvtitle0.setText(info.getCarrierName());
                tv0.setText(info.getNumber());
            } else if(slot==1){
                tvtitle1.setText(info.getCarrierName());
                tv1.setText(info.getNumber());
            }
            index ++;
        }

        // One no-double-click handler is attached to both rows at once.
        ClickUtil.setNoDoubleClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Row 0's id maps to index 0, and any other view, here only row 1, maps to index
                // 1.
                int index = 0;
                if(v.getId()==R.id.v_constraint_containt0){
                    index = 0;
                } else {
                    index = 1;
                }
                // countryCode gets the subscription's number, not a calling code, and stays as it
                // was without one; sessionCode is set separately in onSimSelected.
                if (subscriptions != null) {
                    sessionViewModel.countryCode = subscriptions.get(index).getNumber();
                }
                onSimSelected(index);
            }
        },v0,v1);

        ivClose.setOnClickListener(v -> proceedNext());
        ivBack.setOnClickListener(v -> onBackClicked(v));
    }

    /**
     * 选择SIM卡
     */
    private void onSimSelected(int index) {
        // Marked before any navigation, so a dismissal during or after the navigation below does
        // not also run proceedNext.
        choiceMade = true;
        oneKeyViewModel.selectedSimIndex = index;
        if (oneKeyViewModel.simCards != null) {
            // simCards.get can be out of range, for example index 1 with a single card; any
            // exception is logged and sessionCode falls back to "+86". If simCards is null,
            // sessionCode keeps its previous value.
            try {
                sessionViewModel.sessionCode = oneKeyViewModel.simCards.get(index).mCountryCallingCode;
            } catch (Exception e) {
                Logger2.error(TAG, e.getLocalizedMessage());
                sessionViewModel.sessionCode = "+86";
            }
        }
        Logger2.info(TAG, "mCountryCallingCode=" + sessionViewModel.sessionCode);
        if ("LOGIN".equalsIgnoreCase(loginType)) {
            // popBackStack with inclusive false returns false when the destination is not on the
            // back stack; only then is it navigated to fresh, so an existing main screen is
            // reused.
            if (!findNavController().popBackStack(R.id.fragment_mul_login_main, false)) {
                findNavController().navigate(R.id.fragment_mul_login_main);
            }
            // The login branch posts an action id and the register branch below a destination id;
            // setValue must run on the main thread, where click handlers run.
            oneKeyViewModel.simSlotLiveData.setValue(R.id.action_fragment_mul_login_main_to_fragment_onekey_login);
        } else if ("REGISTER".equalsIgnoreCase(loginType)) {
            if (!findNavController().popBackStack(R.id.fragment_onekey_register_main, false)) {
                findNavController().navigate(R.id.fragment_onekey_register_main);
            }
            oneKeyViewModel.simSlotLiveData.setValue(R.id.fragment_mul_onekey_register_tip);
        }
    }

    private void onDismissed(DialogInterface dialog1) {
        // Runs proceedNext only when no row or back choice was made.
        if (!choiceMade) {
            proceedNext();
        }
    }

    private void onBackClicked(View v) {
        backAction();
    }


    /**
     * 返回键
     */
    private void backAction() {
        // Marked first, for the same reason as in onSimSelected.
        choiceMade = true;
        if ("LOGIN".equalsIgnoreCase(loginType)) {
            if (!findNavController().popBackStack(R.id.fragment_mul_login_main, false)) {
                findNavController().navigate(R.id.fragment_mul_login_main);
            }
            oneKeyViewModel.simSlotLiveData.setValue(R.id.action_fragment_choose_login);
        } else if ("REGISTER".equalsIgnoreCase(loginType)) {
            // Unlike the login branch, registration pops inclusively, removing the register main
            // screen too, and navigates to it anew only if it was not on the stack; nothing is
            // posted on simSlotLiveData here.
            if (!findNavController().popBackStack(R.id.fragment_onekey_register_main, true)) {
                findNavController().navigate(R.id.fragment_onekey_register_main);
            }
        }
    }

    /**
     * 结束
     */
    private void proceedNext() {
        // Login only raises checkingState for an observer; registration goes back to the new-user
        // screen, popping to it when present or navigating there otherwise.
        if ("LOGIN".equalsIgnoreCase(loginType)) {
            oneKeyViewModel.checkingState.setValue(true);
        } else if ("REGISTER".equalsIgnoreCase(loginType)) {
            if (!findNavController().popBackStack(R.id.register_new_user, false)) {
                findNavController().navigate(R.id.register_new_user);
            }
        }
    }

    // 以下为Hook方法，业务方无需关注


    @Override
    public void onAttach(Context context) {
        // Each hook reports the same module, page and class names before the superclass method
        // runs, as the overrides above also do.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "SelectSimInfoDialogFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "SelectSimInfoDialogFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "SelectSimInfoDialogFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "SelectSimInfoDialogFragment");
        super.onPause();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "SelectSimInfoDialogFragment");
        super.onStop();
    }

}
