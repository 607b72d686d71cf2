package com.jalrovik.service;

import android.content.Context;

import com.heytap.cloudkit.libcommon.config.CloudConfig;
import com.heytap.cloudkit.libcommon.config.CloudEnv;
import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudIOFile;
import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloud2.CloudRetrofitProvider;

import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

/**
 * Creates the Retrofit services of the cloud kit. Plain requests use the shared default Retrofit of
 * {@link CloudRetrofitProvider}. File transfers use a Retrofit built on the rate-limited IO client of the file's
 * limit type ({@link CloudRetrofitProvider#createRetrofit}, which registers the client with the speed limiter); one
 * such Retrofit is built per limit type and reused.
 */
public final class CloudServiceFactory {

    public static final String TAG = "CloudServiceFactory";

    /**
     * Hosts of the cloud kit per environment, read through CloudEnv. The release and pre-release hosts are not
     * known; the test and dev environments name this machine (the cloud server stand-in's port).
     */
    public static final String RELEASE_CN_HOST = "";
    public static final String RELEASE_OVERSEAS_HOST = "";
    public static final String TEST_HOST = "localhost:18090";
    public static final String DEV_HOST = "localhost:18090";
    public static final String PRE_CN_HOST = "";
    public static final String PRE_OVERSEAS_HOST = "";

    private static final ConcurrentHashMap<Integer, Retrofit> IO_RETROFITS = new ConcurrentHashMap<>();

    private CloudServiceFactory() {
    }

    /**
     * The base URL of the cloud kit's default host: the host of the configured environment for the
     * device's region (China or overseas), over http only when the config enables it.
     */
    public static String getBaseUrl(Context context) {
        CloudConfig cloudConfig = CommonHelper.cloudConfig;
        CloudEnv env = cloudConfig == null ? CloudEnv.RELEASE : cloudConfig.getEnv();
        String host = CloudDeviceInfoUtil.isCN() ? env.getCnHost() : env.getOverseasHost();
        String scheme = (cloudConfig == null || !cloudConfig.isEnableHttp()) ? "https" : "http";
        return scheme + "://" + host;
    }

    /** A service of the cloud kit's default host. */
    public static <T> T create(Class<T> service) {
        return CloudRetrofitProvider.getInstance().defaultRetrofit.create(service);
    }

    /** The host service that transfers the given file, on the IO client of the file's limit type. */
    public static CloudHostService getServiceForFile(CloudIOFile cloudIOFile) {
        int limitType = cloudIOFile.getLimitType();
        Retrofit retrofit = IO_RETROFITS.get(limitType);
        if (retrofit == null) {
            synchronized (IO_RETROFITS) {
                retrofit = IO_RETROFITS.get(limitType);
                if (retrofit == null) {
                    retrofit = CloudRetrofitProvider.getInstance().createRetrofit(CommonHelper.appContext, limitType, true);
                    IO_RETROFITS.put(limitType, retrofit);
                }
            }
        }
        return retrofit.create(CloudHostService.class);
    }
}
