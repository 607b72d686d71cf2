/*
 * Hosts the credits sign-in page: a header fragment on top and a bottom sheet with up to two
 * pages, one for earning credits and one for spending them. The activity-scoped SignViewModel
 * holds the fetched tab data and the flags that link the callbacks. loadIfLoggedIn sends the earn
 * and cost requests side by side, and each callback sets one flag. refreshTabs builds the pages
 * only once both flags are true, then fills the pager, shows the sheet and may scroll to a task.
 * Later true values of signInEnabled reload only the earn task list into the existing earn page.
 */
package com.platform.usercenter.credits.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.support.LoginHelper;
import com.jalrovik.stat.StatEvents;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.ui3.WindowUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.jalrovik.tab.TabPage;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.utils.ViewFinder;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearTabLayout;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.credits.adapter.SignTabPageAdapter;
import com.platform.usercenter.credits.core.base.CreditBaseInjectFragment;
import com.platform.usercenter.credits.data.response.EarnCreditsTabData;
import com.platform.usercenter.credits.ui.vm.SignViewModel;
import com.platform.usercenter.credits.widget.CreditBottomSheetLayout;
import com.platform.usercenter.support.ui.BaseCommonActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SignNativeFragment extends CreditBaseInjectFragment {

    /**
     * Reused list: refreshTabs clears it, adds the earn page and then the cost page, and hands it
     * to the pager adapter.
     */
    private List<TabPage> tabItems = new ArrayList<>(2);
    private View headerContainer;
    private SignHeadFragment signHeadFragment;
    private ViewPager viewPager;
    private NearTabLayout tabLayout;
    private View tabView;
    private SignTabPageAdapter signTabPageAdapter;

    /**
     * Used in onViewCreated to get the SignViewModel scoped to the host activity, so it is shared
     * with anything else that asks the same activity for it.
     */
    ViewModelProvider.Factory viewModelFactory;
    private SignViewModel viewModel;

    /**
     * The tab layout takes its tabs from the pager, so the adapter must be set before
     * setupWithViewPager.
     */
    private void setupViewPager() {
        signTabPageAdapter = new SignTabPageAdapter();
        viewPager.setAdapter(signTabPageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Any page whose view is not an EarnCreditsTabLayout is reported as the pay tab.
                if (((TabPage) signTabPageAdapter.getPages().get(i)).view instanceof EarnCreditsTabLayout) {
                    CtaReporter.report(StatEvents.tabSelected("get_task_tab"));
                } else {
                    CtaReporter.report(StatEvents.tabSelected("pay_tab"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout.requestLayout();
        tabLayout.invalidate();
        tabLayout.setupWithViewPager(viewPager);
    }

    public static SignNativeFragment newInstance() {
        return new SignNativeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.credit_layout_recylelist, container, false);
    }


    /**
     * Runs on a background thread (see initData): filters the stored earn modules for the current
     * account's ssoid and posts the result to the main thread. A null or empty result leaves the
     * earn page unchanged.
     */
    private void loadEarnTasks() {
        AccountEntity accountEntity = AccountAgent.getAccountEntity(getActivity(), "");
        if (accountEntity == null) {
            Logger2.warn("SignNativeFragment", "accountEntity is null");
            return;
        }
        // Reads viewModel.earnTabData, which initData sets on the main thread before it starts
        // this method.
        List list =
                viewModel.filterModules(getActivity(), viewModel.earnTabData.signTaskModuleDTOList, accountEntity.ssoid);
        if (list != null && list.size() > 0) {
            MainThreadHandler.runOnMainThread(() -> setEarnData(list));
        }
    }

    /**
     * Runs on the main thread; does nothing if refreshTabs has not created the earn page yet.
     */
    private void setEarnData(List list) {
        if (earnCreditsTabLayout == null) {
            return;
        }
        earnCreditsTabLayout.setData(list);
    }


    /**
     * Posting true to signInEnabled triggers the observer set up in initData, which reloads the
     * earn tasks when returning to this page. This only happens once the earn page exists and
     * showTasks is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (earnCreditsTabLayout == null || viewModel == null) {
            return;
        }
        if (viewModel.showTasks) {
            viewModel.signInEnabled.postValue(true);
        }
    }
    private CreditBottomSheetLayout bottomSheetLayout;
    private EarnCreditsTabLayout earnCreditsTabLayout;
    private CostCreditsTabLayout costCreditsTabLayout;
    /**
     * Observers are tied to the activity's lifecycle, and each true value registers a new request
     * chain. The chain only refreshes task data and never rebuilds the tabs.
     */
    private void initData() {
        viewModel.signInEnabled.observe(getActivity(), aBoolean -> {
            if (aBoolean) {
                if (earnCreditsTabLayout != null) {
                    viewModel.fetchEarnTabRequest().observe(getActivity(), earnCreditsTabRequest -> {
                        if (earnCreditsTabRequest == null) {
                            return;
                        }
                        viewModel.getEarnCreditsTab(earnCreditsTabRequest).observe(getActivity(), earnTabResponseResource -> {
                            if (Resource.isSuccess(earnTabResponseResource.status)) {
                                viewModel.earnTabData = earnTabResponseResource.data;
                                if (viewModel.earnTabData != null && !CollectionUtils.isEmpty(viewModel.earnTabData.signTaskModuleDTOList)) {
                                    MainThreadHandler.runInBackground(() -> loadEarnTasks());
                                }
                            } else if (Resource.isError(earnTabResponseResource.status)) {
                                // Error code 10202 sends the user to LoginHelper.reLogin; any
                                // other error shows the server message as a toast.
                                if (earnTabResponseResource.code == 10202) {
                                    LoginHelper.reLogin(getActivity());
                                } else {
                                    ToastUtil.showToast(getActivity(), earnTabResponseResource.message);
                                }
                            }
                        });
                    });
                }

            }
        });
    }

    /**
     * tabView is inflated with no parent because refreshTabs later passes it to the bottom sheet
     * as the sheet's content.
     */
    @SuppressLint("InflateParams")
    private void initView(View view) {
        bottomSheetLayout = (CreditBottomSheetLayout) ViewFinder.findChild(view, R.id.experience_store_bottom_frame);
        tabView =
                LayoutInflater.from(getActivity()).inflate(R.layout.credit_layout_sign_tab, null);
        tabLayout = (NearTabLayout) ViewFinder.findChild(tabView, R.id.sign_tab_layout);
        viewPager = (ViewPager) ViewFinder.findChild(tabView, R.id.sign_view_page);
        setupViewPager();
        // The sheet's alpha value is published through viewModel.progress. In light mode it also
        // shades the tab colours grey. For example, 0.5 gives c = 127: the selected colour is
        // opaque (127,127,127), and the other tabs use the same grey at alpha 140.
        bottomSheetLayout.addSheetAlphaListener(aFloat -> {
            viewModel.progress.postValue(aFloat);
            if (DimenUtil.isLightMode(getActivity())) {
                int c = (int) (aFloat * 255.0F);
                int selectC = Color.argb(255, c, c, c);
                tabLayout.setSelectedTabIndicatorColor(selectC);
                tabLayout
                        .setTabTextColors(Color.argb(140, c, c, c), selectC);
            }
        });
        headerContainer = ViewFinder.findChild(view, R.id.fl_sign_header_container);
        // The host activity must be a BaseCommonActivity, or this cast throws.
        final NearAppBarLayout appBarLayout = ((BaseCommonActivity) requireActivity()).appBarLayout;
        ViewTreeObserver vto = appBarLayout.getViewTreeObserver();
        // One-shot listener, removed first so the padding is applied only once, after the app bar
        // has a measured height. Example: abHeight 200 px with 78 dp = 234 px gives the tab view a
        // top padding of 434 px.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int abHeight = appBarLayout.getMeasuredHeight();

                headerContainer.setPadding(0, abHeight, 0, 0);

                tabView.setPadding(0, abHeight + DimenUtil.dp2px(getContext(), 78f), 0, 0);
                WindowUtils.setTransparentNavigationBar(getActivity(), bottomSheetLayout);
            }
        });
    }

    /**
     * Reuses the header fragment found under the tag, for example after the activity is recreated,
     * so no second copy is added. It then replaces whatever is in the header container with it.
     */
    private void initSignHead() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment fragmentByTag = childFragmentManager.findFragmentByTag("FRAGMENT_TAG_SIGN_HEAD");
        if (fragmentByTag == null) {
            signHeadFragment = SignHeadFragment.newInstance();
        } else {
            signHeadFragment = (SignHeadFragment) fragmentByTag;
        }
        if (signHeadFragment != null) {
            childFragmentManager.beginTransaction().replace(R.id.fl_sign_header_container, signHeadFragment,
                            "FRAGMENT_TAG_SIGN_HEAD").commitAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initView and initData, because the alpha listener and the observers both
        // use viewModel.
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(SignViewModel.class);

        initView(view);
        initData();
    }

    /**
     * Entry point for loading the page; does nothing unless an account is logged in. Resetting
     * both flags and dropping both page views makes refreshTabs wait for this round's two
     * responses and create new pages.
     */
    public void loadIfLoggedIn() {
        boolean isLogin = AccountAgent.isLogin(getActivity(), "");
        if (isLogin) {
            if (signHeadFragment == null) {
                initSignHead();
            }

            viewModel.hasSigned = false;
            viewModel.autoSignEnabled = false;
            earnCreditsTabLayout = null;
            costCreditsTabLayout = null;
            viewModel.fetchEarnTabRequest().observe(getActivity(), earnCreditsTabRequest -> {
                // With no earn request there is no earn data, so the earn side counts as finished.
                if (earnCreditsTabRequest == null) {
                    viewModel.hasSigned = true;
                    refreshTabs();
                    return;
                }
                viewModel.getEarnCreditsTab(earnCreditsTabRequest).observe(getActivity(), earnTabResponseResource -> {
                    if (Resource.isSuccess(earnTabResponseResource.status)) {
                        viewModel.earnTabData = earnTabResponseResource.data;
                        if (viewModel.earnTabData != null && !CollectionUtils.isEmpty(viewModel.earnTabData.signTaskModuleDTOList)) {
                            // Filtering runs off the main thread, and the flag and refresh run
                            // back on it. If no account entity is found, this path returns before
                            // setting hasSigned, so it does not build the tabs.
                            MainThreadHandler.runInBackground(() -> {
                                AccountEntity accountEntity = AccountAgent.getAccountEntity(getActivity(), "");
                                if (accountEntity == null) {
                                    Logger2.warn("SignNativeFragment", "accountEntity is null");
                                    return;
                                }
                                viewModel.filterModules(getActivity(), viewModel.earnTabData.signTaskModuleDTOList, accountEntity.ssoid);
                                MainThreadHandler.runOnMainThread(() -> {
                                    viewModel.hasSigned = true;
                                    refreshTabs();
                                });
                            });
                        } else {
                            viewModel.hasSigned = true;
                            refreshTabs();
                        }
                    } else if (Resource.isError(earnTabResponseResource.status)) {
                        ToastUtil.showToast(getActivity(), earnTabResponseResource.message);
                        viewModel.hasSigned = true;
                        refreshTabs();

                    }
                });
            });


            // Success and error both mark the cost side finished. On error, costTabData keeps its
            // earlier value.
            viewModel.getCostCreditsTab().observe(getActivity(), costTabResponseResource -> {
                if (Resource.isSuccess(costTabResponseResource.status)) {
                    viewModel.costTabData = costTabResponseResource.data;
                    viewModel.autoSignEnabled = true;
                    refreshTabs();
                } else if (Resource.isError(costTabResponseResource.status)) {
                    ToastUtil.showToast(getActivity(), costTabResponseResource.message);
                    viewModel.autoSignEnabled = true;
                    refreshTabs();
                }
            });

        }
    }

    // Builds the tabs once both the earn and the cost requests have finished
    private void refreshTabs() {
        // Returns until both sides of loadIfLoggedIn are finished, or when the activity is gone or
        // finishing.
        if (getActivity() == null || getActivity().isFinishing() || !viewModel.autoSignEnabled || !viewModel.hasSigned) {
            return;
        }
        tabItems.clear();
        // The earn page is added first, so when both exist it is index 0 and the cost page is
        // index 1.
        if (viewModel.earnTabData != null && !CollectionUtils.isEmpty(viewModel.earnTabData.signTaskModuleDTOList)) {
            List<EarnCreditsTabData.EarnModule> taskModules = viewModel.earnTabData.signTaskModuleDTOList;
            if (taskModules != null && taskModules.size() > 0) {
                if (earnCreditsTabLayout == null) {
                    earnCreditsTabLayout = new EarnCreditsTabLayout(getActivity());
                }
                earnCreditsTabLayout.setData(taskModules);
                tabItems.add(new TabPage(viewModel.earnTabData.earnCreditsDescription, earnCreditsTabLayout));
            }
        }
        if (viewModel.costTabData != null && !CollectionUtils.isEmpty(viewModel.costTabData.costCreditsModules)) {
            if (costCreditsTabLayout == null) {
                costCreditsTabLayout = new CostCreditsTabLayout(getActivity());
            }
            costCreditsTabLayout.setData(viewModel.costTabData.costCreditsModules);
            tabItems.add(new TabPage(viewModel.costTabData.costCreditsDescription, costCreditsTabLayout));
            // When the sheet calls back, the cost page is asked to ensure its content is loaded.
            bottomSheetLayout.setListener(() -> {

                if (costCreditsTabLayout != null) {
                    costCreditsTabLayout.ensureContent();
                }
            });
        }
        // The tabs-shown event names the first page's type, or an empty name when there are no
        // pages.
        if (tabItems.size() > 0) {
            if (tabItems.get(0).view instanceof EarnCreditsTabLayout) {
                CtaReporter.report(StatEvents.tabsShown("get_task_tab"));
            } else {
                CtaReporter.report(StatEvents.tabsShown("pay_tab"));
            }
        } else {
            CtaReporter.report(StatEvents.tabsShown(""));
        }
        signTabPageAdapter.setPages(tabItems);
        if (tabItems == null) {
            return;
        }
        if (tabItems.size() > 0) {
            // With one page the tab strip is hidden and every existing page view switches to its
            // single-tab style.
            if (tabItems.size() == 1) {
                tabLayout.setVisibility(View.GONE);
                if (earnCreditsTabLayout != null) {
                    earnCreditsTabLayout.setSingleTabType(true);
                }
                if (costCreditsTabLayout != null) {
                    costCreditsTabLayout.setSingleTabType(true);
                }

            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // With no pages, the sheet is not shown and the scroll to a task is skipped.
            return;
        }

        bottomSheetLayout.showWithSheetView2(tabView);
        jumpToLightTask();
    }

    // Scrolls to the task given by "lightTaskId" and expands the sheet when it is found
    private void jumpToLightTask() {
        if (viewModel == null) {
            return;
        }
        // A task is only located when the map has a non-empty "lightTaskId" and the earn page
        // exists.
        Map<String, String> appVersions = viewModel.appVersions;
        if (appVersions == null || TextUtils.isEmpty(appVersions.get("lightTaskId"))) {
            return;
        }
        if (earnCreditsTabLayout == null) {
            return;
        }
        // Waits for the sheet's next layout pass so the earn page is laid out before locating the
        // task. The listener removes itself, so it runs once.
        ViewTreeObserver vto = bottomSheetLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomSheetLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String taskId = viewModel.appVersions.get("lightTaskId");
                Logger2.info("signNativeFagment jumpToLightTask taskId:" + taskId);
                // Only a task that was found sets autoExpand on the sheet.
                boolean b = earnCreditsTabLayout.locateTask(taskId);
                if (b) {
                    bottomSheetLayout.autoExpand = true;
                }
            }
        });
    }


}
