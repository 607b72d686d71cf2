package com.jalrovik.token2;

import com.jalrovik.netsource.NetSourceProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.net.utils.AcOldBizHeaderUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An interceptor that works out which business app a request is made for (subclasses say how,
 * from the request) and puts that app's source headers (X-Biz-Package, X-Biz-Version, ...) on the
 * request. A header the request already carries is left as it is. Subclasses also name the network
 * library they belong to and its version.
 */
public abstract class BaseNetRequestSource implements Interceptor {

    protected final NetSourceProvider sourceProvider;

    protected BaseNetRequestSource(NetSourceProvider sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    /** The source info of the app that the request is made for; null when unknown. */
    public abstract AcSourceInfo createSourceInfo(Request request);

    /** Package name of the network library this source belongs to. */
    public abstract String getNetPackageName();

    /** Version of the network library this source belongs to. */
    public abstract String getVersionName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        AcSourceInfo sourceInfo = createSourceInfo(request);
        if (sourceInfo == null) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> entry : AcOldBizHeaderUtils.builderBizHeader(sourceInfo).entrySet()) {
            if (request.header(entry.getKey()) == null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
