package com.jalrovik.or;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.jalrovik.gg.ExecutorManager;
import com.jalrovik.json.JsonUtils;
import com.jalrovik.resource.NetworkResource;
import com.jalrovik.resource.Resource;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.vip.db.entity.HomeFloatPopEntity;
import com.platform.usercenter.vip.db.entity.HomeServiceEntity;
import com.platform.usercenter.vip.net.entity.home.NewHomeServiceResult;
import com.platform.usercenter.vip.net.params.HomeServiceParam;
import com.platform.usercenter.vip.net.params.PopInfoParam;
import com.platform.usercenter.vip.repository.ApiDataRepository;

/**
 * Data of the member centre's home page: its temporary pop-up and the pages of its service list.
 * The first page is also kept in the database, so the next start can show it before the network
 * answers.
 */
public class HomeFloatRepository extends ApiDataRepository {

    public LiveData<Resource<HomeFloatPopEntity>> getHomeFloatPop() {
        LiveData<Resource<CoreResponse<HomeFloatPopEntity>>> source =
                new NetworkResource<CoreResponse<HomeFloatPopEntity>>() {
                    @NonNull
                    @Override
                    protected LiveData<ApiResponse<CoreResponse<HomeFloatPopEntity>>> createCall() {
                        return apiService.getDynamicFloatGuideData(new PopInfoParam());
                    }
                }.asLiveData();
        return Transformations.map(source, HomeFloatRepository::unwrap);
    }

    /** One page of the service list, its reply kept as JSON text in {@link HomeServiceEntity}. */
    public LiveData<Resource<HomeServiceEntity>> getHomeService(HomeServiceParam param) {
        LiveData<Resource<CoreResponse<NewHomeServiceResult>>> source =
                new NetworkResource<CoreResponse<NewHomeServiceResult>>() {
                    @NonNull
                    @Override
                    protected LiveData<ApiResponse<CoreResponse<NewHomeServiceResult>>> createCall() {
                        return apiService.getHomeServiceList(param);
                    }
                }.asLiveData();
        return Transformations.map(source, resource -> {
            Resource<NewHomeServiceResult> result = unwrap(resource);
            if (!Resource.isSuccess(result.status)) {
                return new Resource<>(result.status, null, result.code, result.message);
            }
            if (result.data == null) {
                return Resource.success(null);
            }
            HomeServiceEntity entity = new HomeServiceEntity();
            entity.setContent(JsonUtils.toJson(result.data));
            if (param.pageNo == 1) {
                ExecutorManager.getInstance().ioExecutor().execute(
                        () -> database.getHomeServiceDao().replace(entity));
            }
            return Resource.success(entity);
        });
    }
}
