/*
 * Maps dynamic-UI attribute names onto a NearCircleProgressBar. initViewAttribute first lets
 * ProgressBarParser handle the attribute, then sends five nx-prefixed names to private handlers.
 * The colour and stroke handlers pick either the indeterminate drawable or the progress drawable,
 * based on the bar's isIndeterminate state at call time. Each of them changes that drawable as a
 * CircleProgressDrawable and sets it back on the bar, so the bar's mode must already be settled
 * when they run. Colour values are hex digits without the leading '#'.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ProgressBarParser;
import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.widget.progress.CircleProgressDrawable;
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;

public class RapidNearCircleProgressBarParser extends ProgressBarParser {

    @Override
    protected void initViewAttribute(String viewAttribute, RapidParserObject rapidParserObject, Object view, Var attr) {
        // Base-class attributes are applied first; a name that matches none of the cases below has
        // no further effect here.
        super.initViewAttribute(viewAttribute, rapidParserObject, view, attr);

        switch (viewAttribute) {
            case "nxprogressbackground":
                nxProgressBackground(rapidParserObject, view, attr);
                break;
            case "nxmax":
                nxMax(rapidParserObject, view, attr);
                break;
            case "nxprogresscolor":
                nxProgressColor(rapidParserObject, view, attr);
                break;
            case "nxprogressmode":
                nxProgressMode(rapidParserObject, view, attr);
                break;
            case "nxprogress":
                nxProgress(rapidParserObject, view, attr);
                break;
        }
    }

    // 背景圈颜色
    private void nxProgressBackground(RapidParserObject rapidParserObject, Object view, Var attr) {
        // The cast requires the view to be a NearCircleProgressBar, and no exception is caught in
        // this method, so a ClassCastException would reach the caller.
        NearCircleProgressBar progressBar = (NearCircleProgressBar) view;
        if (progressBar.isIndeterminate()) {
            Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
            ((CircleProgressDrawable) indeterminateDrawable).setBgCircleColor(Color.parseColor("#" + attr.getString()));
            // The changed drawable is handed back through the bar's setter instead of relying on
            // the in-place change alone.
            progressBar.setIndeterminateDrawable(indeterminateDrawable);
        } else {
            Drawable progressDrawable = progressBar.getProgressDrawable();
            ((CircleProgressDrawable) progressDrawable).setBgCircleColor(Color.parseColor("#" + attr.getString()));
            progressBar.setProgressDrawable(progressDrawable);
        }
    }

    // 进度显示圈颜色
    private void nxProgressColor(RapidParserObject rapidParserObject, Object view, Var attr) {
        NearCircleProgressBar progressBar = (NearCircleProgressBar) view;
        if (progressBar.isIndeterminate()) {
            Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
            ((CircleProgressDrawable) indeterminateDrawable).setCircleColor(Color.parseColor("#" + attr.getString()));
            progressBar.setIndeterminateDrawable(indeterminateDrawable);
        } else {
            Drawable progressDrawable = progressBar.getProgressDrawable();
            ((CircleProgressDrawable) progressDrawable).setCircleColor(Color.parseColor("#" + attr.getString()));
            progressBar.setProgressDrawable(progressDrawable);
        }
    }

    // only mode 1 changes the stroke width
    private void nxProgressMode(RapidParserObject rapidParserObject, Object view, Var attr) {
        // Any other value, including 0, leaves the stroke width as it was.
        if (attr.getInt() == 1) {
            NearCircleProgressBar progressBar = (NearCircleProgressBar) view;
            if (progressBar.isIndeterminate()) {
                // An indeterminate bar gets the medium stroke dimension; getDimension returns a
                // float already scaled to pixels for the screen density.
                Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
                ((CircleProgressDrawable) indeterminateDrawable)
                        .setStrokeWidth(
                                progressBar.getResources().getDimension(R.dimen.NXcolor_circle_loading_medium_strokewidth));
                progressBar.setIndeterminateDrawable(indeterminateDrawable);
            } else {
                // A determinate bar gets the large stroke dimension instead of the medium one used
                // above.
                Drawable progressDrawable = progressBar.getProgressDrawable();
                ((CircleProgressDrawable) progressDrawable)
                        .setStrokeWidth(
                                progressBar.getResources().getDimension(R.dimen.NXcolor_circle_loading_large_strokewidth));
                progressBar.setProgressDrawable(progressDrawable);
            }
        }
    }

    // 最大值
    private void nxMax(RapidParserObject rapidParserObject, Object view, Var attr) {
        ((NearCircleProgressBar) view).setMax(attr.getInt());
    }

    // 进度
    private void nxProgress(RapidParserObject rapidParserObject, Object view, Var attr) {
        ((NearCircleProgressBar) view).setProgress(attr.getInt());
    }
}
