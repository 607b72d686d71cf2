/*
 * Lets the splash screen fetch home, config, poster and tab data early by forwarding to
 * `HomeRepository` and `TabRepository`. `getConfigMap` and `getConfigMapRefreshed` call the same
 * repository method with false and true respectively. `initConfigs` resets the config center,
 * applies the signature salt, registers a domain whitelist listener and clears the session.
 * Red-dot clearing runs on the disk executor.
 */
package com.platform.usercenter.vip.ui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.fh.ConfigResult;
import com.jalrovik.gg.ExecutorManager;
import com.jalrovik.resource.Resource;
import com.jalrovik.or.HomeRepository;
import com.jalrovik.or.TabRepository;
import com.jalrovik.qs.SessionHelper;
import com.jalrovik.reddot.RedDotManager;
import com.jalrovik.ch.ConfigCenter;
import com.jalrovik.kg.SignatureHelper;
import com.heytap.webpro.score.WebProScoreManager;
import com.platform.usercenter.account.configcenter.data.enums.ConfigTypeEnum;
import com.platform.usercenter.vip.data.vo.TabVo;
import com.platform.usercenter.vip.db.entity.HomeServiceEntity;
import com.platform.usercenter.vip.net.entity.home.PosterResult;

import java.util.List;
import java.util.Map;

/**
 * 闪屏页的 ViewModel，提供尽早拉取网络配置的功能
 */
public class VipSplashViewModel extends ViewModel {
    
    private final HomeRepository homeRepository;
    
    private final TabRepository tabRepository;
    
    public VipSplashViewModel(HomeRepository homeRepository, TabRepository tabRepository) {
        this.homeRepository = homeRepository;
        this.tabRepository = tabRepository;
    }
    
    public LiveData<HomeServiceEntity> getHomeService() {
        return homeRepository.getHomeService();
    }
    
    public LiveData<Resource<Map<String, String>>> getConfigMap() {
        return homeRepository.getConfigMap(false);
    }
    
    public LiveData<Resource<PosterResult>> getPoster() {
        return homeRepository.getPoster();
    }
    
    public LiveData<Resource<List<TabVo>>> getTabList() {
        return tabRepository.getTabList();
    }
    
    /**
     * `DynamicObserver.loadConfig` calls this with its static `cacheExpireSeconds` before
     * observing `getConfigMapRefreshed`.
     */
    public void setHomeIndex(int expireSeconds) {
        homeRepository.setHomeIndex(expireSeconds);
    }
    
    public LiveData<Resource<Map<String, String>>> getConfigMapRefreshed() {
        return homeRepository.getConfigMap(true);
    }
    
    public void initConfigs() {
        // The reset comes first, so the salt below is read from the config center after its reset.
        ConfigCenter.getInstance().reset();
        SignatureHelper.setSalt(ConfigCenter.getInstance().getValue("sha256_salt", "", String.class));
        // The listener only passes successful results on to `WebProScoreManager`.
        ConfigCenter.getInstance().registerListener(ConfigTypeEnum.DOMAIN_WHITE_LIST,
                VipSplashViewModel::applyDomainWhiteList);
        SessionHelper.clearSession(null);
    }

    private static void applyDomainWhiteList(ConfigResult data) {
        // `data.data` is cast to String, so a successful result must carry a String payload or the
        // cast throws.
        if (data.isSuccess()) {
            WebProScoreManager
                    .getInstance()
                    .setDomainScoreListString((String) data.data);
        }
    }

    public void clearCacheAsync() {
        // This uses the disk executor, whereas `VipMainViewModel.clearCacheAsync` runs the same
        // clear on the IO executor.
        ExecutorManager.getInstance().diskExecutor().execute(VipSplashViewModel::clearCache);
    }
    
    private static void clearCache() {
        RedDotManager.getInstance().clear();
    }
}
