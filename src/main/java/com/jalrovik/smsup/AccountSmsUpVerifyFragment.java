/*
 * Drives an upward-SMS verification screen. onCreate gets a fragment-scoped SmsUpVerifyViewModel
 * and the activity-scoped global state, then builds a login chain or a register chain depending on
 * isLoggedIn. onViewCreated binds the views, click listeners and an agreement dialog, and reads
 * the calling code and phone number from the arguments. It also observes the rand-code and
 * login/register state LiveData, shows a loading animation with the content hidden, and starts a
 * LoginTaskRunnable on the secondary executor. sendController exists only between onViewCreated
 * and onDestroyView, and the configuration and destroy hooks rely on that.
 */
package com.jalrovik.smsup;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.accountflow.LoginTaskRunnable;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.executor.TaskExecutors;
import com.jalrovik.family.CallbackDispatcher2;
import com.jalrovik.family.DispatchClickListener;
import com.jalrovik.loginchain.ChainHelper;
import com.jalrovik.loginchain2.LoginChainManager;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import androidx.lifecycle.Observer;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.smsverify.SmsUpVerifyViewModel;
import com.jalrovik.theme.DarkModeUtils;
import com.jalrovik.thirdbind.LoginActionTask;
import com.jalrovik.ui2.DialogController;
import com.jalrovik.ui2.ViewUtils;
import com.jalrovik.usercenter2.BackClickListener;
import com.heytap.usercenter.R;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.sign.common.bean.AccountLoginRegisterState;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

public class AccountSmsUpVerifyFragment extends BaseTraceFragment {
    /**
     * Set from the "EXTRA_CALLING_CODE_KEY" argument; stays null when the fragment has no
     * arguments.
     */
    public String callingCode;
    public String phoneNumber;
    public COUIButton sendButton;
    public TextView sendSuccessView;
    public COUIToolbar toolbar;
    public View contentPage;
    public TextView bindPhoneTipsView;
    public COUICardListSelectedItemLayout cardEditSms;
    public TextView smsContentView;
    public COUICardListSelectedItemLayout cardAddressee;
    public TextView addresseeView;
    public COUIEmptyStateView emptyStateView;
    /**
     * Created in onViewCreated and used by onConfigurationChanged and onDestroyView, which
     * therefore expect the view to have been created.
     */
    public ButtonStateHelper sendController;
    public String checkExtendInfo;
    public SmsUpVerifyViewModel viewModel;
    public LoginRegisterGlobalViewModel activityViewModel;
    public ChainHelper registerHelper;
    /**
     * Shown when the global state reports a finished, unsuccessful result with server error code
     * 200006.
     */
    public DialogController.DialogEntry agreementDialog;
    public LoginRegisterViewModel loginTypeManager;

    @Override
    public boolean shouldHandleBack() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.sendController.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Scoped to this fragment, unlike the global view model below, which is shared through the
        // activity.
        this.viewModel = ViewModelProviders.of(this).get(SmsUpVerifyViewModel.class);
        this.activityViewModel = ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        LoginRegisterViewModel obtain = LoginRegisterViewModel.obtain(requireActivity());
        this.loginTypeManager = obtain;
        // Both chains use the SMS_UP type id, an empty string and null; only the
        // login-versus-register choice depends on isLoggedIn.
        if (obtain.isLoggedIn()) {
            this.registerHelper = LoginChainManager.SingletonHolder.instance.createLoginChain(this, this.viewModel, LoginRegisterTypeId.SMS_UP.getType(), "", null);
        } else {
            this.registerHelper = LoginChainManager.SingletonHolder.instance.createRegisterChain(this, this.viewModel, LoginRegisterTypeId.SMS_UP.getType(), "", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.ac_layout_fragment_signin_sms_up_verify, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.sendController.release();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The toolbar comes from inside the AcToolbarContentLayout rather than straight from the
        // inflated layout.
        this.toolbar = ((AcToolbarContentLayout) view.findViewById(R.id.toolbar_content_layout)).getToolBar();
        this.contentPage = view.findViewById(R.id.content_page);
        this.bindPhoneTipsView = (TextView) view.findViewById(R.id.tv_bind_phone_tips);
        this.cardEditSms = (COUICardListSelectedItemLayout) view.findViewById(R.id.card_edit_sms);
        this.smsContentView = (TextView) view.findViewById(R.id.tv_sms_content);
        this.cardAddressee = (COUICardListSelectedItemLayout) view.findViewById(R.id.card_addressee);
        this.addresseeView = (TextView) view.findViewById(R.id.tv_addressee);
        this.sendButton = (COUIButton) view.findViewById(R.id.btn_send_sms);
        this.sendSuccessView = (TextView) view.findViewById(R.id.tv_sms_send_successfully);
        this.emptyStateView = (COUIEmptyStateView) view.findViewById(R.id.empty_state_view);
        this.toolbar.setTitle(R.string.ac_string_ui_upward_msg_verify_label);
        this.toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        this.toolbar.setNavigationOnClickListener(new DispatchClickListener(10, this));
        // Group positions 1 and 3 are passed for the SMS content card and the addressee card
        // respectively.
        ViewUtils.setGroupPosition(1, this.cardEditSms);
        ViewUtils.setGroupPosition(3, this.cardAddressee);
        com.jalrovik.tlsreuse.ViewUtils.applyStyle(this.sendSuccessView);
        this.sendButton.setOnClickListener(new BackClickListener(9, this));
        // Wraps the send button after its click listener is set; released in onDestroyView.
        this.sendController = new ButtonStateHelper(this.sendButton, 0);
        this.sendSuccessView.setOnClickListener(new LoginActionTask(this, 7));
        DialogController dVar = new DialogController("AccountSmsUpVerifyFragment", this);
        // The method reference binds to a new CallbackDispatcher2 created here, so that instance
        // builds the dialog whenever the entry is shown.
        DialogController.DialogEntry bVar = new DialogController.DialogEntry("AccountSmsUpVerifyFragment#AccountAgreementDialog", new CallbackDispatcher2(24, this)::onCreateDialog);
        this.agreementDialog = bVar;
        // Stored under the same key the entry was created with, so the controller can find the
        // entry by that name.
        dVar.dialogs.put("AccountSmsUpVerifyFragment#AccountAgreementDialog", bVar);
        Bundle arguments = getArguments();
        // Without arguments all three fields stay null, and the null number and calling code are
        // still passed to the runnable below.
        if (arguments != null) {
            this.callingCode = arguments.getString("EXTRA_CALLING_CODE_KEY");
            this.phoneNumber = arguments.getString("EXTRA_PHONE_NUMBER_KEY");
            this.checkExtendInfo = arguments.getString("extra_check_extend_info");
        }
        // Observing with the view lifecycle owner removes these observers in onDestroyView, so a
        // recreated view does not register duplicates.
        this.viewModel.randCodeLiveData.observe(getViewLifecycleOwner(), new ResultDispatcher(23, this));
        this.activityViewModel.stateLiveData.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object obj) {
                AccountLoginRegisterState accountLoginRegisterState = (AccountLoginRegisterState) obj;
                // The chain error is only read when the result is not a success, and the dialog
                // opens only for server error code 200006.
                if (accountLoginRegisterState.isFinish() && !accountLoginRegisterState.getLoginRegisterResult().isSuccess() && accountLoginRegisterState.getLoginRegisterResult().getLoginRegisterChainError().getServerErrorCode() == 200006) {
                    AccountSmsUpVerifyFragment.this.agreementDialog.show(null);
                }
            }
        });
        // Any running animation is stopped before the size and file change, then restarted with
        // the night or light asset.
        this.emptyStateView.cancelAnimation();
        // The same dimension is used for width and height, so the animation area is square.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_26_dp);
        this.emptyStateView.setAnimWidth(dimensionPixelSize);
        this.emptyStateView.setAnimHeight(dimensionPixelSize);
        if (DarkModeUtils.isNightMode(requireContext())) {
            this.emptyStateView.setAnimFileName("ac_assets_common_anima_loading_night.json");
        } else {
            this.emptyStateView.setAnimFileName("ac_assets_common_anima_loading_light.json");
        }
        this.emptyStateView.playAnimation();
        this.emptyStateView.setVisibility(View.VISIBLE);
        // The content page is hidden while the loading animation is visible; nothing in this
        // method shows it again.
        this.contentPage.setVisibility(View.GONE);
        SmsUpVerifyViewModel smsUpVerifyViewModel = this.viewModel;
        LoginRegisterSourceInfo sourceInfo = this.activityViewModel.sourceInfo;
        String str = this.callingCode;
        String str2 = this.phoneNumber;
        // The runnable takes the phone number before the calling code, the reverse of the field
        // order, together with the activity's source info.
        TaskExecutors.Holder.INSTANCE.secondaryExecutor.execute(new LoginTaskRunnable(smsUpVerifyViewModel, str2, str, sourceInfo));
    }
}
