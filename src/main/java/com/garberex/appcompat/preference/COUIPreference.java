package com.garberex.appcompat.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * The kit's plain preference row. Rows do not reserve room for an icon they do not have. Besides
 * title and summary a row can show an assignment (a short value or hint) at its end, in its own
 * colour, and the title can take its own colours (for example the error colour of a remove row).
 */
public class COUIPreference extends Preference {
    private CharSequence assignment;
    private int assignmentColor;
    private ColorStateList titleColor;
    private int iconRadius;

    /** Kit row flag that list rows with an app icon set; the stand-in keeps the value only. */
    public boolean b1;

    public COUIPreference(Context context) {
        this(context, null);
    }

    public COUIPreference(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.preference.R.attr.preferenceStyle);
    }

    public COUIPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public COUIPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setIconSpaceReserved(false);
    }

    /** Whether the list draws a divider below this row; every row has one unless a subclass says no. */
    public boolean drawDivider() {
        return true;
    }

    public void setAssignment(CharSequence assignment) {
        if (!TextUtils.equals(this.assignment, assignment)) {
            this.assignment = assignment;
            notifyChanged();
        }
    }

    public CharSequence getAssignment() {
        return assignment;
    }

    /** Sets the assignment text colour; 0 keeps the default colour. */
    public void setAssignmentColor(int color) {
        if (assignmentColor != color) {
            assignmentColor = color;
            notifyChanged();
        }
    }

    public int getAssignmentColor() {
        return assignmentColor;
    }

    /** Sets the title colours; null keeps the default colours. */
    public void setTitleColor(ColorStateList colors) {
        if (titleColor != colors) {
            titleColor = colors;
            notifyChanged();
        }
    }

    public ColorStateList getTitleColor() {
        return titleColor;
    }

    /** Corner radius in pixels that the row's icon is clipped to; 0 leaves it square. */
    public void setIconRadius(int radius) {
        if (iconRadius != radius) {
            iconRadius = radius;
            notifyChanged();
        }
    }

    public int getIconRadius() {
        return iconRadius;
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View icon = holder.findViewById(android.R.id.icon);
        if (icon != null) {
            final int radius = iconRadius;
            icon.setClipToOutline(radius > 0);
            icon.setOutlineProvider(radius > 0 ? new android.view.ViewOutlineProvider() {
                @Override
                public void getOutline(View view, android.graphics.Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            } : android.view.ViewOutlineProvider.BACKGROUND);
        }
        View title = holder.findViewById(android.R.id.title);
        if (title instanceof TextView && titleColor != null) {
            ((TextView) title).setTextColor(titleColor);
        }
        ViewGroup widgetFrame = (ViewGroup) holder.findViewById(android.R.id.widget_frame);
        if (widgetFrame == null) {
            return;
        }
        LinearLayout end = new LinearLayout(holder.itemView.getContext());
        end.setOrientation(LinearLayout.HORIZONTAL);
        end.setGravity(android.view.Gravity.CENTER_VERTICAL);
        if (!TextUtils.isEmpty(assignment)) {
            TextView assignmentView = new TextView(holder.itemView.getContext());
            assignmentView.setText(assignment);
            assignmentView.setSingleLine(true);
            if (assignmentColor != 0) {
                assignmentView.setTextColor(assignmentColor);
            }
            end.addView(assignmentView);
        }
        // The end row stays in the frame (empty rows hidden) so that subclasses can add to it.
        widgetFrame.removeAllViews();
        widgetFrame.addView(end);
        widgetFrame.setVisibility(end.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
