// Stand-in for the phone maker's widget-kit list (COUIRecyclerView, not served by any registry): a plain RecyclerView,
// with the kit's divider decoration drawn from the theme's list divider and its divider interface for rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class COUIRecyclerView extends RecyclerView {

    public COUIRecyclerView(Context context) {
        super(context);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A row that says whether a divider is drawn below it, and where that divider starts and ends.
     */
    public interface ICOUIDividerDecorationInterface {
        boolean drawDivider();

        /** The view whose start the divider lines up with; null to use {@link #getDividerStartInset()}. */
        default View getDividerStartAlignView() {
            return null;
        }

        /** The view whose end the divider lines up with; null to use {@link #getDividerEndInset()}. */
        default View getDividerEndAlignView() {
            return null;
        }

        default int getDividerStartInset() {
            return 0;
        }

        default int getDividerEndInset() {
            return 0;
        }
    }

    /**
     * Draws the theme's list divider below each row that asks for one, inset at its start and end.
     */
    public static class COUIDividerItemDecoration extends RecyclerView.ItemDecoration {
        private final Drawable divider;
        private final Rect bounds = new Rect();

        public COUIDividerItemDecoration(Context context) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            divider = a.getDrawable(0);
            a.recycle();
        }

        public boolean shouldDrawDivider(RecyclerView parent, int index) {
            View view = parent.getChildAt(index);
            return view instanceof ICOUIDividerDecorationInterface
                    && ((ICOUIDividerDecorationInterface) view).drawDivider();
        }

        public int getDividerInsetStart(RecyclerView parent, int index) {
            View view = parent.getChildAt(index);
            return view instanceof ICOUIDividerDecorationInterface
                    ? ((ICOUIDividerDecorationInterface) view).getDividerStartInset() : 0;
        }

        public int getDividerInsetEnd(RecyclerView parent, int index) {
            View view = parent.getChildAt(index);
            return view instanceof ICOUIDividerDecorationInterface
                    ? ((ICOUIDividerDecorationInterface) view).getDividerEndInset() : 0;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            if (divider == null) {
                return;
            }
            int height = Math.max(divider.getIntrinsicHeight(), 1);
            for (int i = 0, count = parent.getChildCount(); i < count; i++) {
                if (!shouldDrawDivider(parent, i)) {
                    continue;
                }
                View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, bounds);
                boolean rtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                int start = getDividerInsetStart(parent, i);
                int end = getDividerInsetEnd(parent, i);
                int left = parent.getPaddingLeft() + (rtl ? end : start);
                int right = parent.getWidth() - parent.getPaddingRight() - (rtl ? start : end);
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                divider.setBounds(left, bottom - height, right, bottom);
                divider.draw(canvas);
            }
        }
    }
}
