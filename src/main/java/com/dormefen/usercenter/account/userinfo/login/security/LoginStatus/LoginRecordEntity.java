/*
 * Represents one login record that can pass between Android components as a Parcelable.
 * dealLoginTime derives the display date and time strings from loginTime. writeToParcel and the
 * Parcel constructor copy the same fields in the same order, and backgroundFlag is not among them.
 */
package com.dormefen.usercenter.account.userinfo.login.security.LoginStatus;

import android.os.Parcel;
import android.os.Parcelable;

import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.components.HtClient;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 真实的登录记录对象
 */
@Keep
public class LoginRecordEntity implements Parcelable {
    public String area = ""; //地址
    /**
     * Read from app resources on every construction, including the Parcel one, so HtClient must
     * already hold a context; the Parcel constructor then overwrites this value.
     */
    public String deviceName = HtClient.get().getContext().getString(R.string.ac_userinfo_user_login_status_manager_device_default_model); //设备名字
    public String deviceType = ""; //设备类型
    public String ip = ""; //ip地址
    public String loginMode; //登陆方式
    public String loginPackage = ""; //登陆包名
    public String loginSource = ""; //登陆来源
    public long loginTime; //登录时间戳
    public String showTimeClient = ""; //客户端格式化后的时间（时:分）
    public String showDateClient = ""; //客户端格式化后的日期


    public LoginRecordBackgroundFlag backgroundFlag; //背景标记
    public boolean isSamePre;//标记是否与上一个是一样的


    public void dealLoginTime(){
        // Month and day are not zero-padded and the default time zone applies; for example, 5
        // March 2021 at 09:07 gives 2021/3/5 and 09:07.
        showDateClient = new SimpleDateFormat("yyyy/M/d").format(new Date(loginTime));
        showTimeClient = new SimpleDateFormat("HH:mm").format(new Date(loginTime));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area);
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceType);
        dest.writeString(this.ip);
        dest.writeString(this.loginMode);
        dest.writeString(this.loginPackage);
        dest.writeString(this.loginSource);
        dest.writeLong(this.loginTime);
        dest.writeString(this.showTimeClient);
        dest.writeString(this.showDateClient);
        // The boolean is stored as one byte, 1 for true and 0 for false, and the Parcel
        // constructor reads any non-zero byte as true.
        dest.writeByte(this.isSamePre ? (byte) 1 : (byte) 0);
    }

    public LoginRecordEntity() {
    }

    /**
     * Reads must follow the exact order of writeToParcel, otherwise values land in the wrong
     * fields; backgroundFlag stays null on a record built here.
     */
    protected LoginRecordEntity(Parcel in) {
        this.area = in.readString();
        this.deviceName = in.readString();
        this.deviceType = in.readString();
        this.ip = in.readString();
        this.loginMode = in.readString();
        this.loginPackage = in.readString();
        this.loginSource = in.readString();
        this.loginTime = in.readLong();
        this.showTimeClient = in.readString();
        this.showDateClient = in.readString();
        this.isSamePre = in.readByte() != 0;
    }

    public static final Creator<LoginRecordEntity> CREATOR = new Creator<LoginRecordEntity>() {
        @Override
        public LoginRecordEntity createFromParcel(Parcel source) {
            return new LoginRecordEntity(source);
        }

        @Override
        public LoginRecordEntity[] newArray(int size) {
            return new LoginRecordEntity[size];
        }
    };

    /**
     * 背景的标记
     */
    public enum LoginRecordBackgroundFlag {
        HEAD,
        MIDDLE,
        TAIL;
    }
}
