package com.platform.usercenter.account.bizuws.executor.dialog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * What a web page asks the showDialog JS API to show: texts of the dialog and its buttons, and how
 * it may be dismissed. Filled by Gson from the request JSON, so the field names are the request
 * keys; a key the page leaves out keeps the default set in the constructor.
 */
@Keep
public class DialogParam implements Parcelable {

    private String title;
    private String message;
    private String positiveBtnText;
    private String negativeBtnText;
    private String neutralBtnText;
    /** Whether the back key dismisses the dialog. */
    private boolean backCancel;
    /** Whether a touch outside dismisses the dialog. */
    private boolean outsideCancel;
    /** Whether dragging a bottom panel down dismisses it. */
    private boolean dragCancel;
    /** Whether a bottom panel shows its drag handle. */
    private boolean showDragView;

    public DialogParam() {
        backCancel = true;
        outsideCancel = true;
        dragCancel = true;
        showDragView = true;
    }

    protected DialogParam(Parcel in) {
        title = in.readString();
        message = in.readString();
        positiveBtnText = in.readString();
        negativeBtnText = in.readString();
        neutralBtnText = in.readString();
        backCancel = in.readByte() != 0;
        outsideCancel = in.readByte() != 0;
        dragCancel = in.readByte() != 0;
        showDragView = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(positiveBtnText);
        dest.writeString(negativeBtnText);
        dest.writeString(neutralBtnText);
        dest.writeByte((byte) (backCancel ? 1 : 0));
        dest.writeByte((byte) (outsideCancel ? 1 : 0));
        dest.writeByte((byte) (dragCancel ? 1 : 0));
        dest.writeByte((byte) (showDragView ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DialogParam> CREATOR = new Creator<DialogParam>() {
        @Override
        public DialogParam createFromParcel(Parcel in) {
            return new DialogParam(in);
        }

        @Override
        public DialogParam[] newArray(int size) {
            return new DialogParam[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveBtnText() {
        return positiveBtnText;
    }

    public String getNegativeBtnText() {
        return negativeBtnText;
    }

    public String getNeutralBtnText() {
        return neutralBtnText;
    }

    public boolean isBackCancel() {
        return backCancel;
    }

    public boolean isOutsideCancel() {
        return outsideCancel;
    }

    public boolean isDragCancel() {
        return dragCancel;
    }

    public boolean isShowDragView() {
        return showDragView;
    }
}
