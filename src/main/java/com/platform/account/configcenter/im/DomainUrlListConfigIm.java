/*
 * Keeps the account domain whitelists in shared preferences. A refresh sends the last stored
 * config version to the server, stores the returned version and four string sets, and then
 * notifies the registered callbacks on the main thread. Reads come only from preferences, so they
 * reflect what the last successful refresh wrote.
 */
package com.platform.account.configcenter.im;

import androidx.annotation.WorkerThread;

import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.configcenter.api.bean.ConfigCommonResponse;
import com.platform.account.configcenter.api.bean.DomainConfigResponse;
import com.platform.account.configcenter.api.bean.VersionRequest;
import com.platform.account.configcenter.interfaces.ConfigCallback;
import com.platform.account.configcenter.interfaces.IConfig;
import com.platform.account.configcenter.repository.ConfigCenterRepository;
import com.platform.account.configcenter.util.ConfigCenterSpUtil;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * @Description: 域名管理,前端白名单
 */

public class DomainUrlListConfigIm implements IConfig<DomainConfigResponse> {
	private static final String TAG = "DomainUrlListConfigIm";
	
	/**
	 * Listeners are kept in registration order, so a callback added twice is called twice per
	 * refresh, and remove drops only its first occurrence.
	 */
	private ArrayList<ConfigCallback> mCallbacks = new ArrayList<>();
	
	@Override
	public void addCallback(ConfigCallback callback) {
		mCallbacks.add(callback);
	}
	
	/**
	 * Reads a set stored under a key that handleResponse writes, for example key_url_whitelist,
	 * with defValues handed to the preference helper.
	 */
	public HashSet<String> getDomainUrlSet(String key, Set<String> defValues) {
		return ConfigCenterSpUtil.getStringSet4Sp(key, defValues);
	}
	
	@Override
	public void removeCallback(ConfigCallback callback) {
		this.mCallbacks.remove(callback);
	}
	
	@WorkerThread
	@Override
	public ConfigCommonResponse<DomainConfigResponse> updateConfig() {
		AccountLogUtil.d(TAG, "updateDomainScoreList start");
		VersionRequest request = new VersionRequest();
		// The stored version defaults to 0, so the first refresh asks for version 0, and later
		// refreshes send whatever version handleResponse last stored.
		int oldVersion = SPreferenceCommonHelper.get(BizAgent.getInstance().getAppContext(), "key_url_version", 0);
		request.setVersion(oldVersion);
		AcNetResponse<DomainConfigResponse, Object> dataList = ConfigCenterRepository.getDomainList(request);
		ConfigCommonResponse<DomainConfigResponse> response = handleResponse(dataList);
		if (mCallbacks != null) {
			// Callbacks are posted after handling whether the refresh succeeded or failed, so
			// listeners should reread the sets rather than assume new data arrived.
			AccountAppExecutors.get().mainThread().execute(() -> {
				for (ConfigCallback callback : mCallbacks) {
					callback.onResponse();
				}
			});
		}
		return response;
	}
	
	private ConfigCommonResponse<DomainConfigResponse> handleResponse(AcNetResponse<DomainConfigResponse, Object> dataList) {
		// A network failure or empty payload returns an error before any write, which leaves the
		// stored version and sets untouched.
		if (!dataList.isSuccess() || dataList.getData() == null) {
			AccountLogUtil.e(TAG, "updateDomainUrlListConfig dataList is null");
			return ConfigCommonResponse.error("updateDomainUrlListConfig dataList is null");
		}
		try {
			DomainConfigResponse data = dataList.getData();
			// A payload without domainConfig is rejected here, before the version write, so the
			// version is never advanced without its sets.
			if (data == null || data.getDomainConfig() == null) {
				AccountLogUtil.e(TAG, "updateDomainUrlListConfig whiteList is null");
				return ConfigCommonResponse.error("updateDomainUrlListConfig whiteList is null");
			}
			
			AccountLogUtil.e(TAG, "updateDomainUrlListConfig handleNormalWhiteResponse");
			// The version is saved before the sets.
			SPreferenceCommonHelper.put(BizAgent.getInstance().getAppContext(), "key_url_version", data.getVersion());
			// Each list is copied into a HashSet, so duplicates collapse; a list the server left
			// out is skipped like an empty one, keeping the one saved before.
			ConfigCenterSpUtil.saveStringSet2Sp("key_url_whitelist", data.getDomainConfig().getUrl() == null ? null : new HashSet<>(data.getDomainConfig().getUrl()));
			ConfigCenterSpUtil.saveStringSet2Sp("key_deeplink_pkg_whitelist", data.getDomainConfig().getDplinkWhitePkg() == null ? null : new HashSet<>(data.getDomainConfig().getDplinkWhitePkg()));
			ConfigCenterSpUtil.saveStringSet2Sp("CONFIG_JS_DOMAIN_SCAN_WHITELIST", data.getDomainConfig().getScanDomain() == null ? null : new HashSet<>(data.getDomainConfig().getScanDomain()));
			ConfigCenterSpUtil.saveStringSet2Sp("key_gray_domain_set", data.getDomainConfig().getGrayDomain() == null ? null : new HashSet<>(data.getDomainConfig().getGrayDomain()));
			return ConfigCommonResponse.success(data);
		} catch (Exception error) {
			AccountLogUtil.e(TAG, "updateDomainUrlListConfig error:" + error.getMessage());
			return ConfigCommonResponse.error(error.getMessage());
		}
	}
}
