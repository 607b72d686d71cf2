/*
 * Decides whether a failed network call came from certificate validity dates, which usually means
 * the device clock is wrong, and if so opens an error tips page. handleCertEXPIRED unwraps the
 * throwable, possibly through an SSLHandshakeException, down to a CertificateException, and
 * dealWithCertificateException checks that exception's own cause for expiry or not-yet-valid
 * signals. A not-yet-valid case found only in a message text is first checked against a probe
 * HTTPS address, and a failure of that probe is fed back through handleCertEXPIRED. jumpErrorTips
 * shows the page at most once every 15 seconds, using a static timestamp shared by all callers.
 */
package com.platform.account.support.newnet.utils;

import android.os.Build;
import android.text.TextUtils;

import com.platform.account.api.IUserCenterProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.NetworkUtil;

import java.io.IOException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;

import javax.net.ssl.SSLHandshakeException;

/**
 * 客户端系统时间异常相关处理
 */
public class TimeErrorUtil {
    // 记录上次打开错误提示页面的时间
    private static long lastOpenErrorTipsTime = -1;
    // 当前线程是否正在访问探测地址
    private static final ThreadLocal<Boolean> sProbing = new ThreadLocal<>();


    /**
     * 统一的处理证书时间校验失败问题
     *
     * @param certificateException
     */
    public static void handleCertEXPIRED(Throwable certificateException) {
        // A throwable with no message is ignored even if its cause chain holds a certificate
        // error.
        if (TextUtils.isEmpty(certificateException.getMessage())) {
            return;
        }
        if (certificateException instanceof SSLHandshakeException) {
            handelSSLHandshakeException((SSLHandshakeException) certificateException);
        } else {
            // Only one level of cause is unwrapped here; a certificate error buried deeper than
            // that is not reached.
            Throwable cause = certificateException.getCause();
            if (cause == null) {
                return;
            }
            if (cause instanceof SSLHandshakeException) {
                handelSSLHandshakeException((SSLHandshakeException) cause);
            } else if (cause instanceof CertificateException) {
                dealWithCertificateException((CertificateException) cause);
            }
        }

    }

    private static void handelSSLHandshakeException(SSLHandshakeException sslHandshakeException) {
        // The handshake exception itself carries no reason, so only its direct cause is checked
        // for a CertificateException.
        Throwable cause = sslHandshakeException.getCause();
        if (cause == null) {
            return;
        }
        if (cause instanceof CertificateException) {
            dealWithCertificateException((CertificateException) cause);
        }
    }

    // cause may be CertPathValidatorException or CertificateNotYetValidException
    private static void dealWithCertificateException(CertificateException certificateException) {
        Throwable cause = certificateException.getCause();
        if (cause instanceof CertPathValidatorException) {
            CertPathValidatorException certPathValidatorException = (CertPathValidatorException) cause;
            // CertPathValidatorException.getReason exists only from API 24, so older devices take
            // the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CertPathValidatorException.Reason reason = certPathValidatorException.getReason();
                // Only the date-related reasons lead to the tips page; other reasons, such as an
                // unknown issuer, are dropped.
                if (CertPathValidatorException.BasicReason.EXPIRED.equals(reason) ||
                        CertPathValidatorException.BasicReason.NOT_YET_VALID.equals(reason)) {
                    jumpErrorTips();
                }
            } else {
                // 低版本无法区别是因为什么证书异常，全部先当做是系统时间不准去理解
                jumpErrorTips();
            }
        } else if (cause instanceof CertificateNotYetValidException) {
            jumpErrorTips();
        } else if (cause instanceof CertificateExpiredException) {
            jumpErrorTips();
        } else {
            // When the cause is not a typed date exception, its message text is searched for the
            // exception class names instead.
            if (cause == null || TextUtils.isEmpty(cause.getMessage())) {
                return;
            }
            String message = cause.getMessage();

            if (message.contains("CertificateExpiredException")) {
                jumpErrorTips();
            } else if (message.contains("CertificateNotYetValidException")) {

                // The flag is set only while this thread runs the probe, so a probe failure that
                // again reports not-yet-valid shows the tips page directly instead of probing a
                // second time.
                if (Boolean.TRUE.equals(sProbing.get())) {
                    jumpErrorTips();
                    return;
                }
                sProbing.set(Boolean.TRUE);
                try {
                    // 访问探测地址，失败时再按证书异常处理
                    NetworkUtil.isNetworkOKByURIThrowException(NetworkUtil.HTTPS_CAPTIVESERVER1);
                } catch (IOException e) {
                    // The nested handleCertEXPIRED runs before the finally block clears the flag,
                    // so the re-entry check above sees it set.
                    handleCertEXPIRED(e);
                } finally {
                    sProbing.remove();
                }
            }
        }
    }

    private static void jumpErrorTips() {
        long nowTime = System.currentTimeMillis();
        // A negative difference means the clock went backwards, which also allows the page to open
        // again.
        long ms = nowTime - lastOpenErrorTipsTime ;
        // 15秒内不重复打开错误提示页面
        if ((lastOpenErrorTipsTime < 0) || ms <= 0 || ms > 15000) {
            try {
                BizAgent.getInstance().getProvider(IUserCenterProvider.class).jumpErrorTips("CertificateExpiredException");
            } catch (ComponentException e) {
                // The timestamp below is still updated after this failure, so no new attempt is
                // made for the next 15 seconds.
                AccountLogUtil.d("AcCertificateExpirationInterceptor", "jumpErrorTips fail " + e);
            }
            //只有在跳转到错误提示页面时才更新时间，其它时候不更新.
            lastOpenErrorTipsTime = System.currentTimeMillis();
        }
    }


}
