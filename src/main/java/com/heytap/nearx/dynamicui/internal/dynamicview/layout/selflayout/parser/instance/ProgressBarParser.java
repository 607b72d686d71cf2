/*
 * Maps progress-bar attribute names onto ProgressBar setters after the generic ViewParser
 * handling. Instances that are not ProgressBars, and names this parser does not know, are skipped.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;

/**
 * ProgressBar attributes: max, progress, secondaryprogress, indeterminate, progressdrawable and
 * progresstint.
 */
public class ProgressBarParser extends ViewParser {

    public ProgressBarParser() {
    }

    @Override
    protected void initViewAttribute(String attr, RapidParserObject rapidParserObject, Object instance, Var value) {
        super.initViewAttribute(attr, rapidParserObject, instance, value);
        if (!(instance instanceof ProgressBar)) {
            return;
        }
        ProgressBar progressBar = (ProgressBar) instance;
        switch (attr) {
            case "max":
                progressBar.setMax(value.getInt());
                break;
            case "progress":
                // ProgressBar clamps progress to its current max, so a progress of 150 applied
                // while max is still the default 100 ends up as 100; max has to take effect first.
                progressBar.setProgress(value.getInt());
                break;
            case "secondaryprogress":
                progressBar.setSecondaryProgress(value.getInt());
                break;
            case "indeterminate":
                progressBar.setIndeterminate(value.getBoolean());
                break;
            case "progressdrawable": {
                // Drawable names are resolved through the shared assets loader with the bar's own
                // context; when nothing is found, the bar keeps its current progress drawable.
                Drawable drawable = RapidAssetsLoader.getInstance().getDrawable(progressBar.getContext(), value.getString());
                if (drawable != null) {
                    progressBar.setProgressDrawable(drawable);
                }
                break;
            }
            case "progresstint":
                // ColorStateList.valueOf wraps the single parsed colour, so the tint is the same
                // in every state.
                progressBar.setProgressTintList(ColorStateList.valueOf(parseColor(value.getString())));
                break;
            default:
                break;
        }
    }
}
