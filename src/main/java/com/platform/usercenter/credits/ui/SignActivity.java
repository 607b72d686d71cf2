/*
 * Hosts the sign-in page: onCreate injects dependencies, obtains SignViewModel, copies intent
 * extras and app versions into viewModel.appVersions, then starts a consent (CTA) check that gates
 * all content. Once the check passes, showSignContent attaches SignNativeFragment and either hands
 * control to the VIP dialog, whose result closes the page, or checks the account id and calls
 * loadSignPageData. The page-info result drives the error view, a one-time flip dialog and a
 * fragment refresh. A pay-response broadcast receiver is registered in onCreate and unregistered
 * in onDestroy. onPause and onResume toggle the view model's loading and error flags, and later
 * resumes reload until data has arrived.
 */
package com.platform.usercenter.credits.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.client.platform.opensdk.pay.PayResponse;
import com.platform.usercenter.account.util.CommonAccountHelper;
import com.jalrovik.app.AppContext;
import com.jalrovik.common.DiInitializer;
import com.jalrovik.component.ComponentHolder;
import com.jalrovik.helper.LockScreenHelper;
import com.jalrovik.link.LinkUtils;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.stat.StatEvents;
import com.jalrovik.systemui.SystemUiUtil;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.credit.AppVersionHelper;
import com.jalrovik.credit.CreditUiHelper;
import com.jalrovik.qs.CtaProviderHolder;
import com.jalrovik.credit.FlipDialogRecorder;
import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.jalrovik.os.VersionUtil;
import com.jalrovik.statusbar.StatusBarUtil;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.track.PageTrack;
import com.jalrovik.utils.ViewFinder;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.torlevex.usercenter.api.credit.entity.LinkDataCredit;
import com.torlevex.usercenter.api.provider.IVipProvider;
import com.platform.usercenter.api.iprovider.IPublicCtaProvider;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.data.response.GetFlipDialogData;
import com.platform.usercenter.credits.data.response.GetSignPageInfoData;
import com.platform.usercenter.credits.ui.vm.SignViewModel;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * 签到主页页面
 */
@PageTrack(pid = "credit_sign_page")
@Route(path = "/Credit/sign")
public class SignActivity extends BaseCommonActivity {

    private static final String TAG = "SignActivity";

    /**
     * Filled from the "pkg" extra by the routing annotation; readIntentExtras also copies it from
     * the bundle, and a non-null value switches initFromParams to the external-source path.
     */
    @Autowired(name = "pkg")
    public String sourcePkg;

    /**
     * Stored as KEY_FROM_TYPE in appVersions, replaced by "default" when empty, and only consulted
     * when sourcePkg is non-null.
     */
    @Autowired(name = "from_type")
    public String fromType;

    private SignNativeFragment signFragment;
    protected UwsNetStatusErrorView errorView;
    protected ViewGroup signContainer;
    private SignViewModel viewModel;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    /**
     * True until the first onResume, which only sets loadingState and leaves the first load to the
     * CTA path started in onCreate.
     */
    private boolean skipFirstResume = true;
    /**
     * Set on the first successful page-info result; after that, resumes no longer call
     * loadSignPageData.
     */
    private boolean dataLoaded;
    private GetSignPageInfoData signPageInfo;
    /**
     * Limits showFlipDialogIfSigned to one check per activity instance, even when page info is
     * delivered again after a reload.
     */
    private boolean popupChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 设置状态栏颜色透明
        SystemUiUtil.setTranslucent(this);
        // Assigned before super.onCreate, so any read of this flag during the base class's
        // onCreate already sees true.
        useTranslucentBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        DiInitializer.init();
        // Fills viewModelFactory, which the next statement needs; DiInitializer.init has to run
        // before the component is used.
        ComponentHolder.getInstance().getComponent().inject(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SignViewModel.class);
        errorView = (UwsNetStatusErrorView) ViewFinder.find(this, R.id.error_view);
        signContainer = (ViewGroup) ViewFinder.find(this, R.id.fl_sign_container);
        initToolbar(true, signContainer, R.id.tb);
        toolbar.getNavigationIcon().setTint(Color.WHITE);
        toolbar.setTitleTextColor(Color.WHITE);
        // 修改status bar 文字字体颜色
        StatusBarUtil.setStatusBarTextColor(getWindow(), false);
        bindRetryClick();

        // initData ends by starting the CTA check, so content loading begins here; the receiver
        // registered next is released in onDestroy.
        initData();
        registerPayReceiver();
    }

    /**
     * 绑定重试事件
     */
    private void bindRetryClick() {
        errorView.setOnClickListener(v -> onRetryClick(v));
    }

    /**
     * 初始化相关信息
     */
    private void initData() {
        // A fresh map on every onCreate; 3 is only the initial capacity, and the map grows as
        // extras and version entries are added.
        viewModel.appVersions = new ArrayMap<>(3);
        //从Intent中获取相关参数
        readIntentExtras();
        //检出由外部app跳转，尝试根据pkg获取对应的用户信息
        initFromParams();
        // KEY_FROM_TYPE exists only when sourcePkg was set or an extra with exactly that key was
        // copied; otherwise get returns null and that null is what isFromLockScreen receives.
        if(LockScreenHelper.isFromLockScreen(viewModel.appVersions.get("KEY_FROM_TYPE"))){
            // When opened from the lock screen, the window may show over it and draws behind the
            // system bars.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        toolbar.setTitle(CreditUiHelper.getTitle(context, getPackageName()));
        // A true refresh runs the guide check; false does nothing.
        viewModel.refreshState.observe(this, this::handleSignResult);
        // Nothing is loaded until this check passes; a refusal or a missing provider finishes the
        // activity.
        checkCta();

    }

    private void handleSignResult(Boolean refresh) {
        if (refresh) {
            CreditUiHelper.showGuideIfNeeded(this);
        }
    }

    /**
     * 从Intent中获取相关参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, sourcePkg and fromType keep their current values and nothing is copied
        // into appVersions.
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("pkg")) {
            sourcePkg = bundle.getString("pkg");
        }
        if (bundle.containsKey("from_type")) {
            fromType = bundle.getString("from_type");
        }
        // Every String-valued extra, including pkg and from_type, is copied under its own key and
        // other types are dropped; extras {pkg:"a.b", count:3} add only pkg -> "a.b".
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                viewModel.appVersions.put(key, bundle.getString(key));
            }
        }
    }

    /**
     * 检出由外部app跳转，尝试根据pkg获取对应的用户信息
     */
    private void initFromParams() {
        // With no source package the local app versions are merged in; otherwise the package
        // becomes userId and versions are looked up for that package.
        if (sourcePkg == null) {
            HashMap<String, String> appversion = AppVersionHelper.getLocalAppVersions(this);
            viewModel.appVersions.putAll(appversion);
        } else {
            // A failure is only logged, so the page continues with the entries already stored,
            // including KEY_FROM_TYPE.
            try {
                viewModel.userId = sourcePkg;
                //检查外部跳转的数据字段
                if (TextUtils.isEmpty(fromType)) {
                    viewModel.appVersions.put("KEY_FROM_TYPE", "default");
                } else {
                    viewModel.appVersions.put("KEY_FROM_TYPE", fromType);
                }
                HashMap<String, String> hashMap = AppVersionHelper.getAppVersions(this, viewModel.userId);
                // putAll overwrites entries with the same key, including ones copied from the
                // intent extras.
                viewModel.appVersions.putAll(hashMap);
            } catch (Exception e) {
                Logger2.error("SignActivity", e);
            }
        }

    }

    private void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("nearme.pay.response");
        filter.addAction("nearme.pay.response.order");

        // From Android 13 a dynamically registered receiver has to declare whether it is exported;
        // RECEIVER_EXPORTED lets broadcasts from other apps reach it.
        if (VersionUtil.isAtLeastT()) {
            registerReceiver(payReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(payReceiver, filter);
        }

    }

    private void unregisterPayReceiver() {
        unregisterReceiver(payReceiver);
    }

    /**
     * Parses the "response" extra; only error code 1001 acts, by re-checking the account through
     * handleLoginRequired, and parse failures are logged and ignored.
     */
    private final BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String response = intent.getStringExtra("response");
                // 先将通知的字符串转换成PayResponse对象
                PayResponse payResponse = PayResponse.parse(response);
                if (payResponse != null) {
                    if (payResponse.mErrorCode == 1001) {
                        handleLoginRequired();
                    }
                }

            } catch (Exception e) {
                Logger2.error(TAG, e);
            }

        }
    };

    /**
     * 显示状态处理
     */
    public void showErrorState(int errorType, UwsNetStatusErrorView errorView) {
        int errorStatus = errorType;
        errorView.showErrorStatus(false, errorStatus);
    }

    /**
     * 处理登录错误信息
     */
    public void handleLoginRequired() {
        // Observes the account id: an empty id finishes the page through onRetryAccount, any other
        // id reloads the page data.
        LiveData<String> tokenResponseLiveData = CommonAccountHelper.getSsoid(AppContext.context);
        tokenResponseLiveData.observe(this, this::onRetryAccount);
    }

    @Override
    protected void handlerServerMessage(Message message) {
        super.handlerServerMessage(message);
        // Message code 30001001 triggers an account check; with no account the page closes,
        // otherwise it reloads.
        if (message.what == 30001001) {
            LiveData<String> tokenResponseLiveData = CommonAccountHelper.getSsoid(AppContext.context);
            tokenResponseLiveData.observe(this, this::finishIfNoAccount);
        }
    }

    private void finishIfNoAccount(String ssoid) {
        if (TextUtils.isEmpty(ssoid)) {
            finish();
        } else {
            loadSignPageData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both flags are cleared on pause; onResume sets loadingState again every time and
        // errorState only after the first resume.
        viewModel.loadingState.setValue(false);
        viewModel.errorState.setValue(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CtaReporter.report(StatEvents.BACK_PRESSED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.loadingState.setValue(true);
        if (skipFirstResume) {
            skipFirstResume = false;
        } else {
            // Later resumes set errorState again and reload only while no successful data has
            // arrived, for example after returning from a login screen that followed a failed
            // load.
            viewModel.errorState.setValue(true);
            if (!dataLoaded) {
                //只在无数据情况下尝试加载sign页面
                loadSignPageData();
            }
        }
    }

    /**
     * 加载签到页面数据
     */
    private void loadSignPageData() {
        errorView.startLoading();
        // Results from the LiveData returned by getSignPageInfo go to handleSignPageInfo;
        // observeVipEnable is started together with each load.
        viewModel.getSignPageInfo().observe(this, this::handleSignPageInfo);
        viewModel.observeVipEnable();
    }

    private void handleSignPageInfo(Resource<GetSignPageInfoData> resource) {
        // Only success and error statuses are handled; any other status leaves the loading
        // indicator running.
        if (Resource.isSuccess(resource.status)) {
            dataLoaded = true;
            errorView.endLoading();
            errorView.setVisibility(View.GONE);
            // Kept locally and on the view model and also posted for other observers; the local
            // copy has to be set before showFlipDialogIfSigned and refreshSignFragment read it.
            signPageInfo = resource.data;
            viewModel.signPageInfo = resource.data;
            viewModel.signPageLiveData.postValue(resource.data);
            showFlipDialogIfSigned();
            refreshSignFragment();
            onPageFinish();
        } else if (Resource.isError(resource.status)) {
            errorView.endLoading();
            ToastUtil.showToast(this.getThis(), resource.message);
            showErrorState(3, errorView);
            // Code 10202 additionally requests login after the toast and the error view.
            if (resource.code == 10202) {
                CommonAccountHelper.reqLogin(this);
            }
        }
    }

    private void showFlipDialogIfSigned() {
        if (popupChecked) {
            return;
        }
        popupChecked = true;
        // Short-circuit order: showGuideIfNeeded runs only when info exists and today is already
        // signed, and the flip dialog follows only if no guide was shown.
        if (signPageInfo != null && signPageInfo.todaySignStatus && !CreditUiHelper.showGuideIfNeeded(this)) {
            observeFlipDialog();
        }
    }

    private void observeFlipDialog() {
        // The base-class context field is cast to FragmentActivity to serve as the lifecycle
        // owner.
        viewModel.getFlipDialogData().observe((FragmentActivity) context, this::handleFlipDialog);
    }

    private void handleFlipDialog(Resource<GetFlipDialogData> resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            // Both ssoid and id are required; missing either skips the dialog and the show-time
            // save.
            if (!TextUtils.isEmpty(resource.data.ssoid) && !TextUtils.isEmpty(resource.data.id)) {
                if (FlipDialogRecorder.shouldShow(context,
                        resource.data.ssoid, resource.data.id,
                        resource.data.fixedPreDay, resource.data.fixedTimes, resource.data.serverTime,
                        resource.data.startTime, resource.data.endTime, resource.data.frequencyType)) {
                    // shouldShow decides from the stored record, the server time, the start and
                    // end window and the frequency fields whether this dialog appears now.
                    showSignDialog(resource.data.content, resource.data.buttonContent, resource.data.linkInfo);
                }
                // The server time is saved whenever ssoid and id are present, whether or not
                // shouldShow allowed the dialog.
                MainThreadHandler.post(() -> {
                    FlipDialogRecorder.saveShowTime(context.getApplicationContext(), resource.data.serverTime);
                });
            }
        }
    }

    private void refreshSignFragment() {
        // signFragment is set only by attachSignFragment after the CTA check passes, and
        // signPageInfo only after a successful load, so both must exist before reloading.
        if (signFragment != null && signPageInfo != null) {
            signFragment.loadIfLoggedIn();
        }
    }

    private void checkCta() {
        // No provider finishes the page; an already-passed check shows content at once, otherwise
        // the CTA view's result decides.
        IPublicCtaProvider provider = CtaProviderHolder.getProvider();
        if (provider != null) {
            if (provider.isPassCta()) {
                showSignContent();
            } else {
                provider.showCtaView(getSupportFragmentManager())
                        .observe(this, this::handleCtaResult);
            }
        } else {
            Logger2.warn(TAG, "showCTADialogAndLoadData onDenied");
            SignActivity.this.finish();
        }
    }

    private void handleCtaResult(Boolean isPassed) {
        if (isPassed) {
            showSignContent();
        } else {
            Logger2.warn(TAG, "showCTADialogAndLoadData onDenied");
            SignActivity.this.finish();
        }
    }

    private void showSignContent() {
        // userId has to be synced from KEY_FROM_PKG before the VIP and login checks and before any
        // page load.
        syncFromPkg();
        attachSignFragment();
        IVipProvider iVipProvider = (IVipProvider) ARouter.getInstance()
                .build("/vip/provider").navigation();
        // For VIP users the dialog's result always finishes the page, whatever its value;
        // isThisApp is true when KEY_FROM_PKG equals this app's package name.
        if (iVipProvider != null && iVipProvider.isVip()) {
            boolean isThisApp = TextUtils.equals(getPackageName(), viewModel.appVersions.get("KEY_FROM_PKG"));
            iVipProvider.observeVipDialog(getSupportFragmentManager(), isThisApp).observe(SignActivity.this, this::finishOnResult);
        } else {
            LiveData<String> tokenResponseLiveData =
                    CommonAccountHelper.getSsoid(AppContext.context);
            tokenResponseLiveData.observe(SignActivity.this, this::finishIfNoLogin);
        }
    }

    private void syncFromPkg() {
        // When present, KEY_FROM_PKG overrides the userId taken from sourcePkg in initFromParams.
        if (viewModel.appVersions.containsKey("KEY_FROM_PKG")) {
            viewModel.userId = viewModel.appVersions.get("KEY_FROM_PKG");
        }
    }

    private void finishOnResult(Boolean finish) {
        finish();
    }

    private void finishIfNoLogin(String ssoid) {
        if (TextUtils.isEmpty(ssoid)) {
            // Unlike onRetryAccount, a missing account here also requests login before closing.
            CommonAccountHelper.reqLogin(context);
            finish();
        } else {
            loadSignPageData();
        }
    }

    private void attachSignFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment already registered under the tag, such as one restored after
        // recreation, so replace keeps a single sign fragment in the container.
        Fragment fragment = fm.findFragmentByTag("FRAGMENT_TAG_SIGN");
        if (fragment == null) {
            signFragment = SignNativeFragment.newInstance();
        } else {
            signFragment = (SignNativeFragment) fragment;
        }
        if (signFragment != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fl_sign_container,
                    signFragment,
                    "FRAGMENT_TAG_SIGN")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_credit_rule, menu);
        menu.findItem(R.id.credit_rule).setIcon(R.drawable.ic_credit_rule);
        return true;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; the stay time is reported before
        // super.onDestroy runs.
        unregisterPayReceiver();
        CtaReporter.report(StatEvents.pageStay(String.valueOf(getRealStayTime())));
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees Glide's in-memory image cache when the system reports low memory.
        GlideManager.getInstance().clearImageMemoryCache(SignActivity.this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.credit_rule) {
            SignRuleActivity.start(this.getThis());
            CtaReporter.report(StatEvents.ruleClick());
        }
        return super.onOptionsItemSelected(item);
    }

    private void showSignDialog(String content, String buttonContent, LinkDataCredit linkDataCredit) {
        // The base-class context must be an Activity for the dialog to attach to.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        CtaReporter.report(StatEvents.dialogShow());
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage("\n" + content)
                .setNegativeButton(R.string.dialog_tips_cancel, (dialog, which) -> {
                    dialog.dismiss();
                    CtaReporter.report(StatEvents.dialogCancel());
                });

        //按钮内容不为空，则显示按钮
        if (!TextUtils.isEmpty(buttonContent)) {
            builder.setPositiveButton(buttonContent, (dialog, which) -> {
                dialog.dismiss();
                CtaReporter.report(StatEvents.dialogConfirm());
                //拼接跳转转链接
                LinkInfo linkInfo = LinkUtils.toLinkInfo(context, linkDataCredit);

                if (linkInfo != null) {
                    linkInfo.open(context);
                }
            });
        }

        AlertDialog alertDialog = builder.create();
        // The dialog is shown only while the activity is not finishing, and the buttons are styled
        // after show().
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            alertDialog.show();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 10, force dark is disabled on the positive button so it keeps the
                // orange colour set next.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setForceDarkAllowed(false);
            }
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.credit_base_sign_color_orange));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.credit_black));
        }
    }

    /**
     * 刷新页面
     */
    private void onRetryClick(View view2) {
        // The retry tap re-checks the account id before reloading; an empty id closes the page
        // instead.
        LiveData<String> tokenResponseLiveData =
                CommonAccountHelper.getSsoid(AppContext.context);
        tokenResponseLiveData.observe(this, this::onRetryAccount);
    }

    private void onRetryAccount(String ssoid) {
        if (TextUtils.isEmpty(ssoid)) {
            finish();
        } else {
            loadSignPageData();
        }
    }

}
