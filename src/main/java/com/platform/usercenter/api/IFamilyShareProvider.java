package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.resource.Resource;

/**
 * 家庭共享 Provider
 *
 */

public interface IFamilyShareProvider extends IProvider {

    /**
     * 家庭共享成员状态
     *
     * @return 获取家庭状态 Resource<Integer>
     */
    LiveData<Resource<Integer>> getFamilyShareState();
}
