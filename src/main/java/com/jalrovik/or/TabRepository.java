package com.jalrovik.or;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.heytap.vip.sdk.storage.BsSpHelper;
import com.jalrovik.app.AppContext;
import com.jalrovik.resource.NetworkResource;
import com.jalrovik.resource.Resource;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.vip.data.entity.TabEntity;
import com.platform.usercenter.vip.data.response.GetDesktopIconList;
import com.platform.usercenter.vip.data.response.GetTabResponse;
import com.platform.usercenter.vip.data.vo.TabVo;
import com.platform.usercenter.vip.repository.ApiDataRepository;
import com.platform.usercenter.vip.utils.VIPConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the member centre's bottom bar: the tab list, the tab the user had open last time, the
 * regions in which the desktop icon is hidden, and whether the user must sign in again.
 */
public class TabRepository extends ApiDataRepository {

    /** Set to true when the account token is reported invalid. */
    private final MutableLiveData<Boolean> flagLiveData = new MutableLiveData<>();

    public TabRepository() {
        LiveEventBus.get(VIPConstant.VIP_ACCOUNT_TOKEN_INVALID_EVENT, Boolean.class)
                .observeForever(invalid -> flagLiveData.postValue(Boolean.TRUE.equals(invalid)));
    }

    /** Remembers the tab shown last, for the next start. */
    public void saveSelectedTab(String tabId) {
        BsSpHelper.setSpValue(AppContext.context, VIPConstant.KEY_LAST_SELECTED_TAB_ID, tabId == null ? "" : tabId);
    }

    /** Whether the user must sign in again (true after the token was reported invalid). */
    public LiveData<Boolean> getFlagLiveData() {
        return flagLiveData;
    }

    /** Whether the tab shown last is opened again on the next start. */
    public boolean isTabEnabled() {
        return true;
    }

    /** The regions in which the app's desktop icon is hidden. */
    public LiveData<Resource<GetDesktopIconList>> getRegionLiveData() {
        LiveData<Resource<CoreResponse<GetDesktopIconList>>> source =
                new NetworkResource<CoreResponse<GetDesktopIconList>>() {
                    @NonNull
                    @Override
                    protected LiveData<ApiResponse<CoreResponse<GetDesktopIconList>>> createCall() {
                        return apiService.getDesktopIconList(new BaseParam());
                    }
                }.asLiveData();
        return Transformations.map(source, TabRepository::unwrap);
    }

    /** The bottom-bar tabs, in the order the server gives them. */
    public LiveData<Resource<List<TabVo>>> getTabList() {
        LiveData<Resource<CoreResponse<GetTabResponse>>> source =
                new NetworkResource<CoreResponse<GetTabResponse>>() {
                    @NonNull
                    @Override
                    protected LiveData<ApiResponse<CoreResponse<GetTabResponse>>> createCall() {
                        return apiService.getTabList(new BaseParam());
                    }
                }.asLiveData();
        return Transformations.map(source, resource -> {
            Resource<GetTabResponse> result = unwrap(resource);
            List<TabVo> tabs = result.data == null ? null : toTabVoList(result.data.tabList);
            return new Resource<>(result.status, tabs, result.code, result.message);
        });
    }

    private static List<TabVo> toTabVoList(List<TabEntity> entities) {
        List<TabVo> tabs = new ArrayList<>();
        if (entities == null) {
            return tabs;
        }
        for (TabEntity entity : entities) {
            if (entity == null) {
                continue;
            }
            TabVo tabVo = new TabVo();
            tabVo.tabId = entity.getTabId();
            tabVo.tabName = entity.tabName;
            tabVo.pageType = entity.pageType;
            tabVo.link = entity.link;
            tabVo.imgSelected = entity.getImgSelected();
            tabVo.imgUnSelected = entity.getImgUnSelected();
            tabVo.imgSelectedNight = entity.getImgSelectedNight();
            tabVo.imgUnSelectedNight = entity.getImgUnSelectedNight();
            tabVo.redDotId = entity.redDotId;
            tabs.add(tabVo);
        }
        return tabs;
    }
}
