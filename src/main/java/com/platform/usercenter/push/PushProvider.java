/*
 * Exposes push setup as a routed provider built on HeytapPushManager. init passes the context and
 * Logger2's debug flag to the push SDK, and initPush registers the app only when no register ID
 * exists yet and the device supports push. Registration reads an app key and secret from manifest
 * meta-data, choosing release or debug entries by environment type.
 */
package com.platform.usercenter.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.jl.PushSetup;
import com.jalrovik.env.EnvConfig;
import com.jalrovik.log.Logger2;
import com.jalrovik.vl.PushInitializer;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.platform.usercenter.push.api.IPushProvider;

@Route(path = "/push/provider")
public class PushProvider implements IPushProvider {

    /**
     * 获取在"AndroidManifest.xml"文件中meta键值对
     */
    private String  readMetaData(Context context, String key){
        // Stays empty if the lookup throws, for example when the application has no meta-data
        // bundle; if the key is simply absent, Bundle.getString returns null instead.
        String value = "";
        try{
            ApplicationInfo info =  context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            value = info.metaData.getString(key);
        }catch (Exception e){
            Logger2.warn(e.getLocalizedMessage());
        }
        return value;
    }

    private void registerPush(Context context){
        String appKey = "";
        String appSecret = "";
        // Environment type 0 selects the release key pair; any other value selects the debug pair.
        if(EnvConfig.getInstance().getEnvType()==0){
            //正式环境
            appKey = readMetaData(context, "com.heytap.usercenter.PUSH_KEY");
            appSecret = readMetaData(context, "com.heytap.usercenter.PUSH_SECRET");
        }else{
            //调试环境
            appKey = readMetaData(context,"com.heytap.usercenter.PUSH_KEY_DEBUG");
            appSecret = readMetaData(context, "com.heytap.usercenter.PUSH_SECRET_DEBUG");
        }

        // Only the application context is handed on, so no Activity is held by the push SDK.
        PushSetup.setContext(context.getApplicationContext());
        HeytapPushManager.register(context.getApplicationContext(), appKey, appSecret, new ICallBackResultService() {
            @Override
            public void onRegister(int code, String registerId) {
                // Only registration is logged; the other callbacks ignore their results and
                // errors.
                Logger2.info("opush = " + registerId);
            }

            @Override
            public void onUnRegister(int code) {
            }

            @Override
            public void onGetPushStatus(int code, int status) {
            }

            @Override
            public void onSetPushTime(int code, String s) {

            }

            @Override
            public void onGetNotificationStatus(int i, int i1) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Override
    public void initPush(Context context) {
        // A non-empty register ID means registration has already happened, so repeated calls do
        // nothing.
        if (TextUtils.isEmpty(getRegisterID())) {
            try {
                // Unsupported devices return before the preparation and registration steps.
                if(!HeytapPushManager.isSupportPush(context)){
                    Logger2.warn("PushHelper initMcs unSupportPush");
                    return;
                }
                PushInitializer.prepare();
                registerPush(context);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
    }

    @Override
    public String getRegisterID(){
        return HeytapPushManager.getRegisterID();
    }

    @Override
    public void init(Context context) {
        try {
            HeytapPushManager.init(context,Logger2.isDebug());
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }


}
