package com.jalrovik.or;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.heytap.vip.sdk.storage.BsSpHelper;
import com.jalrovik.app.AppContext;
import com.jalrovik.resource.NetworkResource;
import com.jalrovik.resource.Resource;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.vip.db.entity.HomeServiceEntity;
import com.platform.usercenter.vip.net.entity.home.PosterResult;
import com.platform.usercenter.vip.repository.ApiDataRepository;

import java.util.Map;

/**
 * Data the member centre's splash page loads early: the stored first page of the home page, the
 * key/value config, the splash poster, and how long the stored home page stays fresh.
 */
public class HomeRepository extends ApiDataRepository {

    private static final String KEY_HOME_INDEX_EXPIRE_TIME = "KEY_HOME_INDEX_EXPIRE_TIME";

    /** The stored first page of the home page's service list; null while none is stored. */
    public LiveData<HomeServiceEntity> getHomeService() {
        return database.getHomeServiceDao().getHomeService();
    }

    /**
     * The key/value config: when {@code refresh}, loading with the current map and then the fetched result; else as
     * the config center has it.
     */
    public LiveData<Resource<Map<String, String>>> getConfigMap(boolean refresh) {
        if (refresh) {
            MediatorLiveData<Resource<Map<String, String>>> result = new MediatorLiveData<>();
            ConfigCommonResponse<Map<String, String>> current = UcConfigManager.getInstance().getMapConfig();
            result.setValue(Resource.loading(current == null ? null : current.data));
            result.addSource(UcConfigManager.getInstance().updateMapConfig(), response -> result.setValue(toResource(response)));
            return result;
        }
        MutableLiveData<Resource<Map<String, String>>> result = new MutableLiveData<>();
        result.setValue(toResource(UcConfigManager.getInstance().getMapConfig()));
        return result;
    }

    /** The splash poster. */
    public LiveData<Resource<PosterResult>> getPoster() {
        LiveData<Resource<CoreResponse<PosterResult>>> source =
                new NetworkResource<CoreResponse<PosterResult>>() {
                    @NonNull
                    @Override
                    protected LiveData<ApiResponse<CoreResponse<PosterResult>>> createCall() {
                        return apiService.getPosterInfo(new BaseParam());
                    }
                }.asLiveData();
        return Transformations.map(source, ApiDataRepository::unwrap);
    }

    /** The stored home page counts as fresh for {@code expireSeconds} from now. */
    public void setHomeIndex(int expireSeconds) {
        BsSpHelper.setSpValue(AppContext.context, KEY_HOME_INDEX_EXPIRE_TIME,
                System.currentTimeMillis() + expireSeconds * 1000L);
    }

    private static Resource<Map<String, String>> toResource(ConfigCommonResponse<Map<String, String>> response) {
        if (response == null) {
            return Resource.error(Resource.CODE_FAIL, "no config");
        }
        if (response.isSuccess()) {
            return Resource.success(response.data);
        }
        return Resource.error(response.code, response.msg, response.data);
    }
}
