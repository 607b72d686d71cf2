/*
 * Carries the outcome of a logout-and-delete request across processes as a Parcelable. It holds a
 * status code where 0 means success, a retry flag and an error message. Instances are written with
 * writeToParcel and rebuilt through CREATOR and the Parcel constructor, which must read the fields
 * in the same order.
 */
package com.heytap.cloudkit.libcommon.provider;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class LogoutDeleteDataResult implements Parcelable {

    /**
     * CloudAccountDataProvider中call方法getParcelable 对应的bundle为null
     */
    public static final int BUNDLE_IS_NULL_RESULT = -1;
    /**
     * 注销&删除同步数据 成功
     */
    public static final int SUCCESS = 0;
    /**
     * Required by Parcelable to rebuild instances, for example when a Bundle's getParcelable
     * unpacks the result.
     */
    public static final Creator<LogoutDeleteDataResult> CREATOR = new Creator<LogoutDeleteDataResult>() {
        @Override
        public LogoutDeleteDataResult createFromParcel(Parcel in) {
            return new LogoutDeleteDataResult(in);
        }

        @Override
        public LogoutDeleteDataResult[] newArray(int size) {
            return new LogoutDeleteDataResult[size];
        }
    };

    private int code;
    private String errorMsg;
    private boolean isCanRetry;

    public LogoutDeleteDataResult(int code, boolean isCanRetry, String errorMsg) {
        this.code = code;
        this.isCanRetry = isCanRetry;
        this.errorMsg = errorMsg;
    }

    /**
     * Leaves isCanRetry at its default false.
     */
    public LogoutDeleteDataResult(int code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }

    /**
     * Reads int, byte, then string in exactly the order writeToParcel writes them. Changing one
     * side without the other misaligns every later field.
     */
    public LogoutDeleteDataResult(Parcel in) {
        code = in.readInt();
        isCanRetry = in.readByte() != 0;
        errorMsg = in.readString();
    }

    public static LogoutDeleteDataResult newSuccessResult() {
        return new LogoutDeleteDataResult(SUCCESS, "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isCanRetry() {
        return isCanRetry;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    @Override
    public String toString() {
        return "LogoutDeleteDataResult{" + "code=" + code + ", isCanRetry=" + isCanRetry
                + ", errorMsg='"
                + errorMsg + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        // The boolean is encoded as one byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte((byte) (isCanRetry ? 1 : 0));
        dest.writeString(errorMsg);
    }
}
