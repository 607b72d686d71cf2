/*
 * Loads and cleans up the main tab bar data. `getTabList` observes the repository's tab list and
 * posts a processed copy to a fresh LiveData. Processing filters tabs in place, ensures a
 * non-empty list on success or failure, assigns icons and reports error codes. It also saves the
 * selected tab, clears red-dot state off the main thread, and in Exp builds stores the region list
 * used for desktop icons.
 */
package com.platform.usercenter.vip.ui.viewmodel;

import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.app.AppContext;
import com.jalrovik.gg.ExecutorManager;
import com.jalrovik.resource.Resource;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.json.JsonUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.or.TabRepository;
import com.jalrovik.po.BuildFlags;
import com.jalrovik.qs.ErrorChecker;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.report.ReportBuilder;
import com.jalrovik.reddot.RedDotManager;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.response.GetDesktopIconList;
import com.platform.usercenter.vip.data.vo.TabVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Vip模块下首页TabViewModel
 */
public class VipMainViewModel extends ViewModel {

    private final TabRepository repository;

    public VipMainViewModel(TabRepository repository) {
        this.repository = repository;
    }

    public void saveSelectedTab(String tab) {
        repository.saveSelectedTab(tab);
    }

    public void clearCacheAsync() {
        // `RedDotManager.clear` runs on the IO executor, so this call returns before clearing
        // finishes.
        ExecutorManager.getInstance().ioExecutor().execute(VipMainViewModel::clearCache);
    }

    private static void clearCache() {
        RedDotManager.getInstance().clear();
    }

    public LiveData<Boolean> getFlagLiveData() {
        return repository.getFlagLiveData();
    }

    public void observeRegionSwitch() {
        if (!BuildFlags.isExp) {
            return;
        }
        // This does nothing outside Exp builds. The observer is registered with `observeForever`,
        // so it is not tied to any lifecycle owner.
        repository.getRegionLiveData().observeForever(VipMainViewModel::saveRegionList);
    }

    public LiveData<Resource<List<TabVo>>> getTabList(Fragment fragment) {
        // Each call returns a new LiveData, which receives one processed value per repository
        // emission while the fragment is active.
        MutableLiveData<Resource<List<TabVo>>> data = new MutableLiveData<>();
        repository.getTabList().observe(fragment, tabVoListResponse -> handleTabListResult(data, tabVoListResponse));
        return data;
    }

    public boolean isTabEnabled() {
        return repository.isTabEnabled();
    }

    private static void saveRegionList(Resource<GetDesktopIconList> resource) {
        // The hidden-country list is stored only on success with non-null data; failures leave the
        // previous stored value in place.
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            BsSpHelper.setSpValue(AppContext.context, "DESKTOP_ICON_REGION_LIST", resource.data.hideCountryList);
        }
    }

    private void handleTabListResult(MutableLiveData<Resource<List<TabVo>>> data, Resource<List<TabVo>> tabVoListResponse) {
        Logger2.d("VipMainViewModel", "getTabVoList, status:  " + tabVoListResponse.status + "   code:  " + tabVoListResponse.code
                + "   message:  " + tabVoListResponse.message);
        List<TabVo> tabVoList = tabVoListResponse.data;
        // Filtering runs for every status whenever data is present, so LOADING emissions with
        // cached tabs are filtered too.
        if (tabVoList != null) {
            filterTabs(tabVoList);
        }
        // On success or failure an empty or null list becomes a single Mine tab; for example,
        // success with null data posts a one-element list. Any other status with null data posts
        // null, and `applyTabIcons` returns early for it.
        if (Resource.isSuccess(tabVoListResponse.status) || Resource.isFailed(tabVoListResponse.status)) {
            tabVoList = tabVoList == null ? new ArrayList<>() : tabVoList;
            if (tabVoList.isEmpty()) {
                tabVoList.add(createMineTab());
            }
        }
        applyTabIcons(tabVoList);
        Logger2.d("VipMainViewModel", "getTabVoList:  " + JsonUtils.toJson(tabVoList));
        // `postValue` allows this to run off the main thread. Status, code and message are copied
        // from the response; only the data is replaced.
        data.postValue(new Resource<>(tabVoListResponse.status, tabVoList, tabVoListResponse.code, tabVoListResponse.message));

        // Error reporting happens after the value has been posted. An empty message is replaced
        // with one that includes the code.
        if (ErrorChecker.isErrorCode(tabVoListResponse.code)) {
            String message = tabVoListResponse.message;
            if (TextUtils.isEmpty(message)) {
                message = "get tab data unknow error, error code is " + tabVoListResponse.code;
            }
            CtaReporter.report(ReportBuilder.buildError("api/client/v8.35/tab/list", message));
        }
    }

    /**
     * Every tab that reaches here has a supported `pageType`, either because it passed the filter
     * or because it is the Mine tab. The Mine tab's drawable from `createMineTab` is therefore
     * overwritten by the PROFILE drawable.
     */
    private void applyTabIcons(List<TabVo> tabVoList) {
        if (tabVoList == null) {
            return;
        }
        for (TabVo tabVo : tabVoList) {
            switch (tabVo.pageType) {
                case "WEBVIEW":
                    tabVo.drawableId = R.drawable.ucvip_portal_heytap_vip_animated_selector_bg;
                    break;
                case "HOME_PAGE":
                    tabVo.drawableId = R.drawable.ucvip_portal_vip_home_animated_selector_bg;
                    break;
                case "CREDIT_WEBVIEW":
                    tabVo.drawableId = R.drawable.ucvip_portal_credit_gift_animated_selector_bg;
                    break;
                case "PROFILE":
                    tabVo.drawableId = R.drawable.ucvip_portal_vip_my_animated_selector_bg;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Removes tabs in place. Once 5 distinct ids have been kept, every later tab is removed
     * without any checks. Invalid or hidden tabs are removed, and for duplicate ids the first one
     * wins. For example, ids A,B,A,C,D,E,F keep A,B,C,D,E: the second A is a duplicate, and F
     * comes after the limit is reached.
     */
    private void filterTabs(List<TabVo> tabVoList) {
        Iterator<TabVo> iterator = tabVoList.iterator();
        Set<String> tabIdSet = new HashSet<>();
        while (iterator.hasNext()) {
            TabVo tabVo = iterator.next();
            if (tabIdSet.size() >= 5) {
                Logger2.w("VipMainViewModel", "size is too big, remove");
                iterator.remove();
            }
            else if (!isTabAvailable(tabVo)) {
                iterator.remove();
            } else {
                if (tabIdSet.contains(tabVo.tabId)) {
                    Logger2.w("VipMainViewModel", "tabId is duplicate, remove");
                    iterator.remove();
                } else {
                    tabIdSet.add(tabVo.tabId);
                }
            }
        }
    }

    private boolean isTabAvailable(TabVo tabVo) {
        return isValidTab(tabVo) && !isTabHidden(tabVo);
    }

    /**
     * A tab is valid when id, name, page type and unselected image are all non-empty and the page
     * type is supported. WEBVIEW and CREDIT_WEBVIEW tabs also need a link that
     * `URLUtil.isNetworkUrl` accepts, which means an http or https link.
     */
    private boolean isValidTab(TabVo tabVo) {
        if (tabVo == null) {
            return false;
        }

        if (StringUtils2.isEmpty(tabVo.tabId)
                || StringUtils2.isEmpty(tabVo.tabName)
                || StringUtils2.isEmpty(tabVo.pageType)
                || StringUtils2.isEmpty(tabVo.imgUnSelected)
        ) {
            Logger2.w("VipMainViewModel", "isValidTab " + JsonUtils.toJson(tabVo));
            return false;
        }

        if (!isSupportedPageType(tabVo)) {
            Logger2.w("VipMainViewModel", "isValidTab ");
            return false;
        }

        if (("WEBVIEW".equals(tabVo.pageType) || "CREDIT_WEBVIEW".equals(tabVo.pageType))
                && (StringUtils2.isEmpty(tabVo.link) || !URLUtil.isNetworkUrl(tabVo.link))) {
            Logger2.w("VipMainViewModel", "isValidTab " + "linkError " + JsonUtils.toJson(tabVo));
            return false;
        }
        return true;
    }

    private boolean isTabHidden(TabVo tabVo) {
        // The stored value is keyed by `tabId` and defaults to TRUE, so a tab with no stored value
        // is visible and only a stored false hides it.
        return !(Boolean) BsSpHelper.getSpValue(AppContext.context, tabVo.tabId, Boolean.TRUE, boolean.class);
    }

    private boolean isSupportedPageType(TabVo tabVo) {
        return "WEBVIEW".equals(tabVo.pageType)
                || "CREDIT_WEBVIEW".equals(tabVo.pageType)
                || "HOME_PAGE".equals(tabVo.pageType)
                || "PROFILE".equals(tabVo.pageType);
    }

    /**
     * This fallback tab has no unselected image and no link, so it bypasses the checks in
     * `isValidTab`.
     */
    private TabVo createMineTab() {
        TabVo tabVo = new TabVo();
        tabVo.tabName = AppContext.context.getString(R.string.ucvip_portal_main_tab_mine);
        tabVo.drawableId = R.drawable.ucvip_portal_vn_mall_animated_selector_bg;
        tabVo.pageType = "PROFILE";
        tabVo.tabId = "PROFILE";
        return tabVo;
    }
}
