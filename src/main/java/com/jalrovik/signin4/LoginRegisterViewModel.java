/*
 * Base view model for login and register steps. It holds the chain repository, the accumulated
 * process result, the start parameters, a step counter and one LiveData per stage result.
 * isRegistered reads the validation outcome to decide between login and register. resetResults
 * swaps in fresh LiveData so a restarted flow starts without earlier results.
 */
package com.jalrovik.signin4;

import android.app.Application;

import com.jalrovik.login.AccountLoginRepo;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import com.platform.account.sign.chain.check.bean.LoginRegisterCheckResult;
import com.platform.account.sign.chain.complete.bean.LoginRegisterCompleteResult;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.token.bean.TicketLoginResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

public class LoginRegisterViewModel extends AndroidViewModel {

    /**
     * 全局数据
     */
    public final AccountLoginRepo chainController = new AccountLoginRepo();
    /**
     * 所有过程数据
     */
    public final LoginRegisterProcessResult processResult = new LoginRegisterProcessResult();

    /**
     * 启动参数
     */
    public ILoginRegisterStartParam startParam;


    /**
     * 当前进度
     */
    public int step = -1;

    // results

    public MutableLiveData<LoginRegisterCheckResult> checkResult = new MutableLiveData<>();

    public MutableLiveData<LoginRegisterValidResult> validResult = new MutableLiveData<>();

    /**
     * 完整性处理结果
     */
    public MutableLiveData<LoginRegisterCompleteResult> completeResult = new MutableLiveData<>();


    /**
     * 登录结果
     */
    public MutableLiveData<TicketLoginResult> ticketResult = new MutableLiveData<>();


    public LoginRegisterViewModel(Application application) {
        super(application);
    }

    /**
     * A successful validation decides the answer. A secondary allocation being re-registered
     * counts as not registered, and otherwise the server's registered flag is used. Without a
     * successful validation it falls back to the start parameters.
     */
    public final boolean isRegistered() {
        if (processResult.getValidProcessData().getLoginRegisterValidResult() != null &&
                processResult.getValidProcessData().getLoginRegisterValidResult().isSuccess()) {

            // For example, success with secondary allocation true and re-register true returns
            // false even if the server says registered.
            if (processResult.getValidProcessData().getLoginRegisterValidResult().isSecondaryAllocation() &&
                    processResult.getValidProcessData().isReRegister()) {
                return false;
            } else {
                return processResult.getValidProcessData().getLoginRegisterValidResult().isRegistered();
            }
        }
        // startParam must already be set on this path, because it is dereferenced here.
        return startParam.isLogin();
    }

    /**
     * Observers on the old LiveData objects get nothing further, so screens must observe the new
     * instances after a reset. step returns to -1, the value before any step.
     */
    public void resetResults() {
        step = -1;
        checkResult = new MutableLiveData<>();
        validResult = new MutableLiveData<>();
        completeResult = new MutableLiveData<>();
        ticketResult = new MutableLiveData<>();
    }
}
