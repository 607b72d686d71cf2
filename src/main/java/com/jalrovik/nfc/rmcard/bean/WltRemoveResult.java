/*
 * Holds the wallet service's answer to a card removal as a Serializable value; handle type and
 * status are set only through the three-argument constructor, while code and message can also be
 * set later.
 */
package com.jalrovik.nfc.rmcard.bean;

import java.io.Serializable;

/**
 * Result of removing wallet cards: the handle type it answers, status, code and message of the
 * wallet service.
 */
public class WltRemoveResult implements Serializable {
   private static final long serialVersionUID = 1L;
   private String handleType;
   private String status;
   private Integer code;
   private String msg;

   public WltRemoveResult() {
   }

   /**
    * Leaves code null until setCode is called, so toString shows "code=null" until then.
    */
   public WltRemoveResult(String handleType, String status, String msg) {
      this.handleType = handleType;
      this.status = status;
      this.msg = msg;
   }

   public String getHandleType() {
      return this.handleType;
   }

   public String getStatus() {
      return this.status;
   }

   public Integer getCode() {
      return this.code;
   }

   public void setCode(Integer code) {
      this.code = code;
   }

   public String getMsg() {
      return this.msg;
   }

   public void setMsg(String msg) {
      this.msg = msg;
   }

   @Override
   public String toString() {
      return "WltRemoveResult{handleType='" + handleType + "', status='" + status + "', code=" + code + ", msg='" + msg + "'}";
   }
}
