/*
 * Request body for a service list, holding a location and an IMEI that is filled in at
 * construction unless the IMEI is restricted.
 */
package com.platform.account.security.api.bean;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.log.Logger2;

/**
 * 用户服务列表服务
 */
@Keep
public class AcServiceListRequest {

    private String imei;
    private String location;

    public AcServiceListRequest(String location) {
        this.location = location;
        String imei = null;
        // When restricted, imei stays null. Otherwise a null context throws before anything is
        // read.
        if (!AgeUtils.isImeiRestricted()) {
            Context context = AppContextHolder.Holder.INSTANCE.context;
            if (context == null) {
                throw new NullPointerException("context is null.");
            }
            // IMEI is read once and cached afterwards
            if (!TextUtils.isEmpty(AgeUtils.cachedImei)) {
                // A cached non-empty value is reused and the phone is not queried again. Without
                // the phone state permission, imei stays null and nothing is cached.
                imei = AgeUtils.cachedImei;
            } else if (AgeUtils.hasPhoneStatePermission(context)) {
                try {
                    imei = AgeUtils.processImei(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei(0));
                    AgeUtils.cachedImei = imei;
                } catch (Exception e) {
                    Logger2.e("i", e);
                    imei = null;
                }
            }
        }
        this.imei = imei;
    }
}
