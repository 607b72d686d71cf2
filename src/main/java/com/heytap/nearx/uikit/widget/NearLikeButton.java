package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A like toggle that shows the like count as its text. A tap likes or unlikes, changing the count
 * by one; the liked state is the view's selected state, so a selector drawable can show it.
 */
public class NearLikeButton extends AppCompatTextView {

    /** Receives the state after a tap. */
    public interface OnLikeChangeListener {
        void onLikeChanged(NearLikeButton button, boolean liked, long count);
    }

    private boolean liked;
    private long likeCount;
    private OnLikeChangeListener listener;

    public NearLikeButton(Context context) {
        this(context, null);
    }

    public NearLikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NearLikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setOnClickListener(v -> {
            setLiked(!liked);
            setLikeCount(Math.max(0, likeCount + (liked ? 1 : -1)));
            if (listener != null) {
                listener.onLikeChanged(this, liked, likeCount);
            }
        });
        showCount();
    }

    public void setOnLikeChangeListener(OnLikeChangeListener l) {
        listener = l;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean value) {
        liked = value;
        setSelected(value);
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long count) {
        likeCount = Math.max(0, count);
        showCount();
    }

    private void showCount() {
        setText(String.valueOf(likeCount));
    }
}
