/*
 * Holds one NFC card's descriptive strings plus a free-form map, and can be passed as an Android
 * Parcelable or through Java serialization. Setters and getters only store and return references.
 * writeToParcel and the Parcel constructor form one wire format that both must follow in the same
 * order: eight strings, then an int count, then that many key/value pairs.
 */
package com.nearme.wallet.remove.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RemoveNfcCardBean implements Serializable, Parcelable {
    private String cardType;
    private String cardId;
    private String appCode;
    private String cardName;
    private String instanceAid;
    private String cardImgUrl;
    private String cardStatus;
    private String nextAction;
    /**
     * May be null when set by a caller, but a bean rebuilt from a Parcel always has a non-null
     * HashMap, which is empty when the count read was 0.
     */
    private Map<String, Object> extraInfo;

    public RemoveNfcCardBean() {
    }

    public String getAppCode() {
        return appCode;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardImgUrl() {
        return cardImgUrl;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public String getInstanceAid() {
        return instanceAid;
    }

    public String getNextAction() {
        return nextAction;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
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

    public void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setInstanceAid(String instanceAid) {
        this.instanceAid = instanceAid;
    }

    public void setNextAction(String nextAction) {
        this.nextAction = nextAction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardType);
        dest.writeString(cardId);
        dest.writeString(appCode);
        dest.writeString(cardName);
        dest.writeString(instanceAid);
        dest.writeString(cardImgUrl);
        dest.writeString(cardStatus);
        dest.writeString(nextAction);
        // A null map and an empty map are both written as count 0, so after a round trip a null
        // map comes back as an empty one.
        int size = extraInfo == null ? 0 : extraInfo.size();
        dest.writeInt(size);
        // With count 0 no pairs follow, which matches the reader's loop running zero times.
        if (size == 0) {
            return;
        }
        for (Map.Entry<String, Object> entry : extraInfo.entrySet()) {
            dest.writeString(entry.getKey());
            // writeValue tags each value with its type so that readValue can rebuild it; a value
            // of a type Parcel cannot write makes it throw at runtime.
            dest.writeValue(entry.getValue());
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a new field must go into
     * both at the same position. For example, a map {"a"=1} arrives as eight strings, the int 1,
     * the string "a" and a tagged integer 1.
     */
    public RemoveNfcCardBean(Parcel source) {
        this.cardType = source.readString();
        this.cardId = source.readString();
        this.appCode = source.readString();
        this.cardName = source.readString();
        this.instanceAid = source.readString();
        this.cardImgUrl = source.readString();
        this.cardStatus = source.readString();
        this.nextAction = source.readString();
        int extraInfoSize = source.readInt();
        this.extraInfo = new HashMap<>();
        for (int i = 0; i < extraInfoSize; i++) {
            String key = source.readString();
            // This bean's class loader is used to resolve Parcelable or Serializable classes found
            // among the values.
            Object val = source.readValue(getClass().getClassLoader());
            extraInfo.put(key, val);
        }
    }

    /**
     * Android uses this to rebuild beans from a Parcel; newArray returns an array whose slots are
     * all null.
     */
    public static final Creator<RemoveNfcCardBean> CREATOR = new Creator<RemoveNfcCardBean>() {
        @Override
        public RemoveNfcCardBean createFromParcel(Parcel source) {
            return new RemoveNfcCardBean(source);
        }

        @Override
        public RemoveNfcCardBean[] newArray(int size) {
            return new RemoveNfcCardBean[size];
        }
    };
}
