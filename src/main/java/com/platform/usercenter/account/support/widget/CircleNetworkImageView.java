/*
 * Image view that hands every image request to ViewExt.setCircularImage, passing itself as the
 * target together with the URL and any resource ids and flags it was given.
 */
package com.platform.usercenter.account.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleNetworkImageView extends AppCompatImageView {

    public CircleNetworkImageView(Context context) {
        super(context);
    }

    public CircleNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String mUrl) {
        ViewExt.setCircularImage(this, mUrl);
    }

    public void setImageUrl(String mUrl, int id) {
        ViewExt.setCircularImage(this, mUrl, id);
    }

    public void setImageUrl(String mUrl, int id, boolean useBroken) {
        ViewExt.setCircularImage(this, mUrl, id, useBroken);
    }

    /**
     * Unlike the other overloads, this one passes a fixed true ahead of the two ids and the
     * asBitmap flag.
     */
    public void setImageUrl(String mUrl, int id, int errorId, boolean asBitmap) {
        ViewExt.setCircularImage(this, mUrl, true, id, errorId, asBitmap);
    }

}
