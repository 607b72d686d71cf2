/*
 * Extends the nested scroll view so that every vertical scroll offset change goes to one optional
 * listener. The offset is passed on after the base class has handled the change.
 */
package com.platform.usercenter.vip.ui.mine.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class ObservableScrollView extends NestedScrollView {

	public interface ScrollListener {
		void onScroll(int scroll);
	}

	private ScrollListener scrollListener;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// Only the new vertical offset t is passed on; the horizontal position and the old
			// values are dropped.
			scrollListener.onScroll(t);
		}
	}

	public void setOnScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
