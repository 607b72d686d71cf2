/*
 * Coordinates two limiters, server and app, and turns whichever is active into upload and download
 * caps on CloudTapHttpSpeedCompat. Calls to setServerLimitConfig, setAppSpeedLimiter and
 * cancelAppSpeedLimiter all end in checkAndLimitSpeed, which applies the first active limiter in
 * map order through doLimitSpeed or else restores normal speed. doLimitSpeed registers
 * MySpeedListener, whose periodic samples feed setDownSpeed and setUpSpeed; these track the
 * current and peak speeds, and each new peak triggers another check. A network change wipes peaks
 * and samples so that caps are rebuilt from fresh measurements. The shared speed fields are
 * written under the instance lock.
 */
package com.heytap.cloudkit.libsync.io.limit;

import com.jalrovik.cloud.NetworkStateMonitor;
import com.jalrovik.cloud2.CloudRetrofitProvider;
import com.heytap.cloudkit.libcommon.bean.io.CloudIOType;
import com.heytap.cloudkit.libcommon.netrequest.taphttp.CloudSpeedListener;
import com.heytap.cloudkit.libcommon.netrequest.taphttp.CloudTapHttpSpeedCompat;
import com.heytap.cloudkit.libsync.io.CloudIOConfig;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.heytap.cloudkit.libsync.io.net.CloudIOLimitResult;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 对外提供的限流状态控制器
 */
public class CloudSpeedLimitController implements NetworkStateMonitor.NetworkStateListener {

    private static final String TAG = "CloudSpeedLimitController";

    /**
     * Lazily created singleton. The volatile field plus the second null check inside the class
     * lock in getInstance keep two threads from each building an instance.
     */
    private static volatile CloudSpeedLimitController cloudSpeedLimitController = null;


    /**
     * KB 换算为字节的倍数
     */
    private static final long SPEED_UP_GAP = 1024;
    /**
     * 256KB 速度的增量值
     */
    private static final long SPEED_UP_256 = 256;


    /**
     * 是否注册监听器了
     */
    private boolean register = false;


    /**
     * key 为限流类型
     */
    private final Map<String, ICloudSpeedLimiter> cloudSpeedLimiterMap = new LinkedHashMap<>();


    /**
     * 当前下载速度
     */
    private double downSpeed = -1.0;

    /**
     * 当前上传速度
     */
    private double upSpeed = -1.0;

    /**
     * 最大下载速度
     */
    private double maxDownSpeed = 0;

    /**
     * 最大上传速度
     */
    private double maxUpSpeed = 0;




    public static CloudSpeedLimitController getInstance() {
        if (cloudSpeedLimitController == null) {
            synchronized (CloudSpeedLimitController.class) {
                if (cloudSpeedLimitController == null) {
                    cloudSpeedLimitController = new CloudSpeedLimitController();
                }
            }
        }
        return cloudSpeedLimitController;
    }

    /**
     * Inserts SERVER before APP, and LinkedHashMap keeps insertion order, which is what gives the
     * server limiter priority in checkAndLimitSpeed. It also subscribes to network changes so that
     * onNetChange can reset the measured speeds.
     */
    private CloudSpeedLimitController() {
        ICloudSpeedLimiter cloudServerSpeedLimiter = new CloudServerSpeedLimiter();
        cloudSpeedLimiterMap.put(CloudSpeedLimitType.SERVER.type, cloudServerSpeedLimiter);

        ICloudSpeedLimiter cloudAppSpeedLimiter = new CloudAppSpeedLimiter();
        cloudSpeedLimiterMap.put(CloudSpeedLimitType.APP.type, cloudAppSpeedLimiter);

        NetworkStateMonitor.getInstance().listeners.add(this);

        CloudRetrofitProvider clientManager = CloudRetrofitProvider.getInstance();
        CloudRetrofitProvider.SuccessCallback clientListener = new CloudRetrofitProvider.SuccessCallback() {
            @Override
            public void setSuccess() {
                CloudIOLogger.i(TAG, "setLimitIOHttpClientListener setSuccess");
                //限速客户端设置成功后，重新应用当前的限流配置
                checkAndLimitSpeed();
            }
        };
        //只在尚未设置监听时设置
        if (clientManager.callback == null) {
            // An already-set callback is kept, and in that case this controller is not re-run when
            // the client reports setSuccess.
            clientManager.callback = clientListener;
        }

    }

    /**
     * Resets the peaks to 0 and the current speeds to the -1 sentinel, which makes
     * doDownLimitSpeed and doUpLimitSpeed return early until a new sample arrives. It then lifts
     * both caps.
     */
    private synchronized void clearMaxSpeed() {
        this.maxDownSpeed = 0;
        this.maxUpSpeed = 0;

        this.downSpeed = -1.0;
        this.upSpeed = -1.0;

        restoreDownSpeed();
        restoreUpSpeed();
        CloudIOLogger.i(TAG, "clearMaxSpeed");
    }

    /**
     * 采用两种方式控制
     * <p>
     * 1.创建一个监听器 查看当前下载速度是否限流到一个值下面
     * 如果已经限流到了，则再往下在进一步的递减
     * <p>
     * 2.直接调用sdk接口 设置上限
     *
     * @param downLimitPercent 速度的百分比
     */
    private void doDownLimitSpeed(double downLimitPercent) {
        CloudIOLogger.d(TAG, "doDownLimitSpeed limitPercent:" + downLimitPercent + ", downSpeed:" + this.downSpeed);

        // -1 means there has been no sample since start or since the last network change, so there
        // is no basis for a cap yet.
        if (this.downSpeed < 0) {
            return;
        }

        //不限流的限速，当低于一定阈值的时候要恢复
        if (this.downSpeed < CloudIOConfig.getMinDownSpeed()) {
            // Below the configured minimum, the cap is dropped rather than tightened, so an
            // already slow link is not throttled further.
            CloudTapHttpSpeedCompat.getInstance().setDownSpeedLimit(1.0);
            CloudIOLogger.i(TAG, "doDownLimitSpeed restoreDownSpeed downSpeed:" + this.downSpeed);
            restoreDownSpeed();
            return;
        }

        double currentDownPercentage = 0;

        // Guards the division. With no recorded peak the ratio stays 0, so any positive target
        // takes the gradual branch below.
        if (this.maxDownSpeed > 1.0) {
            currentDownPercentage = this.downSpeed / this.maxDownSpeed;
        }
        CloudIOLogger.d(TAG, "doDownLimitSpeed currentDownPercent:" + currentDownPercentage + ", limitPercent:" + downLimitPercent);
        // Actual speed is already under the target share of the peak, so the cap is set just above
        // the current speed (+256, scaled by 1024 as KB) to let it climb step by step. Example:
        // peak 1000, current 300 and target 0.5 give a ratio of 0.3 and a cap of (300+256)*1024 =
        // 569344.
        if (currentDownPercentage < downLimitPercent) {
            long upSpeedLimitAbs = (long) (this.downSpeed + SPEED_UP_256);
            CloudIOLogger.i(TAG, "doDownLimitSpeed up speed limit abs:" + upSpeedLimitAbs);

            CloudTapHttpSpeedCompat.getInstance().setDownSpeedUpperBound(upSpeedLimitAbs * SPEED_UP_GAP);
            return;
        }

        // Otherwise the cap is the target share of the peak. Example: peak 1000, current 800 and
        // target 0.5 give a ratio of 0.8 and a cap of 500*1024 = 512000; a cap that truncates to 0
        // is skipped.
        long downSpeedLimitAbs = (long) (this.maxDownSpeed * downLimitPercent);
        CloudIOLogger.i(TAG, "doDownLimitSpeed apply speed limit abs:" + downSpeedLimitAbs);
        if (downSpeedLimitAbs > 0) {
            CloudTapHttpSpeedCompat.getInstance().setDownSpeedUpperBound(downSpeedLimitAbs * SPEED_UP_GAP);
        }

    }

    /**
     * 采用两种方式控制
     *
     * <p>
     * 1.创建一个监听器 查看当前上传速度是否限流到一个值下面
     * 如果已经限流到了，则再往下在进一步的递减
     *
     * <p>
     * 2.直接调用sdk接口 设置上限
     *
     * @param limiter 当前生效的限流器
     */
    private void doLimitSpeed(ICloudSpeedLimiter limiter) {
        // Registration comes first so that samples start flowing. On the very first call both
        // speeds are still -1, so the two methods below do nothing until MySpeedListener reports.
        registerSpeedListener();
        double limitPercent = limiter.limitPercent();
        doDownLimitSpeed(limitPercent);
        doUpLimitSpeed(limitPercent);
    }


    /**
     * 上传限速，当前速度比例低于目标比例时，按固定增量逐步提升上限
     *
     * @param upLimitPercent 速度的百分比
     */
    private void doUpLimitSpeed(double upLimitPercent) {
        CloudIOLogger.i(TAG, "doUpLimitSpeed limitPercent:" + upLimitPercent + ", upSpeed:" + this.upSpeed);

        if (this.upSpeed < 0) {
            return;
        }
        double currentUploadPercent = 0;

        //不限流的限速，当低于一定阈值的时候要恢复
        if (this.upSpeed < CloudIOConfig.getMinUpSpeed()) {
            // Mirrors the download path: under the minimum upload speed the cap is lifted rather
            // than tightened.
            CloudIOLogger.i(TAG, "doUpLimitSpeed restoreUpSpeed upSpeed:" + this.upSpeed);
            restoreUpSpeed();
            return;
        }

        if (this.maxUpSpeed > 1.0) {
            currentUploadPercent = this.upSpeed / this.maxUpSpeed;
        }
        CloudIOLogger.i(TAG, "doUpLimitSpeed currentUploadPercent:" + currentUploadPercent + ", limitPercent:" + upLimitPercent);
        // Same two cases as download: under the target share, the cap becomes current+256 KB;
        // otherwise it becomes peak*percent, and a zero result is skipped.
        if (currentUploadPercent < upLimitPercent) {
            long upSpeedLimitAbs = (long) (this.upSpeed + SPEED_UP_256);
            CloudIOLogger.i(TAG, "doUpLimitSpeed up speed limit abs:" + upSpeedLimitAbs);

            CloudTapHttpSpeedCompat.getInstance().setUpSpeedUpperBound(upSpeedLimitAbs * SPEED_UP_GAP);
            return;
        }

        long upSpeedLimitAbs = (long) (this.maxUpSpeed * upLimitPercent);
        CloudIOLogger.i(TAG, "doUpLimitSpeed apply speed limit abs:" + upSpeedLimitAbs + ", maxUpSpeed:" + this.maxUpSpeed);
        if (upSpeedLimitAbs > 0) {
            CloudTapHttpSpeedCompat.getInstance().setUpSpeedUpperBound(upSpeedLimitAbs * SPEED_UP_GAP);
        }

    }


    private synchronized void registerSpeedListener() {
        try {
            // The register flag prevents double registration. Both listeners sample every 8
            // seconds and hold the controller only through a weak reference.
            if (!register) {
                CloudTapHttpSpeedCompat.getInstance().registerSpeedListener(CloudIOType.UPLOAD.getType(),
                        new MySpeedListener(new WeakReference<>(this)), 8, TimeUnit.SECONDS);


                register = CloudTapHttpSpeedCompat.getInstance().registerSpeedListener(CloudIOType.DOWNLOAD.getType(),
                        new MySpeedListener(new WeakReference<>(this)), 8, TimeUnit.SECONDS);

                CloudIOLogger.i(TAG, "registerSpeedListener register:" + register);
            }
        } catch (Exception e) {
            // Failures are only logged; register keeps its false value, so the next doLimitSpeed
            // tries again.
            CloudIOLogger.e(TAG, "registerSpeedListener exception");
        }
    }

    /**
     * 恢复默认下载限速
     */
    private void restoreDownSpeed() {
        CloudTapHttpSpeedCompat.getInstance().setDownSpeedLimit(1.0);
    }


    /**
     * 恢复默认上传限速
     */
    private void restoreUpSpeed() {
        CloudTapHttpSpeedCompat.getInstance().setUpSpeedLimit(1.0);
    }


    /**
     * 设置最新的速度，以便做限流回退判断
     *
     * @param speed 当前下载速度
     */
    private synchronized void setDownSpeed(double speed) {
        this.downSpeed = speed;
        // Only a new peak changes what the limit percentage means in absolute terms, so the caps
        // are recomputed only then; other samples are used at the next check.
        if (this.maxDownSpeed < speed) {
            this.maxDownSpeed = speed;
            checkAndLimitSpeed();
        }
    }

    private synchronized void setServerSpeedLimiter(ICloudSpeedLimiter limiter) {
        // Copies the given limiter's state into the map's SERVER instance rather than replacing
        // it. For the server type setLimit is ignored, so only the percent and the deadline carry
        // over.
        ICloudSpeedLimiter limiterServer = cloudSpeedLimiterMap.get(CloudSpeedLimitType.SERVER.type);
        if (limiterServer == null) {
            return;
        }
        limiterServer.setLimit(limiter.isLimit());
        limiterServer.setLimitPercent(limiter.limitPercent());
        limiterServer.setLimitToTs(limiter.limitToTs());
        checkAndLimitSpeed();
    }

    /**
     * 设置最新的速度，以便做限流回退判断
     *
     * @param speed 当前上传速度
     */
    private synchronized void setUpSpeed(double speed) {
        this.upSpeed = speed;
        // As with download, a new upload peak triggers a re-check.
        if (this.maxUpSpeed < speed) {
            this.maxUpSpeed = speed;
            checkAndLimitSpeed();
        }
    }

    private synchronized void unRegisterSpeedListener() {
        try {
            if (register) {
                CloudTapHttpSpeedCompat.getInstance().unregisterSpeedListener(CloudIOType.UPLOAD.getType());
                CloudTapHttpSpeedCompat.getInstance().unregisterSpeedListener(CloudIOType.DOWNLOAD.getType());
                CloudIOLogger.i(TAG, "unRegisterSpeedListener ");
                // Clearing the flag lets a later doLimitSpeed register the listeners again.
                register = false;
            }
        } catch (Exception e) {
            CloudIOLogger.e(TAG, "unregisterSpeedListener exception");
        }
    }


    /**
     * 取消app层限流的限流配置
     */
    public synchronized void cancelAppSpeedLimiter() {
        ICloudSpeedLimiter appSpeedLimiter = cloudSpeedLimiterMap.get(CloudSpeedLimitType.APP.type);
        if (appSpeedLimiter != null) {
            // Turns the app limit off and resets its percent. The re-check then falls through to
            // the server limiter or to normal speed.
            appSpeedLimiter.setLimit(false);
            appSpeedLimiter.setLimitPercent(1.0);
            CloudIOLogger.i(TAG, "cancelAppSpeedLimiter ");
            checkAndLimitSpeed();
        }
    }


    /**
     * 查询优先级最高的限流状态并执行
     */
    public synchronized void checkAndLimitSpeed() {
        CloudIOLogger.d(TAG, "checkAndLimitSpeed ");
        //在map中是有序的，优先看服务端的
        for (Map.Entry<String, ICloudSpeedLimiter> limiterEntry : cloudSpeedLimiterMap.entrySet()) {
            ICloudSpeedLimiter limiter = limiterEntry.getValue();
            if (limiter.isLimit()) {
                CloudIOLogger.i(TAG, "checkAndLimitSpeed apply " + limiter);
                doLimitSpeed(limiter);
                return;
            }
        }
        //无限流配置
        CloudIOLogger.i(TAG, "checkAndLimitSpeed not isLimit");
        restoreToNormalSpeed();

    }

    @Override
    public void onNetChange(int allNetType) {
        CloudIOLogger.i(TAG, "onNetChange");
        // Speeds measured on the previous network no longer apply, so the peaks are rebuilt from
        // scratch.
        clearMaxSpeed();
    }

    @Override
    public void onNetConnected() {

    }

    /**
     * 恢复正常的网速，不进行限流控制
     */
    public synchronized void restoreToNormalSpeed() {
        restoreDownSpeed();
        restoreUpSpeed();
        // Unregistering stops the speed samples until the next doLimitSpeed registers again.
        unRegisterSpeedListener();
    }


    /**
     * 设置app层的限流配置
     *
     * @param limitPercent 限流百分比
     */
    public synchronized void setAppSpeedLimiter(double limitPercent) {
        ICloudSpeedLimiter appSpeedLimiter = cloudSpeedLimiterMap.get(CloudSpeedLimitType.APP.type);
        if (appSpeedLimiter != null) {
            // The app limit has no deadline; it lasts until cancelAppSpeedLimiter, but takes
            // effect only while the server limiter is inactive.
            appSpeedLimiter.setLimit(true);
            appSpeedLimiter.setLimitPercent(limitPercent);
            CloudIOLogger.i(TAG, "setAppSpeedLimiter limitPercent:" + limitPercent);
            checkAndLimitSpeed();
        }
    }

    /**
     * 设置服务端的限流配置
     *
     * @param limitResult 流控结果
     */
    public synchronized void setServerLimitConfig(CloudIOLimitResult limitResult) {
        // A missing result, or a non-positive rate or duration, counts as no server limit. A fresh
        // limiter with percent 1.0 and deadline 0 is copied in, which makes the server limiter
        // inactive.
        if (limitResult == null || limitResult.speedRate <= 0 || limitResult.limitSpeedMin <= 0) {
            //无有效的服务端限流配置，直接清空当前服务端限流的数据
            CloudServerSpeedLimiter serverSpeedLimiter = new CloudServerSpeedLimiter();
            serverSpeedLimiter.setLimitPercent(1.0);
            serverSpeedLimiter.setLimitToTs(0);
            CloudIOLogger.i(TAG, "setServerLimitConfig clear :" + serverSpeedLimiter);
            setServerSpeedLimiter(serverSpeedLimiter);
            return;
        }

        ICloudSpeedLimiter cloudSpeedLimiter = cloudSpeedLimiterMap.get(CloudSpeedLimitType.SERVER.type);
        if (cloudSpeedLimiter == null) {
            return;
        }

        //server事件采取最小值处理
        if (limitResult.speedRate < cloudSpeedLimiter.limitPercent()) {

            CloudServerSpeedLimiter serverSpeedLimiter = new CloudServerSpeedLimiter();
            long currentTs = System.currentTimeMillis();
            // limitSpeedMin is in minutes: a value of 5 gives now + 5*60*1000 = now + 300000 ms.
            long limitTs = currentTs + limitResult.limitSpeedMin * 60 * 1000L;
            serverSpeedLimiter.setLimitPercent(limitResult.speedRate);
            serverSpeedLimiter.setLimitToTs(limitTs);
            CloudIOLogger.i(TAG, "setServerLimitConfig apply " + serverSpeedLimiter);
            setServerSpeedLimiter(serverSpeedLimiter);
        }
    }

    /**
     * 限速监听器
     */
    public static class MySpeedListener implements CloudSpeedListener {

        /**
         * Once the controller has been collected, the callbacks return without effect.
         */
        private final WeakReference<CloudSpeedLimitController> speedLimitControllerWeakReference;

        public MySpeedListener(WeakReference<CloudSpeedLimitController> speedLimitControllerWeakReference) {
            this.speedLimitControllerWeakReference = speedLimitControllerWeakReference;
        }

        /**
         * 记录当前下载速度，低于最低下载速度时恢复下载限速
         *
         * @param curDownSpeed   当前下载速度
         * @param downSpeedLimit 当前下载限速
         */
        @Override
        public void downSpeedCallback(double curDownSpeed, double downSpeedLimit) {
            CloudIOLogger.d(TAG, "downSpeedCallback downSpeed:" + curDownSpeed + " downLimit:" + downSpeedLimit);
            CloudSpeedLimitController speedLimitController = speedLimitControllerWeakReference.get();
            if (speedLimitController == null) {
                return;
            }
            // setDownSpeed takes the controller lock and may re-run checkAndLimitSpeed on a new
            // peak.
            speedLimitController.setDownSpeed(curDownSpeed);
            CloudIOLogger.d(TAG, "downSpeedCallback maxDownSpeed:" + speedLimitController.maxDownSpeed);

            if (curDownSpeed < CloudIOConfig.getMinDownSpeed()) {
                CloudIOLogger.w(TAG, "downSpeedCallback speed too low,restore down speed");
                speedLimitController.restoreDownSpeed();
            }
        }

        @Override
        public void upSpeedCallback(double curUpSpeed, double upSpeedLimit) {

            CloudIOLogger.d(TAG, "upSpeedCallback upSpeed:" + curUpSpeed + " upLimit:" + upSpeedLimit);
            CloudSpeedLimitController speedLimitController = speedLimitControllerWeakReference.get();
            if (speedLimitController == null) {
                return;
            }
            // Same order as download: the speed and peak are updated under the lock, then the
            // upload cap is lifted if the sample is below the minimum upload speed.
            speedLimitController.setUpSpeed(curUpSpeed);
            CloudIOLogger.d(TAG, "upSpeedCallback maxUpSpeed:" + speedLimitController.maxUpSpeed);

            if (curUpSpeed < CloudIOConfig.getMinUpSpeed()) {
                CloudIOLogger.w(TAG, "upSpeedCallback speed too low,restore up speed");
                speedLimitController.restoreUpSpeed();
            }
        }
    }


}
