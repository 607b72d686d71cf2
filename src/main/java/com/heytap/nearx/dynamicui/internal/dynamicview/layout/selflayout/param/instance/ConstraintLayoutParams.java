/*
 * Turns constraint-related layout attributes, given as lowercase string keys with Var values, into
 * fields of a ConstraintLayout.LayoutParams. getObject supplies a fresh params object, and
 * initViewAttribute is called once per attribute: it first lets MarginParams handle the key, then
 * dispatches on the exact key to one private setter, which casts the params and writes the
 * matching field or fields. Setters that point at sibling views turn a view name into an id
 * through the views map by way of getViewId, so the target must be in that map when the attribute
 * is applied. The dimension-ratio setter parses the ratio text itself and writes two non-public
 * fields by reflection.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Adds ConstraintLayout-specific keys on top of the margin handling inherited from MarginParams.
 * Every setter here requires a ConstraintLayout.LayoutParams and throws ClassCastException for any
 * other params type.
 */
public class ConstraintLayoutParams extends MarginParams {

    /**
     * Passes the context unchanged to MarginParams; this class declares no fields of its own.
     */
    public ConstraintLayoutParams(Context context) {
        super(context);
    }

    //region Constraint Layout param properties

    private void constrainedWidth(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                  Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // The Var is read as a boolean and copied straight into constrainedWidth, with no check on
        // the current width mode.
        boolean bool = value.getBoolean();
        layoutParams2.constrainedWidth = bool;
    }

    private void constrainedHeight(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                   Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        boolean bool = value.getBoolean();
        // Same handling as constrainedWidth, applied to the height flag.
        layoutParams2.constrainedHeight = bool;
    }

    private void constraintWidth_default(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                         Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        String string = value.getString();
        // Matching ignores case, so "Percent" and "PERCENT" both select MATCH_CONSTRAINT_PERCENT.
        // Any other string, including null, matches no branch and leaves
        // matchConstraintDefaultWidth as it was.
        if ("spread".equalsIgnoreCase(string)) {
            layoutParams2.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD;
        } else if ("percent".equalsIgnoreCase(string)) {
            layoutParams2.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT;
        } else if ("wrap".equalsIgnoreCase(string)) {
            layoutParams2.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP;
        }
    }

    private void constraintHeight_default(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                          Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        String string = value.getString();
        // Same mapping as the width variant, applied to matchConstraintDefaultHeight; unrecognised
        // text is ignored rather than reset.
        if ("spread".equalsIgnoreCase(string)) {
            layoutParams2.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD;
        } else if ("percent".equalsIgnoreCase(string)) {
            layoutParams2.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT;
        } else if ("wrap".equalsIgnoreCase(string)) {
            layoutParams2.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP;
        }
    }

    private void constraintWidth_min(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                     Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // The integer is stored as-is, with no range check and no unit conversion in this method.
        int intValue = value.getInt();
        layoutParams2.matchConstraintMinWidth = intValue;
    }

    private void constraintHeight_min(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                      Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        int intValue = value.getInt();
        layoutParams2.matchConstraintMinHeight = intValue;
    }

    private void constraintWidth_max(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                     Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // Max and min widths are independent writes with no cross-check, so a max below the min is
        // stored as given, and either key order gives the same final fields.
        int intValue = value.getInt();
        layoutParams2.matchConstraintMaxWidth = intValue;
    }

    private void constraintHeight_max(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                      Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // Same as the max width, for height; no comparison with matchConstraintMinHeight is made.
        int intValue = value.getInt();
        layoutParams2.matchConstraintMaxHeight = intValue;
    }

    private void constraintWidth_percent(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                         Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // Negative inputs are clamped to 0, so -0.5 becomes 0.0 and 0.5 stays 0.5. There is no
        // upper clamp, so 1.5 is stored unchanged.
        layoutParams2.matchConstraintPercentWidth = Math.max(0.0f, value.getFloat());
    }

    private void constraintHeight_percent(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                          Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // Same lower clamp at 0 as the width percent, and likewise no upper bound.
        layoutParams2.matchConstraintPercentHeight = Math.max(0.0f, value.getFloat());
    }

    private void constraintLeft_toLeftOf(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                         Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // Anchors the left edge to the left edge of the named view; a name getViewId cannot
        // resolve yields 0.
        int viewId = getViewId(views, value);
        layoutParams2.leftToLeft = viewId;
    }

    private void constraintLeft_toRightOf(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                          Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        int viewId = getViewId(views, value);
        layoutParams2.leftToRight = viewId;
    }

    private void constraintRight_toLeftOf(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                          Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        int viewId = getViewId(views, value);
        layoutParams2.rightToLeft = viewId;
    }

    private void constraintRight_toRightOf(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                           Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        int viewId = getViewId(views, value);
        layoutParams2.rightToRight = viewId;
    }

    private void constraintTop_toTopOf(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                       Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        int viewId = getViewId(views, value);
        layoutParams2.topToTop = viewId;
    }

    private void constraintTop_toBottomOf(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                          Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        int viewId = getViewId(views, value);
        layoutParams2.topToBottom = viewId;
    }

    private void constraintBottom_toTopOf(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                          Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        int viewId = getViewId(views, value);
        layoutParams2.bottomToTop = viewId;

    }

    private void constraintBottom_toBottomOf(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                             Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        int viewId = getViewId(views, value);
        layoutParams2.bottomToBottom = viewId;
    }

    private void constraintBaseline_toBaselineOf(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                                 Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        int viewId = getViewId(views, value);
        layoutParams2.baselineToBaseline = viewId;

    }

    /**
     * Start/end anchors are written to their own fields, separate from the left/right ones; this
     * class never copies one set into the other.
     */
    private void constraintStart_toEndOf(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                         Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        int viewId = getViewId(views, value);
        layoutParams2.startToEnd = viewId;
    }

    private void constraintStart_toStartOf(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                           Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        int viewId = getViewId(views, value);
        layoutParams2.startToStart = viewId;
    }

    private void constraintEnd_toStartOf(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                         Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        int viewId = getViewId(views, value);
        layoutParams2.endToStart = viewId;
    }

    private void constraintEnd_toEndOf(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                       Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        int viewId = getViewId(views, value);
        // Like every anchor setter, this overwrites any earlier endToEnd value, so a repeated key
        // keeps only the last view name.
        layoutParams2.endToEnd = viewId;
    }

    private void constraintCircle(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                  Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // Names the view at the centre of the circular placement; radius and angle come from their
        // own keys and fields, so key order does not matter.
        int viewId = getViewId(views, value);
        layoutParams2.circleConstraint = viewId;
    }


    private void constraintCircleRadius(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                        Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // The radius is written as an int with no sign check or unit handling.
        layoutParams2.circleRadius = value.getInt();
    }

    private void constraintCircleAngle(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                       Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // The angle is a float taken unchanged, so values outside 0 to 360 are passed straight
        // through.
        layoutParams2.circleAngle = value.getFloat();
    }

    private void editor_absoluteX(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                  Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // Editor positions are copied as plain ints; nothing else in this class reads them.
        layoutParams2.editorAbsoluteX = value.getInt();
    }

    private void editor_absoluteY(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                  Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        layoutParams2.editorAbsoluteY = value.getInt();
    }

    private void android_orientation(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                     Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        String string = value.getString();
        // Unlike the default-size and chain-style setters, any unrecognised string here, including
        // null, resets orientation to UNSET instead of leaving the prior value.
        if ("vertical".equalsIgnoreCase(string)) {
            layoutParams2.orientation = ConstraintLayout.LayoutParams.VERTICAL;
        } else if ("horizontal".equalsIgnoreCase(string)) {
            layoutParams2.orientation = ConstraintLayout.LayoutParams.HORIZONTAL;
        } else{
            layoutParams2.orientation = ConstraintLayout.LayoutParams.UNSET;
        }
    }

    // Resolves the referenced view name to its id; 0 when the view is unknown
    private int getViewId(Map<String, IRapidView> views, Var value) {
        // A null map or a null Var short-circuits to the 0 fallback before any lookup. 0 equals
        // ConstraintLayout.LayoutParams.PARENT_ID, so an unresolved name ends up anchoring the
        // edge to the parent rather than failing.
        if (views != null && value != null) {
            // The Var's string form is used directly as the map key, with no trimming or case
            // folding here, so "title" resolves only if an entry exists under that exact key.
            IRapidView view = views.get(value.getString());
            if (view != null) {
                // Whatever id the view reports at this moment is returned, so the referenced view
                // needs its final id before this attribute is applied.
                return view.getID();
            }
        }
        return 0;
    }

    //endregion

    //region Margin properties

    private void goneMarginLeft(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // Gone margins are stored as ints with no unit conversion in this class, alongside and
        // independent of the ordinary margins set by MarginParams.
        layoutParams2.goneLeftMargin = value.getInt();
    }

    private void goneMarginTop(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                               Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        layoutParams2.goneTopMargin = value.getInt();
    }

    private void goneMarginRight(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                 Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        layoutParams2.goneRightMargin = value.getInt();
    }

    private void goneMarginBottom(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                  Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        layoutParams2.goneBottomMargin = value.getInt();
    }

    private void goneMarginStart(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                 Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // Start/end gone margins are separate fields from the left/right ones and are written
        // independently.
        layoutParams2.goneStartMargin = value.getInt();
    }

    private void goneMarginEnd(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                               Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        layoutParams2.goneEndMargin = value.getInt();
    }

    //endregion


    //region Chains
    private void constraintHorizontal_chainStyle(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                                 Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        String string = value.getString();
        // The recognised names are spread, packed and spread_inside, compared ignoring case;
        // anything else, including null, leaves horizontalChainStyle unchanged.
        if ("spread".equalsIgnoreCase(string)) {
            layoutParams2.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD;
        } else if ("packed".equalsIgnoreCase(string)) {
            layoutParams2.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        } else if ("spread_inside".equalsIgnoreCase(string)) {
            layoutParams2.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE;
        }
    }

    private void constraintVertical_chainStyle(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                               Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        String string = value.getString();
        // Same names and fallback as the horizontal chain style, applied to verticalChainStyle.
        if ("spread".equalsIgnoreCase(string)) {
            layoutParams2.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD;
        } else if ("packed".equalsIgnoreCase(string)) {
            layoutParams2.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED;
        } else if ("spread_inside".equalsIgnoreCase(string)) {
            layoutParams2.verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE;
        }
    }

    private void constraintHorizontal_weight(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                             Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // The weight is copied unchanged; no check rejects zero or negative values.
        layoutParams2.horizontalWeight = value.getFloat();
    }


    private void constraintVertical_weight(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                           Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        layoutParams2.verticalWeight = value.getFloat();
    }

    //endregion

    //region InvisibleGuide properties

    private void constraintGuide_begin(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                       Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // Begin and end offsets are plain int writes; setting one does not clear the other or the
        // guide percent.
        layoutParams2.guideBegin = value.getInt();
    }

    private void constraintGuide_end(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                     Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        layoutParams2.guideEnd = value.getInt();
    }

    private void constraintGuide_percent(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                         Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // The guide percent is stored unclamped, unlike the width and height percents, so a
        // negative value passes through.
        layoutParams2.guidePercent = value.getFloat();
    }

    //endregion

    //region Bias and Ratios

    private void constraintHorizontal_bias(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                           Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // The bias is stored without clamping to the 0 to 1 range.
        layoutParams2.horizontalBias = value.getFloat();
    }

    private void constraintVertical_bias(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                         Map<String, IRapidView> views, Var value) {
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        layoutParams2.verticalBias = value.getFloat();
    }

    private void constraintDimensionRatio(ParamsObject paramObject, ViewGroup.LayoutParams layoutParams,
                                          Map<String, IRapidView> views, Var value) {
        // A null string returns before anything is written, so dimensionRatio and the reflected
        // fields keep their earlier values.
        String ratio = value.getString();
        if (ratio == null) {
            return;
        }
        int len = ratio.length();
        int commaIndex = ratio.indexOf(',');
        // dimensionRatioSide stays -1 when no side prefix is recognised; 0 means W and 1 means H.
        // r is the start index of the numeric part after any prefix.
        int dimensionRatioSide = -1;
        int r = 0;
        // A prefix counts only if the comma is neither the first nor the last character. For
        // "H,16:9" the length is 6 and the comma is at 1, so the prefix is "H", the side becomes 1
        // and r becomes 2. For ",16:9" the comma is at 0, so r stays 0 and the comma later makes
        // number parsing fail.
        if (commaIndex > 0 && commaIndex < len - 1) {
            String dimension = ratio.substring(0, commaIndex);
            // Any prefix other than W or H (case ignored) leaves the side at -1 but still advances
            // r past the comma, so "X,2:1" parses as 2:1 with no side.
            if (!dimension.equalsIgnoreCase("W")) {
                if (dimension.equalsIgnoreCase("H")) {
                    dimensionRatioSide = 1;
                }
            } else {
                dimensionRatioSide = 0;
            }
            r = commaIndex + 1;
        }
        int colonIndex = ratio.indexOf(':');
        float dimensionRatioValue = 0.0f;
        // The colon form is used only when a colon exists and is not the last character. "16:"
        // falls to the else branch, where parsing "16:" fails and the value stays 0.
        if (colonIndex >= 0 && colonIndex < len - 1) {
            // For "H,16:9" the parts are "16" (from r=2 up to the colon at 4) and "9".
            String nominator = ratio.substring(r, colonIndex);
            String denominator = ratio.substring(colonIndex + 1);
            if (nominator.length() > 0 && denominator.length() > 0) {
                try {
                    float nominatorVal = Float.parseFloat(nominator);
                    float denominatorVal = Float.parseFloat(denominator);
                    // Both parts must be strictly positive, so "0:5" or "-1:2" leaves the value at
                    // 0.
                    if (nominatorVal > 0.0f && denominatorVal > 0.0f) {
                        // With the H side the fraction is inverted: "H,16:9" gives 9/16 = 0.5625,
                        // while "16:9" or "W,16:9" gives 16/9 ≈ 1.778.
                        if (dimensionRatioSide == 1) {
                            dimensionRatioValue = Math.abs(denominatorVal / nominatorVal);
                        } else {
                            dimensionRatioValue = Math.abs(nominatorVal / denominatorVal);
                        }
                    }
                } catch (NumberFormatException e) {
                    // malformed ratio keeps the value at 0
                }
            }
        } else {
            // Without a usable colon, the text after any prefix is read as one number: "W,2" gives
            // r=2, the string "2" and a value of 2.0. An empty remainder, as for an empty input,
            // leaves 0.
            String r1 = ratio.substring(r);
            if (r1.length() > 0) {
                try {
                    dimensionRatioValue = Float.parseFloat(r1);
                } catch (NumberFormatException e) {
                    // malformed ratio keeps the value at 0
                }
            }
        }
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // The raw text is stored even when parsing produced 0, so dimensionRatio can be non-empty
        // while the parsed value is 0.
        layoutParams2.dimensionRatio = ratio;

        // the parsed ratio fields are not public, so they are set via reflection
        try {
            // The field is looked up on the runtime class of layoutParams through
            // getDeclaredField, which searches only that class and not its superclasses.
            Field privateField = layoutParams.getClass().getDeclaredField("dimensionRatioValue");
            privateField.setAccessible(true);
            // Field.set unboxes the Float and Integer arguments into the primitive fields.
            privateField.set(layoutParams, dimensionRatioValue);

            privateField = layoutParams.getClass().getDeclaredField("dimensionRatioSide");
            privateField.setAccessible(true);
            privateField.set(layoutParams, dimensionRatioSide);
        } catch (Exception e) {
            // Any reflection failure is logged and swallowed, leaving dimensionRatio set while the
            // parsed fields keep their old values. If the first set succeeds and the second fails,
            // only the ratio value is updated.
            XLog.d("Crash", "crash is : ", e);
        }
    }

    //endregion

    @Override
    protected Object getObject() {
        // Both sizes start at 0, which ConstraintLayout treats as MATCH_CONSTRAINT until another
        // attribute overwrites width or height.
        return new ConstraintLayout.LayoutParams(0, 0);
    }

    @Override
    protected void initViewAttribute(ParamsObject paramObject, String key,
                                     ViewGroup.LayoutParams layoutParams,
                                     Map<String, IRapidView> views, Var value) {
        // The parent handles its own keys first. Because the switch below has no default branch, a
        // key that neither class knows is silently ignored.
        super.initViewAttribute(paramObject, key, layoutParams, views, value);

        // Keys match exactly and case-sensitively against lowercase names, so
        // "layout_constraintLeft_toLeftOf" matches nothing here. A null key throws
        // NullPointerException at this switch.
        switch (key) {
            case "layout_editor_absolutex": {
                editor_absoluteX(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_editor_absolutey": {
                editor_absoluteY(paramObject, layoutParams, views, value);
                break;
            }
            case "android_orientation": {
                android_orientation(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintcircle": {
                constraintCircle(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintcircleradius": {
                constraintCircleRadius(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintcircleangle": {
                constraintCircleAngle(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_gonemarginleft": {
                goneMarginLeft(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_gonemargintop": {
                goneMarginTop(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_gonemarginright": {
                goneMarginRight(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_gonemarginbottom": {
                goneMarginBottom(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_gonemarginstart": {
                goneMarginStart(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_gonemarginend": {
                goneMarginEnd(paramObject, layoutParams, views, value);
                break;
            }
            // The size-constraint keys that follow each write one independent field, so they can
            // arrive in any order.
            case "layout_constrainedwidth": {
                constrainedWidth(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constrainedheight": {
                constrainedHeight(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintwidth_default": {
                constraintWidth_default(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintheight_default": {
                constraintHeight_default(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintwidth_min": {
                constraintWidth_min(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintheight_min": {
                constraintHeight_min(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintwidth_max": {
                constraintWidth_max(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintheight_max": {
                constraintHeight_max(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintwidth_percent": {
                constraintWidth_percent(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintheight_percent": {
                constraintHeight_percent(paramObject, layoutParams, views, value);
                break;
            }
            // All edge-anchor keys from here to the end-to-end key resolve their target through
            // getViewId against the same views map.
            case "layout_constraintleft_toleftof": {
                constraintLeft_toLeftOf(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintleft_torightof": {
                constraintLeft_toRightOf(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintright_toleftof": {
                constraintRight_toLeftOf(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintright_torightof": {
                constraintRight_toRightOf(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constrainttop_totopof": {
                constraintTop_toTopOf(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constrainttop_tobottomof": {
                constraintTop_toBottomOf(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintbottom_totopof": {
                constraintBottom_toTopOf(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintbottom_tobottomof": {
                constraintBottom_toBottomOf(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintbaseline_tobaselineof": {
                constraintBaseline_toBaselineOf(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintstart_toendof": {
                constraintStart_toEndOf(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintstart_tostartof": {
                constraintStart_toStartOf(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintend_tostartof": {
                constraintEnd_toStartOf(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintend_toendof": {
                constraintEnd_toEndOf(paramObject, layoutParams, views, value);
                break;
            }
            // The guide keys only store values; this class does not check that the view is a
            // guideline.
            case "layout_constraintguide_begin": {
                constraintGuide_begin(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintguide_end": {
                constraintGuide_end(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintguide_percent": {
                constraintGuide_percent(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constrainthorizontal_bias": {
                constraintHorizontal_bias(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintvertical_bias": {
                constraintVertical_bias(paramObject, layoutParams, views, value);
                break;
            }
            // The ratio key writes three fields in one call, two of them by reflection.
            case "layout_constraintdimensionratio": {
                constraintDimensionRatio(paramObject, layoutParams, views, value);
                break;
            }
            // Chain style, like the default-size keys, ignores unknown names instead of resetting
            // the field.
            case "layout_constrainthorizontal_chainstyle": {
                constraintHorizontal_chainStyle(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintvertical_chainstyle": {
                constraintVertical_chainStyle(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constrainthorizontal_weight": {
                constraintHorizontal_weight(paramObject, layoutParams, views, value);
                break;
            }
            case "layout_constraintvertical_weight": {
                constraintVertical_weight(paramObject, layoutParams, views, value);
                break;
            }
        }
    }

}
