package com.jalrovik.service;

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

    private static final ConcurrentHashMap<Integer, Retrofit> IO_RETROFITS = new ConcurrentHashMap<>();

    private CloudServiceFactory() {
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
