package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework;

import com.heytap.nearx.dynamicui.GeneratedLuaBridgeRegister;
import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.DynamicPluginManager;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidDynamicuiInfo;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidPool;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.RapidUpdate;
import com.heytap.nearx.dynamicui.internal.thirdpart.statistic.DataReportHandler;

/**
 * Sets up the rapid environment once from a RapidDynamicuiInfo, in a fixed order.
 */
public final class FeatureInitializer {

    /**
     * init rapid Environment, include data report sdk, resource update sdk
     */
    public void initialize(RapidDynamicuiInfo builder) {
        // 1、env
        RapidEnv.setApplication(builder.getAppContext());

        // 2、the local view which support rapid，gen the rapid target ViewMap
        RapidEnv.setNativeViews(builder.getmViewMap());

        // 3、cloud file manager
        RapidManager.getInstance().getCloudFileManager().initManager(builder);

        // 4、network img Loader
        RapidManager.getInstance().getImageLoader().setProxy(builder.getNetworkImageLoader());


        // 5、data report module init
        DataReportHandler.getInstance().init(builder);

        //6、dynamic plugin init
        DynamicPluginManager.getInstance().init();

        //7、update engine init
        RapidUpdate.getInstance().getRapidUpdateEngine().initEngine();

        //8、register nativeImpl
        GeneratedLuaBridgeRegister.init();

        //9、instance pool init
        RapidPool.getInstance().initialize(builder);

    }

}
