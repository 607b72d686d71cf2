package com.platform.usercenter.data.request;

import android.text.TextUtils;

import com.jalrovik.crypto.Md5Util;
import com.jalrovik.sign.SignExclude;
import com.jalrovik.sign.SignParamsExtractor;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.common.business.GlobalReqPackageManager;

/**
 * Request bean of the older signing path: it carries the app code of the requesting app as
 * {@code appKey} and a timestamp, and {@link #signOld} signs the bean's fields (sorted
 * "name=value&" pairs, fields marked {@link SignExclude} or SignIgnore left out, see
 * {@link SignParamsExtractor}) with MD5 after appending
 * "key=" and that app's secret key. Subclasses call {@code signOld(this)} once all their fields
 * are set.
 */
@Keep
public abstract class BaseOldRequestBean<T extends BaseOldRequestBean<T>> {

    @SignExclude
    private static final String ADD = "&";

    /**
     * App code of the requesting app, read when the bean is created.
     */
    public String appKey = GlobalReqPackageManager.getInstance().getAppCode();

    /**
     * Set when the bean is created, not when it is signed.
     */
    public long timestamp = System.currentTimeMillis();

    @SignExclude
    public String sign;

    /**
     * Signs the fields of {@code bean} with the requesting app's secret key and stores the digest
     * on this instance.
     */
    public void signOld(T bean) {
        String signSource = SignParamsExtractor.collectFields(bean);
        String ending = TextUtils.isEmpty(signSource) ? "" : signSource;
        if (!ending.isEmpty() && !ending.endsWith(ADD)) {
            ending = ending + ADD;
        }
        String secret = GlobalReqPackageManager.getInstance().getSecreKey();
        this.sign = Md5Util.md5String(ending + "key=" + (secret == null ? "" : secret));
    }
}
