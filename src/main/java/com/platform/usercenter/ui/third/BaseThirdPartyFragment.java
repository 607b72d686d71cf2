/*
 * Builds a row of third-party login buttons and runs a login when one is tapped, but only after
 * the privacy agreement is accepted. populateThirdLogins takes the provider's supported types and
 * drops those hidden by remote config or whose app is not installed. It then inflates one item per
 * type into a centred horizontal container and, after the first layout pass, highlights the item
 * that matches the last-used login. A tap saves the view in agreementView and asks
 * AccountAgreementObserver to check the protocol; onAgreementResult then resumes the click through
 * handleItemClick, which hands the type and a request code to ThirdLoginObserver. Activity results
 * are forwarded to that same observer, and subclasses choose half-screen or full mode and receive
 * login events through dispatchLoginEvent.
 */
package com.platform.usercenter.ui.third;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.agreement.AgreementResultHandler;
import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.storage.SpHelper;
import com.jalrovik.record.LoginTypeRecorder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.trace.TraceReporter;
import com.platform.usercenter.account.LoginHalfPrivacyTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.usercenter.api.IProcessProvider;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.EUConfigurations;
import com.platform.usercenter.viewmodel.SessionViewModel;

import java.util.HashMap;
import java.util.List;
import javax.inject.Inject;

public abstract class BaseThirdPartyFragment extends BaseInjectFragment implements ThirdLoginObserver.EventListener {

    /**
     * Holds the item view last tapped while the agreement check runs, so applyAgreementResult can
     * resume that click. If two taps happen before a result arrives, only the later view is kept.
     */
    private View agreementView;

    ThirdLoginViewModel loginViewModel;
    IProcessProvider processProvider;

    private AccountAgreementObserver agreementObserver;

    /**
     * Created in onCreate and registered on this fragment's lifecycle. It both starts a login and
     * receives activity results, so it must exist before any item click or onActivityResult.
     */
    ThirdLoginObserver thirdLoginObserver;
    IThirdPartyLoginProvider thirdPartyProvider;
    /**
     * Selects which remote flag getLastLoginConfigName consults; this class reads it but never
     * assigns it.
     */
    boolean useExperimentConfig;
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Agreement results are built with this fragment; onAgreementResult is the static entry that
     * routes a result to applyAgreementResult.
     */
    private final VerifyCallback<AgreementResult> agreementCallback = new AgreementResultHandler(this);

    /**
     * Maps a stored last-login name to a logo drawable id. It is filled in populateThirdLogins, so
     * before that every lookup in highlightLastLogin misses.
     */
    private HashMap<String, Integer> logoIdMap = new HashMap<>();
    /**
     * Continues the pending click only when the agreement is checked. The plan type picks which
     * trace event is reported with value "1" before handleItemClick runs on the saved view. An
     * unchecked result only logs a warning, and the tap is dropped.
     */
    private void applyAgreementResult(AgreementResult result) {
        if (result.getChecked()) {
            if (result.getPlanType()) {
                TraceReporter.TrackerHelper.track(LoginHalfPrivacyTrace.useProtocolAirBtn("1",result.getPopShowTrace()));
            } else {
                TraceReporter.TrackerHelper.track(LoginHalfPrivacyTrace.useProtocolBtn("1",result.getDialogShowTrace()));
            }
            handleItemClick(agreementView);
        } else {
            Logger2.warn("BaseThirdPartyFragment", "privacy item is not checked");
        }
    }

    private void showAgreementPolicy(View view) {
        agreementView = view;
        // In half-screen mode the check is anchored to the fragment tagged
        // "AccountAgreePolicyFragment" with mode "HALF"; otherwise this fragment checks with mode
        // "ALL".
        if (isHalfScreen()) {
            agreementObserver.checkProtocol(
                    requireFragmentManager().findFragmentByTag("AccountAgreePolicyFragment"),
                    "HALF",
                    null
            );
        } else {
            agreementObserver.checkProtocol(
                    this,
                    "ALL",
                    null
            );
        }
    }

    /**
     * Defers highlighting until the container has been laid out once, so its child views exist.
     */
    private void addLayoutListener(ViewGroup container, List<ThirdType> supportType) {
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                highlightLastLogin(container, supportType);
                // Removing the listener after the first callback keeps later layout passes from
                // running the highlight again.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Walks the types by index and highlights child i when that type's logo id equals the id
     * mapped from the last-login name. This relies on populateThirdLogins adding one child per
     * type, in list order, into a new empty container, so list index i is child i. Example: if the
     * stored name is "GG", typeId is the GG half-login drawable and only the child at GG's index
     * is highlighted.
     */
    private void highlightLastLogin(ViewGroup container, List<ThirdType> supportType) {
        for (int i = 0; i < supportType.size(); i++) {
            ThirdType current = supportType.get(i);
            String configName = getLastLoginConfigName();
            Integer defaultValue = logoIdMap.get(configName);
            // A name that is absent from logoIdMap, including when the config is off, gives -1. No
            // generated drawable id equals -1, so nothing is highlighted.
            int typeId = defaultValue == null ? -1 : defaultValue;
            if (current.getLogoId() == typeId) {
                View targetView = container.getChildAt(i);
                highlightView(targetView);
            }
        }
    }

    /**
     * Empty hook that subclasses override to style the last-used login item.
     */
    protected void highlightView(View view) {}

    private View addThirdItem(ViewGroup container, ThirdType current, int position) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ac_ui_half_third, null);
        ImageView iconView = view.findViewById(R.id.iv_third_icon);
        TextView textView = view.findViewById(R.id.tv_third_name);
        iconView.setImageResource(current.getLogoId());
        textView.setText(getThirdName(current.name()));
        // handleItemClick reads this ThirdType tag back from the clicked frame to choose the
        // login. The frame then gets a generated id, so repeated inflations of the layout in one
        // container do not share an id.
        view.findViewById(R.id.fl_third).setTag(current);
        view.findViewById(R.id.fl_third).setOnClickListener(createItemClickListener());
        view.findViewById(R.id.fl_third).setId(View.generateViewId());
        container.addView(view);
        return view;
    }

    /**
     * Maps an enum constant name to its display string; any name not listed gets an empty label.
     */
    private String getThirdName(String type) {
        if ("KOU_KOU".equals(type)) {
            return getString(R.string.third_qq_name);
        } else if ("WEI_XIN".equals(type)) {
            return getString(R.string.third_wechat_name);
        } else if ("FB".equals(type)) {
            return getString(R.string.ac_ui_facebook);
        } else if ("GG".equals(type)) {
            return getString(R.string.ac_ui_google);
        } else if ("LN".equals(type)) {
            return getString(R.string.ac_ui_line);
        }
        return "";
    }


    /**
     * Subclasses can attach this agreement-gated click to their own views. Such a view must carry
     * a ThirdType tag, because handleItemClick casts the tag.
     */
    public View.OnClickListener createItemClickListener() {
        return v -> showAgreementPolicy(v);
    }

    public static void onAgreementResult(BaseThirdPartyFragment fragment, AgreementResult result) {
        fragment.applyAgreementResult(result);
    }

    /**
     * Starts login tracking and reports event code 0 with the type to the subclass. It then
     * records the login type and asks the observer to start that login with a request code
     * specific to the type. Any other type is reported and marked as begun but starts no login.
     */
    private void handleItemClick(View view) {

        LoginTypeRecorder.begin();
        ThirdType thirdType = (ThirdType) view.getTag();
        dispatchLoginEvent(new ThirdLoginObserver.EventData<>(0, thirdType));
        switch (thirdType) {
            case FB:
                LoginTypeRecorder.record(LoginTypeRecorder.FACEBOOK);
                thirdLoginObserver.performThirdLogin(64206, ThirdType.FB);
                break;
            case GG:
                LoginTypeRecorder.record(LoginTypeRecorder.GOOGLE);
                thirdLoginObserver.performThirdLogin(1003, ThirdType.GG);
                break;
            case LN:
                LoginTypeRecorder.record(LoginTypeRecorder.LINE);
                thirdLoginObserver.performThirdLogin(1005, ThirdType.LN);
                break;
            case KOU_KOU:
                LoginTypeRecorder.record(LoginTypeRecorder.QQ);
                thirdLoginObserver.performThirdLogin(11101, ThirdType.KOU_KOU);
                break;
            case WEI_XIN:
                LoginTypeRecorder.record(LoginTypeRecorder.WECHAT);
                thirdLoginObserver.performThirdLogin(1004, ThirdType.WEI_XIN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.debug("requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Every result is forwarded regardless of request code, so the observer receives the codes
        // chosen in handleItemClick when its login returns.
        this.thirdLoginObserver.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both observers are created here, before any view exists, so clicks and activity results
     * always find them. viewModelFactory is only used after super.onCreate has run.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate(
                "Account", 
                "Login", 
                "BaseThirdPartyFragment", 
                getArguments());
        super.onCreate(savedInstanceState);
        this.loginViewModel = ViewModelProviders
                .of(this, new ThirdAccountViewModel.Factory())
                .get(ThirdLoginViewModel.class);
        processProvider = loginViewModel.getProcessProvider();
        SessionViewModel sessionViewModel = ViewModelProviders
                .of(requireActivity(), viewModelFactory)
                .get(SessionViewModel.class);
        // The login provider is looked up through ARouter by interface; populateThirdLogins later
        // calls supportType on it.
        thirdPartyProvider = ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
        // 初始化
        thirdLoginObserver = new ThirdLoginObserver(
                this, viewModelFactory, isHalfScreen(), this);
        this.agreementObserver = new AccountAgreementObserver(this, agreementCallback);
        // 绑定生命周期
        getLifecycle().addObserver(thirdLoginObserver);
    }

    /**
     * Events raised by ThirdLoginObserver go to the same dispatchLoginEvent that handleItemClick
     * uses for the click event.
     */
    @Override
    public void onEvent(ThirdLoginObserver.EventData eventData) {
        dispatchLoginEvent(eventData);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated(
                "Account", 
                "Login", 
                "BaseThirdPartyFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Read in onCreate when the observer is built, and again when the container is created and
     * when the agreement is checked, so its answer should stay fixed for the fragment's life.
     */
    abstract public boolean isHalfScreen();

    abstract public void dispatchLoginEvent(ThirdLoginObserver.EventData eventData);

    /**
     * Creates a centred horizontal row added to root at match-parent width and wrap-content height
     * (-1, -2). In half-screen mode a RelativeLayout takes that slot instead, with the row centred
     * inside it at wrap-content size.
     */
    LinearLayout createLoginContainer(ViewGroup root) {
        LinearLayout loginContainer = new LinearLayout(requireContext());
        loginContainer.setId(R.id.account_login_oversea);
        if (isHalfScreen()) {
            RelativeLayout relativeLayout = new RelativeLayout(requireContext());
            root.addView(relativeLayout, -1, -2);
            loginContainer.setOrientation(LinearLayout.HORIZONTAL);
            loginContainer.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(loginContainer);
            loginContainer.setLayoutParams(layoutParams);
        } else {
            loginContainer.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(loginContainer, -1, -2);
            loginContainer.setGravity(Gravity.CENTER);
        }
        return loginContainer;
    }

    /**
     * Must run after onCreate, because it uses thirdPartyProvider. Logo ids are set on the shared
     * enum constants, so the change is seen by every user of ThirdType. Items are added only when
     * the filtered list is non-empty and EU hiding is off; in every case the container itself is
     * still added to root.
     */
    void populateThirdLogins(ViewGroup root) {
        LinearLayout loginContainer = createLoginContainer(root);
        ThirdType.WEI_XIN.setLogoId(R.drawable.ac_account_wechat_mul_login);
        ThirdType.KOU_KOU.setLogoId(R.drawable.ac_account_qq_mul_login);
        ThirdType.GG.setLogoId(R.drawable.ac_account_google_half_login);
        ThirdType.LN.setLogoId(R.drawable.ac_account_line_half_login);
        ThirdType.FB.setLogoId(R.drawable.ac_account_facebook_half_login);

        // These keys are the stored last-login names, and two of them ("WX", "PENGUIN") differ
        // from the enum names.
        logoIdMap.put("WX", R.drawable.ac_account_wechat_mul_login);
        logoIdMap.put("PENGUIN", R.drawable.ac_account_qq_mul_login);
        logoIdMap.put("GG", R.drawable.ac_account_google_half_login);
        logoIdMap.put("LN", R.drawable.ac_account_line_half_login);
        logoIdMap.put("FB", R.drawable.ac_account_facebook_half_login);


        // The build flag and an EU region must both hold to hide all third-party items.
        boolean eularFlag = BuildFlags.hideThirdInEu && EUConfigurations.isEU();

        List<ThirdType> supportType = this.thirdPartyProvider.supportType();
        // Config filtering runs before the install checks, and both steps mutate and return the
        // same list.
        supportType = removeHiddenTypes(supportType);
        supportType = removeUninstalledTypes(supportType);

        if (!eularFlag && supportType.size() > 0) {
            for (ThirdType item : supportType) {
                addThirdItem(loginContainer, item, supportType.indexOf(item));
            }
            addLayoutListener(loginContainer, supportType);
        }
    }

    /**
     * Reads the "showThird" config (default "0") and left-pads it with "000" so at least three
     * characters exist. It then reverses the string and keeps the first three characters, so index
     * 0 is the last digit. Example: "1" becomes "0001", reversed "1000", kept "100", so only FB is
     * removed; "101" keeps "101", which removes FB and LN while GG stays.
     */
    private List<ThirdType> removeHiddenTypes(List<ThirdType> supportType) {
        String showThird = UcConfigManager.getInstance().getValue("showThird", "0", String.class);
        showThird = "000" + showThird;
        // read from the right, a "1" in the last, second-last and third-last digit hides FB, GG and LN
        showThird = new StringBuilder(showThird).reverse().subSequence(0, 3).toString();
        ThirdType[] types = new ThirdType[]{ThirdType.FB, ThirdType.GG, ThirdType.LN};
        // split("") yields one-character strings, so strArray[i] is the i-th kept digit.
        String[] strArray = showThird.split("");
        for (int i = 0; i < 3; i++) {
            if ("1".equals(strArray[i])) {
                supportType.remove(types[i]);
            }
        }
        return supportType;
    }

    /**
     * Checks each package name and removes WEI_XIN or KOU_KOU when the matching app is absent.
     * Removing a type that is not in the list changes nothing.
     */
    private List<ThirdType> removeUninstalledTypes(List<ThirdType> supportType) {
        if (!AppInfoUtil2.isAppInstalled(requireActivity(), "com.tencent.mm")) {
            // 未安装时去除微信、qq 登录入口
            supportType.remove(ThirdType.WEI_XIN);
        }
        if (!AppInfoUtil2.isAppInstalled(requireActivity(), "com.tencent.mobileqq")) {
            supportType.remove(ThirdType.KOU_KOU);
        }
        return supportType;
    }

    /**
     *  高亮显示上次登录方式
     */
    protected String getLastLoginConfigName() {
        // Two remote flags are read as strings and parsed as booleans, and useExperimentConfig
        // picks which one applies. With defaults, the stored name is returned only in experiment
        // mode, because "showLastLoginConfigNameExp" defaults to "true". parseBoolean treats any
        // value other than a case-insensitive "true" as false.
        boolean showLastLoginConfigName =
                Boolean.parseBoolean(UcConfigManager.getInstance().getValue("showLastLoginConfigName", "false", String.class));
        boolean showLastLoginConfigNameExp =
                Boolean.parseBoolean(UcConfigManager.getInstance().getValue("showLastLoginConfigNameExp", "true", String.class));
        Logger2.info("showLastLoginConfigName=" + showLastLoginConfigName + ",showLastLoginConfigNameExp=" + showLastLoginConfigNameExp);
        if ((showLastLoginConfigName && !useExperimentConfig) || (showLastLoginConfigNameExp && useExperimentConfig)) {
            return SpHelper.getString(AppContext.context, "key_last_login_config_name");
        }
        return "";
    }

    /**
     * Each lifecycle override reports to FragmentInjector with the labels "Account", "Login" and
     * "BaseThirdPartyFragment" before calling super.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach(
                "Account", 
                "Login", 
                "BaseThirdPartyFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView(
                "Account", 
                "Login", 
                "BaseThirdPartyFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy(
                "Account", 
                "Login", 
                "BaseThirdPartyFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView(
                "Account", 
                "Login", 
                "BaseThirdPartyFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause(
                "Account", 
                "Login", 
                "BaseThirdPartyFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume(
                "Account", 
                "Login", 
                "BaseThirdPartyFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart(
                "Account", 
                "Login", 
                "BaseThirdPartyFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop(
                "Account", 
                "Login", 
                "BaseThirdPartyFragment");
        super.onStop();
    }
}
