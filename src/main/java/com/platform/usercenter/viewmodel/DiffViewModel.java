/*
 * Resolves URLs through the account provider component and exposes the parsed result. Writing a
 * key to urlTrigger makes the first switchMap call accountProvider.getUrl. The second switchMap
 * turns each Resource<String> into a Resource<GetUrlResultBean> by parsing its JSON data. The
 * provider is looked up from HtClient's component service in the constructor.
 */
package com.platform.usercenter.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.provider.ComponentException;

public class DiffViewModel extends ViewModel {

    public SingleLiveEvent<ProgressBean> progressEvent = new SingleLiveEvent<>();
    public MutableLiveData<String> urlTrigger;
    public LiveData<Resource<GetUrlResultBean>> urlResult;
    private IAccountProvider accountProvider;


    public DiffViewModel() {
        urlTrigger = new MutableLiveData<>();
        // The function reads accountProvider only when urlTrigger emits while observed. Assigning
        // the field after the chain is built therefore still applies to later triggers.
        LiveData<Resource<String>> source = Transformations.switchMap(
                urlTrigger, new Function<String, LiveData<Resource<String>>>() {
                    @Override
                    public LiveData<Resource<String>> apply(String input) {
                        return accountProvider.getUrl(input);
                    }
                }
        );

        // Each emission of source yields a new LiveData from mapUrlResult, which replaces the
        // previous one.
        urlResult = Transformations.switchMap(source, DiffViewModel::mapUrlResult);

        try {
            // A ComponentException is logged and not rethrown, so construction still completes.
            accountProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            Logger2.logThrowable(e);
        }
    }

    private static LiveData mapUrlResult(Resource resource) {
        // A fresh LiveData is created per source emission and filled with postValue, so its value
        // lands on the main thread after this method returns.
        MutableLiveData<Resource<GetUrlResultBean>> result = new MutableLiveData<>();
        if (Resource.isSuccess(resource.status)) {
            // On success the string data is parsed as JSON into GetUrlResultBean. Error, loading
            // and complete keep their status but carry null data, and any other status leaves the
            // result with no value.
            GetUrlResultBean resultBean = JsonUtils.stringToClass(
                    (String) resource.data,
                    GetUrlResultBean.class
            );
            result.postValue(Resource.success(resultBean));
        } else if (Resource.isError(resource.status)) {
            result.postValue(Resource.error(
                    resource.code,
                    resource.message,
                    null
            ));
        } else if (Resource.isLoading(resource.status)) {
            result.postValue(Resource.loading(null));
        } else if (Resource.isComplete(resource.status)) {
            result.postValue(Resource.complete(null));
        }

        return result;
    }

}
