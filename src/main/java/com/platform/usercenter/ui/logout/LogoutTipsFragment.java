/*
 * Shows a non-cancelable safety-tips dialog with three list choices: bind a mobile number, go to
 * the logout reminder page, or cancel. Picking the first choice registers two fragment-result
 * listeners and asks the screen-pass observer to run a check. If that check is not enabled, or if
 * either listener later reports success, the bean's URL is written into the view model's urlInput.
 * Results from urlResult, observed from onCreate, open a security activity or show a toast.
 * Releasing the back key or choosing cancel finishes the host activity.
 */
package com.platform.usercenter.ui.logout;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.jalrovik.track.PageTrack;
import com.jalrovik.trace.TraceReporter.TrackerHelper;
import com.jalrovik.util.ToastUtil;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.nearx.uikit.widget.dialogview.adapter.NearListDialogAdapter;
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.account.apk.NavLogoutDirections;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.UnBindBean;
import com.platform.usercenter.observer.CheckScreenPassObserver;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.base.BaseApkInjectDialogFragment;
import com.platform.usercenter.utils.SafeSecurityJumpHelper;
import com.platform.usercenter.viewmodel.ApkViewModel;
import javax.inject.Inject;

/**
 * note: 注销提示
 */
@PageTrack(pid = "LogoutTipsFragment")
public class LogoutTipsFragment extends BaseApkInjectDialogFragment {
    public static final String TAG = LogoutTipsFragment.class.getSimpleName();

    /**
     * Must already be injected when onCreate builds the view model from it, or the view model
     * lookup cannot use it.
     */
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    private ApkViewModel apkViewModel;
    private CheckScreenPassObserver screenPassObserver;
    /**
     * Stays null until the first list item is tapped, so any verification result that arrives
     * earlier reaches jumpToUnbindPage, which only logs and returns.
     */
    private UnBindBean unBindBean;

    /**
     * Read once in onCreate when the observer is built, so changing it afterwards does not reach
     * the observer.
     */
    boolean screenPassEnabled;

    /**
     * Both listeners are registered before checkScreenPass runs so that a result the check posts
     * is not missed. They are tied to this fragment's lifecycle. A repeat tap registers the same
     * keys again, which replaces the earlier listeners rather than adding more.
     */
    private void initListeners() {
        // 注册二次验证FragmentResultListener监听(弹窗)
        getParentFragmentManager().setFragmentResultListener("check_result", this, this::onCheckResult);
        // 注册锁屏验证FragmentResultListener监听
        getParentFragmentManager().setFragmentResultListener("verification_result", this,
                this::onVerificationResult);

        String tipText = getString(R.string.ac_diff_tips_validate_password_title);
        boolean enablePass = screenPassObserver.checkScreenPass(tipText, "RESET_PASSWD");
        // A false return means no lock-screen check will run, so the unbind page is opened at once
        // instead of waiting for a result.
        if (!enablePass) {
            jumpToUnbindPage(unBindBean);
        }
    }

    private void jumpToUnbindPage(UnBindBean bindBean) {
        if (bindBean == null) {
            Logger2.log(TAG, "bindBean is null return ");
            return;
        }
        // TextUtils.equals tolerates a null type. Only the MOBILE type is tracked, with the
        // current epoch milliseconds passed as a string.
        if (TextUtils.equals(bindBean.getType(), "MOBILE")) {
            TrackerHelper.track(AcDiffTechnologyTrace.jumpBindByBusinessType(System.currentTimeMillis() + ""));
        }
        // Emitting the URL is this method's only effect on the view model. LiveData.setValue must
        // run on the main thread, which holds for the click and result callbacks that call it.
        apkViewModel.urlInput.setValue(bindBean.getUrl());
    }

    /**
     * 处理二次验证结果
     *
     * @param requestKey dialog
     * @param result     bundle
     */
    private void onCheckResult(String requestKey, Bundle result) {
        int code = result.getInt("code", 0);
        String msg = result.getString("msg", "");
        Logger2.log(TAG, "result = " + code + msg);
        // -1010 returns silently and -1012 opens the unbind page. -1011 does nothing visible, and
        // every other code toasts msg. For example, a bundle without "code" reads as 0 and toasts
        // msg, which is "" if that key is also missing.
        if (code == -1010) {
            return;
        }
        if (code == -1012) {
            jumpToUnbindPage(unBindBean);
        } else {
            if (code != -1011) {
                ToastUtil.showToast(requireContext(), msg);
            }
        }
    }

    /**
     * 处理锁屏验证结果
     *
     * @param requestKey dialog
     * @param result     bundle
     */
    private void onVerificationResult(String requestKey, Bundle result) {
        // A missing key counts as failure, and a failure leaves the dialog open with no message.
        boolean verificationResult = result.getBoolean("verification_result", false);
        if (verificationResult) {
            jumpToUnbindPage(unBindBean);
        }
    }

    /**
     * A successful status with non-null data opens the returned request URL. A successful status
     * with null data, or any status that is neither success nor error, is ignored. An error status
     * toasts the resource message.
     */
    private void handleUrlResult(Resource<GetUrlResultBean> resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            SafeSecurityJumpHelper.startSecurityActivity(requireActivity(), false,
                resource.data.getRequestUrl(), true, 652, false);
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
        }
    }

    /**
     * Positions follow the label order built in onCreateDialog: 0 binds the mobile number, 1 goes
     * to logout, and 2 or any other position finishes the activity. Reordering that array requires
     * changing these branches too.
     */
    private void onDialogItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (position == 0) {
            unBindBean = new UnBindBean("MOBILE", "mobilePassiveUnbind");
            initListeners();
        } else if (position == 1) {
            // requireArguments throws if the fragment was created without arguments; a missing
            // "acName" key becomes "".
            String acName = requireArguments().getString("acName", "");
            NavLogoutDirections.ActionGlobalLogoutRemindParentFragment resetLogoutNav =
                NavLogoutDirections.actionGlobalLogoutRemindParentFragment(acName, true, false);
            findNavController().navigate(resetLogoutNav);
        } else {
            requireActivity().finish();
        }
    }

    private boolean onDialogKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // 做 KEYCODE_BACK 事件拦截
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            requireActivity().finish();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The injector sees the raw arguments, which may be null, before super.onCreate runs.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "LogoutTipsFragment", getArguments());
        super.onCreate(savedInstanceState);
        apkViewModel = ViewModelProviders.of(this, viewModelFactory).get(ApkViewModel.class);
        // The observer is bound to the fragment's own lifecycle rather than a view lifecycle, so
        // results keep arriving while the fragment is created.
        apkViewModel.urlResult.observe(this, this::handleUrlResult);

        // 初始化锁屏观察者
        screenPassObserver = new CheckScreenPassObserver(this, screenPassEnabled);

        // Outside touches and back cannot dismiss the dialog; back is handled instead by
        // onDialogKey in onStart.
        setCancelable(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        NearAlertDialogBuilder builder = new NearAlertDialogBuilder(context);

        builder.setTitle(R.string.ac_diff_userinfo_string_safe_tips);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_diff_logout_tips, null);

        TextView mTvDialogMessage = contentView.findViewById(R.id.tv_dialog_color_system_update_message);
        mTvDialogMessage.setText(R.string.ac_diff_string_bind_mobile_message);

        ListView mLvDialogUpdate = contentView.findViewById(R.id.lv_dialog_color_system_update);
        // All three entries share one style, and their order fixes the click positions handled in
        // onDialogItemClick.
        NearListDialogAdapter mSystemUpdateAdapter = new NearListDialogAdapter(context,
                new String[]{getString(R.string.ac_diff_fuc_bind_mobile_tips_lable),
                        getString(R.string.ac_diff_user_settings_user_logout_lable),
                        getString(R.string.ac_cancel)},
                new int[]{R.style.AcVerticalButStyle, R.style.AcVerticalButStyle, R.style.AcVerticalButStyle});

        mLvDialogUpdate.setAdapter(mSystemUpdateAdapter);
        builder.setView(contentView);

        mLvDialogUpdate.setOnItemClickListener(this::onDialogItemClick);

        return builder.create();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "LogoutTipsFragment");
        super.onStart();
        // getDialog can be null when the fragment is not shown as a dialog. The key listener is
        // attached here, after onCreateDialog has built the dialog.
        if (getDialog() != null) {
            requireDialog().setOnKeyListener(this::onDialogKey);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Each remaining lifecycle override reports to FragmentInjector with the same module, page
        // and class names before delegating to super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Ui", "LogoutTipsFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Ui", "LogoutTipsFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "LogoutTipsFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Ui", "LogoutTipsFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "LogoutTipsFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "LogoutTipsFragment");
        super.onResume();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "LogoutTipsFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Ui", "LogoutTipsFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
