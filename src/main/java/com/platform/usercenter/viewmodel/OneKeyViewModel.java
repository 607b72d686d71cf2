/*
 * Holds the state and requests behind a one-key phone-number login. Most request methods take a
 * LiveData from the upward provider, run it through Transformations.map into a parse helper that
 * turns a JSON string into a typed bean, and some also pass it to resourceHelper.load under a key
 * built from their arguments. The operator query is the path that writes state back:
 * parseImsiSupported replaces simCards when the response lists open cards. The public fields and
 * LiveData objects are read and set from outside; this class itself writes only simCards and
 * biometricBindLiveData.
 */
package com.platform.usercenter.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.repository.SimRepository;
import com.jalrovik.repository.TrafficRepository;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.ResourceHelper;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.BiometricBatchQueryBind;
import com.platform.usercenter.data.request.OneKeyCheckMobileBean;
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean;
import com.platform.usercenter.data.request.OnkeyQueryOperatorInfoBean;
import com.platform.usercenter.provider.IUpwardProvider;
import com.platform.usercenter.utils.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一键登录
 */
public class OneKeyViewModel extends ViewModel {
    private final IUpwardProvider upwardProvider;
    private final TrafficRepository trafficRepository;
    private final SimRepository simRepository;
    private final ResourceHelper resourceHelper;
    /**
     * Starts at -1, and simRetryCount starts at 0; this class does not change either of them.
     */
    public int selectedSimIndex = -1;
    public int simRetryCount = 0;
    /**
     * Replaced, not appended to, by parseImsiSupported, and only when an operator response has at
     * least one card whose number is not "close"; empty or failed responses leave the earlier list
     * in place.
     */
    public List<SimCardInfoBean> simCards = new ArrayList<>();
    public MutableLiveData<TrafficBean> trafficLiveData = new MutableLiveData<>();
    public MutableLiveData<List<BiometricBatchQueryBind.Response>> biometricBindLiveData = new MutableLiveData<>();
    public List<LocalSimCardBean> localSimCards = new ArrayList<>();
    public final MutableLiveData<Boolean> checkingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Integer> simSlotLiveData = new MutableLiveData<>();
    /** Raised when the user leaves the biometric account choice for the full login page. */
    public final MutableLiveData<Boolean> fullLoginEvent = new MutableLiveData<>();

    /**
     * Package-private, so only code in this package can construct it.
     */
    OneKeyViewModel(IUpwardProvider upwardProvider,
                    TrafficRepository trafficRepository,
                    SimRepository simRepository,
                    ResourceHelper resourceHelper) {
        this.upwardProvider = upwardProvider;
        this.trafficRepository = trafficRepository;
        this.simRepository = simRepository;
        this.resourceHelper = resourceHelper;
    }

    public LiveData<List<SelectAcBean>> getSelectAcList() {
        return simRepository.getSelectAcList();
    }

    public LiveData<Resource<TrafficBean>> getTrafficInfo() {
        // The subscriber id is looked up for the same subscription id, and the key joins the two
        // as text: subscriber "S" and subId 1 give "S1".
        final Context context = HtClient.get().getContext();
        int subId = PhoneNumberUtil.getSubId(context);
        String subscriber = PhoneNumberUtil.getSubscriberId(context, subId);

        return resourceHelper.load(subscriber + subId, trafficRepository.getTrafficInfo(subId, subscriber));
    }

    public boolean hasTrafficLogin() {
        return trafficRepository.hasTrafficLogin();
    }

    public void clearSimCache() {
        simRepository.clearSimCache();
    }

    /** Forgets the accounts logged in on this device and the biometric accounts offered. */
    public void clearAccounts() {
        simRepository.clearAccounts();
        biometricBindLiveData.setValue(new ArrayList<>());
    }

    public LiveData<Resource<OneKeyCheckMobileBean.Result>> checkOneKeyMobile(String encodeSubscriber, String lang) {
        // Keyed by encodeSubscriber alone, so a different lang does not change the key passed to
        // resourceHelper.load.
        return resourceHelper.load(encodeSubscriber, Transformations.map(upwardProvider
                .requestUpwardStatus(encodeSubscriber, lang), resource -> parseCheckMobileResult(resource)));
    }

    public LiveData<Resource<OneKeyCheckRandCodeBean.Result>> checkOneKeyRandCode(String subscriber, String randCode, String subId) {
        // Unlike checkOneKeyMobile, the mapped LiveData is returned without going through
        // resourceHelper.load.
        return Transformations.map(upwardProvider.requestUpwardInfo(subscriber, randCode, subId),
                resource -> parseRandCodeResult(resource));
    }

    public LiveData<Resource<List<SimCardInfoBean>>> queryOperatorInfo(String encodeSubscriber, String subscriber, String randCode, String subId) {
        // parseImsiSupported runs inside the map function, so simCards is updated only as results
        // reach an active observer of the returned LiveData; encodeSubscriber, not subscriber,
        // becomes each card's mSrcSubscriber.
        return Transformations.map(upwardProvider.requestUpwardToken(encodeSubscriber, subscriber, randCode, subId), resource -> parseImsiSupported(encodeSubscriber, resource));
    }

    public LiveData<Resource<UserInfo>> oneKeyLogin(final String phTK, @NonNull final String ticket, final String location, String randCode) {
        Logger2.info("OneKeyViewModel", "oneKeyLogin");
        LiveData<Resource<String>> source = upwardProvider.requestUpwardSign(phTK, ticket, location, randCode);
        // The key is phTK, ticket and location joined as text; randCode is sent in the request but
        // left out of the key.
        return resourceHelper.load(phTK + ticket + location, Transformations.map(source, resource -> parseUserInfoResult(resource)));
    }

    public LiveData<Resource<UserInfo>> oneKeyLoginByOperator(final String phTK, @NonNull final String ticket, final String location, @NonNull String randCode, @NonNull String token) {
        Logger2.info("OneKeyViewModel", "oneKeyLogin");
        LiveData<Resource<String>> source = upwardProvider.requestUpwardBind(phTK, ticket, location, randCode, token);
        LiveData<Resource<UserInfo>> live = Transformations.map(source, resource -> parseOneKeyUserInfo(resource));
        // This key uses location, randCode and token and leaves out phTK and ticket, unlike the
        // key in oneKeyLogin.
        return resourceHelper.load(location + randCode + token, live);
    }

    /**
     * Copies each supported entry into a SimCardInfoBean and skips entries whose number is "close"
     * in any letter case; every card gets the same randCode from result and the same subscriber
     * passed in.
     */
    private void fillSimCards(List<SimCardInfoBean> list, List<OnkeyQueryOperatorInfoBean.Result.ImsiSupportedBean> imsiSupportedBeans, OnkeyQueryOperatorInfoBean.Result result, String subscriber) {
        for (int i = 0; i < imsiSupportedBeans.size(); i++) {
            OnkeyQueryOperatorInfoBean.Result.ImsiSupportedBean bean = imsiSupportedBeans.get(i);
            if (!"close".equalsIgnoreCase(bean.getNumber())) {
                SimCardInfoBean info = new SimCardInfoBean();
                // This keeps the position in the response list, not in the filtered list: for
                // entries [A, close, B], card B gets index 2.
                info.mUsefulCardIndex = i;
                info.mCountryCallingCode = bean.getCountryCallingCode();
                info.mNumber = bean.getNumber();
                info.mSubscriber = bean.getImsi();
                info.mRandCode = result.getRandCode();
                info.mSrcSubscriber = subscriber;
                list.add(info);
            }
        }
    }

    /**
     * Turns a Resource whose data is a JSON string into a Resource of UserInfo. A success with
     * data is parsed and rewrapped as success. A failure keeps its code and message and carries
     * the parsed error body, or null if parsing throws. Any other case becomes empty with null
     * data.
     */
    private static Resource parseUserInfoResult(Resource data) {
        UserInfo info = null;
        if (Resource.isSuccess(data.status) && data.data != null) {
            info = JsonUtils.stringToClass((String) data.data, UserInfo.class);
            data = Resource.success(info);
        } else if (Resource.isFailed(data.status)) {
            // A parsing exception is caught and ignored here, so the error still reaches the
            // observer with its code and message.
            try {
                info = JsonUtils.stringToClass((String) data.data, UserInfo.class);
            } catch (Exception e) {
            }
            data = Resource.error(data.code, data.message, info);
        } else {
            data = Resource.empty(info);
        }
        return data;
    }

    /**
     * As in parseUserInfoResult, a malformed error body leaves info null: JsonUtils.stringToClass
     * returns null when parsing fails.
     */
    private static Resource parseOneKeyUserInfo(Resource data) {
        UserInfo info = null;
        if (Resource.isSuccess(data.status) && data.data != null) {
            info = JsonUtils.stringToClass((String) data.data, UserInfo.class);
            data = Resource.success(info);
        } else if (Resource.isFailed(data.status)) {
            info = JsonUtils.stringToClass((String) data.data, UserInfo.class);
            data = Resource.error(data.code, data.message, info);
        } else {
            data = Resource.empty(info);
        }
        return data;
    }

    /**
     * Same three-way mapping as parseUserInfoResult, parsing into OneKeyCheckMobileBean.Result.
     */
    private static Resource parseCheckMobileResult(Resource data) {
        OneKeyCheckMobileBean.Result bean = null;
        if (Resource.isSuccess(data.status) && data.data != null) {
            bean = JsonUtils.stringToClass((String) data.data, OneKeyCheckMobileBean.Result.class);
            data = Resource.success(bean);
        } else if (Resource.isFailed(data.status)) {
            try {
                bean = JsonUtils.stringToClass((String) data.data, OneKeyCheckMobileBean.Result.class);
            } catch (Exception e) {
            }
            data = Resource.error(data.code, data.message, bean);
        } else {
            data = Resource.empty(bean);
        }
        return data;
    }

    /**
     * Same three-way mapping as parseUserInfoResult, parsing into OneKeyCheckRandCodeBean.Result.
     */
    private static Resource parseRandCodeResult(Resource data) {
        OneKeyCheckRandCodeBean.Result result = null;
        if (Resource.isSuccess(data.status) && data.data != null) {
            result = JsonUtils.stringToClass((String) data.data, OneKeyCheckRandCodeBean.Result.class);
            data = Resource.success(result);
        } else if (Resource.isFailed(data.status)) {
            try {
                result = JsonUtils.stringToClass((String) data.data, OneKeyCheckRandCodeBean.Result.class);
            } catch (Exception e) {
            }
            data = Resource.error(data.code, data.message, result);
        } else {
            data = Resource.empty(result);
        }
        return data;
    }

    /**
     * Maps the operator response to the list of usable SIM cards. A null or empty imsiSupported
     * list, or one in which every entry is closed, gives success with an empty list. Otherwise the
     * filled list is stored in simCards and returned.
     */
    private Resource parseImsiSupported(String encodeSubscriber, Resource data) {
        // Collections.emptyList() is immutable and is shared by every empty outcome below, so
        // callers must not add to it.
        List list = Collections.emptyList();
        if (Resource.isSuccess(data.status) && data.data != null) {
            OnkeyQueryOperatorInfoBean.Result result = JsonUtils.stringToClass((String) data.data,
                    OnkeyQueryOperatorInfoBean.Result.class);
            List<OnkeyQueryOperatorInfoBean.Result.ImsiSupportedBean> imsiSupportedBeans = result.getImsiSupported();
            if (CollectionUtils.isNullOrEmpty(imsiSupportedBeans)) {
                Logger2.info("OneKeyViewModel", "imsiSupportedBeans  is isNullOrEmpty");
                data = Resource.success(list);
            } else {
                List<SimCardInfoBean> newList = new ArrayList<>();
                fillSimCards(newList, imsiSupportedBeans, result, encodeSubscriber);
                if (CollectionUtils.isNullOrEmpty(newList)) {
                    Logger2.info("OneKeyViewModel", "imsiSupportedBeans  is close");
                    data = Resource.success(list);
                } else {
                    simCards = newList;
                    data = Resource.success(newList);
                }
            }
        } else if (Resource.isFailed(data.status)) {
            // Unlike the other parsers, a failed request becomes success with an empty list, so
            // observers see the same result for a failure as for no supported cards.
            data = Resource.success(list);
        } else {
            data = Resource.empty(list);
        }
        return data;
    }
}
