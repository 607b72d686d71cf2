/*
 * Recognises plain SSOIDs and tokens and, when a value is not recognised, Base64-decodes it again
 * and again up to a bound, logging each attempt. The three counter fields are shared per-instance
 * state: the default count is where every decode loop starts, the max count (2 unless set) ends
 * it, and the plain count is written by verifyOrDecodeToken to record where its loop stopped. An
 * SSOID counts as plain when it is all digits; a token counts as plain when it starts with
 * "TOKEN_" or matches the primary pattern in TokenVerifyUtilKt.
 */
package com.platform.usercenter.account.storage.datahandle.algorithm;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.jalrovik.codec.Base64Helper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import com.jalrovik.log.Logger2;

import java.util.Arrays;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public final class TokenVerifyUtil {
    public static final Companion Companion = new Companion(null);
    private int VERIFY_DECODE_TOKEN_COUNT;
    private int VERIFY_DECODE_TOKEN_MAX_COUNT = 2;
    private int VERIFY_DECODE_TOKEN_DEFAULT_COUNT;

    /**
     * Decodes times minus the default count rounds, stopping early once content is null or empty;
     * with default 0 and times 2, a doubly encoded string is decoded twice, and with times at or
     * below the default it comes back unchanged. Each decoded value is logged in full.
     */
    public final String decodeContentByCount(String content, int times) {
        int count = this.VERIFY_DECODE_TOKEN_DEFAULT_COUNT;
        while (count < times) {
            if (TextUtils.isEmpty(content)) {
                break;
            }
            content = Base64Helper.decode(content);
            count++;
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String format = String.format("[尝试base64 decode content 第{%d}次:{%s}]", Arrays.copyOf(new Object[]{Integer.valueOf(count), content}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            Logger2.info(format);
        }
        return content;
    }

    public final int getVERIFY_DECODE_TOKEN_COUNT() {
        return this.VERIFY_DECODE_TOKEN_COUNT;
    }

    public final int getVERIFY_DECODE_TOKEN_DEFAULT_COUNT() {
        return this.VERIFY_DECODE_TOKEN_DEFAULT_COUNT;
    }

    public final int getVERIFY_DECODE_TOKEN_MAX_COUNT() {
        return this.VERIFY_DECODE_TOKEN_MAX_COUNT;
    }

    private final boolean isUnencryptedSSOID(String ssoid) {
        return TextUtils.isDigitsOnly(ssoid);
    }

    /**
     * The "TOKEN_" prefix is matched case-sensitively; an empty token skips that test and is then
     * rejected by isPrimaryToken.
     */
    public final boolean isUnencryptedToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        if (TextUtils.isEmpty(token) || !StringsKt.startsWith(token, "TOKEN_", false)) {
            return Companion.isPrimaryToken(token);
        }
        return true;
    }

    public final void setVERIFY_DECODE_TOKEN_COUNT(int count) {
        this.VERIFY_DECODE_TOKEN_COUNT = count;
    }

    public final void setVERIFY_DECODE_TOKEN_DEFAULT_COUNT(int count) {
        this.VERIFY_DECODE_TOKEN_DEFAULT_COUNT = count;
    }

    public final void setVERIFY_DECODE_TOKEN_MAX_COUNT(int count) {
        this.VERIFY_DECODE_TOKEN_MAX_COUNT = count;
    }

    /**
     * Returns "" for null or empty input and all-digit input as it is; otherwise decodes at most
     * max minus default times, checking for digits before each round, and returns the last decoded
     * value even when it is still not all digits.
     */
    @SuppressLint({"DefaultLocale"})
    public final String verifyOrDecodeSSOID(String ssoid) {
        if (TextUtils.isEmpty(ssoid)) {
            return "";
        }
        if (isUnencryptedSSOID(ssoid)) {
            return ssoid;
        }
        for (int count = this.VERIFY_DECODE_TOKEN_DEFAULT_COUNT; count < this.VERIFY_DECODE_TOKEN_MAX_COUNT && !isUnencryptedSSOID(ssoid); count++) {
            ssoid = Base64Helper.decode(ssoid);
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String format = String.format("[尝试base64 decode ssoid 第{%d}次:{%s}]", Arrays.copyOf(new Object[]{Integer.valueOf(count + 1), ssoid}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            Logger2.info(format);
        }
        isUnencryptedSSOID(ssoid);
        Intrinsics.checkNotNull(ssoid);
        return ssoid;
    }

    /**
     * Resets the recorded count to the default first, so an early return leaves it there. With
     * default 0 and max 2, a "TOKEN_" value Base64-encoded once is decoded in one round and the
     * count becomes 1; a value still unrecognised after two rounds yields "" with the count left
     * at 0.
     */
    @SuppressLint({"DefaultLocale"})
    public final String verifyOrDecodeToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        this.VERIFY_DECODE_TOKEN_COUNT = this.VERIFY_DECODE_TOKEN_DEFAULT_COUNT;
        if (TextUtils.isEmpty(token)) {
            return token;
        }
        if (isUnencryptedToken(token)) {
            return token;
        }
        int count = this.VERIFY_DECODE_TOKEN_DEFAULT_COUNT;
        while (true) {
            if (count >= this.VERIFY_DECODE_TOKEN_MAX_COUNT || isUnencryptedToken(token)) {
                break;
            }
            token = Base64Helper.decode(token);
            Intrinsics.checkNotNullExpressionValue(token, "base64Decode(tmpToken)");
            count++;
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            // the decoded token itself is not written to the log
            String format = String.format("[尝试base64 decode authToken 第{%d}次:{%s}]", Arrays.copyOf(new Object[]{Integer.valueOf(count), "***"}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            Logger2.info(format);
        }
        if (!isUnencryptedToken(token)) {
            return "";
        }
        this.VERIFY_DECODE_TOKEN_COUNT = count;
        return token;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Null or empty tokens give false without matching, and any exception while matching also
         * gives false.
         */
        public final boolean isPrimaryToken(String token) {
            boolean empty = TextUtils.isEmpty(token);
            boolean matches = false;
            if (!empty) {
                try {
                    Pattern pattern = TokenVerifyUtilKt.primaryTokenPattern;
                    Intrinsics.checkNotNull(token);
                    matches = pattern.matcher(token).matches();
                } catch (Exception unused) {
                    // any failure means the token is not a primary token
                }
            }
            return matches;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
