/*
 * Carries the parameters of one verification request as a value that cannot change once built. A
 * Builder collects the values, create() fixes them into the ten final fields, and newBuilder()
 * starts a new Builder from an existing config to derive a changed copy. The class is Parcelable
 * so it can be passed between Android components. writeToParcel and the Parcel constructor move
 * the same ten strings in the same order, and CREATOR is how Android rebuilds the object. The
 * builder's bizk and bizs values end up in the mk and mS fields.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * The parameters of one verification or completion request of a business: its app id, key and
 * secret (mk/mS), business id, tokens, device, request code and the operate type (see
 * {@link OperateType}). It travels to the verification screen as the "key_verify_param" extra.
 */
@Keep
public final class VerifyBusinessParamConfig implements Parcelable {

    private final String userToken;
    private final String processToken;
    private final String appId;
    private final String mk;
    /**
     * The business secret; public so that Kotlin callers can read it as {@code mS}.
     */
    public final String mS;
    private final String businessId;
    private final String deviceId;
    private final String ssoId;
    private final String requestCode;
    private final String operateType;

    /**
     * Copies each builder value as it stands, with no checks. Any field left unset on the builder
     * is null here, except operateType, which keeps the builder's default.
     */
    private VerifyBusinessParamConfig(Builder builder) {
        this.userToken = builder.userToken;
        this.processToken = builder.processToken;
        this.appId = builder.appId;
        this.mk = builder.bizk;
        this.mS = builder.bizs;
        this.businessId = builder.businessId;
        this.deviceId = builder.deviceId;
        this.ssoId = builder.ssoId;
        this.requestCode = builder.requestCode;
        this.operateType = builder.operateType;
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field in only one of the two shifts every later value into the wrong field. A
     * null that was written comes back as null.
     */
    private VerifyBusinessParamConfig(Parcel in) {
        this.userToken = in.readString();
        this.processToken = in.readString();
        this.appId = in.readString();
        this.mk = in.readString();
        this.mS = in.readString();
        this.businessId = in.readString();
        this.deviceId = in.readString();
        this.ssoId = in.readString();
        this.requestCode = in.readString();
        this.operateType = in.readString();
    }

    public String getUserToken() {
        return userToken;
    }

    public String getProcessToken() {
        return processToken;
    }

    public String getAppId() {
        return appId;
    }

    public String getMk() {
        return mk;
    }

    public String getMS() {
        return mS;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSsoId() {
        return ssoId;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public String getOperateType() {
        return operateType;
    }

    /**
     * A builder holding a copy of these values, to derive a changed config.
     */
    public Builder newBuilder() {
        // Setter calls on the returned builder change only the builder, so this config stays as it
        // is.
        return new Builder(this);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout the Parcel constructor expects. The flags argument is not used.
        dest.writeString(userToken);
        dest.writeString(processToken);
        dest.writeString(appId);
        dest.writeString(mk);
        dest.writeString(mS);
        dest.writeString(businessId);
        dest.writeString(deviceId);
        dest.writeString(ssoId);
        dest.writeString(requestCode);
        dest.writeString(operateType);
    }

    /**
     * Android looks up this public static field by name to rebuild the object from a Parcel.
     * newArray only allocates an array whose slots are all null.
     */
    public static final Creator<VerifyBusinessParamConfig> CREATOR = new Creator<VerifyBusinessParamConfig>() {
        @Override
        public VerifyBusinessParamConfig createFromParcel(Parcel in) {
            return new VerifyBusinessParamConfig(in);
        }

        @Override
        public VerifyBusinessParamConfig[] newArray(int size) {
            return new VerifyBusinessParamConfig[size];
        }
    };

    @Override
    public String toString() {
        // Tokens and the secret are left out of the log form.
        return "VerifyBusinessParamConfig{appId='" + appId + "', businessId='" + businessId
                + "', deviceId='" + deviceId + "', requestCode='" + requestCode
                + "', operateType='" + operateType + "'}";
    }

    /**
     * Mutable collector of the values. Each setter stores its argument, null included, and returns
     * this builder so calls can be chained. create() may be called more than once, and each call
     * gives a new config from the current values.
     */
    @Keep
    public static final class Builder {
        private String userToken;
        private String processToken;
        private String appId;
        private String bizk;
        private String bizs;
        private String businessId;
        private String deviceId;
        private String ssoId;
        private String requestCode;
        /**
         * A plain verification unless told otherwise.
         */
        private String operateType = OperateType.VERIFY_TYPE;

        public Builder() {
        }

        /**
         * Starts from the values of config (none when config is null).
         */
        public Builder(VerifyBusinessParamConfig config) {
            // With a null config every field stays null and operateType keeps its default, so new
            // Builder(null) gives the same result as new Builder().
            if (config != null) {
                this.userToken = config.userToken;
                this.processToken = config.processToken;
                this.appId = config.appId;
                this.bizk = config.mk;
                this.bizs = config.mS;
                this.businessId = config.businessId;
                this.deviceId = config.deviceId;
                this.ssoId = config.ssoId;
                this.requestCode = config.requestCode;
                this.operateType = config.operateType;
            }
        }

        public Builder addUserToken(String userToken) {
            this.userToken = userToken;
            return this;
        }

        public Builder processToken(String processToken) {
            this.processToken = processToken;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * bizk and bizs are the builder's names for the values the config exposes as mk and mS
         * through getMk and getMS.
         */
        public Builder bizk(String bizk) {
            this.bizk = bizk;
            return this;
        }

        public Builder bizs(String bizs) {
            this.bizs = bizs;
            return this;
        }

        public Builder businessId(String businessId) {
            this.businessId = businessId;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder ssoId(String ssoId) {
            this.ssoId = ssoId;
            return this;
        }

        public Builder requestCode(String requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * A null passed here replaces the default and is carried into the config as null.
         */
        public Builder operateType(String operateType) {
            this.operateType = operateType;
            return this;
        }

        public VerifyBusinessParamConfig create() {
            return new VerifyBusinessParamConfig(this);
        }
    }
}
