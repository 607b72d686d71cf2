/*
 * Card-style single input that overrides the card layout's spacing: it sets start and end padding
 * from the same dimension resource, removes the horizontal margin, and makes the keyboard offer a
 * Next action. getInputText returns an empty string instead of null when the field has no
 * Editable.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import com.garberex.appcompat.edittext.COUICardSingleInputView;
import com.garberex.appcompat.input.COUIInputListSelectedItemLayout;
import com.heytap.usercenter.R;

public class NoMarginCOUICardSingleInputView extends COUICardSingleInputView {

	public NoMarginCOUICardSingleInputView(Context context) {
		this(context, null);
	}

	public NoMarginCOUICardSingleInputView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NoMarginCOUICardSingleInputView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// 获取 卡片布局元素
		final int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_16_dp);
		final int dimensionPixelSize14 = getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_16_dp);
		// The card layout is looked up after super has built the view so the child exists; its top
		// and bottom padding are kept unchanged.
		final COUIInputListSelectedItemLayout couiCardSingleInputView = findViewById(R.id.single_card);
		// 设置 卡片布局的左右内边距
		couiCardSingleInputView.setPaddingRelative(dimensionPixelSize, couiCardSingleInputView.getPaddingTop(),
				dimensionPixelSize14, couiCardSingleInputView.getPaddingBottom());
		couiCardSingleInputView.setMarginHorizontal(0);

		getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
	}

	public String getInputText() {
		final Editable text = getEditText().getText();
		if (text != null) {
			return text.toString();
		}
		return "";
	}

	public void setInputText(String text) {
		getEditText().setText(text);
	}
}
