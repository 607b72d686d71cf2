/*
 * Shows the account's login records in a list under a toolbar and app bar, loading them through
 * the activity-scoped ManageLoginInfoModel and showing loading, error and empty states on an error
 * view. Each new view runs initView to bind widgets, then initData to read the arguments, attach
 * the adapter and either reuse records kept from an earlier view or request them. Results arrive
 * through handleLoadState, which routes to showLoginRecords or updateLoadingState. Tapping a
 * record navigates to its detail screen, and the back button or toolbar arrow finishes the whole
 * activity.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.resource.Resource;
import com.jalrovik.screen.ScreenUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.NearListView;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.ClientLoginRecordEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordAdapter;
import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectFragment;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModel;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.ManageLoginInfoModel;
import com.platform.usercenter.account.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.request.ManageLoginInfoBean;
import com.platform.usercenter.tracker.inject.FragmentInjector;

import java.util.List;

import javax.inject.Inject;

public class LoginRecodeListFragment extends BaseLoginSecurityInjectFragment {
    /**
     * Argument keys read in initData; their values are handed to the model before every load.
     */
    public static String EXTRA_LATEST_LOGIN_RECORD_STAMP = "extra_key_latest_login_record_stamp";
    public static String EXTRA_IS_SHOW_RED_DOT = "extra_key_is_show_red_dot";


    /**
     * Used in onCreate to obtain both view models scoped to the activity, so every fragment of
     * that activity asking for them gets the same instances.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private ManageLoginInfoModel manageLoginInfoModel;
    private LoginSecurityViewModel loginSecurityViewModel;

    /**
     * Kept on the fragment, not the view, so a rebuilt view shows these records again without a
     * new request.
     */
    private List<ClientLoginRecordEntity> loginRecords;
    private LoginRecordAdapter adapter;
    /**
     * Captured in onDestroyView and used by initData to scroll back to the top only if the list
     * was there before.
     */
    private boolean isListAtTop = true;
    /**
     * Stays set until a load returns a non-null record list; after that showLoginRecords resets it
     * to 0 and showRedDot to false.
     */
    private long latestRecordStamp;
    private boolean showRedDot;
    private NearListView listView;
    private AcNetStatusErrorView errorView;

    /**
     * Must run after initView, because it uses listView and errorView, which initView assigns.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            latestRecordStamp = arguments.getLong(EXTRA_LATEST_LOGIN_RECORD_STAMP, 0);
            showRedDot = arguments.getBoolean(EXTRA_IS_SHOW_RED_DOT, false);
        }
        errorView.setOnClickListener(this::onErrorViewClicked);
        // The header is inflated without a parent and kept invisible. It still takes list position
        // 0, which is why onRecordItemClick subtracts one.
        View headView = this.getLayoutInflater().inflate(R.layout.activity_login_info_records_header_layout, null);
        headView.setVisibility(View.INVISIBLE);
        listView.addHeaderView(headView);
        adapter = new LoginRecordAdapter(requireActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onRecordItemClick);
        // When records are cached, the adapter is refilled, the loading state is ended and no
        // request is made.
        if (this.loginRecords != null) {
            adapter.setData(this.loginRecords);
            if (isListAtTop) listView.smoothScrollToPosition(0);
            updateLoadingState(true, -1);
            return;
        }
        loadLoginRecords();
    }

    private void initView(View view) {
        NearToolbar toolbar = view.findViewById(R.id.tb);
        toolbar.setTitle(getString(R.string.ac_userinfo_user_login_status_manager_label));
        toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        toolbar.setNavigationOnClickListener(v -> closeActivity());
        // A fully transparent ARGB colour, so the divider shows nothing even before it is hidden.
        toolbar.setBottomDividerBackground(Color.parseColor("#00000000"));
        toolbar.hideDivider();

        UcNavigationUtils.activityContainMultiFragmentPage(null, view.findViewById(R.id.parent_container));

        NearAppBarLayout appbar = view.findViewById(R.id.appbar);
        listView = view.findViewById(R.id.list);
        AcFoldScreenUtils.setViewWidthAutoPadding(this.requireContext(), view.findViewById(R.id.fl_container));
        errorView = view.findViewById(R.id.error_loading_view);
        ViewCompat.setNestedScrollingEnabled(listView, true);
        // Posted so the app bar is already measured when its height is read; reading it directly
        // here would give 0.
        appbar.post(() -> applyListTopPadding(appbar));

        ViewGroup.LayoutParams appbarLayoutParams = appbar.getLayoutParams();
        appbar.setPadding(appbar.getPaddingLeft(), appbar.getPaddingTop(),
                appbar.getPaddingRight(), appbar.getPaddingBottom());
        appbar.setLayoutParams(appbarLayoutParams);
        // Passes the list to the app bar as its blur view.
        appbar.setBlurView(listView);
    }


    private void closeActivity() {
        requireActivity().finish();
    }

    private void onErrorViewClicked(View view) {
        loadLoginRecords();
    }

    private void onRecordItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has one header view, so adapter positions are shifted by one
        ClientLoginRecordEntity entity = (ClientLoginRecordEntity) adapter.getItem(position - 1);
        // A missing entity or one without a login record ignores the tap.
        LoginRecordEntity loginRecordEntity = entity == null ? null : entity.loginRecordEntity;
        if (loginRecordEntity == null) {
            return;
        }
        // 跳转到登录记录详情
        LoginRecodeListFragmentDirections.ActionFragmentLoginInfoDetail actionToLoginInfoDetail =
                LoginRecodeListFragmentDirections.actionToLoginInfoDetail(loginRecordEntity, "");
        // The selected record is passed as an argument to the detail destination.
        findNavController().navigate(actionToLoginInfoDetail);
    }

    /**
     * Top padding equal to the app bar height makes the first row start below the bar, and turning
     * off clipToPadding lets rows scroll under it. For example, a 160 px bar gives 160 px of top
     * padding.
     */
    private void applyListTopPadding(NearAppBarLayout appbar) {
        int appBarHeight = appbar.getMeasuredHeight();
        listView.setPadding(0, appBarHeight, 0, 0);
        listView.setClipToPadding(false);
    }

    /**
     * A success with null data matches no branch, so the view is left as it is.
     */
    private void handleLoadState(Resource<ManageLoginInfoBean.GetLoginInfoResult> loadState) {
        if (Resource.isSuccess(loadState.status) && loadState.data != null) {
            showLoginRecords(loadState);
        } else if (Resource.isError(loadState.status)) {
            updateLoadingState(false, loadState.code);
        } else if (Resource.isLoading(loadState.status)) {
            // While loading, the list is hidden and the error view shows its progress indicator.
            listView.setVisibility(View.GONE);
            errorView.startLoading();
        }
    }

    /**
     * The read stamp and red dot flag are set on the model before getLoginInfo is called. Each
     * call, including every retry from the error view, adds another observer tied to the view
     * lifecycle, so observers are removed when the view is destroyed.
     */
    private void loadLoginRecords() {
        manageLoginInfoModel.lastReadTime = latestRecordStamp;
        manageLoginInfoModel.redDotEnabled = showRedDot;
        manageLoginInfoModel.getLoginInfo()
                .observe(getViewLifecycleOwner(), this::handleLoadState);
    }

    private void showLoginRecords(Resource<ManageLoginInfoBean.GetLoginInfoResult> loadState) {
        final ManageLoginInfoBean.ClientLoginInfoResult convertLoginInfo =
                manageLoginInfoModel.convertLoginInfo(loadState.data);
        // A null result or null list shows the empty tip and returns early, so the red dot values
        // are kept for the next request.
        if (convertLoginInfo == null ||
                convertLoginInfo.loginRecords == null) {
            errorView.endLoadingWithShowEmpty(R.string.ac_userinfo_user_login_status_manager_empty_list_tip);
            return;
        }
        // An empty list shows the empty tip without replacing loginRecords, so records cached from
        // an earlier load stay in place.
        if (convertLoginInfo.loginRecords.size() == 0) {
            errorView.endLoadingWithShowEmpty(R.string.ac_userinfo_user_login_status_manager_empty_list_tip);
        } else {
            this.loginRecords = convertLoginInfo.loginRecords;
            adapter.setData(loginRecords);
            updateLoadingState(true, -1);
        }
        // Sends the red dot values only once. If the arguments give stamp 5000 and true, the first
        // load sends those values, and any later load sends 0 and false.
        if (showRedDot) {
            showRedDot = false;
            latestRecordStamp = 0;
        }
    }

    private void updateLoadingState(boolean success, int errorCode) {
        // Updates the shared progressData on the activity view model. setValue must be called on
        // the main thread, which is where LiveData observers deliver results.
        loginSecurityViewModel.progressData.setValue(ProgressBean.create(R.string.ac_ui_loading, false));
        if (success) {
            errorView.endLoading();
            listView.setVisibility(View.VISIBLE);
        } else {
            // On large screens the error view gets the global background colour, otherwise a
            // transparent one.
            if (ScreenUtil.isLargeScreen(requireContext())) {
                errorView.setBackgroundColor(getResources().getColor(R.color.ac_color_global_bg));
            } else {
                errorView.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            // The error code from the failed Resource is forwarded so the error view can show a
            // matching state.
            errorView.endLoading(false, errorCode);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Each lifecycle method first reports to FragmentInjector with the same three labels, then
        // calls super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Security", "LoginRecodeListFragment");
        super.onAttach(context);
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started. It finishes the activity instead of popping the navigation back
        // stack.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                closeActivity();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Security", "LoginRecodeListFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Both models are scoped to the activity, not the fragment, so they and their data outlive
        // this fragment's view.
        manageLoginInfoModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(ManageLoginInfoModel.class);
        loginSecurityViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LoginSecurityViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Security", "LoginRecodeListFragment");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_manage_login_info_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Security", "LoginRecodeListFragment");
        super.onDestroyView();
        if (listView != null) {
            // The invisible header counts as position 0, so this is true only while the header row
            // is still on screen.
            isListAtTop = listView.getFirstVisiblePosition() == 0;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Security", "LoginRecodeListFragment");
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData, because initData needs the widgets that initView
        // finds.
        initView(view);
        initData();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Security", "LoginRecodeListFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Security", "LoginRecodeListFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Security", "LoginRecodeListFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Security", "LoginRecodeListFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Security", "LoginRecodeListFragment");
        super.onStop();
    }
}
