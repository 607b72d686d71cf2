/*
 * A Serializable holder of three strings, status, handleType and instanceAid, with plain accessors
 * and a toString. WltRemoveProgress carries one of these as a nested field.
 */
package com.jalrovik.nfc.rmcard.bean;

import java.io.Serializable;

public class WltRemoveBean implements Serializable {
   private static final long serialVersionUID = 1984147500832377906L;
   /**
    * All three fields start as null, and the setters store any value unchecked, including null or
    * empty strings.
    */
   private String handleType;
   private String instanceAid;
   private String status;

   public String getHandleType() {
      return this.handleType;
   }

   public String getInstanceAid() {
      return this.instanceAid;
   }

   public String getStatus() {
      return this.status;
   }

   public void setHandleType(String handleType) {
      this.handleType = handleType;
   }

   public void setInstanceAid(String instanceAid) {
      this.instanceAid = instanceAid;
   }

   public void setStatus(String status) {
      this.status = status;
   }

   @Override
   public String toString() {
      // status prints first, regardless of the declaration order. For example, with only status
      // set to "x" the output is WltRemoveBean{status='x', handleType='null', instanceAid='null'}.
      StringBuilder builder = new StringBuilder();
      builder.append("WltRemoveBean{status='");
      builder.append(this.status);
      builder.append('\'');
      builder.append(", handleType='");
      builder.append(this.handleType);
      builder.append('\'');
      builder.append(", instanceAid='");
      builder.append(this.instanceAid);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
