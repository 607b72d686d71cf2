package com.platform.usercenter.vip.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrovik.resource.NetworkResource;
import com.jalrovik.resource.Resource;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.vip.data.vo.FunctionItemVo;
import com.platform.usercenter.vip.data.vo.MineListVo;
import com.platform.usercenter.vip.db.entity.HomeFloatPopEntity;
import com.platform.usercenter.vip.net.entity.mine.MineServiceDto;
import com.platform.usercenter.vip.net.params.MineServiceParam;
import com.platform.usercenter.vip.net.params.PopInfoParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of the member centre's "mine" page: its cards, its temporary pop-up, and the services the
 * services control page lists.
 */
public class MineRepository extends ApiDataRepository {

    private final Gson gson = new Gson();

    public LiveData<Resource<MineServiceDto>> getMineServices(MineServiceParam param) {
        LiveData<Resource<CoreResponse<MineServiceDto>>> source =
                new NetworkResource<CoreResponse<MineServiceDto>>() {
                    @NonNull
                    @Override
                    protected LiveData<ApiResponse<CoreResponse<MineServiceDto>>> createCall() {
                        return apiService.getMineListData(param);
                    }
                }.asLiveData();
        return Transformations.map(source, MineRepository::unwrap);
    }

    /** The page's cards, each read as the bean class of its cardCode. */
    public LiveData<Resource<MineListVo>> getMineList(MineServiceParam param) {
        return Transformations.map(getMineServices(param), resource -> new Resource<>(resource.status,
                resource.data == null ? null : toMineList(resource.data), resource.code, resource.message));
    }

    /** The services that can be switched off. */
    public LiveData<Resource<List<FunctionItemVo>>> getFunctionList(MineServiceParam param) {
        return Transformations.map(getMineServices(param), resource -> new Resource<>(resource.status,
                resource.data == null ? null : resource.data.functionList, resource.code, resource.message));
    }

    public LiveData<Resource<HomeFloatPopEntity>> getMineFloatPop() {
        LiveData<Resource<CoreResponse<HomeFloatPopEntity>>> source =
                new NetworkResource<CoreResponse<HomeFloatPopEntity>>() {
                    @NonNull
                    @Override
                    protected LiveData<ApiResponse<CoreResponse<HomeFloatPopEntity>>> createCall() {
                        return apiService.getMineDynamicFloatGuideData(new PopInfoParam());
                    }
                }.asLiveData();
        return Transformations.map(source, MineRepository::unwrap);
    }

    private MineListVo toMineList(MineServiceDto dto) {
        List<MineListVo.MineBean> beans = new ArrayList<>();
        if (dto.cardList != null) {
            for (JsonObject card : dto.cardList) {
                if (card == null) {
                    continue;
                }
                JsonElement code = card.get("cardCode");
                if (code == null || !code.isJsonPrimitive()) {
                    continue;
                }
                beans.add(gson.fromJson(card, beanClass(code.getAsString())));
            }
        }
        MineListVo vo = new MineListVo();
        vo.setMineBeans(beans);
        return vo;
    }

    private static Class<? extends MineListVo.MineBean> beanClass(String cardCode) {
        switch (cardCode) {
            case "SIGN_BUTTON":
                return MineListVo.SignButtonBean.class;
            case "ASSET_ALLOCATION":
                return MineListVo.AssetAllocationBean.class;
            case "VIP_CARD":
                return MineListVo.VipCardBean.class;
            case "COULD_CARD":
                return MineListVo.CloudCardBean.class;
            case "UNSLIDE":
                return MineListVo.UnSlideBean.class;
            case "RESOURCE_SWIPER":
                return MineListVo.ResourceSwiperBean.class;
            case "TOP_ENTRANCE":
                return MineListVo.TopEntranceBean.class;
            default:
                return MineListVo.MineBean.class;
        }
    }
}
