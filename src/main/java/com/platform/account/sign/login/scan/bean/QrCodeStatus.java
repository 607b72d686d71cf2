package com.platform.account.sign.login.scan.bean;

import androidx.annotation.Keep;

/**
 * 扫码状态
 */
@Keep
public enum QrCodeStatus {
   /**
    * 已经扫描
    */
   SCANNED,
   /**
    * 已经授权
    */
   CONFIRMED,
   /**
    * 超时
    */
   TIMEOUT,
   /**
    * 取消授权
    */
   CANCELED_AUTHORIZE,
}
