/*
 * Carries the dialog settings between H5 and the dialog fragments in two forms. Gson reads the JS
 * object and accepts both the "is"-prefixed and the bare key of each switch. Parcelable writes
 * five strings, then four one-byte flags, and reads them back in the same order. A new field must
 * go at the same position in writeToParcel and in the Parcel constructor, or every later value is
 * read from the wrong place.
 */
package com.platform.account.acwebview.executor.showdialog;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The H5 "showDialog" parameters: Gson maps the JS argument object onto this class (the field
 * names are the request keys), and the dialog fragments read it back from their arguments.
 * Every cancel switch and the drag handle are on when H5 leaves them out.
 */
@Keep
public class DialogParam implements Parcelable {
    private String title;
    private String message;
    private String positiveBtnText;
    private String negativeBtnText;
    private String neutralBtnText;
    /**
     * Gson accepts either key on input and writes "isBackCancel" when serialising; the same holds
     * for the three switches below.
     */
    @SerializedName(value = "isBackCancel", alternate = {"backCancel"})
    private boolean isBackCancel = true;
    @SerializedName(value = "isOutsideCancel", alternate = {"outsideCancel"})
    private boolean isOutsideCancel = true;
    @SerializedName(value = "isDragCancel", alternate = {"dragCancel"})
    private boolean isDragCancel = true;
    @SerializedName(value = "isShowDragView", alternate = {"showDragView"})
    private boolean isShowDragView = true;

    /**
     * Gson builds the object through this no-arg constructor, which runs the field initialisers;
     * that is what leaves each switch true when its key is absent.
     */
    public DialogParam() {
    }

    /**
     * Reads must follow the write order exactly; a null string written by writeString comes back
     * as null.
     */
    protected DialogParam(Parcel in) {
        title = in.readString();
        message = in.readString();
        positiveBtnText = in.readString();
        negativeBtnText = in.readString();
        neutralBtnText = in.readString();
        // Any non-zero byte is read as true, matching the 1 or 0 that writeToParcel stores.
        isBackCancel = in.readByte() != 0;
        isOutsideCancel = in.readByte() != 0;
        isDragCancel = in.readByte() != 0;
        isShowDragView = in.readByte() != 0;
    }

    /**
     * Android needs this public static CREATOR to rebuild a DialogParam from a Parcel, and
     * newArray to make arrays of them.
     */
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(positiveBtnText);
        dest.writeString(negativeBtnText);
        dest.writeString(neutralBtnText);
        dest.writeByte((byte) (isBackCancel ? 1 : 0));
        dest.writeByte((byte) (isOutsideCancel ? 1 : 0));
        dest.writeByte((byte) (isDragCancel ? 1 : 0));
        dest.writeByte((byte) (isShowDragView ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPositiveBtnText() {
        return positiveBtnText;
    }

    public void setPositiveBtnText(String positiveBtnText) {
        this.positiveBtnText = positiveBtnText;
    }

    public String getNegativeBtnText() {
        return negativeBtnText;
    }

    public void setNegativeBtnText(String negativeBtnText) {
        this.negativeBtnText = negativeBtnText;
    }

    public String getNeutralBtnText() {
        return neutralBtnText;
    }

    public void setNeutralBtnText(String neutralBtnText) {
        this.neutralBtnText = neutralBtnText;
    }

    /** Whether the back key (and setCancelable) may close the dialog. */
    public boolean isBackCancel() {
        return isBackCancel;
    }

    public void setBackCancel(boolean backCancel) {
        isBackCancel = backCancel;
    }

    /** Whether a tap outside the dialog closes it. */
    public boolean isOutsideCancel() {
        return isOutsideCancel;
    }

    public void setOutsideCancel(boolean outsideCancel) {
        isOutsideCancel = outsideCancel;
    }

    /** Whether a bottom panel may be dragged (down to close). */
    public boolean isDragCancel() {
        return isDragCancel;
    }

    public void setDragCancel(boolean dragCancel) {
        isDragCancel = dragCancel;
    }

    /** Whether a bottom panel shows its drag handle. */
    public boolean isShowDragView() {
        return isShowDragView;
    }

    public void setShowDragView(boolean showDragView) {
        isShowDragView = showDragView;
    }

    @Override
    public String toString() {
        // Lists every field with the texts in quotes, e.g. DialogParam{title='a', ...,
        // isShowDragView=true}.
        return "DialogParam{title='" + title + "', message='" + message + "', positiveBtnText='" + positiveBtnText
                + "', negativeBtnText='" + negativeBtnText + "', neutralBtnText='" + neutralBtnText
                + "', isBackCancel=" + isBackCancel + ", isOutsideCancel=" + isOutsideCancel
                + ", isDragCancel=" + isDragCancel + ", isShowDragView=" + isShowDragView + '}';
    }
}
