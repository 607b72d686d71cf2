/*
 * Shows the account's online devices and opens a device's web detail page when it is tapped.
 * loadDevices hides the list, starts the loading view and observes the LiveData from
 * OnlineDeviceViewModel.getOnlineDevices; onOnlineDevicesState then fills the adapter, shows an
 * empty tip, or shows the error message. A reload happens on the first view creation, when
 * viewModel.resultLiveData emits true, or when a DefaultResultData event carrying "refresh_device"
 * arrives on LiveEventBus. A WebDeviceObserver, built in onCreate from the activity-scoped
 * LoginSecurityViewModel and this fragment's OnlineDeviceViewModel, watches the activity lifecycle
 * and receives every onActivityResult. Both the system back action and the toolbar arrow go
 * through goBack.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.collection.CollectionUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.jalrovik.trace.TraceReporter;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.dormefen.usercenter.account.userinfo.login.security.observer.WebDeviceObserver;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectFragment;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModel;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.OnlineDeviceViewModel;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.account.userinfo.SelfPageTrace;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.adapter.OnlineDevicesAdapter;
import com.platform.usercenter.data.DefaultResultData;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;

import java.util.List;

import javax.inject.Inject;

/**
 * @describe 在线设备
 */
public class UserOnlineDeviceListFragment extends BaseLoginSecurityInjectFragment {

    private static final String TAG = UserOnlineDeviceListFragment.class.getSimpleName();

    /**
     * Must be injected by the time onCreate runs, because onCreate builds both view models with
     * it.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    boolean hasLoaded;
    private NearRecyclerView recyclerView;
    private OnlineDevicesAdapter adapter;
    private AcNetStatusErrorView errorView;
    private OnlineDeviceViewModel viewModel;
    /**
     * Created in onCreate and removed from the activity lifecycle in onDestroy, so
     * onActivityResult can use it in between without a null check.
     */
    private WebDeviceObserver deviceObserver;

    /**
     * Finishes the whole host activity rather than popping this fragment, after recording the back
     * trace.
     */
    private void goBack() {
        TraceReporter.INSTANCE.trackEvent(SelfPageTrace.deviceBack());
        this.requireActivity().finish();
    }

    /**
     * Navigation needs a non-empty H5 URL and a non-null provider from ARouter; if either is
     * missing, the tap only sends the two trace events. The trace events are sent in every case,
     * and the click trace carries the current epoch milliseconds as a string.
     */
    private void openDeviceDetail(final OnlineBean.OnlineDevicesResult onlineDevices) {
        if (!TextUtils.isEmpty(onlineDevices.getDeviceDetailH5Url())) {
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            // navigation() on this path yields the provider object; the cast comes after the
            // navigation is reported to ARouterProviderInjector.
            Object obj = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Security", "UserOnlineDeviceListFragment", false);
            IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) obj;

            if (iAccountCoreProvider != null) {
                iAccountCoreProvider.startWebExtActivity(requireContext(), onlineDevices.getDeviceDetailH5Url());
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Security", "UserOnlineDeviceListFragment", "IAccountCoreProvider", "startWebExtActivity", false);
            }
        }
        TraceReporter.INSTANCE.trackEvent(TechnologyTrace.onlineDevicesAdapterClick(onlineDevices.getModelName(),
                onlineDevices.getDeviceName(), String.valueOf(System.currentTimeMillis())));
        TraceReporter.INSTANCE.trackEvent(SelfPageTrace.deviceClick(String.valueOf(onlineDevices.isUserTrustedDevice()), onlineDevices.getDeviceName()));
    }

    /**
     * Only a true value triggers a reload; false leaves the current list on screen.
     */
    private void onRefreshChanged(Boolean isRefresh) {
        if (isRefresh) {
            loadDevices();
        }
    }

    /**
     * Matching ignores case, so "REFRESH_DEVICE" also reloads; a null event or any other payload
     * is ignored.
     */
    private void onRefreshEvent(DefaultResultData resultData) {
        if (resultData != null && "refresh_device".equalsIgnoreCase(resultData.getResultData())) {
            Logger2.info(TAG, "refreshOnlineDevices");
            loadDevices();
        }
    }

    /**
     * A status that is neither success with data nor error changes nothing here, so the loading
     * state set by loadDevices stays visible until a later emission.
     */
    private void onOnlineDevicesState(Resource<OnlineBean> resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            showDevices(resource.data.getOnlineDeviceList());
        } else if (Resource.isError(resource.status)) {
            recyclerView.setVisibility(View.INVISIBLE);
            errorView.endLoading(resource.message);
        }
    }

    /**
     * A null or empty list keeps the recycler hidden, shows the empty tip and returns before any
     * trace is sent.
     */
    private void showDevices(List<OnlineBean.OnlineDevicesResult> onlineDeviceList) {
        if (CollectionUtils.isNullOrEmpty(onlineDeviceList)) {
            recyclerView.setVisibility(View.INVISIBLE);
            errorView.endLoadingWithShowEmpty(this.getResources().getString(R.string.ac_userinfo_select_country_code_empty_tip));
            return;
        }

        // Builds the page trace as name,trusted pairs joined by commas, with no trailing comma;
        // devices A (trusted) and B (not trusted) give "A,true,B,false".
        StringBuilder devices = new StringBuilder();
        for (int i = 0; i < onlineDeviceList.size(); i++) {
            OnlineBean.OnlineDevicesResult info = onlineDeviceList.get(i);
            devices.append(info.getDeviceName());
            devices.append(",");
            devices.append(String.valueOf(info.isUserTrustedDevice()));
            // The last pair gets no separator after it.
            if (i == onlineDeviceList.size() - 1) {
                continue;
            }
            devices.append(",");
        }

        TraceReporter.INSTANCE.trackEvent(SelfPageTrace.devicePage(devices.toString()));
        // The adapter gets its data before the list is made visible and the loading view is ended.
        adapter.setDevices(onlineDeviceList);
        recyclerView.setVisibility(View.VISIBLE);
        errorView.endLoading();
    }

    /**
     * Each call observes the LiveData that getOnlineDevices returns, tied to the view lifecycle,
     * so the observation ends in onDestroyView. This method touches recyclerView and errorView, so
     * it must only run after onViewCreated has bound them.
     */
    private void loadDevices() {
        recyclerView.setVisibility(View.INVISIBLE);
        errorView.startLoading();
        viewModel.getOnlineDevices().observe(getViewLifecycleOwner(), this::onOnlineDevicesState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, after super, so that deviceObserver can handle the result of a
        // verification screen it started.
        deviceObserver.onVerifyActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Each lifecycle hook in this class reports to FragmentInjector with the same three labels
        // before calling super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Security", "UserOnlineDeviceListFragment");
        super.onAttach(context);
        // The callback is owned by this fragment and enabled from the start, so it is active only
        // while the fragment is at least started, and system back then runs goBack instead of the
        // default back handling.
        requireActivity()
                .getOnBackPressedDispatcher()
                .addCallback(this, new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        goBack();
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Security", "UserOnlineDeviceListFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this is the same instance that anything else gets from the
        // same activity with the same factory.
        LoginSecurityViewModel loginSecurityViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(LoginSecurityViewModel.class);
        // Scoped to this fragment, so it survives view recreation but not removal of the fragment.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(OnlineDeviceViewModel.class);
        deviceObserver = new WebDeviceObserver(this, loginSecurityViewModel, viewModel);
        // Attached to the activity lifecycle rather than the fragment's, so the removal in
        // onDestroy is needed to stop it from outliving this fragment.
        requireActivity().getLifecycle().addObserver(deviceObserver);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Security", "UserOnlineDeviceListFragment");
        // The view is not attached to the container here; the fragment manager attaches it.
        return inflater.inflate(R.layout.fragment_account_online_devices, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Security", "UserOnlineDeviceListFragment");
        super.onViewCreated(view, savedInstanceState);
        //设置toolbar
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ac_userinfo_user_login_status_manager_device_title);
        toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        toolbar.setNavigationOnClickListener(view1 -> goBack());

        AcFoldScreenUtils.setViewWidthAutoPadding(requireContext(), view.findViewById(R.id.fl_container));
        UcNavigationUtils.activityContainMultiFragmentPage(null, view.findViewById(R.id.appbar), view.findViewById(R.id.parent_container));

        // These views must be bound before loadDevices runs below, because it changes their
        // visibility and loading state at once.
        recyclerView = view.findViewById(R.id.rv_uc_online_device);
        errorView = view.findViewById(R.id.uc_online_device_error_loading_view);
        adapter = new OnlineDevicesAdapter(requireActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::openDeviceDetail);

        loadDevices();

        // The refresh flag follows the view lifecycle, but the bus observer is tied to the
        // fragment itself, so it stays registered across view recreation.
        viewModel.resultLiveData.observe(getViewLifecycleOwner(), this::onRefreshChanged);
        LiveEventBus.get(DefaultResultData.class.getName(), DefaultResultData.class).observe(this, this::onRefreshEvent);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Security", "UserOnlineDeviceListFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Security", "UserOnlineDeviceListFragment");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Security", "UserOnlineDeviceListFragment");
        super.onDestroy();
        // requireActivity still works here because the fragment is detached only after onDestroy.
        requireActivity().getLifecycle().removeObserver(deviceObserver);
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Security", "UserOnlineDeviceListFragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Security", "UserOnlineDeviceListFragment");
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Security", "UserOnlineDeviceListFragment");
        super.onDestroyView();
    }
}
