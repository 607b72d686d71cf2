package com.jalrovik.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jalrovik.resource.Resource;
import com.platform.account.base.thread.AccountAppExecutors;
import com.jalrovik.adapter.CallAdapterFactories;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.platform.account.sign.login.repository.core.ILoginRecordRepository;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.userinfo.data.AccountListUnBindParam;
import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.api.ThirdApiService;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The accounts of the login screens: the login records of this device (chosen from, and removed
 * from, the account list), and the third-party calls that answer with the server's envelope.
 */
public class AccountRepository {

    private static volatile AccountRepository instance;

    private final ILoginRecordRepository records = ILoginRecordRepository.Companion.create();
    private ThirdApiService thirdApi;

    @Inject
    public AccountRepository() {
    }

    public static AccountRepository getInstance() {
        if (instance == null) {
            synchronized (AccountRepository.class) {
                if (instance == null) {
                    instance = new AccountRepository();
                }
            }
        }
        return instance;
    }

    /** The login records of this device, newest first as stored; loaded off the main thread. */
    public LiveData<List<SelectAcBean>> getSelectAcList() {
        MutableLiveData<List<SelectAcBean>> result = new MutableLiveData<>();
        AccountAppExecutors.get().backgroundThread().execute(() -> result.postValue(toBeans(records.queryLoginRecord())));
        return result;
    }

    /** Removes the login record of the account from the list. */
    public void selectAccount(String account) {
        records.deleteLoginRecordByAc(account);
    }

    public LiveData<Resource<SetPwdAndLoginResponse>> setPwdAndLogin(SetPwdAndLoginParam param) {
        return toResource(thirdApi().setPwdAndLogin(param));
    }

    public LiveData<Resource<CoreResponseAndError<String, String>>> unbindAccountList(AccountListUnBindParam param) {
        return toResource(thirdApi().unbind(param));
    }

    /** The area codes that can receive a voice code. */
    public LiveData<Resource<CoreResponse<ArrayList<String>>>> loadAccounts() {
        return toResource(thirdApi().getVoiceCodeCountryCode(new BaseParam()));
    }

    static List<SelectAcBean> toBeans(List<com.platform.account.sign.common.bean.SelectAcBean> source) {
        List<SelectAcBean> list = new ArrayList<>();
        for (com.platform.account.sign.common.bean.SelectAcBean bean : source) {
            list.add(new SelectAcBean(bean.getSsoid(), bean.getAccount(), bean.getCountryCode(), bean.getLoginTime()));
        }
        return list;
    }

    private synchronized ThirdApiService thirdApi() {
        if (thirdApi == null) {
            thirdApi = UCNetworkManager.getInstance().getRetrofit().newBuilder()
                    .addCallAdapterFactory(CallAdapterFactories.create()).build().create(ThirdApiService.class);
        }
        return thirdApi;
    }

    private static <T> LiveData<Resource<T>> toResource(LiveData<ApiResponse<T>> source) {
        return Transformations.map(source, response -> response.isSuccessful()
                ? Resource.success(response.getBody())
                : Resource.error(response.getCode(), response.getErrorMessage()));
    }
}
