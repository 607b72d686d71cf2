package com.platform.account.mbaforceenabled.entity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.platform.account.mbaforceenabled.MbaConstant;

/**
 * What to recover and how: the target package (the member app by default), the lowest version
 * accepted, how the guide is shown (recoverTypeEnum, anchored to view for a snackbar, shown for
 * snackBarDuration ms) and whether the app opens by itself once recovered.
 */
public class RecoverParam {
    public RecoverTypeEnum recoverTypeEnum;
    public int snackBarDuration;
    public int minVersion;
    public View view;
    public boolean autoOpen;
    public String pkg = MbaConstant.RECOVERY_DEFAULT_PKG;
    /** The recover link this parameter was read from, or null. */
    public String link;

    public RecoverParam(RecoverTypeEnum recoverTypeEnum, int snackBarDuration, int minVersion, View view) {
        this.recoverTypeEnum = recoverTypeEnum;
        this.snackBarDuration = snackBarDuration;
        this.minVersion = minVersion;
        this.view = view;
    }

    /**
     * Reads the package ("packageName") and minimum version ("min_version") from a recover link;
     * missing or malformed values keep the defaults.
     */
    public RecoverParam(String link) {
        this.link = link;
        if (TextUtils.isEmpty(link)) {
            return;
        }
        try {
            Uri uri = Uri.parse(link);
            String packageName = uri.getQueryParameter(MbaConstant.RECOVERY_DP_LINK_KEY_PKG);
            if (!TextUtils.isEmpty(packageName)) {
                this.pkg = packageName;
            }
            String minVersionText = uri.getQueryParameter(MbaConstant.RECOVERY_DP_LINK_KEY_MIN_VER);
            if (!TextUtils.isEmpty(minVersionText)) {
                this.minVersion = Integer.parseInt(minVersionText.trim());
            }
        } catch (RuntimeException e) {
            // an unparsable link or version keeps the defaults
        }
    }
}
