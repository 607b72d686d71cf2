/*
 * Fetches the country calling-code list through AcNetClient and hands the result to a
 * CountriesResponseHolder on the main thread. When the request succeeds and returns data, the data
 * is cached as JSON in preferences under load_country_from_local, and a TaskRunnable carrying the
 * live response is posted. Otherwise the code is logged, and the cached JSON, if any, is parsed
 * and posted in a SwitchRunnable instead.
 */
package com.jalrovik.country3;

import android.content.Context;

import com.jalrovik.api.CountryCodeApi;
import com.jalrovik.dispatch3.SwitchRunnable;
import com.jalrovik.executor3.AcPushRegistry.ExecutorHolder;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.task.TaskRunnable;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.country.bean.CountriesInfoRequest;
import com.platform.account.country.bean.CountriesInfoResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * 网络请求异步任务
 */
public final class CountryFetchTask implements Runnable {

    public final CountriesResponseHolder responseHolder;
    public final boolean forceRefresh;
    public final AcSourceInfo sourceInfo;
    public final Context context;

    public CountryFetchTask(CountriesResponseHolder holder, boolean forceRefresh,
            AcSourceInfo sourceInfo, final Context context) {
        this.responseHolder = holder;
        this.forceRefresh = forceRefresh;
        this.sourceInfo = sourceInfo;
        this.context = context;

    }

    @Override
    public final void run() {
        AcNetClient client = AcNetClient.Holder.INSTANCE;
        AcNetResponse response = client.execute(client
            .createService(CountryCodeApi.class).requestCountryCallingCodes(
                new CountriesInfoRequest(this.forceRefresh)), this.sourceInfo);
        // A success flag with null data takes the failure path, just like a failed request.
        if (response.isSuccess() && response.getData() != null) {
            //成功获取到数据，将数据缓存
            PreferenceUtils.getPrefs(context).edit()
                .putString("load_country_from_local", JsonUtils.toJson(response.getData()))
                .apply();
            ExecutorHolder.INSTANCE.mainThread.execute(
                new TaskRunnable(7, this.responseHolder, response));
        } else {
            //获取数据失败，将上次获取到的数据，返回给上一层
            Logger2.errorMessage("getCountryByArea fail:" + response.getCode());
            String responseStr = PreferenceUtils.getPreference(context, "load_country_from_local", "");
            // An empty string is the default passed to getPreference, so it means nothing was ever
            // cached; in that case nothing is posted and the holder gets no update for this fetch.
            if (responseStr != null && !"".equals(responseStr)) {
                CountriesInfoResponse infoResponse = JsonUtils.parseObject(CountriesInfoResponse.class,responseStr);
                ExecutorHolder.INSTANCE.mainThread.execute(
                    new SwitchRunnable(9, this.responseHolder, infoResponse));
            }
        }
    }
}
