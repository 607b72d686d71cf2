package com.platform.usercenter.vip.net.entity.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.msp.push.mode.DataMessage;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * A push message of the member centre as it is handed to {@code UCPushMsgACKService}: the push
 * message's statistics id (globalId, "DONTSTAT" for none), its title and its rule, the JSON of the
 * link the message opens.
 */
@Keep
public class MessageEntity extends DataMessage implements Parcelable {

    public static final Creator<MessageEntity> CREATOR = new Creator<MessageEntity>() {
        @Override
        public MessageEntity createFromParcel(Parcel in) {
            MessageEntity entity = new MessageEntity();
            entity.setGlobalId(in.readString());
            entity.setTitle(in.readString());
            entity.setRule(in.readString());
            return entity;
        }

        @Override
        public MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getGlobalId());
        dest.writeString(getTitle());
        dest.writeString(getRule());
    }
}
