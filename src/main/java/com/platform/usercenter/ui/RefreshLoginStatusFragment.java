/*
 * Shows a dialog that cannot be cancelled and asks the user to re-enter the password for an
 * account. Callers use showLoginStatusDialog, which reuses or creates the fragment registered
 * under TAG and adds it. onCreate reads the arguments, gets an activity-scoped SessionViewModel
 * and a fragment-scoped GetUrlViewModel, and starts observing URL results. onCreateDialog then
 * builds the dialog around the inner PasswordCheckView. Confirming checks the network and checks
 * for a non-empty password, hands the password to the session view model and dismisses; the
 * negative button broadcasts a login failure and finishes the host activity. The forget-password
 * link requests a URL whose result opens a security web page.
 */
package com.platform.usercenter.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.resource.Resource;
import com.platform.account.base.widget.TextWatcherAdapter;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter.TrackerHelper;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.util.ViewUtil;
import com.jalrovik.utils.WindowFlagUtil;
import com.platform.usercenter.utils.SafeSecurityJumpHelper;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.base.TechnologyTrace;
import com.platform.usercenter.account.support.dialog.CustomAlertDialog;
import com.platform.usercenter.account.support.dialog.DialogCreator;
import com.platform.usercenter.account.util.GlobalReqPackageManager;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import javax.inject.Inject;

/**
 * 弹出账号重新登录弹窗 fragment
 */
public class RefreshLoginStatusFragment extends BaseInjectDialogFragment {
    /**
     * Also the fragment-manager tag that showLoginStatusDialog uses to find an instance that is
     * already registered.
     */
    public static final String TAG = RefreshLoginStatusFragment.class.getSimpleName();
    private static final String BUNDLE_KEY_ACCOUNT = "account";
    private static final String ITEM_FIND_PHONE = "findPhoneOpen";
    /**
     * Request code passed along when the security web page is opened from onUrlResult.
     */
    private static final int WEB_REQUEST_CODE_LOGIN = 0x28C;

    /**
     * Must be injected before onCreate runs, because onCreate uses it to build both view models.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private GetUrlViewModel getUrlViewModel;
    private SessionViewModel sessionViewModel;
    private String account;
    /**
     * Set in onCreateDialog; onDialogShown reads the positive button from it.
     */
    private AlertDialog dialog;


    /**
     * Created in onCreateDialog, so submitPassword and onDialogShown only work once the dialog has
     * been built.
     */
    private PasswordCheckView passwordView;
    private boolean findPhoneOpen; // true 表示开启 查找手机
    /**
     * Kept in a field so that onDialogShown can re-attach this same positive listener through
     * CustomAlertDialog.resetPositiveBtnClickLsn.
     */
    private DialogInterface.OnClickListener positiveListener = (dialog, which) -> onPositiveClick(dialog, which);
    private DialogInterface.OnClickListener negativeListener = (dialog, which) -> onNegativeClick(dialog, which);
    private final View.OnClickListener forgetPwdListener = view -> onForgetPasswordClick(view);

    /**
     * Packs the values that onCreate reads back; onCreate falls back to "" when the account is
     * missing.
     */
    public static RefreshLoginStatusFragment newInstance(String account, String ssoid, boolean findPhoneOpen) {
        Bundle args = new Bundle();
        RefreshLoginStatusFragment fragment = new RefreshLoginStatusFragment();
        args.putString(BUNDLE_KEY_ACCOUNT, account);
        args.putString("ssoid", ssoid);
        args.putBoolean(ITEM_FIND_PHONE, findPhoneOpen);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uploads a start trace stamped with the current time before showing. If a fragment is already
     * registered under TAG it is reused as is, so its old arguments stay and the account passed
     * here is ignored. An added instance is removed and then added again, which leaves one copy on
     * screen.
     */
    public static void showLoginStatusDialog(FragmentManager fragmentManager, String account, String ssoid, boolean findPhoneOpen) {
        TrackerHelper.upload(ProphetTrace.uploadProphet("LoginEventStart", "ssoid_login", "ssoid_login",
                "ssoid_login", System.currentTimeMillis() + ""));

        String tag = TAG;
        Fragment fragment = (RefreshLoginStatusFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = RefreshLoginStatusFragment.newInstance(account, ssoid, findPhoneOpen);
        }

        if (fragment.isAdded()) {
            // commitAllowingStateLoss lets these commits run even after the host has saved its
            // state; the cost is that the change may be lost on restore.
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }

        fragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
    }

    /**
     * Runs in this order: network check, password check, hand-off. When either check fails, the
     * method returns and the dialog stays open. The network check runs only while the fragment is
     * added.
     */
    private void submitPassword() {
        if (isAdded() && !NoNetworkUtil.isConnectNet(requireContext())) {
            ToastUtil.showToast(requireContext(), R.string.ac_ui_dialog_net_error_title);
            Logger2.log(TAG, "net disconnect");
            return;
        }
        // 密码校验
        if (!passwordView.validatePassword()) {
            Logger2.log(TAG, "checkPasswordAvailable is false");
            return;
        }

        // The password goes into the activity-scoped SessionViewModel, so observers in the host
        // activity still receive it after this fragment is dismissed.
        sessionViewModel.errorLiveData.setValue(passwordView.getPassword());
        dismiss();
    }

    private void observeViewModels() {
        // Observed with the fragment as lifecycle owner, so results stop arriving once the
        // fragment is destroyed.
        getUrlViewModel.urlResult.observe(this, this::onUrlResult);
    }

    /**
     * Tells the requesting package that login failed, with code 30001004 and reason "cancel",
     * uploads a trace, then closes the whole host activity.
     */
    private void exitLogin() {
        SendBroadCastHelper.sendLoginFailBroadcast(requireActivity(),
                GlobalReqPackageManager.getInstance().getPackageName(), 30001004, "cancel");
        TrackerHelper.upload(TechnologyTrace.switchRequestCallback("findPhoneOpen_notLogin"));
        Logger2.log(TAG, "handleExit#sendLoginFailBroadcast");
        requireActivity().finish();
    }

    /**
     * A success that carries data opens the URL in the security activity, and an error shows the
     * resource message. Any other status, or a success with null data, does nothing.
     */
    private void onUrlResult(Resource<GetUrlResultBean> resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            SafeSecurityJumpHelper.startSecurityActivity(requireActivity(), false, resource.data.getRequestUrl(), true, WEB_REQUEST_CODE_LOGIN, false);
        } else if (Resource.isError(resource.status)) {
            ToastUtil.showToast(requireContext(), resource.message);
        }
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        submitPassword();
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before exitLogin finishes the activity.
        dialog.dismiss();
        Logger2.log(TAG, "LogoutClick");
        exitLogin();
    }

    private void onForgetPasswordClick(View view) {
        // The string is the key sent to GetUrlViewModel; onUrlResult handles whatever urlResult
        // emits after that.
        getUrlViewModel.urlTrigger.setValue("unLoginFindPassword");
    }

    /**
     * Runs each time the dialog is shown, because the positive button can only be read from a
     * shown dialog. The button starts enabled only when the field already holds text (empty gives
     * disabled), and the watcher then keeps it in step with each edit. Nothing happens if the
     * button is missing or not visible.
     */
    private void onDialogShown(DialogInterface dialogInterface) {
        Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (null != btn && btn.getVisibility() == View.VISIBLE) {
            CustomAlertDialog.resetPositiveBtnClickLsn(dialog, positiveListener);
            if (TextUtils.isEmpty(passwordView.getPassword())) {
                btn.setEnabled(false);
            } else {
                btn.setEnabled(true);
            }
            passwordView.addPasswordWatcher(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable editable) {
                    btn.setEnabled(hasContent(editable));
                }
            });
        }
    }

    //region : Fragment 生命周期

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Every lifecycle override first reports the module "Account", page "Login" and class name
        // to FragmentInjector, then calls super.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "RefreshLoginStatusFragment", getArguments());
        super.onCreate(savedInstanceState);

        // requireArguments throws when no Bundle is set, so instances must come from newInstance.
        Bundle arguments = requireArguments();
        account = arguments.getString(BUNDLE_KEY_ACCOUNT, "");
        findPhoneOpen = arguments.getBoolean(ITEM_FIND_PHONE);

        // The activity scope shares SessionViewModel with the host, while GetUrlViewModel lives
        // only as long as this fragment.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        getUrlViewModel = ViewModelProviders.of(this, viewModelFactory).get(GetUrlViewModel.class);

        observeViewModels();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A new content view is built each time the dialog is created, so any typed password is
        // not carried over.
        passwordView = new PasswordCheckView(requireActivity());
        passwordView.setFgtPswClickLsn(forgetPwdListener);

        // The view passes itself in as the dialog's content.
        dialog = passwordView.createDialog(passwordView, positiveListener, negativeListener, account, findPhoneOpen);
        dialog.setOnShowListener(dialogInterface -> onDialogShown(dialogInterface));
        return dialog;
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "RefreshLoginStatusFragment");
        super.onPause();
        // Paired with onResume: FLAG_SECURE blocks screenshots and non-secure displays only while
        // the dialog is in the foreground.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        WindowFlagUtil.clearFlags(this.requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "RefreshLoginStatusFragment");
        super.onResume();
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        WindowFlagUtil.addFlags(this.requireActivity());
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "RefreshLoginStatusFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "RefreshLoginStatusFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "RefreshLoginStatusFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "RefreshLoginStatusFragment");
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "RefreshLoginStatusFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "RefreshLoginStatusFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "RefreshLoginStatusFragment");
        super.onViewCreated(view, savedInstanceState);
    }
    //endregion
    //region : View

    private final class PasswordCheckView extends LinearLayout {
        /**
         * The field that holds the password. As an inner class, this view uses the outer
         * fragment's requireActivity, so it only works while the fragment is attached.
         */
        private PasswordInputViewV3 passwordInput;

        public PasswordCheckView(Context context) {
            super(context);
            inflateLayout(context);
        }

        private void inflateLayout(Context context) {
            // Inflates the layout with this view as parent, so the field lookup below searches
            // this view's own children.
            inflate(context, R.layout.dialog_resignin, this);
            passwordInput = (PasswordInputViewV3) ViewUtil.findView(this, R.id.dialog_resignin_et_pwd);
        }

        /**
         * An empty password shows a hint toast, moves focus back to the field and returns false.
         * Otherwise the keyboard is hidden and the method returns true.
         */
        public boolean validatePassword() {
            final String password = getPassword();
            if (TextUtils.isEmpty(password)) {
                ToastUtil.showToast(getContext(), R.string.ac_ui_dialog_check_password_hint_validate);
                passwordInput.requestFocus();
                return false;
            } else {
                KeyboardUtil.hideKeyboard(passwordInput);
                return true;
            }
        }

        /**
         * The tip text is formatted with the account. The negative label depends on findPhoneOpen:
         * true uses ac_cancel, false uses the runtime-warning cancel string. Both buttons run the
         * listeners passed in.
         */
        public AlertDialog createDialog(PasswordCheckView passwordView, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, String account, boolean findPhoneOpen) {
            passwordView.setHintRes(R.string.ac_ui_dialog_check_password_hint_validate);
            String tips = getResources().getString(R.string.ac_ui_dialog_resignin_tips, account);
            AlertDialog dialog = DialogCreator.createSupportMessageDialog(requireActivity(), false, true,
                    passwordView, tips, "",
                    getResources().getString(R.string.ac_ui_dialog_login_tab_title),
                    positiveListener,
                    (findPhoneOpen) ? getResources().getString(R.string.ac_cancel) : getResources().getString(R.string.ac_color_runtime_warning_dialog_cancel),
                    negativeListener, null);
            // With cancelling off, together with the back-key filter below, the two buttons are
            // the only ways to close the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // 拦截返回键，避免误关闭弹窗
            dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
            return dialog;
        }

        public String getPassword() {
            return passwordInput.getInputContent();
        }

        public void setHintRes(int hintRes) {
            passwordInput.setInputHint(hintRes);
        }

        public void addPasswordWatcher(TextWatcher watcher) {
            passwordInput.addTextChangedWatcher(watcher);
        }

        /**
         * The forget-password link is made visible only when a listener is attached here.
         */
        public void setFgtPswClickLsn(View.OnClickListener listener) {
            TextView forgetPwdTxt = (TextView) ViewUtil.findView(this, R.id.tv_login_tv_forget_pwd);
            forgetPwdTxt.setVisibility(VISIBLE);
            forgetPwdTxt.setOnClickListener(listener);
        }
    }
    //endregion

}
