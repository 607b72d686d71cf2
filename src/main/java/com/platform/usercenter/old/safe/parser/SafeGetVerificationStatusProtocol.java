/*
 * Fetches and parses the verification status for a safety check. GetSafeVerificationStatusParam
 * carries the user token, operate code and app identity, and its op id picks the request URL.
 * onRawResult turns the raw JSON into a CommonResponse wrapping GetSafeVerificationStatusResult,
 * then sorts its auth steps by serialNo; createResult hands back that stored response, so it only
 * has a value after onRawResult has run. The result, its Auth steps and their Detail entries are
 * Parcelable, so the whole tree can be passed between Android components, and each writeToParcel
 * must match its Parcel constructor field for field.
 */
package com.platform.usercenter.old.safe.parser;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.url.AccountUrls;
import com.platform.usercenter.old.api.bean.CommonResponse;
import com.platform.usercenter.old.net.toolbox.ApiCaller;
import com.platform.usercenter.old.net.toolbox.INetParam;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SafeGetVerificationStatusProtocol extends ApiCaller<CommonResponse<SafeGetVerificationStatusProtocol.GetSafeVerificationStatusResult>> {

    /**
     * Parsed response; null until onRawResult runs, and still null after it if the JSON could not
     * be parsed.
     */
    public CommonResponse<GetSafeVerificationStatusResult> response;

    @Override
    public final CommonResponse<GetSafeVerificationStatusResult> createResult() {
        // Returns whatever onRawResult stored, so a call before it yields null.
        return response;
    }

    @Override
    public final void onRawResult(String result) {
        Logger2.logMessage("GetSafeVerificationStatusResult = " + result);
        // The type token from VerificationStatusResponseType lets the generic parser type data as
        // GetSafeVerificationStatusResult instead of a plain map.
        response = CommonResponse.fromJson(result, new VerificationStatusResponseType().getType());
        try {
            // The cast assumes the request was built with GetSafeVerificationStatusParam; any
            // other param type throws ClassCastException, which the catch below logs.
            GetSafeVerificationStatusParam param = (GetSafeVerificationStatusParam) mNetParam;
            if (response == null) {
                // Only a non-empty body that fails to parse is logged and traced with the request
                // URL; a null or empty body just returns.
                if (!TextUtils.isEmpty(result)) {
                    Logger2.logWithTag("SafeGetVerificationStatusProtocol", "protocol_fail " + param.getUrl());
                    com.platform.account.support.trace.AccountTrace.INSTANCE.upload(CloudRestoreHelper.buildProtocolFailEvent(param.getUrl(), "SafeGetVerificationStatusProtocol"));
                }
                return;
            }
        } catch (Exception e) {
            // If the try throws, control falls through to the check below unless response is
            // null.
            Logger2.logException(e);
            if (response == null) {
                return;
            }
        }

        // Sorting needs a successful response with non-null data and list; an empty list is left
        // as is.
        if (response.isSuccess() && (response.data != null) &&
                ((GetSafeVerificationStatusResult) response.data).authList != null) {
            // order the auth steps by their serial number
            Comparator comparator = new ComparatorAuth();
            // Sorts in place inside response, so createResult returns the ordered steps, e.g.
            // serialNo 3, 1, 2 becomes 1, 2, 3.
            Collections.sort(response.data.authList, comparator);
        }
    }

    public static class GetSafeVerificationStatusParam extends INetParam {

        public String userToken;
        public String appId;
        public String appPackage;
        public String userSession;
        public String operateCode;
        public long timestamp;

        public GetSafeVerificationStatusParam(String userToken, String operateCode, String appId, String appPackage) {
            this.userToken = userToken;
            // The session starts as an empty string; the field is public, so it can be set after
            // construction.
            this.userSession = "";
            this.operateCode = operateCode;
            this.appId = appId;
            this.appPackage = appPackage;
            // Milliseconds taken when the param is built, not when the request is sent.
            this.timestamp = System.currentTimeMillis();
        }

        @Override
        public int getOpID() {
            return 3000001;
        }

        @Override
        public String getUrl() {
            // The path is looked up by the op id from getOpID, so both change together.
            return AccountUrls.getPath(getOpID());
        }
    }

    @Keep
    public static class GetSafeVerificationStatusResult implements Parcelable {

        /**
         * Starts at 1 from the initializer, and the no-arg constructor keeps that value.
         */
        public int checkType = 1;
        public boolean isPassAuth;
        public List<Auth> authList;
        public String processToken;

        public GetSafeVerificationStatusResult() {
        }

        public static final Parcelable.Creator<GetSafeVerificationStatusResult> CREATOR = new Parcelable.Creator<GetSafeVerificationStatusResult>() {
            @Override
            public GetSafeVerificationStatusResult createFromParcel(Parcel source) {
                return new GetSafeVerificationStatusResult(source);
            }

            @Override
            public GetSafeVerificationStatusResult[] newArray(int size) {
                return new GetSafeVerificationStatusResult[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order must match the Parcel constructor: isPassAuth, processToken, authList,
            // checkType; a boolean travels as byte 1 or 0.
            dest.writeByte(this.isPassAuth ? (byte) 1 : (byte) 0);
            dest.writeString(this.processToken);
            dest.writeTypedList(this.authList);
            dest.writeInt(this.checkType);
        }

        public GetSafeVerificationStatusResult(Parcel in) {
            this.isPassAuth = in.readByte() != 0;
            this.processToken = in.readString();
            // A null list written by writeTypedList comes back as null, not as an empty list.
            this.authList = in.createTypedArrayList(Auth.CREATOR);
            this.checkType = in.readInt();
        }
    }

    @Keep
    public static class Auth implements Parcelable {

        /**
         * Sort key used by ComparatorAuth; lower numbers come first.
         */
        public int serialNo;
        public int detailSize;
        public boolean isSkip;
        public boolean isChooseOne;
        public String authListUrl;
        public List<Detail> detailList;

        public Auth() {
        }

        public static final Parcelable.Creator<Auth> CREATOR = new Parcelable.Creator<Auth>() {
            @Override
            public Auth createFromParcel(Parcel source) {
                return new Auth(source);
            }

            @Override
            public Auth[] newArray(int size) {
                return new Auth[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as Auth(Parcel): serialNo, detailList, isSkip, detailSize, authListUrl,
            // isChooseOne; reordering either side misreads every later field.
            dest.writeInt(this.serialNo);
            dest.writeTypedList(this.detailList);
            dest.writeByte(this.isSkip ? (byte) 1 : (byte) 0);
            dest.writeInt(this.detailSize);
            dest.writeString(this.authListUrl);
            dest.writeByte(this.isChooseOne ? (byte) 1 : (byte) 0);
        }

        public Auth(Parcel in) {
            this.serialNo = in.readInt();
            this.detailList = in.createTypedArrayList(Detail.CREATOR);
            this.isSkip = in.readByte() != 0;
            this.detailSize = in.readInt();
            this.authListUrl = in.readString();
            this.isChooseOne = in.readByte() != 0;
        }
    }

    @Keep
    public static class Detail implements Parcelable {

        public String operateType;
        public String pageUrl;
        public String optionType;
        public String showInfo;
        public String contactId;
        public String contactType;

        public Detail() {
        }

        public static final Parcelable.Creator<Detail> CREATOR = new Parcelable.Creator<Detail>() {
            @Override
            public Detail createFromParcel(Parcel source) {
                return new Detail(source);
            }

            @Override
            public Detail[] newArray(int size) {
                return new Detail[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        public boolean isOptional() {
            // True only for the exact string "optional"; a null optionType gives false because the
            // literal is the receiver.
            return "optional".equals(optionType);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Six strings, written in the same order the Parcel constructor reads them.
            dest.writeString(this.operateType);
            dest.writeString(this.pageUrl);
            dest.writeString(this.optionType);
            dest.writeString(this.showInfo);
            dest.writeString(this.contactId);
            dest.writeString(this.contactType);
        }

        public Detail(Parcel in) {
            this.operateType = in.readString();
            this.pageUrl = in.readString();
            this.optionType = in.readString();
            this.showInfo = in.readString();
            this.contactId = in.readString();
            this.contactType = in.readString();
        }
    }

    @Keep
    public class ComparatorAuth implements Comparator {


        @Override
        public int compare(Object lhs, Object rhs) {
            Auth leftAuth = (Auth) lhs;
            Auth rightAuth = (Auth) rhs;
            // If either side is null the pair counts as equal, so a null entry gets no order of
            // its own.
            if (leftAuth != null && rightAuth != null) {
                // Explicit comparison, e.g. 2 against 5 gives -1, 5 against 2 gives 1, and equal
                // numbers give 0.
                if (leftAuth.serialNo < rightAuth.serialNo) {
                    return -1;
                } else if (leftAuth.serialNo > rightAuth.serialNo) {
                    return 1;
                }
                return 0;
            }
            return 0;
        }
    }
}
