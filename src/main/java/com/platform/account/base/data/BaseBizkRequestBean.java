/*
 * Base for request beans that are signed before sending. Each instance captures a value read from
 * the provider bundle and its own creation time. sign collects fields from a request, appends the
 * configured client secret and stores the MD5 of that text in the sign field.
 */
package com.platform.account.base.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.text.StringUtils2;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.crypto.Md5Util;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.config.BizkConfig;
import com.jalrovik.sign.SignExclude;
import com.jalrovik.sign.SignParamsExtractor;

@Keep
public abstract class BaseBizkRequestBean<Request extends BaseBizkRequestBean<Request>> {

    @SignExclude
    private static final String ADD = "&";

    /**
     * Read once per instance from the app-wide context holder, so that holder must already have a
     * context when any subclass is constructed.
     */
    private final String bizk = AcProviderBundleReader.readString(AppContextHolder.Holder.INSTANCE.context,
            BizkConfig.BIZK_KEY);

    /**
     * Fixed at construction, so a request signed later still carries its creation time.
     */
    private final long timestamp = System.currentTimeMillis();

    @SignExclude
    private String sign;

    /**
     * add secret key
     *
     * @param signSource sign source string
     * @return signSource 以&结尾后再拼接 key=secret
     */
    private String signAddKey(String signSource) {
        // 注意 此处的secret请使用配置中的secret
        String ending = TextUtils.isEmpty(signSource) || signSource.endsWith(ADD) ? signSource
                : signSource + ADD;

        // An & is added only when the text is non-empty and doesn't already end with one: "a=1"
        // becomes "a=1&key=" followed by the secret, while an empty source gives just "key=" and
        // the secret.
        return StringUtils2.join(ending, "key=",
                AcProviderBundleReader.readString(AppContextHolder.Holder.INSTANCE.context,
                        "account.client.secret"));
    }

    /**
     * Fields are collected from the bizk argument, but the MD5 result is stored on this instance,
     * replacing any earlier sign.
     */
    public void sign(Request bizk) {
        String signSource = SignParamsExtractor.collectFields(bizk);
        String signed = signAddKey(signSource);

        String sign = Md5Util.md5String(signed);
        this.sign = sign;
    }
}
