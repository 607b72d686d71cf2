package com.platform.usercenter.vip.repository.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.or.TabRepository;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.vip.data.vo.FunctionItemVo;
import com.platform.usercenter.vip.data.vo.TabVo;
import com.platform.usercenter.vip.net.params.MineServiceParam;
import com.platform.usercenter.vip.repository.MineRepository;

import java.util.List;

/**
 * View model of the member services control page: the bottom-bar tabs and the services that can
 * be switched off.
 */
public class VipSettingViewModel extends ViewModel {

    private final TabRepository tabRepository;

    private final MineRepository mineRepository;

    public VipSettingViewModel(TabRepository tabRepository, MineRepository mineRepository) {
        this.tabRepository = tabRepository;
        this.mineRepository = mineRepository;
    }

    public LiveData<Resource<List<TabVo>>> getTabList() {
        return tabRepository.getTabList();
    }

    public LiveData<Resource<List<FunctionItemVo>>> getFunctionList(MineServiceParam param) {
        return mineRepository.getFunctionList(param);
    }
}
