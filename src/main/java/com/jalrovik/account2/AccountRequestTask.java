/*
 * Wraps several account back-end calls as one ComputeTask, and compute() picks the work by an
 * integer taskType. Type 0 removes a family-share member, 1 builds a filtered list of third-party
 * bind entries, 2 updates the full name on the server and in the local user-info table, 3 requests
 * a verify route, 4 fetches an encrypted biometric binding, and any other value fetches an
 * agreement URL. Each branch casts the three Object slots to the types it expects, so putting the
 * wrong object in a slot throws ClassCastException only when compute() runs.
 */
package com.jalrovik.account2;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.agreement.AgreementHolder;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.bindauth.BindAuthConfig;
import com.jalrovik.thirdoauth.BiometricManagerFactory;
import com.jalrovik.securityapi.BiometricApi;
import com.jalrovik.coreprovider.CoreProviderHolder;
import com.jalrovik.biometric.BiometricViewModel;
import com.jalrovik.strings.StringOutlines;
import com.jalrovik.helper.AppHelper;
import com.jalrovik.familyshare.FamilyShareRepository;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.log.Logger2;
import com.jalrovik.module.AccountModule;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.net.UCNetworkManager;
import com.jalrovik.acutil.SettingUtil;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.task.ComputeTask;
import com.jalrovik.util.StringUtil;
import com.jalrovik.userinfo.ThirdBindViewModel;
import com.jalrovik.userinfo.AcNetRequestHelper;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.verify.compatible.api.AcVerifyRouteApiService;
import com.platform.account.verify.compatible.viewmodel.AcVerifyRouteViewModel;
import com.heytap.usercenter.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.configcenter.api.bean.AcAgreementUrlRequest;
import com.platform.account.configcenter.repository.AgreementRepository;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.family.api.bean.AcFamilyShareCommMemberRequest;
import com.platform.account.security.api.bean.AcBiometricBindingRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcBindListResponse;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.data.AcBindAuthData;
import com.platform.account.userinfo.manager.api.AcUserInfoApiService;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameResponse;
import com.platform.account.verify.compatible.api.bean.AcVerifyRouteRequest;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Holds nothing but its final fields, so compute() may run more than once. Types 0, 1 and 4 read
 * collaborators from the view model in primary, and the default branch may set agreementHolder on
 * the AccountModule passed in.
 */
public final class AccountRequestTask extends ComputeTask {

    /**
     * Selects the branch in compute(): 0 to 4 have their own cases, and every other value falls to
     * the agreement-URL default.
     */
    public final int taskType;
    /**
     * Meaning depends on taskType. It is a view model for 0, 1, 3 and 4, the last name for 2, and
     * an AccountModule for the default.
     */
    public final Object primary;
    public final Object argument;
    /**
     * Usually an AcSourceInfo passed on to the network client and statistics reports. Type 4 casts
     * it to String instead.
     */
    public final Object sourceInfo;

    /**
     * Fixes taskType to 3. compute() reads only the business id from the config and the source
     * info, and does not use the view model.
     */
    public AccountRequestTask(AcVerifyRouteViewModel helper, AcSourceInfo acSourceInfo, VerifyBusinessParamConfig verifyBusinessParamConfig) {
        this.taskType = 3;
        this.primary = helper;
        this.argument = verifyBusinessParamConfig;
        this.sourceInfo = acSourceInfo;
    }

    /**
     * General form for the other types. The caller must match the slot types to the chosen
     * taskType, because nothing is checked until compute() casts them.
     */
    public AccountRequestTask(int taskType, Object primary, Object argument, Object sourceInfo) {
        this.taskType = taskType;
        this.primary = primary;
        this.argument = argument;
        this.sourceInfo = sourceInfo;
    }

    /**
     * Fixes taskType to 2. The last name goes into primary and the first name into argument, which
     * is the reverse of the parameter order, and case 2 reads them back the same way.
     */
    public AccountRequestTask(String firstName, String lastName, AcSourceInfo acSourceInfo) {
        this.taskType = 2;
        this.primary = lastName;
        this.argument = firstName;
        this.sourceInfo = acSourceInfo;
    }

    // Runs the request selected by taskType with the stored arguments.
    @Override
    public final Object compute() {
        Resource resource;
        int taskType = this.taskType;
        Object primary = this.primary;
        Object argument = this.argument;
        Object sourceInfo = this.sourceInfo;
        switch (taskType) {
            case 0:
                FamilyShareRepository familyRepository = ((FamilyShareViewModel) primary).familyRepository;
                AcFamilyShareCommMemberRequest acFamilyShareCommMemberRequest = new AcFamilyShareCommMemberRequest((String) argument);
                // Wraps the string argument in the request body and returns the client's response
                // unchanged.
                return AcNetClient.Holder.INSTANCE.execute(familyRepository.api.removeMember(acFamilyShareCommMemberRequest), (AcSourceInfo) sourceInfo);
            case 1:
                // The bind list is fetched first. Context from argument is used only to filter and
                // label the entries.
                AcNetResponse<AcBindListResponse, Object> bindListResponse = AcNetClient.Holder.INSTANCE.execute(((ThirdBindViewModel) primary).dataSource.api.getBindList(), (AcSourceInfo) sourceInfo);
                ArrayList arrayList = new ArrayList();
                // A failed response or null data skips all filtering, and the method returns the
                // empty list created above.
                if (bindListResponse.isSuccess() && bindListResponse.getData() != null) {
                    AcBindListResponse data = bindListResponse.getData();
                    Context context = (Context) argument;
                    // Only types in this available list can pass the filter below.
                    List<ThirdOauthType> supportedTypes = BiometricManagerFactory.getInstance(context).getAvailableTypes();
                    arrayList = new ArrayList();
                    // Bound entries are added before unbound ones, so the order of the returned
                    // list is all kept bound entries followed by all kept unbound entries.
                    for (AcBindResponse bindResponse : data.getUserBindList()) {
                        String bindType = bindResponse.type;
                        BindAuthConfig.getInstance(context);
                        // The static authDataMap is read right after getInstance(context). A type
                        // with no entry in the map is dropped and left unmodified.
                        AcBindAuthData bindAuthData = BindAuthConfig.authDataMap.get(bindType);
                        if (bindAuthData != null) {
                            // Entries that have auth data are updated in place with the bind flag,
                            // icon and localized name even when the next check drops them.
                            bindResponse.isBind = true;
                            bindResponse.icon = bindAuthData.icon;
                            bindResponse.thirdPlatformName = context.getString(bindAuthData.nameResId);
                            // An entry is kept only when its OAuth type is in supportedTypes and
                            // its appId is non-empty. For example, a bound entry whose config has
                            // an empty appId is labelled but not returned.
                            if (supportedTypes.contains(bindAuthData.thirdOauthType) && !StringUtil.isEmptyString(bindAuthData.appId)) {
                                arrayList.add(bindResponse);
                            }
                        }
                    }
                    for (AcBindResponse unboundResponse : data.getUserUnboundList()) {
                        String unboundType = unboundResponse.type;
                        BindAuthConfig.getInstance(context);
                        AcBindAuthData unboundAuthData = BindAuthConfig.authDataMap.get(unboundType);
                        if (unboundAuthData != null) {
                            unboundResponse.isBind = false;
                            unboundResponse.icon = unboundAuthData.icon;
                            unboundResponse.thirdPlatformName = context.getString(unboundAuthData.nameResId);
                            if (supportedTypes.contains(unboundAuthData.thirdOauthType) && !StringUtil.isEmptyString(unboundAuthData.appId)) {
                                arrayList.add(unboundResponse);
                            }
                        }
                    }
                } else {
                    Logger2.info("AcThirdAuthBindRepository", "queryThirdBindInfo error: response failed or data is null");
                }
                return arrayList;
            case 2:
                String firstName = (String) argument;
                String lastName = (String) primary;
                AcSourceInfo acSourceInfo = (AcSourceInfo) sourceInfo;
                // Reports the start of the update before anything else, so every run leaves at
                // least this event even when it fails early.
                HashMap<String, String> startEvent = StringOutlines.newMap("method_id", "update_full_name_start", 5, "log_tag", "ac_userinfo_manager");
                startEvent.put("event_id", "update_full_name");
                startEvent.put("type", "background");
                startEvent.put("method", "start");
                StatisticsTracker.Holder.INSTANCE.report(acSourceInfo, null, Collections.unmodifiableMap(startEvent));
                Logger2.info("AcUserInfoManager", "start updateUserFullName");
                // The stored user info supplies the account name for the request and is later
                // updated and saved. Without it, the method returns error -320001 and makes no
                // network call.
                AcUserInfo userInfo = AcNetRequestHelper.getUserInfo();
                if (userInfo == null) {
                    StatisticsTracker.Holder.INSTANCE.report(acSourceInfo, null, AppHelper.buildUpdateFullNameErrorEvent(String.valueOf(-320001), "userInfo is null"));
                    Logger2.warn("AcUserInfoManager", "updateUserFullName userInfo is null");
                    return AcNetResponse.createError(-320001, "userInfo is null", "");
                }
                AcNetClient netClient = AcNetClient.Holder.INSTANCE;
                // The request carries the account name, then the first name, then the last name.
                AcNetResponse response = netClient.execute(netClient.create(AcUserInfoApiService.class).updateUserFullName(new AcUserFullNameRequest(userInfo.getAccountName(), firstName, lastName)), acSourceInfo);
                // Both values are reported in the network event whether or not the call succeeded.
                // The message falls back to an empty string when there is no error object.
                String message = response.getError() != null ? response.getError().getMessage() : "";
                String errorCode = StringUtils2.buildErrorCode(response, new StringBuilder(), "");
                HashMap<String, String> networkEvent = StringOutlines.newMap("method_id", "update_full_name_network", 6, "log_tag", "ac_userinfo_manager");
                networkEvent.put("event_id", "update_full_name");
                networkEvent.put("type", "network");
                networkEvent.put("error_code", errorCode);
                networkEvent.put("error_msg", message);
                StatisticsTracker.Holder.INSTANCE.report(acSourceInfo, null, Collections.unmodifiableMap(networkEvent));
                // A failed response that still has an error object falls through to the final
                // return and is passed back unchanged. Only a missing error object is replaced by
                // error -319002.
                if (!response.isSuccess()) {
                    Logger2.warn("AcUserInfoManager", "updateUserFullName response is error code=" + response.getCode());
                    if (response.getError() == null) {
                        Logger2.warn("AcUserInfoManager", "response is error null");
                        return AcNetResponse.createError(-319002, "response error is null", "");
                    }
                } else if (response.getData() == null) {
                    Logger2.warn("AcUserInfoManager", "updateUserFullName response.data is null code=" + response.getCode());
                    StatisticsTracker.Holder.INSTANCE.report(acSourceInfo, null, AppHelper.buildUpdateFullNameErrorEvent(String.valueOf(-319001), "response.data is null"));
                    return AcNetResponse.createError(-319001, "response.data is null", "");
                } else {
                    // The local record changes only after the server accepts the update. It takes
                    // the names that were sent plus the real name the server returned.
                    userInfo.setFirstName(firstName);
                    userInfo.setLastName(lastName);
                    userInfo.setRealName(((AcUserFullNameResponse) response.getData()).getRealName());
                    // A result of 0 or less is treated as a failed write. A database event with
                    // that row value is still reported first.
                    long insertOrUpdate = AcUserInfoDbManager.insertOrUpdate(userInfo);
                    HashMap<String, String> databaseEvent = StringOutlines.newMap("method_id", "update_full_name_database", 6, "log_tag", "ac_userinfo_manager");
                    databaseEvent.put("event_id", "update_full_name");
                    databaseEvent.put("type", "database");
                    databaseEvent.put("table", "userinfo");
                    databaseEvent.put("row", insertOrUpdate + "");
                    StatisticsTracker.Holder.INSTANCE.report(acSourceInfo, null, Collections.unmodifiableMap(databaseEvent));
                    if (insertOrUpdate <= 0) {
                        Logger2.warn("AcUserInfoManager", "updateUserFullName insertOrUpdate fail effect row " + insertOrUpdate);
                        return AcNetResponse.createError(-320010, "updateUserFullName insertOrUpdate fail effect row " + insertOrUpdate, "");
                    } else {
                        Logger2.info("AcUserInfoManager", "updateUserFullName save, update settings userinfo hash ");
                        // Stores the hash code of the serialized user info in a system setting, so
                        // the setting follows the record that was just saved.
                        SettingUtil.putSystemValue(AcNetRequestHelper.serialize(userInfo).hashCode(), "USERCENTER_ACCOUNT_USERINFO_HASH");
                        Logger2.info("AcUserInfoManager", "end updateUserFullName");
                        // This end event is reported only on the full success path. Every error
                        // return skips it.
                        HashMap hashMap = new HashMap(5);
                        hashMap.put("method_id", "update_full_name_end");
                        hashMap.put("log_tag", "ac_userinfo_manager");
                        hashMap.put("event_id", "update_full_name");
                        hashMap.put("type", "background");
                        hashMap.put("method", "end");
                        StatisticsTracker.Holder.INSTANCE.report(acSourceInfo, null, Collections.unmodifiableMap(hashMap));
                        return response;
                    }
                }
                // Reached only for a failed response that still has a non-null error object.
                return response;
            case 3:
                // Only the business id from the config goes into the request body, and the view
                // model in primary is not used.
                AcVerifyRouteRequest verifyRouteRequest = new AcVerifyRouteRequest(((VerifyBusinessParamConfig) argument).getBusinessId());
                HashMap<String, String> headers = new HashMap<>();
                // This header is sent with every verify-route request made here.
                headers.put("X-App-AcAarVersion", "917001");
                AcNetClient verifyClient = AcNetClient.Holder.INSTANCE;
                return verifyClient.execute(verifyClient.create(AcVerifyRouteApiService.class).requestVerifyRoute(headers, verifyRouteRequest), (AcSourceInfo) sourceInfo);
            case 4:
                // The repository's coreProvider supplies the access token for the binding request.
                CoreProviderHolder biometricRepository = ((BiometricViewModel) primary).repository;
                UCNetworkManager securityClient = UCNetworkManager.InstanceHolder.INSTANCE;
                BiometricApi biometricApi = securityClient.buildRetrofit().create(BiometricApi.class);
                ICoreProvider coreProvider = biometricRepository.coreProvider;
                // A null coreProvider sends the literal "empty" as the token instead of failing
                // here.
                String accessToken = coreProvider == null ? "empty" : coreProvider.getAccessToken();
                // Unlike the other branches, this one calls the Retrofit-based manager
                // synchronously and passes sourceInfo as a String.
                return securityClient.retrofitCallSync(biometricApi.getEncryptBinding(new AcBiometricBindingRequest(accessToken, (String) argument)), (String) sourceInfo);
            default:
                AccountModule accountModule = (AccountModule) primary;
                // Creates the holder on first use and stores it on the AccountModule, so later
                // tasks that share the module reuse it.
                if (accountModule.agreementHolder == null) {
                    accountModule.agreementHolder = new AgreementHolder();
                }
                AgreementRepository agreementRepository = accountModule.agreementHolder.repository;
                AcAgreementUrlRequest acAgreementUrlRequest = (AcAgreementUrlRequest) argument;
                AcSourceInfo agreementSourceInfo = (AcSourceInfo) sourceInfo;
                // Converts the AcNetResponse into a Resource so callers get either a URL string or
                // a code with a user-facing message.
                AcNetResponse<String, Object> url = agreementRepository.getUrl(acAgreementUrlRequest, agreementSourceInfo);
                if (url.isSuccess()) {
                    // A successful response with null or empty data is still an error. It keeps
                    // the response code and the empty data, uses the network-null message, and
                    // reports no statistics event.
                    if (TextUtils.isEmpty(url.getData())) {
                        Logger2.info("AgreementConfigIm", "result is empty");
                        resource = Resource.error(url.getCode(), AppContextHolder.Holder.INSTANCE.context.getString(R.string.ac_string_network_null_error_message), url.getData());
                    } else {
                        // The success event records the request type and the URL that came back,
                        // and the URL becomes the Resource data.
                        StatisticsTracker.Holder.INSTANCE.report(agreementSourceInfo, null, AccountLogHelper.buildGetUrlResponseEvent("success", String.valueOf(url.getCode()), "", acAgreementUrlRequest.getType(), url.getData()));
                        Logger2.debug("AgreementConfigIm", "getUrl success" + ("type=" + acAgreementUrlRequest.getType()) + ", url = " + url.getData());
                        resource = Resource.success(url.getData());
                    }
                } else {
                    // Prefers the server's error message and falls back to the localized
                    // network-fail string. The same text is reported and returned.
                    String failMessage = url.getError() != null ? url.getError().getMessage() : AppContextHolder.Holder.INSTANCE.context.getString(R.string.ac_string_network_fail_error_message);
                    StatisticsTracker.Holder.INSTANCE.report(agreementSourceInfo, null, AccountLogHelper.buildGetUrlResponseEvent("fail", String.valueOf(url.getCode()), failMessage, acAgreementUrlRequest.getType(), ""));
                    Logger2.debug("AgreementConfigIm", "getUrl fail" + ("type=" + acAgreementUrlRequest.getType()) + ", message = " + url.getError());
                    resource = Resource.error(url.getCode(), failMessage, null);
                }
                return resource;
        }
    }
}
