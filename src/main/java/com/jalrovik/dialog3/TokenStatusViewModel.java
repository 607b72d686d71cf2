/*
 * Holds the token status network response as observable LiveData, together with a holder of the
 * application context, both created once with the view model; counter is a plain int that starts
 * at zero.
 */
package com.jalrovik.dialog3;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;

/**
 * Token 状态视图模型，持有 Token 状态数据和上下文
 */
public final class TokenStatusViewModel extends ViewModel {
    
    public int counter;
    
    public final MutableLiveData<AcNetResponse<TokenStatusBean.Response, Object>> tokenStatus;
    public final ContextHolder contextHolder;
    
    public TokenStatusViewModel() {
        this.tokenStatus = new MutableLiveData<>();
        this.contextHolder = new ContextHolder();
    }
}
