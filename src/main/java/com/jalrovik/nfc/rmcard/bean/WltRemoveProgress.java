/*
 * A Serializable progress record holding an int code, the strings cardId, handleType, status and
 * msg, and an optional nested WltRemoveBean. Every value is set and read through plain accessors,
 * and toString shows them all, including the nested bean.
 */
package com.jalrovik.nfc.rmcard.bean;

import java.io.Serializable;

public class WltRemoveProgress implements Serializable {
   private static final long serialVersionUID = 2066527556231763997L;
   private String cardId;
   /**
    * code is a primitive int, so an unset code reads 0 while the unset String fields read null; an
    * explicit 0 cannot be told apart from a value that was never set.
    */
   private int code;
   private String handleType;
   private String msg;
   /**
    * The bean is held by reference, because the setter stores the passed object as is; later
    * changes to that WltRemoveBean show up here. The handleType and status fields here are
    * separate from the bean's own fields, and nothing keeps them in step.
    */
   private WltRemoveBean removeBean;
   private String status;

   public String getCardId() {
      return this.cardId;
   }

   public int getCode() {
      return this.code;
   }

   public String getHandleType() {
      return this.handleType;
   }

   public String getMsg() {
      return this.msg;
   }

   public WltRemoveBean getRemoveBean() {
      return this.removeBean;
   }

   public String getStatus() {
      return this.status;
   }

   public void setCardId(String cardId) {
      this.cardId = cardId;
   }

   public void setCode(int code) {
      this.code = code;
   }

   public void setHandleType(String handleType) {
      this.handleType = handleType;
   }

   public void setMsg(String msg) {
      this.msg = msg;
   }

   public void setRemoveBean(WltRemoveBean removeBean) {
      this.removeBean = removeBean;
   }

   public void setStatus(String status) {
      this.status = status;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("WltRemoveProgress{code=");
      builder.append(this.code);
      builder.append(", handleType='");
      builder.append(this.handleType);
      builder.append('\'');
      builder.append(", status='");
      builder.append(this.status);
      builder.append('\'');
      builder.append(", cardId='");
      builder.append(this.cardId);
      builder.append('\'');
      builder.append(", msg='");
      builder.append(this.msg);
      builder.append('\'');
      // Appending the bean calls its toString and nests the result, for example
      // removeBean=WltRemoveBean{status='x', ...}. A null bean prints as removeBean=null, without
      // quotes.
      builder.append(", removeBean=");
      builder.append(this.removeBean);
      builder.append('}');
      return builder.toString();
   }
}
