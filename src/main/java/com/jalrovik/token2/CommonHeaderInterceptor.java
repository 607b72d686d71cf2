/*
 * Adds account and device headers to each outgoing OkHttp request, then passes it down the chain.
 * The token headers and the GUID, DUID and OUID headers are added only when the request carries
 * the matching annotation, which is read through CloudInterceptorUtils. The region, brand,
 * package, version, device id, push id, sell-mode and talkback headers are added to every request
 * that gets that far without an exception. Token values come from an ICoreProvider that ARouter
 * looks up for each call, and the identifiers are read through the public context field, so that
 * field must be set before any request runs.
 */
package com.jalrovik.token2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import okhttp3.Request;
import okhttp3.Response;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.account.id.AccountStdIdUtil;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.annotation.DuidRequired;
import com.jalrovik.annotation.GuidRequired;
import com.platform.account.support.newnet.anno.AcNeedIdToken;
import com.platform.account.support.newnet.anno.AcNeedRefreshTicket;
import com.jalrovik.annotation.OuidRequired;
import com.platform.account.support.newnet.anno.AcNeedRefreshToken;
import com.platform.account.support.newnet.anno.AcNeedPrimaryToken;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.jalrovik.callback.ResultCallback;
import okhttp3.Interceptor;
import com.jalrovik.log.Logger2;
import com.platform.account.base.utils.os.DeviceUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.net.utils.CloudInterceptorUtils;

public final class CommonHeaderInterceptor extends BaseAccountInterceptor {
    /**
     * Must be assigned before the first request. With a null context, getPackageName throws, and
     * the outer catch then skips every header from the package name onward.
     */
    public Context context;

    /**
     * Works on a builder copied from the request. Any exception in the header-building block is
     * only logged, and the request still proceeds with whatever headers were added before the
     * failure.
     */
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        try {
            // If ARouter cannot supply the provider, the ComponentException jumps straight to the
            // outer catch, so no headers are added and a request equivalent to the original goes
            // on.
            ICoreProvider coreProvider = (ICoreProvider) ARouter.getInstance()
                    .navigation(ICoreProvider.class);
            if (coreProvider == null) {
                throw new ComponentException(ICoreProvider.class.getSimpleName() +
                        "is not express");
            }
            // Appending the token to a StringBuilder turns a null token into the text "null"
            // instead of throwing, so an annotated request always gets the header, even without a
            // real token.
            if (null != CloudInterceptorUtils.getAnnotation(request, AcNeedPrimaryToken.class)) {
                StringBuilder header = new StringBuilder();
                header.append(coreProvider.getPrimaryToken());
                builder.addHeader("X-AcPrimaryToken", header.toString());
            }

            if (null != CloudInterceptorUtils.getAnnotation(request, AcNeedIdToken.class)) {
                StringBuilder header = new StringBuilder();
                header.append(coreProvider.getIdToken());
                builder.addHeader("X-AcIdToken", header.toString());
            }

            if (null != CloudInterceptorUtils.getAnnotation(request, AcNeedAccessToken.class)) {
                StringBuilder header = new StringBuilder();
                header.append(coreProvider.getAccessToken());
                builder.addHeader("X-Token", header.toString());
            }

            if (null != CloudInterceptorUtils.getAnnotation(request, AcNeedRefreshToken.class)) {
                StringBuilder header = new StringBuilder();
                header.append(coreProvider.getRefreshToken());
                builder.addHeader("X-AcRefreshToken", header.toString());
            }

            if (null != CloudInterceptorUtils.getAnnotation(request, AcNeedRefreshTicket.class)) {
                StringBuilder header = new StringBuilder();
                header.append(coreProvider.getRefreshTicket());
                builder.addHeader("X-AcRefreshTicket", header.toString());
            }
            // These identifiers go to addHeader exactly as returned. OkHttp rejects a null header
            // value with an exception, which the outer catch absorbs, dropping every later header.
            if (null != CloudInterceptorUtils.getAnnotation(request, GuidRequired.class)) {
                String guid = AccountStdIdUtil.getGuid(context);
                builder.addHeader("X-Sys-GUID", guid);
            }
            if (null != CloudInterceptorUtils.getAnnotation(request, DuidRequired.class)) {
                String duid = AccountStdIdUtil.getDuid(context);
                builder.addHeader("X-Sys-DUID", duid);
            }
            if (null != CloudInterceptorUtils.getAnnotation(request, OuidRequired.class)) {
                String ouid = AccountStdIdUtil.getOuid(context);
                builder.addHeader("X-Sys-OUID", ouid);
            }

            // The oversea flag is sent in its string form through the builder.
            StringBuilder headerAge = new StringBuilder();
            headerAge.append(AgeUtils.isOversea());
            builder.addHeader("X-App-OverseaClient", headerAge.toString());

            // Region and region-mark headers are added with no annotation check.
            String country = DeviceUtil.getCurRegion();
            builder.addHeader("X-Context-Country", country);
            String maskRegion = DeviceUtil.getRegionMark();
            builder.addHeader("X-Context-MaskRegion", maskRegion);

            StringBuilder brandBuilder = new StringBuilder();
            brandBuilder.append(Build.BRAND);
            // Header values must be ASCII for OkHttp, so the brand is URL-encoded as UTF-8. For
            // example, "Foo Bar" becomes "Foo+Bar", and non-ASCII letters become percent escapes.
            String brand = URLEncoder.encode(brandBuilder.toString(), StandardCharsets.UTF_8.name());
            builder.addHeader("X-Device-Brand", brand);
            String packageName = context.getPackageName();
            builder.addHeader("X-App-AcPackage", packageName);
            StringBuilder versionCodeBuilder = new StringBuilder();
            // The version code is looked up for this app's own package name.
            versionCodeBuilder.append(AppInfoUtil2.getVersionCode(context, context.getPackageName()));
            builder.addHeader("X-App-AcVersion", versionCodeBuilder.toString());
            StringBuilder headerDeviceID = new StringBuilder();
            headerDeviceID.append(coreProvider.getDeviceId());
            builder.addHeader("X-App-DeviceId", headerDeviceID.toString());

            // Starts empty so the register-id header is still sent, with an empty value, when
            // there is no push implementation, its id is empty, or reading it throws.
            String registerId = "";
            try {
                // The push id of the registered push implementation is the register ID.
                com.platform.account.interfaces.IAcPush provider = com.platform.account.init.AppAccountManager.getPushImpl();
                if (provider != null) {
                    if (!TextUtils.isEmpty(provider.getPushId())) {
                        registerId = provider.getPushId();
                    }
                }
            } catch (Exception e) {
                // This inner catch keeps a push lookup failure from aborting the headers that
                // follow.
                Logger2.error("Net.IC.CommonHeader", e.getMessage());
            }
            StringBuilder headerRegisterID = new StringBuilder();
            headerRegisterID.append(registerId);
            builder.addHeader("X-App-RegisterId", headerRegisterID.toString());

            // A fixed value is sent in this header on every request.
            builder.addHeader("X-App-AcAarVersion", "917001");
            StringBuilder headerSellMode = new StringBuilder();
            headerSellMode.append(AgeUtils.isSellModeOpen());
            builder.addHeader("X-Biz-SellModeOpen", headerSellMode.toString());
            StringBuilder headerTalkBack = new StringBuilder();
            headerTalkBack.append(AgeUtils.getTalkBackState(context));
            builder.addHeader("X-Sys-TalkBackState", headerTalkBack.toString());
        } catch (Exception e) {
            Logger2.error("Net.IC.CommonHeader", e.getMessage());
        }
        // Kept outside the try so that IOExceptions from the rest of the chain reach the caller
        // instead of being logged and swallowed.
        return chain.proceed(builder.build());
    }
}
