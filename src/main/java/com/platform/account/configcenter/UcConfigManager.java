/*
 * Serves account cloud configuration from one process-wide instance by handing each call to a
 * lazily built helper for the app key-value map, the domain whitelists, business URLs or agreement
 * URLs. Key and domain-set reads go straight to their helper. URL lookups can be wrapped in
 * LiveData so that they run off the caller's thread. A full refresh fetches the key map and then
 * the domain list on the network thread, and listeners are passed through to the key-map or
 * domain-list helper.
 */
package com.platform.account.configcenter;

import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.interfaces.ICloudConfig;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.configcenter.im.AcGetUrlConfigIm;
import com.platform.account.configcenter.im.AgreementConfigIm;
import com.platform.account.configcenter.im.AppKeyConfigIm;
import com.platform.account.configcenter.im.DomainUrlListConfigIm;
import com.platform.account.configcenter.interfaces.ConfigCallback;
import com.platform.account.configcenter.util.NetConfigHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * @Description 云端配置，信息管理
 */
public class UcConfigManager implements ICloudConfig {
	/**
	 * All four helpers are created lazily on first use. The key-map and domain-list getters lock;
	 * the other two do not, so two threads racing their first call may each build one.
	 */
	AppKeyConfigIm mAppKeyConfigIm = null;
	DomainUrlListConfigIm mDomainUrlListConfigIm = null;
	AcGetUrlConfigIm mGetUrlConfigIm = null;
	private AgreementConfigIm mAgreementConfigIm;
	
	private AgreementConfigIm getAgreementConfigIm() {
		if (mAgreementConfigIm == null) {
			mAgreementConfigIm = new AgreementConfigIm();
		}
		return mAgreementConfigIm;
	}
	
	private synchronized AppKeyConfigIm getAppKeyConfigIm() {
		if (mAppKeyConfigIm == null) {
			mAppKeyConfigIm = new AppKeyConfigIm();
		}
		return mAppKeyConfigIm;
	}
	
	private synchronized DomainUrlListConfigIm getDomainUrlListConfigIm() {
		if (mDomainUrlListConfigIm == null) {
			mDomainUrlListConfigIm = new DomainUrlListConfigIm();
		}
		return mDomainUrlListConfigIm;
	}
	
	/**
	 * Holder idiom: the JVM initialises INSTANCE only when getInstance first touches this class,
	 * and class initialisation is thread-safe, so one manager is built without locking.
	 */
	private static class SingletonHolder {
		private static final UcConfigManager INSTANCE = new UcConfigManager();
	}
	
	public static UcConfigManager getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	private AcGetUrlConfigIm getUrlConfigIm() {
		if (mGetUrlConfigIm == null) {
			mGetUrlConfigIm = new AcGetUrlConfigIm();
		}
		return mGetUrlConfigIm;
	}
	
	public void addAppMapConfigCallback(ConfigCallback callback) {
		getAppKeyConfigIm().addCallback(callback);
	}
	
	public void addDomainListConfigCallback(ConfigCallback callback) {
		getDomainUrlListConfigIm().addCallback(callback);
	}
	
	/**
	 * 获取协议地址
	 *
	 * @param type  协议类型
	 * @param scene 协议的场景
	 */
	public LiveData<Resource<String>> getAgreementUrl(String type, String scene, AcSourceInfo sourceInfo) {
		// Each call builds a new LiveData, and ComputableLiveData runs compute() on its background
		// executor once that LiveData becomes active, so the agreement lookup stays off the
		// caller's thread.
		return new ComputableLiveData<Resource<String>>() {
			@Override
			protected Resource<String> compute() {
				return getAgreementConfigIm().getUrl(type, scene, sourceInfo);
			}
		}.getLiveData();
	}
	
	public HashSet<String> getDomainUrlSet(String key, Set<String> defaultValue) {
		return getDomainUrlListConfigIm().getDomainUrlSet(key, defaultValue);
	}
	
	@Override
	public String getGrayEnvScope() {
		return NetConfigHelper.getGrayEnvScope();
	}
	
	/**
	 * Both defaultValue and clz are passed through unchanged, so what comes back for a missing or
	 * mistyped key is decided by the key-map helper.
	 */
	public <T> T getKeyValue(String key, T defaultValue, Class<T> clz) {
		return getAppKeyConfigIm().getValue(key, defaultValue, clz);
	}
	
	/**
	 * 获取各种业务的地址，例如:协议、H5页面
	 *
	 * @return Resource<String> 返回地址
	 */
	public LiveData<Resource<String>> getUrl(String type, AcSourceInfo sourceInfo) {
		return new ComputableLiveData<Resource<String>>() {
			@Override
			protected Resource<String> compute() {
				return getUrlConfigIm().getUrl(type, sourceInfo);
			}
		}.getLiveData();
	}
	
	/**
	 * Blocking form of getUrl, because the lookup runs on the calling thread, which must therefore
	 * be allowed to wait.
	 */
	public Resource<String> getUrlSyc(String type, AcSourceInfo sourceInfo) {
		return getUrlConfigIm().getUrl(type, sourceInfo);
	}
	
	public void removeAppMapConfigCallback(ConfigCallback callback) {
		getAppKeyConfigIm().removeCallback(callback);
	}
	
	public void removeDomainListConfigCallback(ConfigCallback callback) {
		getDomainUrlListConfigIm().removeCallback(callback);
	}
	
	@Override
	public void updateAllConfig() {
		// Both refreshes run one after the other inside a single task on the network thread, key
		// map first, so neither worker-thread method runs on the caller's thread here.
		AccountAppExecutors.get().networkThread().execute(() -> {
			updateMapConfig();
			updateDomainUrllistConfig();
		});
	}
	
	/**
	 * Runs network I/O on whatever thread calls it, and updateAllConfig is the path that moves
	 * this off the caller's thread.
	 */
	@WorkerThread
	@Override
	public void updateDomainUrllistConfig() {
		getDomainUrlListConfigIm().updateConfig();
	}
	
	@WorkerThread
	@Override
	public void updateMapConfig() {
		getAppKeyConfigIm().updateConfig();
	}
}
