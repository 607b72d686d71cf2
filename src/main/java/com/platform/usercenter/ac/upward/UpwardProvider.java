/*
 * Wraps an injected repository's account login, bind, registration and lookup calls so that each
 * returns LiveData of Resource<String> whose payload is the repository data serialized to JSON
 * text. init must run first, because it fills mRepository through a Dagger component, and every
 * request method reaches the repository through getRepository(); before init that returns null and
 * the call on it fails. Each request method builds a mapped LiveData, reports the repository
 * method name and its argument list through ARouterProviderInjector, then returns that same
 * LiveData. All mappings share one failure path: an exception during mapping becomes an error with
 * code -1 and errorMessage.
 */
package com.platform.usercenter.ac.upward;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.component.AppComponentHolder;
import com.jalrovik.resource.Resource;
import com.jalrovik.injector.DaggerUpwardComponent;
import com.jalrovik.upward.UpwardRepository;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.provider.IUpwardProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The router resolves this provider by the path string, so callers that look it up by path depend
 * on it staying unchanged.
 */
@Route(path = "/upward/provider", name = "上行登录的对外接口")
public final class UpwardProvider implements IUpwardProvider {

    /**
     * Dagger writes this field during inject(this) in init, and field injection needs a
     * non-private field; it stays null until then.
     */
    @Inject
    public UpwardRepository mRepository;

    @Override
    public void init(Context context) {
        // The upward component is built on top of the app-wide component from AppComponentHolder,
        // so that holder must already have its component when init runs.
        DaggerUpwardComponent.builder().appComponent(AppComponentHolder.getInstance().getComponent()).build().inject(this);
        List<Object> list = new ArrayList<>();
        list.add(context);
        // The init call is reported with null in place of a LiveData, since init produces no
        // result, and the context is the only argument.
        ARouterProviderInjector.injectProviderApis(null, "Account", "Login","UpwardProvider", "init", list);
    }

    @Override
    public LiveData<Resource<String>> requestUpwardInfo(String randCode, String countryCallingCode, String business) {
        // The mapping lambda runs once for each value the repository LiveData emits while the
        // returned LiveData is observed, and each emission yields one Resource<String>.
        LiveData<Resource<String>> liveData = Transformations.map(
                getRepository().oneKeyCheckRandCode(randCode, countryCallingCode, business), resource -> {
                    // The default covers every status that is neither success nor error, and also
                    // a success whose data is null; both come out as loading(""). For example, a
                    // success emission with null data never reaches observers as a success.
                    Resource<String> result = Resource.loading("");
                    try {
                        if (Resource.isSuccessful(((Resource)resource).status)) {
                            Object data = ((Resource)resource).data;
                            if (data != null) {
                                // On success only the data is kept, serialized by JsonUtils; the
                                // source code and message are not carried over.
                                result = Resource.success(JsonUtils.toJson(((Resource)resource).data));
                            }
                        } else if (Resource.isError(((Resource)resource).status)) {
                            Object data = ((Resource)resource).data;
                            if (data != null) {
                                // An error with data keeps the source code and message and adds
                                // the data as JSON, so callers can read server details from the
                                // payload.
                                result = Resource.error(((Resource)resource).code, ((Resource)resource).message,JsonUtils.toJson(((Resource)resource).data));
                            } else {
                                result = Resource.error(((Resource)resource).code,((Resource)resource).message,
                                        "");
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from the casts or from JsonUtils ends here, so a
                        // serialization failure reaches callers as an ordinary error with code -1
                        // instead of breaking the LiveData chain.
                        result = Resource.error(-1, errorMessage, "");
                    }
                    return result;
                });
        List<Object> list = new ArrayList<>();
        list.add(randCode);
        list.add(countryCallingCode);
        list.add(business);
        // The call is reported under the repository method name rather than the provider method
        // name, with the arguments in the order the repository received them.
        ARouterProviderInjector.injectProviderApis(liveData, "Account", "Login","UpwardProvider","oneKeyCheckRandCode",list);
        return liveData;
    }

    @Override
    public LiveData<Resource<String>> requestUpwardBind(String userName, String password, String processToken, String birthday, String country) {
        // Null birthday and country are replaced with empty text before the repository call. The
        // reported list further down still holds the raw values, which may be null.
        LiveData<Resource<String>> liveData = Transformations.map(
                getRepository().oneKeyLogin(userName, password, processToken, birthday != null ? birthday : "",
                        country != null ? country : ""),
                resource -> {
                    Resource<String> result = Resource.loading("");
                    try {
                        if (Resource.isSuccessful(((Resource)resource).status)) {
                            Object data = ((Resource)resource).data;
                            if (data != null) {
                               result = Resource.success(JsonUtils.toJson(((Resource)resource).data));
                            }
                        } else if (Resource.isError(((Resource)resource).status)) {
                            Object data = ((Resource)resource).data;
                            if (data != null) {
                               result = Resource.error(((Resource)resource).code,((Resource)resource).message, JsonUtils.toJson(((Resource)resource).data));
                            } else {
                                result = Resource.error(((Resource)resource).code,((Resource)resource).message, "");
                            }
                        }
                    } catch (Exception e) {
                        result = Resource.error(-1, errorMessage, "");
                    }
                    return result;
                });
        List<Object> list = new ArrayList<>();
        list.add(userName);
        // Null holds the second position, matching password's place in the oneKeyLogin argument
        // order.
        list.add(null);
        list.add(processToken);
        list.add(birthday);
        list.add(country);
        // The recorded list keeps the argument positions, with no value in the password slot.
        ARouterProviderInjector.injectProviderApis(liveData, "Account", "Login","UpwardProvider","oneKeyLogin",list);
        return liveData;
    }

    @Override
    public LiveData<Resource<String>> requestUpwardPay(String userName, String processToken, String birthday, String country, String password) {
        // Unlike bind and sign, this passes birthday and country to the repository as received,
        // null included. Password comes last here, after country.
        LiveData<Resource<String>> liveData= Transformations.map(
                getRepository().oneKeyRegisterAndLogin(userName, processToken, birthday, country, password),
                resource -> {
                    Resource<String> result = Resource.loading("");
                    try {
                        if (Resource.isSuccessful(((Resource)resource).status)) {
                            Object data = ((Resource)resource).data;
                            if (data != null) {
                                result = Resource.success(JsonUtils.toJson(((Resource)resource).data));
                            }
                        } else if (Resource.isError(((Resource)resource).status)) {
                            Object data = ((Resource)resource).data;
                            if (data != null) {
                                result = Resource.error(((Resource)resource).code,((Resource)resource).message,JsonUtils.toJson(((Resource)resource).data));
                            } else {
                                result = Resource.error(((Resource)resource).code, ((Resource)resource).message,"");
                            }
                        }
                    } catch (Exception e) {
                        result = Resource.error(-1, errorMessage, "");
                    }
                    return result;
                });
        List<Object> list = new ArrayList<>();
        list.add(userName);
        list.add(processToken);
        list.add(birthday);
        list.add(country);
        // The null sits in the last position because password is the last repository argument for
        // this call.
        list.add(null);
        ARouterProviderInjector.injectProviderApis(liveData, "Account", "Login","UpwardProvider","oneKeyRegisterAndLogin",list);
        return liveData;
    }

    @Override
    public LiveData<Resource<String>> requestUpwardSign(String userName, String processToken, String birthday, String country) {
        // This call takes no password, so every argument is reported as given. Null birthday and
        // country still become empty text for the repository.
        LiveData<Resource<String>>liveData = Transformations.map(
                getRepository().
                        halfOneKeyLogin(userName, processToken, birthday != null ? birthday : "",
                                country != null ? country : ""),
                resource -> {
                    Resource<String> result = Resource.loading("");
                    try {
                        if (Resource.isSuccessful(((Resource)resource).status)) {
                            Object data = ((Resource)resource).data;
                            if (data != null) {
                                result = Resource.success(JsonUtils.toJson(((Resource)resource).data));
                            }
                        } else if (Resource.isError(((Resource)resource).status)) {
                            Object data = ((Resource)resource).data;
                            if (data != null) {
                               result = Resource.error(((Resource)resource).code,((Resource)resource).message, JsonUtils.toJson(((Resource)resource).data));
                            }else {
                                result = Resource.error(((Resource)resource).code,((Resource)resource).message, "");
                            }
                        }
                    } catch (Exception e) {
                        result = Resource.error(-1, errorMessage, "");
                    }
                    return result;
                });
        List<Object> list = new ArrayList<>();
        list.add(userName);
        list.add(processToken);
        list.add(birthday);
        list.add(country);
        ARouterProviderInjector.injectProviderApis(liveData, "Account", "Login","UpwardProvider","halfOneKeyLogin",list);
        return liveData;
    }

    @Override
    public LiveData<Resource<String>> requestUpwardStatus(String processToken, String countryCode) {
        // The mapping matches the other request methods: success with data gives JSON, an error
        // keeps the code and message plus JSON or empty text, and anything else stays loading("").
        LiveData<Resource<String>> liveData = Transformations.map(
                getRepository().oneKeyCheckMobile(processToken, countryCode),
                resource -> {
                    Resource<String> result = Resource.loading("");
                    try {
                        if (Resource.isSuccessful(((Resource)resource).status)) {
                            Object data = ((Resource)resource).data;
                            if (data != null) {
                                result = Resource.success(JsonUtils.toJson(((Resource)resource).data));
                            }
                        } else if (Resource.isError(((Resource)resource).status)) {
                            Object data = ((Resource)resource).data;
                            if (data != null) {
                                // The serialized data is held in a local first, with the same
                                // outcome as the inline form used in the other methods.
                                String data1 = JsonUtils.toJson(((Resource)resource).data);
                                result = Resource.error(((Resource)resource).code,((Resource)resource).message, data1);
                            } else {
                                result = Resource.error(((Resource)resource).code,((Resource)resource).message,"");
                            }
                        }
                    } catch (Exception e) {
                        result = Resource.error(-1, errorMessage , "");
                    }
                    return result;
                });
        List<Object> list = new ArrayList<>();
        list.add(processToken);
        list.add(countryCode);
        ARouterProviderInjector.injectProviderApis(liveData, "Account", "Login","UpwardProvider","oneKeyCheckMobile",list);
        return liveData;
    }

    @Override
    public LiveData<Resource<String>> requestUpwardToken(String imsis, String countryCode, String business, String opType) {
        // The repository receives the four arguments unchanged. They are reported in the same
        // order after the mapping is set up.
        LiveData<Resource<String>> liveData = Transformations.map(getRepository().oneKeyQueryOperatorInfo(imsis, countryCode, business,
                opType), resource -> {
            Resource<String> result = Resource.loading("");
            try {
                if (Resource.isSuccessful(((Resource)resource).status)) {
                    Object data = ((Resource)resource).data;
                    if (data != null) {
                        result = Resource.success(JsonUtils.toJson(((Resource)resource).data));
                    }
                } else if (Resource.isError(((Resource)resource).status)) {
                    Object data = ((Resource)resource).data;
                    if (data != null) {
                        // Unlike the other mappings, an error here always carries empty text,
                        // whether or not data is present, so only the code and message reach
                        // callers.
                        result = Resource.error(((Resource)resource).code, ((Resource)resource).message,"");
                    } else {
                        result = Resource.error(((Resource)resource).code,((Resource)resource).message, "");
                    }
                }
            } catch (Exception e) {
                result = Resource.error(-1, errorMessage, "");
            }
            return result;
        });
        List<Object> list = new ArrayList<>();
        list.add(imsis);
        list.add(countryCode);
        list.add(business);
        list.add(opType);
        ARouterProviderInjector.injectProviderApis(liveData, "Account", "Login","UpwardProvider","oneKeyQueryOperatorInfo",list);
        return liveData;
    }

    /**
     * Every request method reads the repository through this getter, so it returns whatever init
     * injected, or null before init.
     */
    public final UpwardRepository getRepository() {
        return mRepository;
    }

    /**
     * This fixed text is the message for the code -1 error that every mapping's catch branch
     * returns. As an instance field it is set at construction, before any lambda can run.
     */
    private final String errorMessage = "parse data is error";

}
