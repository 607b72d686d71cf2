/*
 * A Serializable data holder of six string fields about a card: id, image URL, name, status, type
 * and next action. It is read and written only through plain getters and setters, and toString
 * renders every field on one line.
 */
package com.jalrovik.nfc.rmcard.bean;

import java.io.Serializable;

public class WltCardBean implements Serializable {
   /**
    * This value is fixed, so serialized instances stay readable after recompiling; changing it
    * makes earlier serialized forms fail to deserialize with InvalidClassException.
    */
   private static final long serialVersionUID = 2257151138233318883L;
   /**
    * Every field starts as null, and the setters store whatever they receive, including null; no
    * validation happens anywhere in the class.
    */
   private String cardId;
   private String cardImgUrl;
   private String cardName;
   private String cardStatus;
   private String cardType;
   private String nextAction;

   public String getCardId() {
      return this.cardId;
   }

   public String getCardImgUrl() {
      return this.cardImgUrl;
   }

   public String getCardName() {
      return this.cardName;
   }

   public String getCardStatus() {
      return this.cardStatus;
   }

   public String getCardType() {
      return this.cardType;
   }

   public String getNextAction() {
      return this.nextAction;
   }

   public void setCardId(String cardId) {
      this.cardId = cardId;
   }

   public void setCardImgUrl(String cardImgUrl) {
      this.cardImgUrl = cardImgUrl;
   }

   public void setCardName(String cardName) {
      this.cardName = cardName;
   }

   public void setCardStatus(String cardStatus) {
      this.cardStatus = cardStatus;
   }

   public void setCardType(String cardType) {
      this.cardType = cardType;
   }

   public void setNextAction(String nextAction) {
      this.nextAction = nextAction;
   }

   @Override
   public String toString() {
      // The order here differs from the declaration order: type, name, id, image URL, status, then
      // next action. A null field prints as quoted text, for example cardId='null', so a missing
      // value looks the same as the literal string "null".
      StringBuilder builder = new StringBuilder();
      builder.append("WltCardBean{cardType='");
      builder.append(this.cardType);
      builder.append('\'');
      builder.append(", cardName='");
      builder.append(this.cardName);
      builder.append('\'');
      builder.append(", cardId='");
      builder.append(this.cardId);
      builder.append('\'');
      builder.append(", cardImgUrl='");
      builder.append(this.cardImgUrl);
      builder.append('\'');
      builder.append(", cardStatus='");
      builder.append(this.cardStatus);
      builder.append('\'');
      builder.append(", nextAction='");
      builder.append(this.nextAction);
      builder.append('\'');
      builder.append('}');
      return builder.toString();
   }
}
