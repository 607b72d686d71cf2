/*
 * A Serializable settings holder for two boxed second counts and a link string, exposed through
 * plain getters and setters plus a one-line toString.
 */
package com.jalrovik.nfc.rmcard.bean;

import java.io.Serializable;

public class WltDealConfig implements Serializable {
   private static final long serialVersionUID = -5639877430325077273L;
   /**
    * Both counts are boxed Integers, so an unset value reads as null, and unboxing a null getter
    * result into an int throws NullPointerException. Nothing enforces min <= max.
    */
   private Integer maxDealSeconds;
   private Integer minDealSeconds;
   private String walletLink;

   public Integer getMaxDealSeconds() {
      return this.maxDealSeconds;
   }

   public Integer getMinDealSeconds() {
      return this.minDealSeconds;
   }

   public String getWalletLink() {
      return this.walletLink;
   }

   public void setMaxDealSeconds(Integer maxDealSeconds) {
      this.maxDealSeconds = maxDealSeconds;
   }

   public void setMinDealSeconds(Integer minDealSeconds) {
      this.minDealSeconds = minDealSeconds;
   }

   public void setWalletLink(String walletLink) {
      this.walletLink = walletLink;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // The numbers print without quotes and the link with quotes. For example, with only max set
      // to 30 the output is WltDealConfig{minDealSeconds=null, maxDealSeconds=30,
      // walletLink='null'}.
      builder.append("WltDealConfig{minDealSeconds=");
      builder.append(this.minDealSeconds);
      builder.append(", maxDealSeconds=");
      builder.append(this.maxDealSeconds);
      builder.append(", walletLink='");
      builder.append(this.walletLink);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
