/*
 * Resolves the feedback server URL and REST URL and hands them to a CloudCtrlListener. DEV and
 * TEST environments answer at once from FlavorHelper values. Any other environment maps
 * FeedbackHelper.mAreaCode to a cloud AreaCode, builds a CloudConfigCtrl and subscribes to the
 * CloudUrlService entity, forwarding each UrlEntity it delivers. The static dev and channel
 * settings must be set before init to reach the build info, and destroyCloudControl disposes the
 * subscription that init stores.
 */
package com.customer.feedback.sdk.request;

import android.content.Context;

import com.customer.feedback.sdk.FeedbackHelper;
import com.customer.feedback.sdk.FlavorHelper;
import com.customer.feedback.sdk.util.LogUtil;
import com.jalrovik.buildinfo.AppBuildInfo;
import com.jalrovik.cloudconfig.ConfigField;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import com.jalrovik.observable.Disposable;
import com.heytap.common.LogLevel;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.oplus.nearx.cloudconfig.observable.Scheduler;

public class CloudCtrl {

    private static final String TAG = "CloudCtrl";
    private static final long MODULE_ID = 151998664095834112L;
    private static final String PRODUCT_ID = "49448";
    private static final String Config_Code = "swithUrl";
    /**
     * Static, so one channel value is shared by every instance; it stays "1" unless setPkgChannel
     * replaces it.
     */
    private static String mPkgChannel = "1";
    private static boolean isDev = false;
    private static String devCountryCode = null;
    private Context mContext;
    private CloudConfigCtrl cloudConfigCtrl;
    private Disposable mDisposable;
    private AreaCode mCloudAreaCode;

    public CloudCtrl(Context context) {
        mContext = context;
    }

    /**
     * Passing a null isDev throws NullPointerException when it is unboxed into the static boolean.
     */
    public static void setDev(Boolean isDev, String devCountryCode) {
        CloudCtrl.isDev = isDev;
        CloudCtrl.devCountryCode = devCountryCode;
    }

    public static void setPkgChannel(String pkgChannel) {
        mPkgChannel = pkgChannel;
    }

    /**
     * Does nothing after a DEV or TEST init, since those paths return before mDisposable is
     * assigned.
     */
    public void destroyCloudControl() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    public void init(final CloudCtrlListener callback) {
        LogUtil.d(TAG, "ctCode=" + FeedbackHelper.mAreaCode.toString());
        LogUtil.d(TAG, "mPkgChannel=" + mPkgChannel);
        LogUtil.d(TAG, "ENV=" + FlavorHelper.getEnv().toString());
        if (FlavorHelper.getEnv() == FeedbackHelper.ENV.DEV) {
            if (callback != null) {
                callback.setUrlContent(FlavorHelper.getDevServerUrl(), FlavorHelper.getDevRestUrl());
            }
            return;
        } else if (FlavorHelper.getEnv() == FeedbackHelper.ENV.TEST) {
            String serverUrl = "";
            String restUrl = "";
            // Area codes other than CN and SG leave both URLs as empty strings, and the callback
            // still receives them.
            switch (FeedbackHelper.mAreaCode) {
                case CN:
                    serverUrl = FlavorHelper.getTestServerCnUrl();
                    restUrl = FlavorHelper.getTestRestCnUrl();
                    break;
                case SG:
                    serverUrl = FlavorHelper.getTestServerSgUrl();
                    restUrl = FlavorHelper.getTestRestSgUrl();
                    break;
            }
            if (callback != null) {
                callback.setUrlContent(serverUrl, restUrl);
            }
            return;
        }
        // Area codes not listed here leave mCloudAreaCode unchanged, which is null on a first
        // call.
        switch (FeedbackHelper.mAreaCode) {
            case CN:
                mCloudAreaCode = AreaCode.CN;
                break;
            case SG:
            case VN:
                mCloudAreaCode = AreaCode.SEA;
                break;
            case IN:
                mCloudAreaCode = AreaCode.SA;
                break;
            case FR:
                mCloudAreaCode = AreaCode.EU;
                break;
        }
        // The build info carries the channel, the app version and a country: devCountryCode when
        // isDev is set, otherwise the area code's name. For example, isDev true with "IN" sends
        // "IN" whatever mAreaCode is.
        CloudConfigCtrl.Builder builder = new CloudConfigCtrl.Builder()
                .j(PRODUCT_ID)
                .b(mCloudAreaCode)
                .k(new AppBuildInfo(mPkgChannel, FeedbackHelper.getAppVersion(), isDev ? devCountryCode : FeedbackHelper.mAreaCode.toString()))
                .e(CloudUrlService.class);
        // Verbose logging is requested only when LogUtil is in debug mode.
        if (LogUtil.isDebugMode) {
            builder.g(LogLevel.LEVEL_VERBOSE);
        }
        // Built from the application context rather than the context passed to the constructor.
        cloudConfigCtrl = builder.d(mContext.getApplicationContext());
        // The subscription is kept so destroyCloudControl can dispose it; each emitted UrlEntity
        // calls the listener again.
        mDisposable = cloudConfigCtrl.s(CloudUrlService.class).observeUrlEntity()
                .m(Scheduler.e()).k(new Function1<UrlEntity, Unit>() {

                    @Override
                    public Unit invoke(UrlEntity urlEntity) {
                        LogUtil.d(TAG, urlEntity.serverUrl);
                        if (callback != null) {
                            callback.setUrlContent(urlEntity.serverUrl, urlEntity.restUrl);
                        }
                        return null;
                    }
                }, new Function1<Throwable, Unit>() {
                    @Override
                    public Unit invoke(Throwable throwable) {
                        LogUtil.e(TAG, "cloudctrl has no return:" + throwable);
                        if (callback != null) {
                            // Both URLs arrive as the literal text "null", not as null references,
                            // so listeners must compare strings.
                            callback.setUrlContent("null", "null");
                        }
                        return null;
                    }
                });
    }

    /**
     * Config field index 1 fills serverUrl and index 2 fills restUrl.
     */
    public static class UrlEntity {
        @ConfigField(index = 1)
        public String serverUrl;

        @ConfigField(index = 2)
        public String restUrl;
    }

    /**
     * Called once on the DEV and TEST paths, and once per emission or error on the cloud config
     * path.
     */
    public interface CloudCtrlListener {
        void setUrlContent(String serverUrl, String restServerUrl);
    }
}
