/*
 * Exposes the home float popup and the home-service data from `HomeFloatRepository` as LiveData.
 * The service request is built from the caller's float flag, a fixed 10 and the current light or
 * dark theme.
 */
package com.platform.usercenter.vip.ui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.app.AppContext;
import com.jalrovik.resource.Resource;
import com.jalrovik.or.HomeFloatRepository;
import com.jalrovik.util.DimenUtil;
import com.platform.usercenter.vip.db.entity.HomeFloatPopEntity;
import com.platform.usercenter.vip.db.entity.HomeServiceEntity;
import com.platform.usercenter.vip.net.params.HomeServiceParam;

/**
 * 首页服务卡片需要的viewmodel
 */
public class VipHomeViewModel extends ViewModel {

    private final HomeFloatRepository repository;

    public VipHomeViewModel(HomeFloatRepository repository) {
        this.repository = repository;
    }

    public LiveData<Resource<HomeFloatPopEntity>> getHomeFloatPop() {
        return repository.getHomeFloatPop();
    }

    public LiveData<Resource<HomeServiceEntity>> getHomeService(int showHpFloat) {
        // The theme is read at call time, so a request made after switching modes carries the new
        // value.
        String themeMode = DimenUtil.isLightMode(AppContext.context) ? "LIGHT" : "DARK";

        // `showHpFloat` is passed through unchanged as the first argument, and the second argument
        // is always 10.
        HomeServiceParam homeServiceParam = new HomeServiceParam(showHpFloat, 10, themeMode);
        return repository.getHomeService(homeServiceParam);
    }
}
