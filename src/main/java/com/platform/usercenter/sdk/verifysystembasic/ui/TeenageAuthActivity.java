/*
 * Runs the teenage verification screen. On creation it checks that injection is set up, injects
 * its component and reads the caller's Messenger, scene, package and process token from the
 * intent. It then asks the view model for the child-account page URL using the stored account
 * token. A returned URL opens in a bottom sheet panel. A missing token, a failed lookup or a
 * dismissal of the sheet is reported back through SendMsgUtil to the Messenger, and the activity
 * finishes. Separately, the session view model's progress LiveData drives a loading or
 * environment-check dialog, which FragmentFactory finds by tag or creates.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.log.Logger2;
import javax.inject.Provider;
import com.jalrovik.resource.Resource;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.sdk.verifysystembasic.R;
import com.platform.usercenter.sdk.verifysystembasic.TechnologyTrace;
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean;
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject;
import com.platform.usercenter.sdk.verifysystembasic.di.component.VerifySystemBasicComponent;
import com.platform.usercenter.sdk.verifysystembasic.trace.rumtime.VerifySysAutoTrace;
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseActivity;
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil;
import com.platform.usercenter.sdk.verifysystembasic.utils.ConstantProvider;
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel;
import com.platform.account.verify.verifysystembasic.ui.VerifySysCheckEnvFragment;

import java.lang.ref.SoftReference;


public final class TeenageAuthActivity extends BaseActivity {

    /**
     * These intent extras are turned into empty strings when absent, so showFragment's string
     * concatenation never inserts the text "null".
     */
    private String scene = "";
    private String appPkg = "";
    private String processToken = "";
    /**
     * This is the reply channel to the caller, read from the intent extra; it keeps its default
     * when there is no intent and is passed as is to every SendMsgUtil call here.
     */
    private Messenger mMessenger;

    private SessionViewModel mSessionViewModel;
    private VerifySysBasicViewModel mViewModel;
    /**
     * Holds the bottom sheet currently on screen; it is set right after show() and cleared by the
     * sheet's dismiss listener.
     */
    private NearBottomSheetDialogFragment mColorBottomSheetDialogFragment;

    private VerifySystemBasicComponent mVerifySystemBasicComponent;

    public ViewModelProvider.Factory mFactory;

    /**
     * Filled by component.inject(this); each view model lookup calls get() on it, and while it is
     * null a null factory is passed to ViewModelProviders.
     */
    public Provider<ViewModelProvider.Factory> mFactoryProvider;

    public final ViewModelProvider.Factory getMFactory() {
        return this.mFactory;
    }

    public final void setMFactory(ViewModelProvider.Factory factory) {
        this.mFactory = factory;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme is set before super.onCreate so the translucent style applies when the window
        // is built.
        setTheme(com.platform.usercenter.sdk.verifysystembasic.R.style.verify_sys_ColorTranslucentHasActionBarStyle);
        super.onCreate(bundle);

        // Portrait is forced on ordinary phones and on foldables while folded; other devices keep
        // their default orientation.
        if (ConstantProvider.INSTANCE.isMobilePhone() || (ConstantProvider.INSTANCE.isFoldPhone() && ConstantProvider.INSTANCE.isScreenFold())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(com.platform.usercenter.sdk.verifysystembasic.R.layout.verify_sys_activity_teenage_main);

        // When the injection setup has not run, the activity closes before any component, view
        // model or intent is read, and no result is sent to the caller.
        if (!VerifySystemAppInject.Companion.getMHasInit()) {
            finish();
            return;
        }

        VerifySysAutoTrace.Companion.get().upload(TechnologyTrace.teenageVerify("init", "TeenageMainActivity"));

        Logger2.trace("TeenageAuthActivity", "create::init");

        // Injection must come before the view model lookups below, since both read
        // mFactoryProvider, which this call fills.
        VerifySystemBasicComponent component = VerifySystemAppInject.Companion.getInstance().provideVerifySystemBasicComponentFactory().create();
        mVerifySystemBasicComponent = component;
        if (component != null) {
            component.inject(this);
        }

        // Both view models are scoped to this activity, so showProgress observes this same
        // SessionViewModel instance.
        mSessionViewModel = ViewModelProviders.of(this, mFactoryProvider == null ? null : mFactoryProvider.get()).get(SessionViewModel.class);
        mViewModel = ViewModelProviders.of(this, mFactoryProvider == null ? null : mFactoryProvider.get())
                .get(VerifySysBasicViewModel.class);

        // Observation starts before the URL query, so progress updates that arrive during the
        // lookup are already handled.
        showProgress();

        Intent intent = getIntent();
        if (intent != null) {
            mMessenger = intent.getParcelableExtra("key_messenger");
            scene = intent.getStringExtra("KEY_SCENE_PARAM");
            scene = scene == null ? "" : scene;
            appPkg = intent.getStringExtra("KEY_PACKAGE_PARAM");
            appPkg = appPkg == null ? "" : appPkg;
            processToken = intent.getStringExtra("KEY_PROCESS_TOKEN_PARAM");
            processToken = processToken == null ? "" : processToken;
        }


        // An empty or null token ends the flow at once with a failed result tagged noToken.
        String token = AccountAgent.getToken(this, "");
        if (TextUtils.isEmpty(token)) {
            SendMsgUtil.INSTANCE.sendVerifyResultMessage(mMessenger, new InnerVerifyResultData("VERIFY_RESULT_CODE_FAILED", "noToken", new InnerVerifyResultData.Data(null, false)), null, null, "VERIFY_TYPE");
            this.finish();
            return;
        }

        // Every emission of the query's LiveData goes to onChildAccountUrlResult while this
        // activity's lifecycle allows it.
        mViewModel.queryChildAccountUrl(token, "child.account.url").observe(this, resource -> onChildAccountUrlResult(resource));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the requested package name held by ApkInfoUtil when this screen is destroyed.
        ApkInfoUtil.setReqPkgName("");
    }

    private void onChildAccountUrlResult(Resource resource) {
        // Loading emissions are ignored; only a later success or failure state is acted on.
        if (Resource.isLoading(resource.status)) { return; }

        // Any non-null data counts as success and is cast to the URL result. With null data, an
        // error status sends the generic failure code; any other status sends the resource's code
        // as text, so code 100 becomes "100".
        if (resource.data != null) {
            GetBusinessUrlProtocol.GetUrlResult getUrlResult = (GetBusinessUrlProtocol.GetUrlResult) resource.data;
            // 显示页面
            showFragment(getUrlResult.requestUrl);
        } else {
            // 获取url异常
            SendMsgUtil.INSTANCE.sendVerifyResultMessage(mMessenger, new InnerVerifyResultData(Resource.isError(resource.status) ? "VERIFY_RESULT_CODE_FAILED" : String.valueOf(resource.code), "", new InnerVerifyResultData.Data(null, false)), null, null, "VERIFY_TYPE");
            this.finish();
        }

    }

    private void showFragment(final String url) {
        String combineUrl = url;
        // The parameters start with & when the URL already has a query, and with ? otherwise: "p"
        // becomes "p?appPkg=a&appScene=s", and "p?x=1" becomes "p?x=1&appPkg=a&appScene=s".
        if (url.contains("?")) {
            combineUrl += "&appPkg=" + appPkg + "&appScene=" + scene;
        } else {
            combineUrl += "?appPkg=" + appPkg + "&appScene=" + scene;
        }
        // processToken is appended only when non-empty, and always with &, because the step above
        // has already opened a query.
        String finalCombineUrl = TextUtils.isEmpty(processToken) ? combineUrl : combineUrl + "&processToken=" + processToken;
        NearBottomSheetDialogFragment mBottomSheetDialogFragment = new NearBottomSheetDialogFragment();
        mBottomSheetDialogFragment.setMainPanelFragment(TeenagePanelFragment.Companion.newFragment(finalCombineUrl));
        mBottomSheetDialogFragment.setDraggable(false);
        // On dismissal the field is cleared. Unless the activity is already finishing, a cancel
        // result under the teenage type goes to the Messenger re-read from the intent, and the
        // activity then closes. The isFinishing check keeps dismissals during shutdown from
        // sending anything.
        mBottomSheetDialogFragment.setOnDismissListener(() -> {
            mColorBottomSheetDialogFragment = null;
            if (!isFinishing()) {
                Intent intent = getIntent();
                if (intent != null) {
                    Messenger messenger = intent.getParcelableExtra("key_messenger");
                    SendMsgUtil.INSTANCE.sendVerifyResultMessage(messenger, new InnerVerifyResultData("VERIFY_RESULT_CODE_CANCEL", "", new InnerVerifyResultData.Data(null, true)), null, null, "TEENAGE_TYPE");
                }
                finish();
            }
        });
        mBottomSheetDialogFragment.show(getSupportFragmentManager(), TeenageAuthActivityKt.DIALOG_FRAGMENT_TAG);
        mColorBottomSheetDialogFragment = mBottomSheetDialogFragment;
    }

    /**
     * @desc 开启Fragment
     */
    private void showProgress() {
        // For each progress update, FragmentFactory returns the dialog found by tag or a new one.
        // A show update refreshes an added dialog through IRefreshStatus or shows a new one under
        // its tag; a hide update dismisses the dialog only if it is added. Unknown loading types
        // yield null and are ignored.
        mSessionViewModel.getMProgressLiveData().observe(this, progress -> {
            DialogFragment dialogFragment = FragmentFactory.INSTANCE.createInstance(getSupportFragmentManager(), progress);
            if (progress.isShow()) {
                if (dialogFragment != null && dialogFragment.isAdded()) {
                    if (dialogFragment instanceof IRefreshStatus) {
                        ((IRefreshStatus) dialogFragment).change(progress);
                    }
                } else {
                    if (dialogFragment != null) {
                        dialogFragment.show(getSupportFragmentManager(), FragmentFactory.INSTANCE.getFragmentTag(dialogFragment));
                    }
                }
            } else {
                if (dialogFragment != null && dialogFragment.isAdded()) {
                    // dismissAllowingStateLoss lets the dialog close even when the update arrives
                    // after the activity's state was saved.
                    dialogFragment.dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Maps a progress bean's loading type to its dialog, either the rotating loader or the
     * environment check; reuse by tag avoids adding a second copy while one is registered.
     */
    public static final class FragmentFactory {

        public static final String SHOW_LOADING_TYPE = "show_loading_type";

        public static final String SHOW_CHECK_TYPE = "show_check_type";

        public static final FragmentFactory INSTANCE = new FragmentFactory();

        private FragmentFactory() {

        }

        /**
         * The tag lookup comes first so that an already shown dialog is returned for refreshing or
         * dismissal. Only when none is found is a new one built from the bean's tip, plus the
         * cancel flag for the loader.
         */
        public final DialogFragment createInstance(FragmentManager supportFragmentManager, VerifySysProgressBean progress) {
            SoftReference<FragmentManager> weakReference = new SoftReference<FragmentManager>(supportFragmentManager);
            String loadingType = progress.getLoadingType();
            if (SHOW_LOADING_TYPE.equals(loadingType)) {
                FragmentManager manager = weakReference.get();
                VerifyRotatingFragment fragment = (VerifyRotatingFragment) (manager != null
                        ? manager.findFragmentByTag(VerifyRotatingFragment.Companion.getTAG()) : null);
                if (fragment == null) {
                    fragment = VerifyRotatingFragment.Companion.newInstance(progress.getTip(), progress.isCancel());
                }
                return fragment;
            } else if (SHOW_CHECK_TYPE.equals(loadingType)) {
                // 环境检测
                FragmentManager manager = weakReference.get();
                VerifySysCheckEnvFragment warningFragment = (VerifySysCheckEnvFragment) (manager != null
                        ? manager.findFragmentByTag(VerifySysCheckEnvFragment.Companion.getTAG()) : null);
                if (warningFragment == null) {
                    warningFragment = VerifySysCheckEnvFragment.Companion.newInstance(progress.getTip());
                }
                return warningFragment;
            }
            return null;
        }

        /**
         * Returns the tag used with show(), the same tag createInstance searches by, so later
         * updates find the shown dialog; any other fragment type gets null.
         */
        public final String getFragmentTag(Fragment dialogFragment) {
            if (dialogFragment instanceof VerifyRotatingFragment) {
                return VerifyRotatingFragment.Companion.getTAG();
            } else if (dialogFragment instanceof VerifySysCheckEnvFragment) {
                return VerifySysCheckEnvFragment.Companion.getTAG();
            }
            return null;
        }
        
    }
}
