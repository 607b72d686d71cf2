/*
 * Builds the account space page: a toolbar with scan and setting menu items, a body container, and
 * an optional Omoji header whose looping video plays on a TextureView through a TBL player.
 * onCreate gets the activity-scoped view models and the diff-account provider, creates the player,
 * and subscribes to the profile, logout, URL, link and unbind streams. onCreateView may jump
 * straight to another destination from a deep-link extra, and onViewCreated binds the views and
 * builds the Omoji header. Each video source goes through playVideo, which cancels the pending
 * delayed task before posting a new one, so only the latest path is loaded. Unbind requests can
 * first pass a screen-password check before their URL is pushed into the adapter view model, and
 * results from launched activities come back through request codes in onActivityResult.
 */
package com.platform.usercenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavOptions;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.utils.NearDisplayUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearScaleCardView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.oplus.tblplayer.IMediaPlayer;
import com.oplus.tblplayer.TBLPlayerManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.support.webview.CommonJumpHelper;
import com.platform.usercenter.account.userinfo.OmojiExpressionTrace;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.SelfPageTrace;
import com.platform.usercenter.account.userinfo.SetEntryTrace;
import com.platform.usercenter.account.userinfo.SettingsTrace;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.account.util.KeyguardUtils;
import com.platform.usercenter.account.util.Util;
import com.platform.usercenter.api.IDiffAccountProvider;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.LogoutUserInfoBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.UnBindBean;
import com.platform.usercenter.observer.OmojiObserver;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.AccountSpHelper;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.utils.SafeSecurityJumpHelper;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.platform.usercenter.widget.UserInfoObservableScrollView;

import com.jalrovik.outline.RoundOutlineProvider;
import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.jalrovik.track.PageTrack;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.display.DimenUtil;
import com.jalrovik.ui.StatusBarUtil;
import com.platform.account.userinfo.utils.SystemBarUtil;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

@PageTrack(pid = "account_setting_guide")
public class UserSettingFragment extends BaseUserInfoInjectFragment implements IMediaPlayer.OnPreparedListener {
    private static final String TAG = UserSettingFragment.class.getSimpleName();
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    IAccountCoreProvider accountProvider;
    String pendingHeadIcon;
    String pendingAccountBg;
    /**
     * Read only in updateScanMenu when there is no diff-account provider; the scanner item is then
     * visible only while this is false.
     */
    boolean foldEmbedded;
    /**
     * With no diff-account provider, the setting item is visible only when this is true and
     * settingRestricted is false.
     */
    boolean settingHidden;
    boolean settingRestricted;
    /**
     * When true, each unbind bean goes through a RESET_PASSWD screen-password check before its URL
     * is handled.
     */
    boolean needResetPassword;
    private SettingGuildViewModel guildViewModel;
    private SettingUserInfoViewModel userInfoViewModel;
    private AdapterViewModel adapterViewModel;
    /**
     * Latest profile from the search stream; handleUnbindBean and onLogout do nothing while it is
     * null.
     */
    private UserProfileInfo userProfileInfo;
    /**
     * Set once setupOmojiView takes the enabled branch; after that, refreshOmojiView only resizes
     * the header instead of rebuilding it.
     */
    private boolean omojiShown = false;
    /**
     * Kept so the same bean can be handled again after the password check or after a RESULT_OK for
     * request code 6000.
     */
    private UnBindBean unBindBean;
    /**
     * Resolved in onCreate; whether it is null decides scanner visibility, setting visibility and
     * which setting route opens.
     */
    private IDiffAccountProvider diffAccountProvider;
    private NearToolbar toolbar;
    private View toolbarDivider;
    private FragmentContainerView bodyContainer;
    private UserInfoObservableScrollView scrollView;
    /**
     * Last runnable posted by playVideo; it is removed before a new one is posted so two sources
     * are never set back to back.
     */
    private Runnable pendingVideoTask;
    private ConstraintLayout omojiContainerView;
    /**
     * Recomputed on every scroll event in onScrollChanged, so rotation or resizing needs no extra
     * handling.
     */
    private int toolbarDividerThreshold;

    /**
     * Set in onAttach and used to report how many seconds the page was open when the toolbar back
     * icon is pressed.
     */
    private long startTime;
    private FrameLayout omojiContainer;
    private NearScaleCardView omojiCard;
    private Group omojiGroup;
    private TextureView headTexture;
    private TextView startMakeText;
    private IMediaPlayer videoPlayer;
    private OmojiObserver omojiObserver;

    /**
     * Reads the dl_name extra, which defaults to the guide route, and navigates to the matching
     * destination. It returns true only when it navigated; for example "/account/family_share"
     * runs the family share action and returns true, while the default or any unknown value
     * returns false.
     */
    private boolean navigateByDeepLink() {
        String dl_name = "/user_info/setting_guild";
        Bundle extras = requireActivity().getIntent().getExtras();
        if (extras != null) {
            // Extras were already found non-null on the line above, so this check cannot fail
            // here.
            Bundle intentExtras = Preconditions.checkNotNull(requireActivity().getIntent().getExtras());
            dl_name = intentExtras.getString("dl_name", "/user_info/setting_guild");
            // The extra is removed so that a recreated view does not redirect a second time.
            requireActivity().getIntent().removeExtra("dl_name");
        }
        switch (dl_name) {
            case "/user_info/user_info":
                findNavController().navigate(R.id.action_fragment_setting_guild_to_setting_user_info, null, new NavOptions.Builder()
                        .build());

                return true;
            case "/account/family_share":
                findNavController().navigate(R.id.action_fragment_setting_guild_to_nav_setting_family_share);
                return true;
            case "/user_info/modify/name":
                findNavController().navigate(UserSettingFragmentDirections.toModifyNickname("", ""), new NavOptions.Builder()
                        .build());

                return true;
            case "/user_info/login_security":
                findNavController().navigate(R.id.action_fragment_setting_guild_to_fragment_login_security, new Bundle(), new NavOptions.Builder()
                        .build());
                return true;
            default:
                return false;
        }
    }

    /**
     * Reports a trace only for the MOBILE bind type, using the profile ssoid and the current time
     * in milliseconds, then hands the bean's URL to the adapter view model, whose urlResult stream
     * feeds onUrlResult.
     */
    private void handleUnbindBean(UnBindBean bindBean) {
        if (bindBean == null) {
            Logger2.d(TAG, "bindBean is null return ");
            return;
        }
        if (userProfileInfo == null) {
            Logger2.d(TAG, "mUserProfileInfo is null return ");
            return;
        }
        if (TextUtils.equals(bindBean.getType(), "MOBILE")) {
            TraceReporter.TrackerHelper.report(TechnologyTrace.jumpBindByBusinessType(userProfileInfo.getSsoid(), System.currentTimeMillis() + ""));
        }
        adapterViewModel.inputEvent.setValue(bindBean.getUrl());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", UserSettingFragment.class.getSimpleName());
        // Deep-link navigation runs before inflation, and its result is stored on the
        // activity-scoped guild view model so other fragments can tell whether a redirect took
        // place.
        guildViewModel.shouldRefresh = navigateByDeepLink();
        return inflater.inflate(com.platform.usercenter.account.userinfo.R.layout.fragment_setting_guild, container, false);
    }

    /**
     * Chooses the day or night default asset from the current light mode. It is posted 150 ms
     * after the Omoji header is set up and removed when a downloaded Omoji file is ready, so a
     * download that finishes first replaces the default video.
     */
    private Runnable playDefaultVideoTask = new Runnable() {
        @Override
        public void run() {
            String path = "file:///android_asset/ac_omoji_default.mp4";
            if (!DimenUtil.isLightMode(getContext())) {
                path = "file:///android_asset/ac_omoji_night_default.mp4";
            }
            playVideo(path);
        }
    };

    /**
     * Looks up the account provider on every call; a ComponentException is logged and reported as
     * having no account.
     */
    private boolean hasAccount() {
        boolean result = false;
        try {
            IAccountCoreProvider provider = HtClient.get().getComponentService().getService(IAccountCoreProvider.class);
            result = provider.checkHasAccount();
        } catch (ComponentException e) {
            Logger2.e(TAG, e);
        }
        return result;
    }

    /**
     * When the screen password is bound, the stored bean is handled here only if verifyScreenPass
     * returns false. When the password is not bound, the bean is handled at once. The loading
     * progress is hidden in every case.
     */
    private void handleBindResult(Resource<CheckBindScreenPassBean> result) {
        if (TextUtils.equals("binded", result.data.getBinded())) {
            if (!KeyguardUtils.verifyScreenPass(requireActivity(), "")) {
                if (unBindBean != null) {
                    handleUnbindBean(unBindBean);
                }
            }
        } else {
            handleUnbindBean(unBindBean);
        }

        guildViewModel.progressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false));
    }

    /**
     * The runnable is stored in pendingVideoTask so the next playVideo call can cancel it with
     * removeCallbacks.
     */
    private Runnable createVideoTask(final String absolutePath) {
        pendingVideoTask = () -> setVideoDelayed(absolutePath);
        return pendingVideoTask;
    }

    /**
     * Scan visibility is stored per account under "scanStatus" followed by the ssoid, so ssoid
     * "123" reads "scanStatus123"; an empty ssoid falls back to the plain key. A missing entry
     * counts as true. It is called from onViewCreated, onResume and onUserInfoLoaded, so the menu
     * follows account changes.
     */
    private void updateScanMenu() {
        Menu menu = toolbar.getMenu();
        String ssoid = ARouter.getInstance().navigation(IAccountCoreProvider.class).getSSOID();
        ARouterProviderInjector.injectApiInvoke(ssoid, "Account", "Info", UserSettingFragment.class.getSimpleName()
                , IAccountCoreProvider.class.getSimpleName(), "getSSOID", false);
        String scanStatusKey = "scanStatus";
        if (!TextUtils.isEmpty(ssoid)) {
            scanStatusKey = scanStatusKey + ssoid;
        }
        // With a diff-account provider the item follows the stored flag; without one the stored
        // flag is ignored and only foldEmbedded counts.
        boolean isScanStatus = (Boolean) AccountSpHelper.getInstance(requireContext()).get(scanStatusKey, Boolean.TRUE);
        if (null != diffAccountProvider) {
            if (isScanStatus) {
                menu.findItem(R.id.scanner).setVisible(true);
            } else {
                menu.findItem(R.id.scanner).setVisible(false);
            }
        } else {
            menu.findItem(R.id.scanner).setVisible(!foldEmbedded);
        }
    }

    private void downloadOmoji(String url, long length) {
        Logger2.d(TAG, "downloadOmoji");
        // Observed on the view lifecycle, so the download result is no longer delivered after the
        // view is destroyed.
        userInfoViewModel.downloadAvatarFile(url, length).observe(getViewLifecycleOwner(), this::onOmojiDownloaded);
    }

    private void observeViewModels() {
        // Observers here use the fragment lifecycle because this runs from onCreate, before any
        // view exists.
        guildViewModel.flagLiveData.observe(this, this::onLogout);
        // 监听adapter上面的事件
        adapterViewModel = ViewModelProviders.of(this, viewModelFactory).get(AdapterViewModel.class);
        adapterViewModel.urlResult.observe(this, this::onUrlResult);
        guildViewModel.linkInfoLiveData.observe(this, this::openLinkInfo);
        guildViewModel.unBindLiveData.observe(this, this::onUnbindBeanChanged);
    }

    /**
     * The OmojiObserver follows this fragment's lifecycle, and the "keyOmojiResult" fragment
     * result delivers the path of a newly made Omoji video to onOmojiResult.
     */
    private void registerOmojiObserver() {
        omojiObserver = new OmojiObserver(this, viewModelFactory);
        getLifecycle().addObserver(omojiObserver);
        getParentFragmentManager().setFragmentResultListener("keyOmojiResult", this, this::onOmojiResult);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", UserSettingFragment.class.getSimpleName());
        super.onAttach(context);
        startTime = System.currentTimeMillis();
        // The back callback is bound to this fragment's lifecycle. In a magic window the task is
        // moved to the back before the activity finishes; the from-settings flag is only logged.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = requireActivity().getIntent();
                boolean fromSettingPage = intent.getBooleanExtra("settings:oplus_from_main_page", false);
                boolean isMagicWindows = FoldScreenUtils.isMagicWindows(getContext());
                Logger2.d(TAG, "fromSettingPage=" + fromSettingPage + ",isMagicWindows=" + isMagicWindows);
                if (isMagicWindows) {
                    requireActivity().moveTaskToBack(true);
                }
                requireActivity().finish();
            }
        });

    }

    /**
     * Order matters: the player is created and given its listener before any video can be posted,
     * and both activity-scoped view models exist before the observers that use them are
     * registered.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", UserSettingFragment.class.getSimpleName(), getArguments());
        super.onCreate(savedInstanceState);

        SystemBarUtil.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), R.color.transparent));
        Postcard providerPostcard = ARouter.getInstance().build("/diff_account/account_provider");
        Object provider = providerPostcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(providerPostcard
                , "Account", "Info", UserSettingFragment.class.getSimpleName(), false);
        diffAccountProvider = (IDiffAccountProvider) provider;
        // Built on the application context and looping, so the Omoji clip repeats until paused in
        // onStop.
        videoPlayer = TBLPlayerManager.createPlayer(requireActivity().getApplicationContext());
        videoPlayer.setOnPreparedListener(this);
        videoPlayer.setLooping(true);
        // Activity scope lets other fragments in the same activity share these view models and
        // their state.
        guildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);
        userInfoViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingUserInfoViewModel.class);
        guildViewModel.switchResult.observe(this, this::onUserToken);
        observeUnbind();
        observeViewModels();
        registerOmojiObserver();
    }

    /**
     * Runs on the posted delay. A different non-empty source that is already loaded is stopped and
     * reset first. The texture is attached again because the view may have been recreated, and
     * prepareAsync leads to onPrepared, which starts playback. An IOException is logged and
     * playback is left unchanged.
     */
    private void setVideoDelayed(String absolutePath) {
        Logger2.d(TAG, "delaySetVideo");
        try {
            if (!TextUtils.isEmpty(videoPlayer.getDataSource()) &&
                    !TextUtils.equals(absolutePath, videoPlayer.getDataSource())) {
                Logger2.d(TAG, "setVideo new");
                videoPlayer.stop();
                videoPlayer.reset();
            }
            videoPlayer.setVideoTextureView(headTexture);
            videoPlayer.setDataSource(absolutePath);
            videoPlayer.prepareAsync();
        } catch (IOException e) {
            Logger2.e(TAG, e);
        }
    }

    private void onOmojiDownloaded(Resource<File> resource) {
        // Only a successful result holding a regular, non-empty file is played; anything else
        // keeps the default video.
        if (Resource.isSuccess(resource.status) && resource.data != null && resource.data.isFile() && resource.data.length() > 0) {
            getView().removeCallbacks(playDefaultVideoTask);
            playVideo(resource.data.getAbsolutePath());
        }
    }

    /**
     * The flag value is ignored; any emission starts the cloud logout flow, but only once a
     * profile is loaded.
     */
    private void onLogout(Boolean flag) {
        if (null == userProfileInfo) {
            Logger2.w(TAG, "logout data is null, finish");
            return;
        }

        LogoutUserInfoBean bean = LogoutUserInfoBean.parse(userProfileInfo.getCountry(),
                userProfileInfo.getMaskedMobile(), userProfileInfo.getMaskedEmail(),
                userProfileInfo.getAccountName());
        // The same code is checked in onActivityResult to handle the logout result.
        int requestCode = 1280;
        Postcard postcard = ARouter.getInstance().build("/apk/cloud_logout");
        postcard.withParcelable("user_info_data", bean).navigation(requireActivity(), requestCode);
        ARouterProviderInjector.injectNavigationInvoke(postcard
                , "Account", "Info", UserSettingFragment.class.getSimpleName(), false);
        requireActivity().overridePendingTransition(R.anim.nx_bottom_dialog_enter, R.anim.ac_ui_heytap_zoom_fade_exit);
    }

    /**
     * Dispatches on the URL type. Passive email or mobile unbinds open a web activity through the
     * account core provider and are skipped if the provider is not resolved. freeLogout opens the
     * security activity, and every other type opens the inner browser with extra_url. Failed or
     * empty results are ignored.
     */
    private void onUrlResult(Resource<GetUrlResultBean> result) {
        if (!Resource.isSuccess(result.status) || result.data == null) {
            return;
        }
        String urlType = result.data.getType();
        if (TextUtils.equals(urlType, "emailPassiveUnbind") || TextUtils.equals(urlType, "mobilePassiveUnbind")) {
            {
                Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard
                        , "Account", "Info", UserSettingFragment.class.getSimpleName(), false);
                if (accountCoreProvider != null) {
                    accountCoreProvider.startWebExtActivity(requireContext(), result.data.getRequestUrl());
                    ARouterProviderInjector.injectApiInvoke(null, "Account", "Info", UserSettingFragment.class.getSimpleName(), IAccountCoreProvider.class.getSimpleName(), "startWebExtActivity", false);
                }
            }
        } else if (TextUtils.equals(urlType, "freeLogout")) {
            SafeSecurityJumpHelper.startSecurityActivity(requireActivity(), false, result.data.getRequestUrl(), true, 652, false);
        } else {
            Postcard postcard = ARouter.getInstance().build("/webloading/innerbrowser");
            postcard.withString("extra_url", result.data.getRequestUrl()).navigation(requireActivity());
            ARouterProviderInjector.injectNavigationInvoke(postcard
                    , "Account", "Info", UserSettingFragment.class.getSimpleName(), false);
        }

    }

    /**
     * Skipped when detached, because requireContext would throw.
     */
    private void openLinkInfo(LinkInfo linkInfo) {
        if (!isAdded()) {
            return;
        }

        linkInfo.open(requireContext());
    }

    /**
     * An empty path is ignored; otherwise a success trace is reported with the current label text
     * and the new video is played.
     */
    private void onOmojiResult(String requestKey, Bundle result) {
        Logger2.d(TAG, "receive omoji return video");
        String path = result.getString("keyOmojiVideoFilePath");
        if (!TextUtils.isEmpty(path)) {
            TraceReporter.TrackerHelper.report(OmojiExpressionTrace.createSuccess(startMakeText.getText().toString()));
            playVideo(path);
        }
    }

    /**
     * A non-empty token becomes the profile search keyword. An empty one asks the diff provider to
     * handle request type 48059, and any exception, including a failed service lookup, falls back
     * to the re-sign-in page.
     */
    private void onUserToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            guildViewModel.setSearchKeyword(token);
        } else {
            Logger2.w(TAG, "user token is invalid");
            try {
                Bundle bundle = new Bundle();
                bundle.putInt("extra_request_type_key", 48059);
                HtClient.get().getComponentService().getService(IDiffProvider.class).handleDiffIntent(requireActivity(), bundle);
            } catch (Exception e) {
                CommonJumpHelper.jumpToReSignin(requireActivity(), "");
            }
        }
    }

    /**
     * The header is built only once; later calls only recompute its sizes.
     */
    private void refreshOmojiView() {
        if (omojiShown) {
            //重新设置相关 高度
            resizeOmojiLayout();
        } else {
            setupOmojiView();
        }
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", UserSettingFragment.class.getSimpleName());
        super.onStart();
        // Resumes the player that was paused in onStop; a source still being prepared is started
        // by onPrepared instead.
        videoPlayer.start();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", UserSettingFragment.class.getSimpleName());
        super.onStop();
        videoPlayer.pause();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", UserSettingFragment.class.getSimpleName());
        super.onDestroy();
        // Released in onDestroy rather than onDestroyView because the player is created in
        // onCreate and outlives individual views.
        videoPlayer.release();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", UserSettingFragment.class.getSimpleName());
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", UserSettingFragment.class.getSimpleName());
        super.onPause();
    }

    /**
     * Binds the views, gives the texture rounded corners and attaches it to the player, and pads
     * the toolbar by the status bar height plus 5 dp. The Omoji header is set up before the menu,
     * intent extras are read only when an account exists, and red-dot traces are reported on each
     * view creation.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", UserSettingFragment.class.getSimpleName());
        super.onViewCreated(view, savedInstanceState);
        omojiContainer = view.findViewById(R.id.fl_omoji);
        headTexture = view.findViewById(R.id.omoji_head_texture);
        headTexture.setOutlineProvider(new RoundOutlineProvider(DimenUtil.dp2px(requireContext(), 16f),
                DimenUtil.dp2px(requireContext(), 90f)));
        headTexture.setClipToOutline(true);
        videoPlayer.setVideoTextureView(headTexture);
        startMakeText = view.findViewById(R.id.start_make_tv);
        omojiGroup = view.findViewById(R.id.omoji_group);
        toolbarDivider = view.findViewById(R.id.v_toolbar_divider);
        omojiContainerView = view.findViewById(R.id.omoji_container_view);
        toolbar = view.findViewById(R.id.toolbar);
        bodyContainer = view.findViewById(R.id.user_setting_body);
        NearAppBarLayout nearAppBarLayout = view.findViewById(R.id.appbar);
        scrollView = view.findViewById(R.id.content_scroll);
        omojiCard = (NearScaleCardView) view.findViewById(R.id.start_omoji_near_scale_card_view);
        toolbar.setPadding(0, StatusBarUtil.getStatusBarHeight() + DimenUtil.dp2px(requireContext(), 5), 0, 0);
        AcFoldScreenUtils.setViewWidthAutoPadding(requireContext(), scrollView);
        setupOmojiView();
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.menu_setting_guide);
            toolbar.setTitle(R.string.heytap_id_space);
            // In a magic window the navigation icon is removed, so the toolbar offers no back
            // arrow.
            if (FoldScreenUtils.isMagicWindows(requireContext()) || FoldScreenUtils.isMagicWindowsOS13(requireActivity())) {
                toolbar.setNavigationIcon(null);
            } else {
                toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
            }
            toolbar.setBottomDividerHeight(DimenUtil.dp2px(requireContext(), 1));
            toolbar.setDividerMargin(0);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
            Menu menu = toolbar.getMenu();
            updateScanMenu();
            // The setting item is hidden only when there is no diff-account provider and
            // settingHidden is false or settingRestricted is true.
            if (diffAccountProvider == null && (!settingHidden || settingRestricted)) {
                menu.findItem(R.id.setting).setVisible(false);
            } else {
                menu.findItem(R.id.setting).setVisible(true);
            }
            toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        }
        view.findViewById(R.id.start_omoji_near_scale_card_view).setOnClickListener(this::onOmojiCardClick);
        if (hasAccount()) {
            handleIntentExtras();
        }
        reportRedDot();
    }


    /**
     * The scan menu is refreshed because its stored flag may change while the page is in the
     * background. The Omoji refresh waits 300 ms, which gives the layout time to settle before
     * sizes are read.
     */
    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", UserSettingFragment.class.getSimpleName());
        super.onResume();
        updateScanMenu();
        if (OmojiObserver.isOmojiEnabled(requireContext())) {
            bodyContainer.postDelayed(() -> refreshOmojiView(), 300L);
        }
    }

    /**
     * A headicon extra takes precedence; account_bg is read only when headicon is empty. Each
     * handled extra is overwritten with an empty string so a later call does nothing. An exception
     * while reading an extra leaves the value null.
     */
    private void handleIntentExtras() {
        Intent intent = requireActivity().getIntent();
        String headIcon = null;
        try {
            headIcon = intent.getStringExtra("headicon");
        } catch (Exception exception) {

        }
        if (!TextUtils.isEmpty(headIcon)) {
            Logger2.d(TAG, "omoji  setAvatar");
            omojiObserver.handleAvatarPath(headIcon);
            intent.putExtra("headicon", "");
        } else {
            String videoPath = null;
            try {
                videoPath = intent.getStringExtra("account_bg");
            } catch (Exception exception) {

            }
            if (!TextUtils.isEmpty(videoPath)) {
                Logger2.d(TAG, "omoji setVideo");
                omojiObserver.handleVideoPath(videoPath);
                intent.putExtra("account_bg", "");
            }
        }
    }

    /**
     * Cancels the previous task and posts the new path 200 ms later. The layout is resized at
     * once, so the header has its final size before the source is set.
     */
    private void playVideo(String videoFilePath) {
        Logger2.d(TAG, "setVideo");
        //每次都延迟设置
        omojiContainer.removeCallbacks(pendingVideoTask);
        omojiContainer.postDelayed(createVideoTask(videoFilePath), 200);
        resizeOmojiLayout();
    }

    /**
     * Until an account switch has happened, the successEvent flag is raised instead of starting
     * the capture activity.
     */
    private void startCapture() {
        if (!guildViewModel.isSwitched()) {
            guildViewModel.successEvent.setValue(Boolean.TRUE);
            return;
        }
        Intent intent = new Intent("com.usercenter.action.activity.CAPTURE");
        IPCInjector.injectStartActivity(UserSettingFragment.this, intent, "Account", "Info", UserSettingFragment.class.getSimpleName(), "startActivity", false);
    }

    /**
     * Uses the same switched gate as startCapture, then reports the button trace and starts Omoji
     * creation with argument 0.
     */
    private void onOmojiCardClick(View v) {
        if (!guildViewModel.isSwitched()) {
            guildViewModel.successEvent.setValue(Boolean.TRUE);
            return;
        }
        TraceReporter.TrackerHelper.report(OmojiExpressionTrace.createBtn(startMakeText.getText().toString()));
        omojiObserver.startOmojiActivity(0);
    }

    /**
     * Returns false for every item, including those it handled.
     */
    private boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.scanner) {
            startCapture();
        } else if (id == R.id.setting) {
            TraceReporter.TrackerHelper.report(SettingsTrace.settingsClick());
            if (null != diffAccountProvider) {
                Postcard postcard = ARouter.getInstance().build("/diff_account/account_setting");
                postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard
                        , "Account", "Info", UserSettingFragment.class.getSimpleName(), false);
            } else {
                Postcard postcard = ARouter.getInstance().build("/vip/setting");
                postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard
                        , "Account", "Info", UserSettingFragment.class.getSimpleName(), false);
            }
        }
        return false;
    }

    private void onNavigationClick(View v) {
        // Elapsed time is whole seconds from integer division; for example 12500 ms is reported as
        // "12".
        TraceReporter.TrackerHelper.report(SelfPageTrace.backBtn(String.valueOf((System.currentTimeMillis() - startTime) / 1000)));
        requireActivity().finish();
    }

    /**
     * Recomputes the scroll padding and the Omoji sizes for the new configuration, and shows the
     * back arrow only when the activity is not embedded.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AcFoldScreenUtils.setViewWidthAutoPadding(requireContext(), scrollView);
        if (OmojiObserver.isOmojiEnabled(requireContext())) {
            resizeOmojiLayout();
        }
        if (FoldScreenUtils.isActivityEmbedded(requireActivity())) {
            toolbar.setNavigationIcon(null);
        } else {
            toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A RESULT_OK handles the stored unbind bean again; this branch returns without calling
        // super.
        if (requestCode == 6000) {
            if (resultCode == Activity.RESULT_OK) {
                handleUnbindBean(unBindBean);
            }
            return;
        } else if (requestCode == 1280) {
            if (resultCode == Activity.RESULT_OK) {
                Logger2.d(TAG, "user info logout, but not go here");
                if (FoldScreenUtils.isMagicWindowsOS13(requireActivity())) {
                    guildViewModel.setHasSwitched(false);
                    setupOmojiView();
                    Logger2.d(TAG, "user info logout with isActivityEmbedded, but not go here");
                } else {
                    requireActivity().finish();
                }
                scrollView.scrollTo(0, 0);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null profile is ignored. The page trace is reported for each profile that is not null, and
     * the video downloads only when the URL is non-empty and the size is non-zero.
     */
    private void bindOmojiInfo(UserProfileInfo info) {
        if (info != null) {
            String omojiVideoUrl = info.getOmojiVideoUrl();
            long omojiVideoSize = info.getOmojiVideoSize();
            TraceReporter.TrackerHelper.report(OmojiExpressionTrace.page(getString(R.string.ac_userinfo_omoji_my_image)));
            if (!TextUtils.isEmpty(omojiVideoUrl) && omojiVideoSize != 0) {
                downloadOmoji(omojiVideoUrl, omojiVideoSize);
            }
        }
    }

    /**
     * Listener used when Omoji is disabled: the divider shows as soon as the content is scrolled
     * at all.
     */
    private void updateToolbarDivider(int scrollY) {
        if (scrollY > 0) {
            toolbarDivider.setVisibility(View.VISIBLE);
        } else {
            toolbarDivider.setVisibility(View.GONE);
        }
    }

    /**
     * The threshold is half of Util.width minus the toolbar height, and scrolls under 70 dp count
     * as zero. If Util.width gives 1080 and the toolbar measures 200, the threshold is 340: a
     * scroll of 400 shows a translucent white divider, while 300 hides it.
     */
    private void onScrollChanged(int scrollY) {
        toolbarDividerThreshold = Util.width(requireContext()) / 2 - toolbar.getMeasuredHeight();
        int t = scrollY < DimenUtil.dp2px(requireContext(), 70) ? 0 : scrollY;
        if (t < toolbarDividerThreshold) {
            toolbarDivider.setVisibility(View.INVISIBLE);
        } else if (!toolbar.hasShowDivider()) {
            toolbar.setDividerColor(Color.argb(32, 255, 255, 255));
            toolbarDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        Logger2.d(TAG, "mTblPlayer onPrepared");
        videoPlayer.start();
    }

    /**
     * Height is Util.width minus 48 dp. Outside an OS13 magic window, window type 2 subtracts
     * another 172 dp and type 3 subtracts 372 dp. With a width of 1080 at density 3 and type 2:
     * 1080 - 144 - 516 = 420, so the inner container gets 294.
     */
    private void resizeOmojiLayout() {
        if (!isAdded()) {
            return;
        }
        ViewGroup.LayoutParams params = omojiContainer.getLayoutParams();
        int height = Util.width(requireContext()) - DimenUtil.dp2px(requireContext(), 48);
        if (!AcFoldScreenUtils.isMagicWindowsForOS13(requireContext())) {
            if (NearDisplayUtil.getWindowType(requireContext()) == 2) {
                height = height - DimenUtil.dp2px(requireContext(), 172);
            } else if (NearDisplayUtil.getWindowType(requireContext()) == 3) {
                height = height - DimenUtil.dp2px(requireContext(), 372);
            }
        }
        params.height = height;
        omojiContainer.setLayoutParams(params);

        ViewGroup.LayoutParams containerViewLayoutParams = omojiContainerView.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) containerViewLayoutParams).setMargins(0, -DimenUtil.dp2px(requireContext(), 90f), 0, 0);
        containerViewLayoutParams.height = (int) (height * 0.70);
        omojiContainerView.setLayoutParams(containerViewLayoutParams);

        ViewGroup.LayoutParams cardViewLayoutParams = omojiCard.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) cardViewLayoutParams).setMargins(0, DimenUtil.dp2px(requireContext(), 105f), 0, 0);
        omojiCard.setLayoutParams(cardViewLayoutParams);
    }

    /**
     * A success with data goes on to the bind check; otherwise the progress shows while loading
     * and hides on error.
     */
    private void onResetPasswordResult(Resource<CheckBindScreenPassBean> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            handleBindResult(result);
        } else {
            if (Resource.isLoading(result.status)) {
                guildViewModel.progressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, true));
            } else {
                guildViewModel.progressLiveData.setValue(ProgressBean.create(R.string.ac_ui_loading, false));
            }
        }
    }

    private void onUnbindBeanChanged(UnBindBean bean) {
        // Stored before branching, so handleBindResult and a later request code 6000 both act on
        // this bean.
        this.unBindBean = bean;
        if (needResetPassword) {
            adapterViewModel.checkBindScreenPass("RESET_PASSWD").observe(getViewLifecycleOwner(), this::onResetPasswordResult);
        } else {
            handleUnbindBean(bean);
        }
    }

    /**
     * On success the guild view model is disabled when an account exists, and the scan menu is
     * refreshed for the new ssoid. A loading result that carries cached data also replaces the
     * profile. An error keeps the previous profile.
     */
    private void onUserInfoLoaded(Resource<UserProfileInfo> result) {
        if (Resource.isSuccess(result.status) && result.data != null) {
            if (guildViewModel.hasAccount()) {
                guildViewModel.setEnabled(false);
            }
            userProfileInfo = result.data;
            updateScanMenu();
        } else {
            if (Resource.isLoading(result.status)) {
                if (result.data == null) {
                    return;
                }
                userProfileInfo = result.data;
            }
        }
        if (userProfileInfo == null) {
            Logger2.w(TAG, "data is null, finish::message=" + result.message);
        }
    }

    /**
     * When logged in with a setting red dot, a trace is reported only if the scope list holds a
     * comma; "a,b" reports "a" and "a,b". When logged out and the no-login window is not in
     * effect, "not_login" is reported. Both effective times are then renewed on every call.
     */
    private void reportRedDot() {
        if (hasAccount() && AcRedDotUtil.hasRedDot("id_reddot_setting")) {
            String scopeIds = AcRedDotUtil.getSettingNodeIdScope();
            if (scopeIds != null && scopeIds.contains(",")) {
                String[] scopeArray = scopeIds.split(",");
                TraceReporter.TrackerHelper.report(SetEntryTrace.accountRedpointClick(scopeArray[0], scopeIds));
            }
        } else if (!hasAccount() && !AcRedDotUtil.isRedDotEffectiveTimeNoLogin()) {
            TraceReporter.TrackerHelper.report(SetEntryTrace.accountRedpointClick("", "not_login"));
        }
        AcRedDotUtil.setRedDotEffectiveTimeNoLogin();
        AcRedDotUtil.setRedDotEffectiveTime("id_reddot_setting");
    }

    /**
     * Replaces the simple divider listener with the threshold listener that the transparent header
     * needs.
     */
    private void setTransparentToolbar() {
        toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent));
        toolbar.hideDivider();
        scrollView.setOnScrollListener(this::onScrollChanged);
    }

    private void observeUnbind() {
        // Observed on the fragment lifecycle from onCreate, so profile updates arrive even while
        // the view is being recreated.
        guildViewModel.searchUserProfile().observe(this, this::onUserInfoLoaded);
    }

    /**
     * When Omoji is disabled, the toolbar gets a solid background, the header group is hidden, and
     * the simple divider listener is used. When it is enabled, the default video is posted on the
     * root view after 150 ms, profile Omoji data is observed only when logged in, and an empty
     * "omoji_view_ui_notification" result is published on the activity's fragment manager.
     */
    private void setupOmojiView() {

        if (!isAdded()) {
            return;
        }

        if (!OmojiObserver.isOmojiEnabled(requireContext())) {
            Logger2.d(TAG, "setOmojiView false");
            toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ac_color_global_bg));
            toolbar.setDividerColor(Color.argb(32, 255, 255, 255));
            omojiGroup.setVisibility(View.GONE);
            scrollView.setOnScrollListener(this::updateToolbarDivider);
        } else {
            omojiShown = true;
            Logger2.d(TAG, "setOmojiView true");
            setTransparentToolbar();
            omojiGroup.setVisibility(View.VISIBLE);
            boolean isLogin = hasAccount();
            // Posted on the root view rather than omojiContainer, which is why onOmojiDownloaded
            // removes it from getView().
            getView().postDelayed(playDefaultVideoTask, 150L);
            if (isLogin) {
                observeOmojiData();
            }
            requireActivity().getSupportFragmentManager().setFragmentResult("omoji_view_ui_notification", Bundle.EMPTY);
        }
    }

    private void observeOmojiData() {
        Logger2.d(TAG, "setOmojiView true queryOmojiData");
        // distinctUntilChanged stops an identical profile emission from downloading the same video
        // again.
        Transformations.distinctUntilChanged(guildViewModel.getUserProfile()).observe(getViewLifecycleOwner(), this::bindOmojiInfo);
    }
}
