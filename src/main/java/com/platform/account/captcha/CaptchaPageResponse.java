/*
 * Parses the captcha page JSON into the page HTML and an optional nested dialog size, and carries
 * both through a Parcel. parserJson reads the top-level "html" and "dialogSize" values and hands
 * the dialogSize string to DialogSize.parserJson. writeToParcel and the Parcel constructor must
 * keep the same field order, html then dialogSize. DialogSize likewise writes height then width
 * and reads them back in that order.
 */
package com.platform.account.captcha;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.log.Logger2;
import com.jalrovik.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图形验证码页面及配置
 */
@Keep
public class CaptchaPageResponse implements Parcelable {
    private static final String TAG = "CaptchaPageResponse";

    /**
     * 校验页面：返回html文本
     */
    public String html;

    /**
     * 输入校验对话框的样式
     */
    public DialogSize dialogSize;

    public CaptchaPageResponse() {
    }

    /**
     * 解析json字符串为CaptchaPageResponse对象
     */
    public static CaptchaPageResponse parserJson(String jsonStr) {
        // Null or empty input gives null rather than an empty response object.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        CaptchaPageResponse response = null;
        // The response is created before parsing, so a JSONException still returns an object
        // rather than null. If the input is not valid JSON at all, both fields stay null. If the
        // failure comes in DialogSize.parserJson, html is already set and dialogSize stays null.
        try {
            response = new CaptchaPageResponse();
            JSONObject jsonObject = new JSONObject(jsonStr);

            String tmp = JsonUtils.getStringOrEmpty("html", jsonObject);
            response.html = tmp;

            tmp = JsonUtils.getStringOrEmpty("dialogSize", jsonObject);
            // dialogSize stays null when the key is missing or empty, so readers must allow a null
            // size.
            if (!TextUtils.isEmpty(tmp)) {
                response.dialogSize = DialogSize.parserJson(tmp);
            }
        } catch (JSONException e) {
            Logger2.logWarning(TAG, e.getMessage());
        }

        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * 是否包含验证页面
     */
    public boolean pageHtmlAvail() {
        return !TextUtils.isEmpty(html);
    }

    @Override
    public String toString() {
        return "CaptchaPageResponse{" +
                "html='" + html + '\'' +
                ", dialogSize=" + dialogSize +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.html);
        // A null dialogSize is written as a null marker, which readParcelable turns back into
        // null.
        dest.writeParcelable(this.dialogSize, flags);
    }

    public CaptchaPageResponse(Parcel in) {
        this.html = in.readString();
        // The DialogSize class loader lets readParcelable find the nested CREATOR when
        // unparcelling.
        this.dialogSize = in.readParcelable(DialogSize.class.getClassLoader());
    }

    public static final Creator<CaptchaPageResponse> CREATOR = new Creator<CaptchaPageResponse>() {
        @Override
        public CaptchaPageResponse createFromParcel(Parcel source) {
            return new CaptchaPageResponse(source);
        }

        @Override
        public CaptchaPageResponse[] newArray(int size) {
            return new CaptchaPageResponse[size];
        }
    };

    @Keep
    public static class DialogSize implements Parcelable {
        /**
         * 对话框的高度
         */
        public int dialogHeight;

        /**
         * 对话框的宽度
         */
        public int dialogWidth;

        public DialogSize() {
        }

        public static DialogSize parserJson(String jsonStr) throws JSONException {
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }

            DialogSize size = new DialogSize();
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A missing or JSON-null field defaults to 0. getInt throws JSONException for a
            // non-numeric value, and CaptchaPageResponse.parserJson catches it. The dialog
            // fragment later treats 0 as "use the default" and scales positive values by screen
            // density.
            size.dialogHeight = JsonUtils.isNullOrAbsent("dialogHeight", jsonObject) ? 0 : jsonObject.getInt("dialogHeight");
            size.dialogWidth = JsonUtils.isNullOrAbsent("dialogWidth", jsonObject) ? 0 : jsonObject.getInt("dialogWidth");

            return size;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public String toString() {
            return "DialogSize{" +
                    "dialogHeight=" + dialogHeight +
                    ", dialogWidth=" + dialogWidth +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.dialogHeight);
            dest.writeInt(this.dialogWidth);
        }

        public DialogSize(Parcel in) {
            this.dialogHeight = in.readInt();
            this.dialogWidth = in.readInt();
        }

        public static final Creator<DialogSize> CREATOR = new Creator<DialogSize>() {
            @Override
            public DialogSize createFromParcel(Parcel source) {
                return new DialogSize(source);
            }

            @Override
            public DialogSize[] newArray(int size) {
                return new DialogSize[size];
            }
        };
    }
}
