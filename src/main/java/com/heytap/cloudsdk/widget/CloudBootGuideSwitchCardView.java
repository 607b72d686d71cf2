/*
 * Builds a card row for a boot guide page. The constructor reads the title, subtitle, icon and
 * group position from XML attributes and inflates a fixed layout into itself. It then looks up the
 * child views and passes the attribute values to the public setters. Every setter and the click
 * listener forward straight to the inflated children.
 */
package com.heytap.cloudsdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.heytap.usercenter.R;

import java.lang.reflect.Field;

/**
 * 引导页功能控件
 */
public class CloudBootGuideSwitchCardView extends FrameLayout {

    public final COUICardListSelectedItemLayout cardLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final COUISwitch switchView;

    public CloudBootGuideSwitchCardView(Context context) {
        this(context, null);
    }

    public CloudBootGuideSwitchCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudBootGuideSwitchCardView(Context context, AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index, so indices 3, 2, 1 and 0 must match the styleable's
        // declared order. A missing title or subtitle comes back null, and the group position
        // falls back to 4.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                com.platform.usercenter.main.R.styleable.CloudBootGuideSwitchCardView);
        String title = typedArray.getString(3);
        String subtitle = typedArray.getString(2);
        Drawable icon = typedArray.getDrawable(1);
        int positionInGroup = typedArray.getInt(0, 4);
        typedArray.recycle();

        // Passing this with attachToRoot true attaches the layout as a child and returns this
        // view, so findViewById below searches the inflated children.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_boot_guide_switch_card, this, true);

        cardLayout = (COUICardListSelectedItemLayout) v.findViewById(R.id.card_preference);
        try {
            // 通过反射设置卡片布局的私有字段为首尾项的内边距
            Field f = COUICardListSelectedItemLayout.class.getDeclaredField("f");
            f.setAccessible(true);
            f.setInt(cardLayout,
                    getResources().getDimensionPixelOffset(
                            R.dimen.os13_list_card_head_or_tail_padding));
        } catch (Throwable e) {
            // Any failure is only logged, so the card is still built without that padding value.
            e.printStackTrace();
        }
        cardLayout.setClickable(true);
        // This runs before the text views are looked up, which works because it only touches
        // cardLayout, already assigned above.
        setPositionInGroup(positionInGroup);

        titleView = (TextView) v.findViewById(R.id.tv_title);
        subtitleView = (TextView) v.findViewById(R.id.tv_summary);
        iconView = (ImageView) v.findViewById(R.id.iv_card_icon);
        switchView = (COUISwitch) v.findViewById(R.id.card_switch);

        setTitle(title);
        setSubtitle(subtitle);
        setIconDrawable(icon);
    }

    public void setPositionInGroup(int position) {
        cardLayout.setPositionInGroup(position);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setIconDrawable(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    public void setIconRes(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void setChecked(boolean isChecked) {
        switchView.setChecked(isChecked);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Clicks are registered on the inner card, which was made clickable in the constructor,
        // rather than on this frame.
        cardLayout.setOnClickListener(l);
    }

    /**
     * Because nothing is stored here, children such as the switch keep no saved state through this
     * view, and their checked state is not restored after recreation.
     */
    @Override
    public final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        //不需要保存状态，禁止掉
    }
}
