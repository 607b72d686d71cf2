package com.jalrovik.verify;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Fingerprint of an installed package's signing certificate.
 */
public final class SignatureHelper {

    private SignatureHelper() {
    }

    /**
     * Digest of the package's first signing certificate with the given algorithm ("SHA1",
     * "SHA256"), as upper-case hex bytes joined by ':' (e.g. "72:8E:6B:..."). Empty when the
     * package is not installed or the digest cannot be made.
     */
    public static String getSignature(Context context, String algorithm, String packageName) {
        try {
            Signature[] signatures;
            PackageManager pm = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo == null ? null
                        : info.signingInfo.hasMultipleSigners() ? info.signingInfo.getApkContentsSigners()
                        : info.signingInfo.getSigningCertificateHistory();
            } else {
                signatures = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder(digest.length * 3);
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    builder.append(':');
                }
                builder.append(String.format(Locale.US, "%02X", digest[i] & 0xFF));
            }
            return builder.toString();
        } catch (Exception e) {
            ShieldLog.logError("getSignature failed for " + packageName + ": " + e.getMessage());
            return "";
        }
    }
}
