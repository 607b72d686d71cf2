/*
 * Holds ContactQuery, a Parcelable record of whether a contact count succeeded and how many local
 * and cloud contacts were found, so it can be passed between Android components. isValidate
 * accepts the record only when the count succeeded and both numbers are positive.
 */
package com.platform.usercenter.sdk.cloud;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudGuideOperateContract{


    public static class ContactQuery implements Parcelable {

        /**
         * 是否 计算成功
         */
        public boolean success;


        /**
         * 本地联系人 数量
         */
        public int localNum;

        /**
         * 云端联系人 数量
         */
        public int cloudNum;

        public ContactQuery(){

        }
        /**
         * 联系人校验是否合法
         * success == true && localNum >0 && cloudNum >0
         * @return 结果
         */
        public boolean isValidate(){
            // Zero counts fail even when success is true; for example success=true, localNum=5,
            // cloudNum=0 returns false.
            if (success && localNum>0 && cloudNum>0){
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return "ContactQuery{" +
                    "success=" + success +
                    ", localNum=" + localNum +
                    ", cloudNum=" + cloudNum +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the success byte, then localNum, then cloudNum, and the Parcel
            // constructor must read in exactly this order or the fields get swapped.
            dest.writeByte(this.success ? (byte) 1 : (byte) 0);
            dest.writeInt(this.localNum);
            dest.writeInt(this.cloudNum);
        }

        protected ContactQuery(Parcel in) {
            // Any nonzero byte reads as true, which matches the 1 or 0 written above.
            this.success = in.readByte() != 0;
            this.localNum = in.readInt();
            this.cloudNum = in.readInt();
        }

        /**
         * Android calls this CREATOR to rebuild ContactQuery objects from a Parcel.
         */
        public static final Parcelable.Creator<ContactQuery> CREATOR = new Parcelable.Creator<ContactQuery>() {
            @Override
            public ContactQuery createFromParcel(Parcel source) {
                return new ContactQuery(source);
            }

            @Override
            public ContactQuery[] newArray(int size) {
                return new ContactQuery[size];
            }
        };
    }

}
