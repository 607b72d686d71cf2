/*
 * Models the answer to an OMS auth URL preload. PreLoadUrlResponse holds three strings and is
 * built either from JSON text through fromJson or from a Parcel. It implements BaseAuthResult, so
 * code holding only that interface can learn the concrete class and pass the value through a
 * Parcel.
 */
package com.platform.oms.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalrovik.json.JsonUtils;
import com.jalrovik.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class OMSAuthUrlRequest {
    private static final String TAG = "OMSAuthUrlRequest";

    /**
     * A Parcelable result whose getClazz returns its own concrete class, so a receiver can tell
     * result types apart.
     */
    public interface BaseAuthResult extends Parcelable {
        Class<?> getClazz();
    }

    public static class PreLoadUrlResponse implements BaseAuthResult {
        @Override
        public Class<?> getClazz() {
            return PreLoadUrlResponse.class;
        }

        public String decisionUri;

        public String protocolUrl;

        public String processSessionId;

        @Override
        public String toString() {
            return "PreLoadUrlResponse{" +
                    "decisionUri='" + decisionUri + '\'' +
                    ", protocolUrl='" + protocolUrl + '\'' +
                    ", processSessionId='" + processSessionId + '\'' +
                    '}';
        }

        /**
         * Package-private parser. It returns null for null or empty text. It also logs and returns
         * null when the text is not a JSON object, because the result object is created only after
         * parsing succeeds.
         */
        static PreLoadUrlResponse fromJson(String preLoadJsonData) {
            if (TextUtils.isEmpty(preLoadJsonData)) return null;
            PreLoadUrlResponse resultCloudResponse = null;
            try {
                JSONObject jsonObject = new JSONObject(preLoadJsonData);
                resultCloudResponse = new PreLoadUrlResponse();
                resultCloudResponse.decisionUri = JsonUtils.getString(jsonObject,"decisionUri");
                resultCloudResponse.protocolUrl = JsonUtils.getString(jsonObject,"protocolUrl");
                resultCloudResponse.processSessionId = JsonUtils.getString(jsonObject,"processSessionId");
            } catch (JSONException e) {
                Logger2.error(TAG, e);
            }
            return resultCloudResponse;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.decisionUri);
            dest.writeString(this.protocolUrl);
            dest.writeString(this.processSessionId);
        }

        public PreLoadUrlResponse() {
        }

        /**
         * Mind the parameter order: the second argument is processSessionId and the third is
         * protocolUrl, which differs from the field order.
         */
        public PreLoadUrlResponse(String decisionUri,String processSessionId,String protocolUrl) {
            this.decisionUri = decisionUri;
            this.protocolUrl = protocolUrl;
            this.processSessionId = processSessionId;
        }

        protected PreLoadUrlResponse(Parcel in) {
            this.decisionUri = in.readString();
            this.protocolUrl = in.readString();
            this.processSessionId = in.readString();
        }

        /**
         * Lets Android rebuild single instances and arrays from a Parcel through the protected
         * constructor.
         */
        public static final Parcelable.Creator<PreLoadUrlResponse> CREATOR = new Parcelable.Creator<PreLoadUrlResponse>() {
            @Override
            public PreLoadUrlResponse createFromParcel(Parcel source) {
                return new PreLoadUrlResponse(source);
            }

            @Override
            public PreLoadUrlResponse[] newArray(int size) {
                return new PreLoadUrlResponse[size];
            }
        };
    }
}
