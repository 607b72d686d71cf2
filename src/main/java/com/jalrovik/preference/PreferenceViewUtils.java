/*
 * Fills the views of a preference row, each looked up by id in a PreferenceViewHolder and skipped
 * when the layout lacks it, and sets up the row's icon corners and summary touches.
 * bindPreferenceItem sets the jump image, icon frame and title, then hands the assignment text to
 * bindAssignment. setIconRadius configures a COUIRoundImageView icon, and setSummaryTouchHandling
 * makes summary links clickable. The class holds no state, so each call acts only on the views in
 * the holder it is given.
 */
package com.jalrovik.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import androidx.preference.PreferenceViewHolder;
import com.heytap.usercenter.R;

public final class PreferenceViewUtils {
    /**
     * Empty or null content hides its view with GONE rather than leaving old text or images
     * behind, which matters when a holder is reused for another item.
     */
    public static void bindPreferenceItem(PreferenceViewHolder holder, Drawable drawable, CharSequence titleString,
                                          CharSequence assignmentString, int assignmentTextColor) {
        ImageView imageView = (ImageView) holder.findViewById(R.id.coui_preference_widget_jump);
        if (imageView != null) {
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        // The img_layout copies the icon's visibility at the moment of this call, so the icon must
        // already be shown or hidden, and a later change to the icon is not copied over; with no
        // icon view the layout is hidden.
        View iconFrameView = holder.findViewById(android.R.id.icon);
        View imgLayout = holder.findViewById(R.id.img_layout);
        if (imgLayout != null) {
            if (iconFrameView != null) {
                imgLayout.setVisibility(iconFrameView.getVisibility());
            } else {
                imgLayout.setVisibility(View.GONE);
            }
        }

        TextView titleText = (TextView) holder.findViewById(R.id.coui_statusText1);
        if (titleText != null) {
            if (!TextUtils.isEmpty(titleString)) {
                titleText.setText(titleString);
                titleText.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.GONE);
            }
        }

        bindAssignment(holder, assignmentString, assignmentTextColor);
    }

    /**
     * The text color is applied only when text is shown, and a color of 0 keeps whatever color the
     * TextView already has, so fully transparent black cannot be set here.
     */
    public static void bindAssignment(PreferenceViewHolder holder, CharSequence assignmentString,
                                      int assignmentTextColor) {
        TextView assignmentText = (TextView) holder.findViewById(R.id.assignment);
        if (assignmentText != null) {
            if (!TextUtils.isEmpty(assignmentString)) {
                assignmentText.setText(assignmentString);
                assignmentText.setVisibility(View.VISIBLE);
                if (assignmentTextColor != 0) {
                    assignmentText.setTextColor(assignmentTextColor);
                }
            } else {
                assignmentText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set icon's radius.
     *
     * @param holder The {@link PreferenceViewHolder} of Preference.
     * @param context Context.
     * @param radius The icon's radius.
     * @param hasBorder Whether the icon has a border.
     */
    public static void setIconRadius(PreferenceViewHolder holder, Context context,
                                    int radius, boolean hasBorder, int mPreferenceHeightType, boolean isHetTextImageMode) {
        // Nothing happens unless the icon view is a COUIRoundImageView.
        View iv = holder.findViewById(android.R.id.icon);
        if (iv != null && iv instanceof COUIRoundImageView) {
            // In the other branch the radius argument is ignored and corners are set to 0, while
            // the border and type are still applied.
            if (!isHetTextImageMode) {
                COUIRoundImageView roundImageView = (COUIRoundImageView) iv;
                Drawable drawable = roundImageView.getDrawable();
                if (drawable != null) {
                    if (radius == 14) {
                        // For a radius of 14, derive one from the drawable's height, kept within the min/max dimens.
                        radius = drawable.getIntrinsicHeight() / 6;
                        // For example, a drawable 90 px tall gives 90 / 6 = 15 px, which is then
                        // raised to the min dimen or lowered to the max dimen if it falls outside
                        // them. With no drawable, 14 is used unchanged.
                        if (radius < context.getResources()
                                .getDimensionPixelOffset(R.dimen.coui_preference_icon_min_radius)) {
                            radius = context.getResources()
                                    .getDimensionPixelOffset(R.dimen.coui_preference_icon_min_radius);
                        } else if (radius > context.getResources()
                                .getDimensionPixelOffset(R.dimen.coui_preference_icon_max_radius)) {
                            radius = context.getResources()
                                    .getDimensionPixelOffset(R.dimen.coui_preference_icon_max_radius);
                        }
                    }
                }
                // Border, radius and type are set even when the drawable is null.
                roundImageView.setHasBorder(hasBorder);
                roundImageView.setBorderRectRadius(radius);
                roundImageView.setType(mPreferenceHeightType);
            } else {
                COUIRoundImageView roundImageView = (COUIRoundImageView) iv;
                roundImageView.setHasBorder(hasBorder);
                roundImageView.setBorderRectRadius(0);
                roundImageView.setType(mPreferenceHeightType);
            }
        }
    }

    /**
     * Makes links in the summary clickable and shows a pressed state while a touch
     * goes down inside the current selection.
     */
    public static void setSummaryTouchHandling(Context context, PreferenceViewHolder holder) {
        TextView summaryView = (TextView) holder.findViewById(android.R.id.summary);
        if (summaryView != null) {
            // A transparent highlight stops the link text from being tinted while it is selected.
            summaryView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            summaryView.setMovementMethod(LinkMovementMethod.getInstance());
            summaryView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getActionMasked();
                    // The pressed state is used only when the touch offset lies strictly inside a
                    // non-empty selection. With selection 5 to 10, offset 7 counts, while offset 5
                    // or 10 does not.
                    boolean notLink = true;
                    int selStart = summaryView.getSelectionStart();
                    int selEnd = summaryView.getSelectionEnd();
                    int offset = summaryView.getOffsetForPosition(event.getX(), event.getY());

                    if (selStart != selEnd && offset > selStart && offset < selEnd) {
                        notLink = false;
                    }

                    switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (notLink) {
                            // Outside the selection nothing is pressed, and returning false still
                            // lets the TextView's own handling run.
                            return false;
                        } else {
                            summaryView.setPressed(true);
                            summaryView.invalidate();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // same as "case MotionEvent.ACTION_CANCEL"
                    case MotionEvent.ACTION_CANCEL:
                        summaryView.setPressed(false);
                        // The unpress is always applied on UP or CANCEL, even if the view was
                        // never pressed, and the redraw is posted 70 ms later.
                        summaryView.postInvalidateDelayed(70);
                        break;
                    case MotionEvent.ACTION_MOVE:
                    default:
                        break;
                    }
                    // Returning false for every event lets the TextView's own touch handling, and
                    // with it LinkMovementMethod, still receive each touch.
                    return false;
                }
            });
        }
    }
}
