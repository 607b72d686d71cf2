/*
 * Shows a bottom-sheet dialog that makes the signed-in user set a new password, with the account
 * name in bold in its subtitle. Tapping save, or pressing Done on the repeat field, checks that
 * both entries match and sends the repeated value through the account provider. A successful save
 * triggers a reload of the basic user profile, and once that load leaves the loading state the
 * dialog closes with result true. The close button, the dialog's back key and the activity's back
 * dispatcher each close it with result false. Either result reaches the parent fragment manager as
 * a Boolean under "key_clear_np_result".
 */
package com.platform.usercenter.ui.clearnp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.track.PageTrack;
import com.jalrovik.resource.Resource;
import com.jalrovik.dialog.DefaultDialogBuilder;
import com.jalrovik.dialog.DialogBuilder;
import com.jalrovik.log.Logger2;
import com.jalrovik.ui.recycler.SimpleTextWatcher;
import com.jalrovik.trace.TraceReporter.TrackerHelper;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.util.ToastUtil;
import com.heytap.nearx.uikit.widget.edittext.NearCardSingleInputView;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.account.base.GuideSetPasswordTrace;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.api.IUserInfoProvider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.diff.com.R;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.base.BaseDiffInjectDialogFragment;
import com.platform.usercenter.viewmodel.DiffViewModel;
import javax.inject.Inject;

@PageTrack(pid = "ClearNPAccountFragment")
public class ClearNPAccountFragment extends BaseDiffInjectDialogFragment implements View.OnClickListener {

    /**
     * Both input views are bound in `initViews`, so the password getters and editor handlers work
     * only after `onCreateDialog` has run.
     */
    private NearCardSingleInputView newPwdInput;
    private NearCardSingleInputView repeatPwdInput;
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * One observer instance is reused for every save attempt, from both the save button and the
     * Done key.
     */
    private final Observer<Resource<Boolean>> setPwdObserver = u -> onSetPwdResult(u);
    /**
     * Read from the "key_arg_package" argument in `onCreate` and null when there are no arguments;
     * it is only passed to tracking calls.
     */
    private String packageName;


    /**
     * Returns true for every action, so the field consumes all editor actions, not just Done.
     */
    private boolean onRepeatPwdEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            //关闭虚拟键盘
            if (getContext() instanceof Activity) {
                // The keyboard is hidden only when the context is an `Activity`, but the submit
                // below runs either way.
                Activity activity = (Activity) getContext();
                repeatPwdInput.getEditText().clearFocus();
                KeyboardUtil.hideKeyboard(activity);
            }
            // A mismatch shows a toast and sends nothing; matching non-empty passwords are submitted
            // as the repeat value.
            if (!TextUtils.isEmpty(getNewPwd()) && !TextUtils.isEmpty(getRepeatPwd()) && checkPasswordsMatch()) {
                LiveData<Resource<Boolean>> data = ARouter.getInstance().navigation(IAccountProvider.class).setPd(getRepeatPwd());
                ARouterProviderInjector.injectApiInvoke(data, "Account", "Refresh", "ClearNPAccountFragment",
                        "IAccountProvider", "setPd", false);
                data.observe(this, setPwdObserver);
            }
        }
        return true;
    }

    /**
     * Loading is only logged. Success records a trace and starts the profile reload, which ends
     * the flow. Error records and toasts the message and leaves the dialog open so the user can
     * retry.
     */
    private void onSetPwdResult(Resource<Boolean> u) {
        if (Resource.isLoading(u.status)) {
            Logger2.debug("ClearNPAccountFragment", "mSetPwdObserver loading");
        } else if (Resource.isSuccess(u.status)) {
            Logger2.debug("ClearNPAccountFragment", "mSetPwdObserver success");
            TrackerHelper.track(GuideSetPasswordTrace.btn(packageName, "Success"));
            loadBasicUserProfile();
        } else if (Resource.isError(u.status)) {
            Logger2.error("ClearNPAccountFragment", u.message);
            TrackerHelper.track(GuideSetPasswordTrace.btn(packageName, u.message));
            toast(u.message);
        }
    }

    /**
     * Any non-loading result, success or error, closes the dialog with result true, because the
     * password was already saved before this load started.
     */
    private void onBasicProfileResult(Resource<String> u) {
        if (!Resource.isLoading(u.status)) {
            finishWithSuccess();
        }
    }

    /**
     * Used by the close button and both back-key paths to report false to the parent.
     */
    public void dismissWithCancel() {
        dismissWithResult(false);
    }

    /**
     * Runs from the dialog's dismiss listener, so the result is published only after the dialog
     * has actually closed.
     */
    private void onDismissWithResult(boolean result, DialogInterface dialog) {
        dismiss();

        Bundle data = new Bundle();
        data.putBoolean("key_clear_np_result", result);
        // The parent must register a listener for the same key to receive the Boolean.
        getParentFragmentManager().setFragmentResult("key_clear_np_result", data);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The layout is inflated by the builder; `builder.getView()` later returns its root for
        // `initViews`.
        DialogBuilder builder = new DefaultDialogBuilder();
        Dialog dialog = builder.createDialog(requireContext(), R.layout.fragment_clear_np_account);

        builder.setDragEnabled(false);
        ((NearBottomSheetDialog) dialog).hideDragView();
        // Because the dialog is not cancelable, back presses and outside taps do not close it by
        // default; back is handled explicitly by the key listener below.
        dialog.setCancelable(false);//不允许取消，必须按规则输入
        dialog.setCanceledOnTouchOutside(false);//点外部不退出

        // Reacting only to `ACTION_UP` makes one back press produce a single cancel, not one for
        // the press and another for the release.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == event.getAction()) {
                dismissWithCancel();
                return true;
            }
            return false;
        });

        ((NearBottomSheetDialog) dialog).getDragableLinearLayout()
                .setBackgroundColor(getResources().getColor(R.color.ac_color_global_bg));
        // Views are wired here rather than in `onViewCreated` because the dialog's content comes
        // from the builder, not from `onCreateView`.
        initViews(builder.getView(), savedInstanceState);
        // `onCreate` has already run at this point, so `packageName` is set when the page trace is
        // sent.
        TrackerHelper.track(GuideSetPasswordTrace.page(packageName));

        return dialog;
    }

    /**
     * If the dialog is showing, the result is deferred to the dismiss listener. Otherwise the
     * fragment is removed with state loss allowed and the result is set at once, so both paths
     * publish it.
     */
    private void dismissWithResult(final boolean result) {
        if (getDialog() != null && getDialog().isShowing()) {
            getDialog().setOnDismissListener(dialog -> onDismissWithResult(result, dialog));
            getDialog().dismiss();
        } else {
            dismissAllowingStateLoss();

            Bundle data = new Bundle();
            data.putBoolean("key_clear_np_result", result);
            getParentFragmentManager().setFragmentResult("key_clear_np_result", data);
        }
    }

    /**
     * The null checks let this delayed call do nothing when the input view has not been bound.
     */
    private void showSoftInput() {
        if (newPwdInput != null && newPwdInput.getEditText() != null) {
            newPwdInput.getEditText().requestFocus();
            KeyboardUtil.showKeyboard(newPwdInput.getEditText());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Empty fields need no check here: `updateSaveEnabled` keeps this button disabled until
        // both fields have text, and a disabled view does not deliver clicks.
        if (id == R.id.iv_save) {
            KeyboardUtil.hideKeyboard(requireActivity());
            if (checkPasswordsMatch()) {
                LiveData<Resource<Boolean>> data = ARouter.getInstance().navigation(IAccountProvider.class).setPd(getRepeatPwd());
                ARouterProviderInjector.injectApiInvoke(data, "Account", "Refresh", "ClearNPAccountFragment",
                        "IAccountProvider", "setPd", false);
                data.observe(this, setPwdObserver);
            }
        } else if (id == R.id.iBtnClose) {
            dismissWithCancel();
        }
    }

    /**
     * Next moves focus to the repeat field; every action is consumed, as in the repeat-field
     * handler.
     */
    private boolean onNewPwdEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_NEXT == actionId) {
            repeatPwdInput.requestFocus();
        }
        return true;
    }

    /**
     * Enabled only when both fields are non-empty; matching is checked later, on submit.
     */
    private void updateSaveEnabled(ImageView saveView) {
        String newPwd = getNewPwd();
        String repeatPwd = getRepeatPwd();
        saveView.setEnabled(!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(repeatPwd));
    }

    /**
     * `TextUtils.equals` compares the two strings' contents; a mismatch shows a toast and returns
     * false so the caller sends nothing.
     */
    private boolean checkPasswordsMatch() {
        boolean same = TextUtils.equals(getNewPwd(), getRepeatPwd());
        if (!same) {
            ToastUtil.showToast(requireActivity(), R.string.ac_userinfo_activity_local_pwd_same_error);
        }
        return same;
    }

    /**
     * Reads the live text on each call, so callers always see what is currently typed.
     */
    private String getRepeatPwd() {
        return repeatPwdInput.getEditText().getText().toString();
    }

    private String getNewPwd() {
        return newPwdInput.getEditText().getText().toString();
    }


    /**
     * Binds the views, fetches the current account for the subtitle, and installs the listeners
     * that keep the save button's enabled state in step with the two fields.
     */
    private void initViews(View rootView, Bundle savedInstanceState) {
        TextView subtitle = rootView.findViewById(R.id.subtitle);
        newPwdInput = rootView.findViewById(R.id.input_new_pwd);
        repeatPwdInput = rootView.findViewById(R.id.input_repeat_pwd);
        ImageView finishView = rootView.findViewById(R.id.iv_save);
        ImageButton cancelView = rootView.findViewById(R.id.iBtnClose);

        // The provider returns a plain `Object`, which is cast below to
        // `AccountAndSecondaryToken`.
        Object accountResult = ARouter.getInstance().navigation(IAccountCoreProvider.class).account();
        ARouterProviderInjector.injectApiInvoke(accountResult, "Account", "Refresh", "ClearNPAccountFragment",
                "IAccountCoreProvider", "account", false);
        AccountAndSecondaryToken account = (AccountAndSecondaryToken) accountResult;
        // Focus and the keyboard are requested 600 ms after setup instead of right away.
        newPwdInput.getEditText().postDelayed(() -> showSoftInput(), 600);

        finishView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // Sets the initial state, which is disabled because both fields start empty, before the
        // text watchers take over.
        updateSaveEnabled(finishView);

        newPwdInput.getEditText().setDeletableDependOnFocus(true);
        repeatPwdInput.getEditText().setDeletableDependOnFocus(true);

        // Both watchers re-run the same check, so editing either field updates the save button.
        newPwdInput.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSaveEnabled(finishView);
            }
        });
        repeatPwdInput.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSaveEnabled(finishView);
            }
        });

        newPwdInput.getEditText().setOnEditorActionListener((v, actionId, event) -> onNewPwdEditorAction(v, actionId, event)
        );

        repeatPwdInput.getEditText().setOnEditorActionListener((v, actionId, event) -> onRepeatPwdEditorAction(v, actionId, event)
        );

        // The account name is inserted into the subtitle string, and that same name is then
        // searched for to place the styling.
        String account1 = account.getAccountInfo().getAccountName();
        String subtitleText = getString(R.string.ac_com_clear_np_account_title, account1);
        SpannableString subtitleSpan = new SpannableString(subtitleText);
        // `lastIndexOf` picks the last occurrence of the name. For example, if the formatted text
        // were "Set password for abc", the index would be 17 and the length 3, so the spans cover
        // characters 17 to 20.
        int index = subtitleText.lastIndexOf(account1);
        int length = account1.length();
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(com.platform.usercenter.account.R.color.account_color_D9000000));
        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(com.platform.usercenter.account.R.color.black));

        // Two color spans and a bold span all cover the same range, which is exactly the account
        // name.
        subtitleSpan.setSpan(span, index, length + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subtitleSpan.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                index, length + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subtitleSpan.setSpan(span2, index, length + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight color stops the text from showing a colored highlight.
        subtitle.setHighlightColor(ContextCompat.getColor(getContext(), com.platform.usercenter.account.R.color.transparent));
        subtitle.setText(subtitleSpan);
    }


    /**
     * Looks up the user-info provider by route path and observes its `getUserInfo` result with
     * this fragment as the lifecycle owner; `onBasicProfileResult` then closes the dialog.
     */
    public void loadBasicUserProfile() {
        Postcard uic = ARouter.getInstance().build("/user_info/user_info/provider");

        IUserInfoProvider provider = (IUserInfoProvider) uic.navigation();
        ARouterProviderInjector.injectNavigationInvoke(uic, "Account", "Refresh", "ClearNPAccountFragment", false);

        LiveData<Resource<String>> data = provider.getUserInfo();
        ARouterProviderInjector.injectApiInvoke(data, "Account", "Refresh", "ClearNPAccountFragment",
                "IUserInfoProvider", "getBasicUserProfile", false);

        data.observe(this, (Observer<Resource<String>>) u -> onBasicProfileResult(u));
    }


    /**
     * Reached only after the profile reload following a successful password save.
     */
    public void finishWithSuccess() {
        dismissWithResult(true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Refresh", "ClearNPAccountFragment");
        super.onAttach(context);
        // The callback is bound to this fragment's lifecycle, so it is removed when the fragment
        // is destroyed; while it is enabled it takes the activity's back press and closes the
        // dialog with result false.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                dismissWithCancel();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Refresh", "ClearNPAccountFragment", getArguments());
        super.onCreate(savedInstanceState);
        // `viewModelFactory` must already be injected here; the view model is scoped to the
        // activity.
        DiffViewModel viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(DiffViewModel.class);
        // `getArguments()` may be null, in which case `packageName` stays null.
        if (getArguments() != null) {
            packageName = getArguments().getString("key_arg_package");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Refresh", "ClearNPAccountFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Refresh", "ClearNPAccountFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Refresh", "ClearNPAccountFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Refresh", "ClearNPAccountFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Refresh", "ClearNPAccountFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Refresh", "ClearNPAccountFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Refresh", "ClearNPAccountFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Refresh", "ClearNPAccountFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
