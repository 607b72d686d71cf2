package com.jalrovik.nfc.rmcard.bean;

import java.io.Serializable;

/**
 * Result of opening the wallet: status and code of the wallet service, its message, and the link
 * that opens the wallet page.
 */
public class WltOpenResult implements Serializable {
   private static final long serialVersionUID = 1L;
   private String status;
   private Integer code;
   private String msg;
   private String walletLink;

   public String getStatus() {
      return this.status;
   }

   public void setStatus(String status) {
      this.status = status;
   }

   public Integer getCode() {
      return this.code;
   }

   public void setCode(Integer code) {
      this.code = code;
   }

   public void setMsg(String msg) {
      this.msg = msg;
   }

   public String getWalletLink() {
      return this.walletLink;
   }

   public void setWalletLink(String walletLink) {
      this.walletLink = walletLink;
   }

   @Override
   public String toString() {
      return "WltOpenResult{status='" + status + "', code=" + code + ", msg='" + msg + "', walletLink='" + walletLink + "'}";
   }
}
