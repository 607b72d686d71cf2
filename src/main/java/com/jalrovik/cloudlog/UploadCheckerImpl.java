/*
 * Receives the answer to an upload check. A negative answer is only logged. A positive one, given
 * a set logger and a non-null config, first logs device and version details if a context holder is
 * present. It then flushes the logger, registers an UploadResultListener and starts an upload for
 * the cloudkit business type, bounded by the config's begin and end times and tagged with its
 * trace id.
 */
package com.jalrovik.cloudlog;

import android.content.Context;
import android.util.Log;

import com.jalrovik.country.CloudCallbackTask;
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;
import com.oplus.log.Logger;
import com.oplus.log.uploader.UploadManager;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

public final class UploadCheckerImpl implements UploadManager.UploadCheckerListener {
    /**
     * Taken from the singleton when this object is built; its logger and contextHolder are read
     * only when a callback arrives.
     */
    public final NearLogManager mLogManager = NearLogManager.SingletonHolder.INSTANCE;

    @Override
    public void onDontNeedUpload(String msg) {
        Log.w("CloudNearLog", "checkUpload onDontNeedUpload msg:" + msg);
    }


    @Override
    public void onNeedUpload(UserTraceConfigDto userTraceConfigDto) {
        Log.i("CloudNearLog", "checkUpload onNeedUpload");
        NearLogManager nearLogManager = this.mLogManager;
        Log.d("CloudNearLog", "upload");
        if (nearLogManager.logger == null) {
            Log.e("CloudNearLog", "upload logService or LogMessageBean is null please init");
        } else if (userTraceConfigDto == null) {
            Log.e("CloudNearLog", "upload userTraceConfigDto is null");
        } else {
            CloudCallbackTask contextHolder = nearLogManager.contextHolder;
            if (contextHolder != null) {
                // print device and version info before uploading
                long startTs = System.currentTimeMillis();
                String cloudKitVersionName = CloudDeviceInfoUtil.getCloudKitVersionName();
                // The holder's target is cast to Context, so any other type there throws
                // ClassCastException.
                Context context = (Context) contextHolder.target;
                String integrationAppVersionCode = CloudDeviceInfoUtil.getIntegrationAppVersionCode(context);
                String osRomVersion = CloudDeviceInfoUtil.getOsRomVersion();
                String osOtaVersion = CloudDeviceInfoUtil.getOsOtaVersion();
                String deviceName = CloudDeviceInfoUtil.getDeviceName();
                String deviceModel = CloudDeviceInfoUtil.getDeviceModel();
                String deviceRegionMark = CloudDeviceInfoUtil.getDeviceRegionMark(context);
                String deviceBrand = CloudDeviceInfoUtil.getDeviceBrand();
                // Measures only the device-info lookups, not the logging that follows.
                long cost = System.currentTimeMillis() - startTs;
                CloudKitLogUtil.i("CloudKitLogUtil",
                        " cloudKitVersionName:" + cloudKitVersionName + " appVersionCode:" + integrationAppVersionCode
                        + " osRomVersion:" + osRomVersion + " osOtaVersion:" + osOtaVersion + " deviceName:"
                        + deviceName + " deviceModel:" + deviceModel + " regionMark:" + deviceRegionMark
                        + " deviceBrand:" + deviceBrand);
                CloudKitLogUtil.i("CloudKitLogUtil", "printVersionInfo end cost:" + cost);
            }
            Logger logger = nearLogManager.logger;
            boolean useWifi = true;
            if (logger != null) {
                logger.flush(true);
            }
            // The listener is replaced before each upload, so results go to the
            // UploadResultListener created for this call.
            nearLogManager.logger.setUploaderListener(new UploadResultListener());
            // useWifi stays true only when force is exactly 1; any other value, including 0, sets
            // it false.
            if (userTraceConfigDto.getForce() != 1) {
                useWifi = false;
            }
            long beginTime = userTraceConfigDto.getBeginTime();
            long endTime = userTraceConfigDto.getEndTime();
            // The trace id is passed as a string, and the last argument is empty, like the sub
            // type given to checkUpload.
            nearLogManager.logger.upload("cloudkit", String.valueOf(userTraceConfigDto.getTraceId()), beginTime, endTime, useWifi, "");
            Log.i("CloudNearLog",
                    "upload log businessType:cloudkit  userTraceConfigDto.getTraceId()=" + userTraceConfigDto.getTraceId()
                    + " beginTime=" + beginTime + " useWifi=" + useWifi);
        }
    }
}
