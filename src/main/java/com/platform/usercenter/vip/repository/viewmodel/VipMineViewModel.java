package com.platform.usercenter.vip.repository.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.vip.data.vo.MineListVo;
import com.platform.usercenter.vip.db.entity.HomeFloatPopEntity;
import com.platform.usercenter.vip.net.params.MineServiceParam;
import com.platform.usercenter.vip.repository.MineRepository;

/**
 * View model of the member centre's "mine" page.
 */
public class VipMineViewModel extends ViewModel {

    private final MineRepository repository;

    public VipMineViewModel(MineRepository repository) {
        this.repository = repository;
    }

    public LiveData<Resource<MineListVo>> getMineListData(MineServiceParam param) {
        return repository.getMineList(param);
    }

    public LiveData<Resource<HomeFloatPopEntity>> getHomeFloatPopData() {
        return repository.getMineFloatPop();
    }
}
