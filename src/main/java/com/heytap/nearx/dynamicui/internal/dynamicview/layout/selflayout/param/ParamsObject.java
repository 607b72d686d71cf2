package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param;

import android.content.Context;
import android.view.ViewGroup;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;

import java.util.Map;

/**
 * Builds the layout params of a view from its layout attributes. Each subclass creates the params
 * type of its parent view group and handles that type's attributes after calling this class,
 * which sets the width and height ("match_parent", "wrap_content" or a size).
 */
public abstract class ParamsObject {

    private static final String TAG = "ParamsObject";

    protected final Context mContext;

    private ViewGroup.LayoutParams mLayoutParams;

    public ParamsObject(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /** The params made by the last {@link #build}, or null before it. */
    public ViewGroup.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    /** A new layout params object of the parent's type. */
    protected abstract Object getObject();

    /**
     * Creates the params and applies the attributes (names in lower case); an attribute that
     * fails is logged and skipped.
     *
     * @param viewMap the views of the layout by id name, for attributes that refer to siblings
     */
    public ViewGroup.LayoutParams build(Map<String, Var> attributes, Map<String, IRapidView> viewMap) {
        ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) getObject();
        mLayoutParams = layoutParams;
        if (attributes == null) {
            return layoutParams;
        }
        for (Map.Entry<String, Var> entry : attributes.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            try {
                initViewAttribute(this, entry.getKey().toLowerCase(), layoutParams, viewMap,
                        entry.getValue() == null ? new Var() : entry.getValue());
            } catch (Exception e) {
                XLog.e(TAG, "apply layout param failed: " + entry.getKey(), e);
            }
        }
        return layoutParams;
    }

    protected void initViewAttribute(ParamsObject paramsObject, String key, ViewGroup.LayoutParams layoutParams,
                                     Map<String, IRapidView> viewMap, Var value) {
        switch (key) {
            case "width":
            case "layout_width":
                layoutParams.width = toSize(value);
                break;
            case "height":
            case "layout_height":
                layoutParams.height = toSize(value);
                break;
            default:
                break;
        }
    }

    /** A size: "match_parent"/"fill_parent", "wrap_content", or pixels (see ViewParser.toPixel). */
    protected int toSize(Var value) {
        String text = value.getString().trim().toLowerCase();
        if ("match_parent".equals(text) || "fill_parent".equals(text)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if ("wrap_content".equals(text)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return ViewParser.toPixel(mContext, value);
    }

    /** A margin or other length in pixels (see ViewParser.toPixel). */
    protected int toPixel(Var value) {
        return ViewParser.toPixel(mContext, value);
    }
}
