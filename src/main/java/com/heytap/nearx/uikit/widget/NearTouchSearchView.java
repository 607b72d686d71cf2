/*
 * Draws a vertical strip of index keys (the alphabet by default, or keys set by the caller with
 * entry counts) and maps a touch's y position to the slot under it. onDraw and pick both split the
 * padded height into equal slots from slots(), so drawing and hit testing always agree on the
 * layout. While a finger is down, each change of key updates a shared popup and notifies the
 * listener. On lift or cancel the popup is dismissed and the remembered key is cleared.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A vertical index bar ("#", "A" to "Z" by default). Touching or sliding over it picks the key
 * under the finger, shows that key large in a popup beside the bar and reports it to the listener.
 * An optional collect (favourites) icon sits above the keys. When union is enabled and the bar is
 * too short for every key, keys are merged: every second one is drawn as a dot and picks its
 * neighbour.
 */
public class NearTouchSearchView extends View {
    /** Background of the bar centred, at the left or at the right of the view. */
    public static final int ALIGN_MIDDLE = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;

    /**
     * Used until setSmartShowMode supplies other keys; keyCounts then stays all zero, so no key is
     * drawn dimmed.
     */
    private static final String[] DEFAULT_KEYS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Replaces a hidden key's label when keys are merged; a touch on it still resolves to the key
     * it replaces.
     */
    private static final String DOT = "\u2022";
    /**
     * Marker for the slot of the collect icon; onDraw only treats it as the icon at slot 0 when a
     * drawable is set.
     */
    private static final String COLLECT_KEY = "*";

    /** Receives the key picked on the bar. */
    public interface TouchSearchActionListener {
        void onKey(CharSequence key);
    }

    private int mDefaultTextSize;
    /**
     * Alpha 0x99 (153); a dimmed key is drawn with half of it, 76.
     */
    private int mDefaultTextColor = Color.argb(0x99, 0, 0, 0);
    private int mBackgroundLeftMargin;
    private int mBackgroundRightMargin;
    private int mBackgroundAlignMode = ALIGN_MIDDLE;
    private boolean mFirstIsCharacter;
    private Drawable mKeyCollectDrawable;

    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PopupWindow popupWindow;
    private final TextView popupText;
    private String[] keys = DEFAULT_KEYS;
    /**
     * Always the same length as keys, so keyCounts[k] belongs to keys[k].
     */
    private int[] keyCounts = new int[DEFAULT_KEYS.length];
    private boolean unionEnable;
    private int popupTopMin;
    /**
     * The key last reported during this gesture; repeats of it are ignored until the finger lifts.
     */
    private String currentKey;
    private TouchSearchActionListener listener;

    public NearTouchSearchView(Context context) {
        this(context, null);
    }

    public NearTouchSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearTouchSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Key text size in pixels, also used as the icon size and as the smallest slot height
        // before keys merge.
        mDefaultTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f,
                getResources().getDisplayMetrics());
        keyPaint.setTextAlign(Paint.Align.CENTER);
        int popupSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f,
                getResources().getDisplayMetrics());
        popupText = new TextView(context);
        popupText.setGravity(Gravity.CENTER);
        popupText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f);
        popupWindow = new PopupWindow(popupText, popupSize, popupSize);
        // With no touch and no focus, the popup does not take the events of the ongoing gesture
        // away from the bar.
        popupWindow.setTouchable(false);
        popupWindow.setFocusable(false);
    }

    public void setTouchSearchActionListener(TouchSearchActionListener listener) {
        this.listener = listener;
    }

    /** The popup that shows the picked key. */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindowSize(int width, int height) {
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
    }

    /** The popup is never placed above this y coordinate (in window pixels). */
    public void setPopupWindowTopMinCoordinate(int top) {
        popupTopMin = top;
    }

    public void setPopupWindowTextColor(int color) {
        popupText.setTextColor(color);
    }

    /** Text size of the popup in pixels. */
    public void setPopupWindowTextSize(int sizePx) {
        popupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    /**
     * Shows the given keys instead of the default alphabet, each with the number of entries it
     * leads to; a key with entries is drawn in full colour, one without in half.
     */
    public void setSmartShowMode(String[] keys, int[] counts) {
        // Null or empty keys leave the current keys in place.
        if (keys == null || keys.length == 0) {
            return;
        }
        // The array is copied, so later edits by the caller do not change the bar.
        this.keys = keys.clone();
        this.keyCounts = new int[keys.length];
        // Missing counts stay 0 and extra counts are dropped; for 5 keys and 3 counts, keys 3 and
        // 4 get 0.
        if (counts != null) {
            System.arraycopy(counts, 0, keyCounts, 0, Math.min(counts.length, keys.length));
        }
        // The number of slots can change, so both layout and drawing are redone.
        requestLayout();
        invalidate();
    }

    public void setUnionEnable(boolean enable) {
        unionEnable = enable;
        invalidate();
    }

    private boolean hasCollect() {
        return mKeyCollectDrawable != null;
    }

    /** Slots on the bar: the collect icon (if any) and the keys, merged when union applies. */
    private String[] slots() {
        int count = keys.length + (hasCollect() ? 1 : 0);
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        // Merging needs union enabled and slots thinner than the text; with 300 px of height, 27
        // keys and 30 px text, 300 / 27 ≈ 11 < 30, so keys merge.
        boolean merge = unionEnable && count > 1 && available / count < mDefaultTextSize;
        String[] slots = new String[count];
        int i = 0;
        if (hasCollect()) {
            slots[i++] = COLLECT_KEY;
        }
        for (int k = 0; k < keys.length; k++) {
            // Keeps even indices and the last key; with 27 keys the odd ones (A, C, E, ...) become
            // dots, and with 26 keys index 25 still shows.
            boolean keep = !merge || k % 2 == 0 || k == keys.length - 1 || (mFirstIsCharacter && k == 0);
            slots[i++] = keep ? keys[k] : DOT;
        }
        return slots;
    }

    private float barCenterX() {
        int left = getPaddingLeft() + mBackgroundLeftMargin;
        int right = getWidth() - getPaddingRight() - mBackgroundRightMargin;
        // The background is taken as 1.5 times the text size; with 30 px text it is 45 px, so left
        // alignment centres keys 22.5 px from the left edge.
        float size = mDefaultTextSize * 1.5f;
        switch (mBackgroundAlignMode) {
            case ALIGN_LEFT:
                return left + size / 2f;
            case ALIGN_RIGHT:
                return right - size / 2f;
            default:
                return (left + right) / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String[] slots = slots();
        float top = getPaddingTop();
        // Same slot height as in pick, so the key drawn in a slot is the key a touch there
        // selects.
        float slotHeight = (getHeight() - top - getPaddingBottom()) / (float) slots.length;
        float x = barCenterX();
        keyPaint.setTextSize(mDefaultTextSize);
        for (int i = 0; i < slots.length; i++) {
            float centerY = top + slotHeight * (i + 0.5f);
            // The icon is centred in the slot as a square one text size wide.
            if (COLLECT_KEY.equals(slots[i]) && i == 0 && hasCollect()) {
                int half = mDefaultTextSize / 2;
                mKeyCollectDrawable.setBounds((int) x - half, (int) centerY - half, (int) x + half, (int) centerY + half);
                mKeyCollectDrawable.draw(canvas);
                continue;
            }
            int keyIndex = i - (hasCollect() ? 1 : 0);
            // Dimming needs at least one positive count; if every count is 0, every key keeps full
            // colour.
            boolean dim = keyIndex >= 0 && keyIndex < keyCounts.length && keyCounts != null
                    && hasCounts() && keyCounts[keyIndex] == 0;
            // Keeps the RGB bits and halves only the alpha byte.
            keyPaint.setColor(dim ? (mDefaultTextColor & 0x00FFFFFF) | ((Color.alpha(mDefaultTextColor) / 2) << 24)
                    : mDefaultTextColor);
            // Shifts the baseline by half of ascent plus descent, so the glyphs are centred
            // vertically on the slot.
            canvas.drawText(slots[i], x, centerY - (keyPaint.ascent() + keyPaint.descent()) / 2f, keyPaint);
        }
    }

    private boolean hasCounts() {
        for (int c : keyCounts) {
            if (c > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true for the down event is what makes the view receive the later move
            // events of the gesture.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                pick(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so that touching the same key again in a new gesture reports it again.
                currentKey = null;
                popupWindow.dismiss();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void pick(float y) {
        String[] slots = slots();
        float top = getPaddingTop();
        float slotHeight = (getHeight() - top - getPaddingBottom()) / (float) slots.length;
        // With no height there are no slots to hit.
        if (slotHeight <= 0) {
            return;
        }
        // Clamps the slot index, so a finger above or below the bar picks the first or last slot;
        // with 20 px slots, top 0 and y 45, index is 2.
        int index = Math.max(0, Math.min(slots.length - 1, (int) ((y - top) / slotHeight)));
        String key = slots[index];
        // A dot resolves to the key at its own index, that is, the key it hides.
        if (DOT.equals(key)) {
            int keyIndex = index - (hasCollect() ? 1 : 0);
            key = keys[Math.max(0, Math.min(keys.length - 1, keyIndex))];
        }
        if (key.equals(currentKey)) {
            return;
        }
        currentKey = key;
        showPopup(key, top + slotHeight * (index + 0.5f));
        if (listener != null) {
            listener.onKey(key);
        }
    }

    private void showPopup(String key, float centerY) {
        popupText.setText(key);
        int[] location = new int[2];
        getLocationInWindow(location);
        // Places the popup's right edge at the view's left edge, in window coordinates.
        int x = location[0] - popupWindow.getWidth();
        // Centres the popup on the slot, but never above popupTopMin.
        int y = Math.max(popupTopMin, (int) (location[1] + centerY - popupWindow.getHeight() / 2f));
        // A visible popup is only moved (-1 keeps its size); a new one is shown only while the
        // view is attached to a window.
        if (popupWindow.isShowing()) {
            popupWindow.update(x, y, -1, -1);
        } else if (getWindowToken() != null) {
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismisses the popup so it does not stay on screen after the bar leaves its window.
        popupWindow.dismiss();
        super.onDetachedFromWindow();
    }
}
