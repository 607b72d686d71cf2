/*
 * A bottom-sheet dialog that shows a title, scrollable statement text, a protocol line below it
 * and confirm/exit buttons, all taken from one layout inflated in the constructor. The constructor
 * caches the views, turns off dragging and outside-tap cancel, and records whether the screen is
 * small (smallest width under 480dp) in landscape or in portrait. initView then styles the text
 * and wires the buttons. Two button sets exist, and updateBottomButton shows one of them. On
 * attach and on configuration change, updateUI recomputes both flags and only touches views whose
 * flag flipped.
 */
package com.heytap.nearx.uikit.widget.statement;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil;
import com.heytap.nearx.uikit.utils.NearThemeUtil;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.platform.usercenter.utils.NearTextViewCompatUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.nearx.uikit.widget.panel.NearPanelMultiWindowUtils;

/**
 * 含有用户协议内容的弹窗
 */
public class NearUserStatementDialog extends NearBottomSheetDialog {

    /**
     * 屏幕尺寸或横竖屏变化的时候，要去刷新UI
     */
    private boolean isInSmallPortrait;
    /**
     * Both flags need a small screen and differ only in orientation, so at most one is true; on
     * screens of 480dp or more both are false.
     */
    private boolean isInSmallLand;

    private TextView appStatement;
    private TextView protocolStatement;
    private TextView exitButton;
    private NearButton bottomButton;
    private TextView titleView;
    private NearMaxHeightScrollView scrollView;
    private LinearLayout smallLandButtonLayout;
    private NearButton smallLandConfirmButton;
    private NearButton smallLandExitButton;

    /**
     * Last values passed to the setters, returned by the getters; each stays null until its setter
     * runs.
     */
    private CharSequence protocolText;
    private CharSequence statement;
    private CharSequence titleText;
    private CharSequence bottomButtonText;
    private CharSequence exitButtonText;

    /**
     * May be null; every click handler checks it first, so clicks before a listener is set do
     * nothing.
     */
    private OnButtonClickListener onButtonClickListener;

    public NearUserStatementDialog(@NonNull Context context) {
        super(context, R.style.NXDefaultBottomSheetDialog);

        // Inflated with a null parent, so the layout's root layout_ attributes take no effect
        // here; setContentView attaches it.
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.nx_component_full_page_statement_with_protocol, null);
        appStatement = contentView.findViewById(R.id.txt_statement);

        bottomButton = contentView.findViewById(R.id.btn_confirm);
        scrollView = contentView.findViewById(R.id.scroll_text);
        NearDarkModeUtil.setForceDarkAllow(scrollView, false);
        exitButton = contentView.findViewById(R.id.txt_exit);
        titleView = contentView.findViewById(R.id.txt_title);
        protocolStatement = contentView.findViewById(R.id.statement_protocol);
        smallLandButtonLayout = contentView.findViewById(R.id.small_land_button_layout);
        smallLandConfirmButton = contentView.findViewById(R.id.small_land_btn_confirm);
        smallLandExitButton = contentView.findViewById(R.id.small_land_btn_exit);

        setContentView(contentView);

        // Only outside taps are blocked here; together with the disabled drag below, the sheet
        // cannot be swiped or tapped away.
        super.setCanceledOnTouchOutside(false);

        // Both flags come from the construction-time configuration; for example
        // smallestScreenWidthDp 360 in landscape gives isInSmallLand true and isInSmallPortrait
        // false.
        isInSmallLand = isSmallScreen(context.getResources().getConfiguration()) && !NearPanelMultiWindowUtils.isPortrait(context);
        isInSmallPortrait = isSmallScreen(context.getResources().getConfiguration()) && NearPanelMultiWindowUtils.isPortrait(context);

        getBehavior().setDraggable(false);
        // INVISIBLE rather than GONE keeps the drag handle's space, so the sheet's layout height
        // is unchanged.
        getDragableLinearLayout().getDragView().setVisibility(View.INVISIBLE);

        // Must run after every findViewById above and after the two flags are set, since it
        // dereferences each cached view and reads both flags.
        initView();
    }

    private void initView() {
        // setForceDarkAllowed exists only from API 29, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appStatement.setForceDarkAllowed(false);
        }
        appStatement.setTextColor(NearThemeUtil.getAttrColor(appStatement.getContext(), R.attr.nxColorSecondNeutral));
        ChangeTextUtil.adaptFontSize(appStatement, 2);
        appStatement.setMovementMethod(NearLinkMovementMethod.INSTANCE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            protocolStatement.setForceDarkAllowed(false);
        }
        protocolStatement.setVisibility(View.VISIBLE);
        protocolStatement.setTextColor(NearThemeUtil.getAttrColor(protocolStatement.getContext(), R.attr.nxColorSecondNeutral));
        ChangeTextUtil.adaptFontSize(protocolStatement, 2);
        protocolStatement.setMovementMethod(NearLinkMovementMethod.INSTANCE);

        // Measured with UNSPECIFIED specs before any protocol text is set, so the height reflects
        // the view's initial content and padding. For example, a 400px max dimen, 60px measured
        // height and 16px top padding cap the scroll view at 324px.
        protocolStatement.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        scrollView.setMaxHeight(scrollView.getContext().getResources().getDimensionPixelOffset(R.dimen.nx_component_statement_max_height) - protocolStatement.getMeasuredHeight() - protocolStatement.getPaddingTop());
        scrollView.setProtocolFixed(true);

        // The exit text and the small-landscape exit button both report onExitButtonClick; both
        // confirm buttons report onBottomButtonClick.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onExitButtonClick();
                }
            }
        });
        ChangeTextUtil.adaptFontSize(exitButton, 4);
        NearTextViewCompatUtil.setPressRippleDrawable(exitButton);

        // Small portrait gets the narrower width dimen, every other case the large one; updateUI
        // repeats this choice, so both must change together.
        ViewGroup.LayoutParams confirmLayoutParams = bottomButton.getLayoutParams();
        confirmLayoutParams.width = isInSmallPortrait ? bottomButton.getContext().getResources().getDimensionPixelOffset(R.dimen.nx_component_statement_button_width) :
                bottomButton.getContext().getResources().getDimensionPixelOffset(R.dimen.nx_component_statement_large_button_width);
        bottomButton.setLayoutParams(confirmLayoutParams);

        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onBottomButtonClick();
                }
            }
        });
        smallLandConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onBottomButtonClick();
                }
            }
        });
        smallLandExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickListener != null) {
                    onButtonClickListener.onExitButtonClick();
                }
            }
        });

        // Sets the initial button set from the construction-time flag; later changes come through
        // updateUI.
        updateBottomButton(isInSmallLand);
    }

    private boolean isSmallScreen(Configuration configuration) {
        // smallestScreenWidthDp does not change on rotation, so orientation is checked separately
        // to tell the two small-screen flags apart.
        return configuration.smallestScreenWidthDp < 480;
    }

    /**
     * The parameter shadows the field; callers pass the field after updating it.
     */
    private void updateBottomButton(boolean isInSmallLand) {
        exitButton.setVisibility(isInSmallLand ? View.GONE : View.VISIBLE);
        bottomButton.setVisibility(isInSmallLand ? View.GONE : View.VISIBLE);
        smallLandButtonLayout.setVisibility(isInSmallLand ? View.VISIBLE : View.GONE);
    }

    /**
     * Each flag is compared on its own. Button visibility changes only when isInSmallLand flips,
     * and the confirm width only when isInSmallPortrait flips, which avoids redundant layout
     * passes.
     */
    private void updateUI(Configuration configuration) {
        boolean isTmpInSmallLand = isSmallScreen(configuration) && !NearPanelMultiWindowUtils.isPortrait(configuration);
        if (isInSmallLand != isTmpInSmallLand) {
            isInSmallLand = isTmpInSmallLand;
            updateBottomButton(isInSmallLand);
        }

        boolean isTmpInSmallPortrait = isSmallScreen(configuration) && NearPanelMultiWindowUtils.isPortrait(configuration);
        if (isInSmallPortrait != isTmpInSmallPortrait) {
            isInSmallPortrait = isTmpInSmallPortrait;

            ViewGroup.LayoutParams confirmLayoutParams = bottomButton.getLayoutParams();
            confirmLayoutParams.width = isInSmallPortrait ? bottomButton.getContext().getResources().getDimensionPixelOffset(R.dimen.nx_component_statement_button_width) :
                    bottomButton.getContext().getResources().getDimensionPixelOffset(R.dimen.nx_component_statement_large_button_width);
            bottomButton.setLayoutParams(confirmLayoutParams);
        }
    }

    /**
     * The getters return the stored fields, not the current text of the views.
     */
    public final CharSequence getBottomButtonText() {
        return bottomButtonText;
    }

    public final CharSequence getExitButtonText() {
        return exitButtonText;
    }

    public final OnButtonClickListener getOnButtonClickListener() {
        return onButtonClickListener;
    }

    public final CharSequence getProtocolText() {
        return protocolText;
    }

    public final CharSequence getStatement() {
        return statement;
    }

    public final CharSequence getTitleText() {
        return titleText;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rechecks the flags because the configuration may have changed between construction and
        // showing.
        updateUI(getContext().getResources().getConfiguration());
    }

    /**
     * Both button sets get the same text, so switching between them needs no further text update.
     */
    public final void setBottomButtonText(CharSequence bottomButtonText) {
        this.bottomButtonText = bottomButtonText;
        bottomButton.setText(bottomButtonText);
        smallLandConfirmButton.setText(bottomButtonText);
    }

    public final void setExitButtonText(CharSequence exitButtonText) {
        this.exitButtonText = exitButtonText;
        exitButton.setText(exitButtonText);
        smallLandExitButton.setText(exitButtonText);
    }

    public final void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * getString returns a plain String, so styling in the resource is dropped; pass a CharSequence
     * to keep spans such as links for the movement method.
     */
    public final void setProtocolText(int protocolText) {
        setProtocolText(getContext().getString(protocolText));
    }

    public final void setProtocolText(CharSequence protocolText) {
        this.protocolText = protocolText;
        protocolStatement.setText(protocolText);
    }

    public final void setStatement(int statement) {
        setStatement(getContext().getString(statement));
    }

    public final void setStatement(CharSequence statement) {
        this.statement = statement;
        appStatement.setText(statement);
    }

    public final void setTitleText(int titleText) {
        setTitleText(getContext().getString(titleText));
    }

    public final void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        titleView.setText(titleText);
    }

    /**
     * Runs after the superclass has adjusted its own layout, then re-evaluates the flags against
     * the new configuration.
     */
    @Override
    public void updateLayoutWhileConfigChange(Configuration configuration) {
        super.updateLayoutWhileConfigChange(configuration);
        updateUI(configuration);
    }

    /**
     * Resolves the id with getString, which throws Resources.NotFoundException for an unknown id.
     */
    public final void setBottomButtonText(@StringRes int resId) {
        setBottomButtonText(getContext().getString(resId));
    }

    public final void setExitButtonText(@StringRes int resId) {
        setExitButtonText(getContext().getString(resId));
    }

    /**
     * Callbacks come from the click handlers only; the dialog never dismisses itself, so the
     * listener decides what happens next.
     */
    public interface OnButtonClickListener {
        void onBottomButtonClick();

        void onExitButtonClick();
    }
}
