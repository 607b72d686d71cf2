package com.platform.usercenter.vip.repository.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.vip.data.response.GetDesktopIconList;
import com.platform.usercenter.vip.data.response.GetTabResponse;
import com.platform.usercenter.vip.db.entity.HomeFloatPopEntity;
import com.platform.usercenter.vip.net.entity.home.DynamicUIConfigResult;
import com.platform.usercenter.vip.net.entity.home.NewHomeServiceResult;
import com.platform.usercenter.vip.net.entity.home.PosterResult;
import com.platform.usercenter.vip.net.entity.mine.MineNotificationEntity;
import com.platform.usercenter.vip.net.entity.mine.MineServiceDto;
import com.platform.usercenter.vip.net.entity.mine.SettingsInfoResult;
import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.account.push.mvvm.entity.CheckTokenValidParam;
import com.platform.usercenter.vip.net.params.HomeServiceParam;
import com.platform.usercenter.vip.net.params.MineServiceParam;
import com.platform.usercenter.vip.net.params.PopInfoParam;
import com.platform.usercenter.vip.net.params.PushSwitchParam;
import com.platform.usercenter.vip.net.params.UpdateRequestData;

import java.util.List;

/**
 * @Description 会员模块接口类
 */
public interface VipApiService {

    //应用升级上报
    @POST("/api/client/app/upgrade/report")
    LiveData<ApiResponse<CoreResponse<Boolean>>> update(@Body UpdateRequestData request);

    //获取首页tab列表
    @POST("api/client/v8.35/tab/list")
    LiveData<ApiResponse<CoreResponse<GetTabResponse>>> getTabList(@Body BaseParam baseParam);

    //获取首页临时弹框
    @POST("api/client/v8.12/home-page-operating-notice")
    LiveData<ApiResponse<CoreResponse<HomeFloatPopEntity>>> getDynamicFloatGuideData(@Body PopInfoParam popInfoParam);

    //获取我的页临时弹框
    @POST("api/client/v8.15/user-profile-operating-notice")
    LiveData<ApiResponse<CoreResponse<HomeFloatPopEntity>>> getMineDynamicFloatGuideData(@Body PopInfoParam popInfoParam);

    //获取海报信息
    @POST("api/client/v8.5/poster/poster-info")
    LiveData<ApiResponse<CoreResponse<PosterResult>>> getPosterInfo(@Body BaseParam baseParam);

    //获取动态UI配置
    @POST("api/client/v8.4/dynamic-ui-config")
    LiveData<ApiResponse<CoreResponse<DynamicUIConfigResult>>> updateDynamicUIConfig(@Body BaseParam baseParam);

    //首页服务列表--获取数据服务
    @POST("api/client/v8.34/operating-resource-list")
    LiveData<ApiResponse<CoreResponse<NewHomeServiceResult>>> getHomeServiceList(@Body HomeServiceParam baseParam);

    //获取我的页面服务列表--获取数据服务
    @POST("api/client/v8.35/operating-resource")
    LiveData<ApiResponse<CoreResponse<MineServiceDto>>> getMineListData(@Body MineServiceParam baseParam);

    //通知推送配置查询
    @POST("api/client/v8.29/push-category/query-switch")
    LiveData<ApiResponse<CoreResponse<List<MineNotificationEntity>>>> getAppPushConfigs(@Body BaseParam baseParam);

    //状态修改通知
    @POST("api/client/v8.29/push-category/save-switch")
    LiveData<ApiResponse<CoreResponse<Object>>> changePushSwitchState(@Body PushSwitchParam baseParam);

    //检查token
    @POST("api/message-center/message/user/latest-message")
    LiveData<ApiResponse<CoreResponse<Object>>> checkTokenValid(@Body CheckTokenValidParam baseParam);

    //我的页面--设置列表请求
    @POST("api/client/v8.14/profile/setting-config")
    LiveData<ApiResponse<CoreResponse<SettingsInfoResult>>> getSettingsInfo(@Body BaseParam baseParam);

    //获取桌面图标列表
    @POST("/api/client/v8.35/desktop/icon/list")
    LiveData<ApiResponse<CoreResponse<GetDesktopIconList>>> getDesktopIconList(@Body BaseParam baseParam);
}
