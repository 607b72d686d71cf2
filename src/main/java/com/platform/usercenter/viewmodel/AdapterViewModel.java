/*
 * Turns the account provider's JSON-string results into typed Resource streams for the UI. Setting
 * an account on inputEvent calls getUrl, and urlResult re-emits each result as a Resource of
 * GetUrlResultBean. checkBindScreenPass builds a separate chain on every call in the same way. The
 * two mapping helpers follow the same rule: success data is parsed from a JSON string into the
 * bean, while error, loading and complete keep their status and carry null data.
 */
package com.platform.usercenter.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.GetUrlResultBean;

import javax.inject.Inject;

/**
 * @Decription 通过代理 Provider 拿对象
 */
public class AdapterViewModel extends ViewModel {

    /**
     * Set once by the injecting constructor; both the urlResult chain and checkBindScreenPass read
     * it when they run.
     */
    private IAccountProvider accountProvider;

    @Inject
    AdapterViewModel(IAccountProvider provider){
        this.accountProvider = provider;
    }

    /**
     * Each account set here starts a new getUrl request, but only while urlResult has an active
     * observer, because switchMap subscribes to its source lazily.
     */
    public SingleLiveEvent<String> inputEvent = new SingleLiveEvent<>();

    /**
     * The inner switchMap swaps to the getUrl source for the newest account and drops the previous
     * one. The outer switchMap wraps each emitted Resource in a fresh LiveData with a parsed bean.
     */
    public LiveData<Resource<GetUrlResultBean>> urlResult = Transformations.switchMap(
            Transformations.switchMap(inputEvent, new Function<String, LiveData<Resource<String>>>() {
                @Override
                public LiveData<Resource<String>> apply(String account) {
                    return accountProvider.getUrl(account);
                }
            }), AdapterViewModel::toGetUrlResult);

    /**
     * Nothing is cached: every call asks the provider again and returns a new chain.
     */
    public LiveData<Resource<CheckBindScreenPassBean>> checkBindScreenPass(String account) {
        return Transformations.switchMap(accountProvider.needScreen(account), AdapterViewModel::toCheckBindResult);
    }

    /**
     * Status is tested in the order success, error, loading, complete. A status that matches none
     * of them returns a LiveData with no value, so observers receive nothing for it.
     */
    private static LiveData toCheckBindResult(Resource input) {
        MutableLiveData liveData = new MutableLiveData();
        if (Resource.isSuccess(input.status)) {
            // setValue delivers synchronously and must run on the main thread, whereas
            // toGetUrlResult uses postValue, which delivers later on the main thread.
            liveData.setValue(Resource.success((CheckBindScreenPassBean) JsonUtils.stringToClass((String) input.data,
                    CheckBindScreenPassBean.class)));
        } else if (Resource.isError(input.status)) {
            // For example, an error input with code 500 and message "x" becomes
            // Resource.error(500, "x", null), so the code and message pass through and the data is
            // dropped.
            liveData.setValue(Resource.error(input.code, input.message, null));
        } else if (Resource.isLoading(input.status)) {
            liveData.setValue(Resource.loading(null));
        } else if (Resource.isComplete(input.status)) {
            liveData.setValue(Resource.complete(null));
        }
        return liveData;
    }

    private static LiveData toGetUrlResult(Resource input) {
        MutableLiveData liveData = new MutableLiveData();
        if (Resource.isSuccess(input.status)) {
            // The success data is assumed to be a JSON string; the cast fails if the provider
            // emits any other type.
            liveData.postValue(Resource.success((GetUrlResultBean)
                    JsonUtils.stringToClass((String) input.data, GetUrlResultBean.class)));
        } else if (Resource.isError(input.status)) {
            liveData.postValue(Resource.error(input.code, input.message, null));
        } else if (Resource.isLoading(input.status)) {
            liveData.postValue(Resource.loading(null));
        } else if (Resource.isComplete(input.status)) {
            liveData.postValue(Resource.complete(null));
        }
        return liveData;
    }
}
