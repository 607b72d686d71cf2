/*
 * Applies scale progress bar attributes by writing the view's fields through reflection, after the
 * progress bar parser has handled each key. Width, height and mode are stored straight into int
 * fields. The three drawable keys share one path: strip an optional res@ prefix, look the name up
 * as a mipmap and then as a drawable in the app package, and fall back to the assets loader. Any
 * failure, such as a missing field or a view of another type, is logged and that attribute is
 * skipped, so the view keeps its previous value.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.drawable.Drawable;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ProgressBarParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;
import com.heytap.nearx.uikit.widget.progress.NearScaleProgressBar;

import java.lang.reflect.Field;

public class RapidNearScaleProgressBarParser extends ProgressBarParser {

    @Override
    protected void initViewAttribute(String key, RapidParserObject css, Object view, Var var) {
        super.initViewAttribute(key, css, view, var);
        // Keys not listed fall through with no effect here, since the parent call above has
        // already run for every key.
        switch (key) {
            case "nxheight":
                this.nxHeight(css, view, var);
                break;
            case "nxwidth":
                this.nxWidth(css, view, var);
                break;
            case "nxbackground":
                this.nxBackground(css, view, var);
                break;
            case "nxscaleprogressmode":
                this.nxScaleProgressMode(css, view, var);
                break;
            case "nxthumbdrawable":
                this.nxThumbDrawable(css, view, var);
                break;
            case "nxdivider":
                this.nxDivider(css, view, var);
                break;
        }

    }

    private void nxScaleProgressMode(RapidParserObject css, Object view, Var var) {
        try {
            // getDeclaredField looks only at the view's own runtime class, not its superclasses,
            // so on a subclass that does not itself declare mType this throws NoSuchFieldException
            // and the mode is skipped.
            Field field = view.getClass().getDeclaredField("mType");
            // Lets the write succeed even if the field is not public.
            field.setAccessible(true);
            // Field.set unboxes the Integer; a field that cannot hold an int raises
            // IllegalArgumentException, which the catch below logs.
            field.set(view, var.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    private void nxThumbDrawable(RapidParserObject css, Object view, Var var) {
        try {
            String value = var.getString();
            // Case-insensitive prefix strip: "RES@thumb" and "res@thumb" both become "thumb",
            // while "thumb" is kept as is. The length test stops substring from throwing on
            // strings shorter than four characters.
            if (value.length() >= "res@".length() && value.substring(0, "res@".length()).compareToIgnoreCase("res@") == 0) {
                value = value.substring("res@".length(), value.length());
            }

            Field mDefaultDrawableField = view.getClass().getDeclaredField("mThumbDrawable");
            mDefaultDrawableField.setAccessible(true);

            // getIdentifier returns 0 when nothing matches, so the mipmap lookup comes first and a
            // 0 sends the name on to the drawable lookup.
            int resId = ((NearScaleProgressBar) view).getResources().getIdentifier(value, "mipmap",
                    ((NearScaleProgressBar) view).getContext().getPackageName());

            if (resId == 0) {
                resId = ((NearScaleProgressBar) view).getResources().getIdentifier(value, "drawable",
                        ((NearScaleProgressBar) view).getContext().getPackageName());
            }

            // Only when neither resource type matches does the assets loader get the bare name; if
            // it returns null the field is left untouched.
            if (resId != 0) {
                Drawable defaultDrawable = ((NearScaleProgressBar) view).getResources().getDrawable(resId);
                mDefaultDrawableField.set(view, defaultDrawable);
            } else {
                Drawable drawable = RapidAssetsLoader.getInstance().getDrawable(((NearScaleProgressBar) view).getContext(), value);
                if (drawable != null) {
                    mDefaultDrawableField.set(view, drawable);
                }
            }

        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Same resolution as nxThumbDrawable, but the result is written to mCutDrawable.
     */
    private void nxDivider(RapidParserObject css, Object view, Var var) {
        try {
            String value = var.getString();
            if (value.length() >= "res@".length() && value.substring(0, "res@".length()).compareToIgnoreCase("res@") == 0) {
                value = value.substring("res@".length(), value.length());
            }

            Field mDefaultDrawableField = view.getClass().getDeclaredField("mCutDrawable");
            mDefaultDrawableField.setAccessible(true);

            int resId = ((NearScaleProgressBar) view).getResources().getIdentifier(value, "mipmap",
                    ((NearScaleProgressBar) view).getContext().getPackageName());

            if (resId == 0) {
                resId = ((NearScaleProgressBar) view).getResources().getIdentifier(value, "drawable",
                        ((NearScaleProgressBar) view).getContext().getPackageName());
            }

            if (resId != 0) {
                Drawable defaultDrawable = ((NearScaleProgressBar) view).getResources().getDrawable(resId);
                mDefaultDrawableField.set(view, defaultDrawable);
            } else {
                Drawable drawable = RapidAssetsLoader.getInstance().getDrawable(((NearScaleProgressBar) view).getContext(), value);
                if (drawable != null) {
                    mDefaultDrawableField.set(view, drawable);
                }
            }

        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Same resolution again, this time written to mDefaultDrawable.
     */
    private void nxBackground(RapidParserObject css, Object view, Var var) {
        try {
            String value = var.getString();
            if (value.length() >= "res@".length() && value.substring(0, "res@".length()).compareToIgnoreCase("res@") == 0) {
                value = value.substring("res@".length(), value.length());
            }

            Field mDefaultDrawableField = view.getClass().getDeclaredField("mDefaultDrawable");
            mDefaultDrawableField.setAccessible(true);

            int resId = ((NearScaleProgressBar) view).getResources().getIdentifier(value, "mipmap",
                    ((NearScaleProgressBar) view).getContext().getPackageName());

            if (resId == 0) {
                resId = ((NearScaleProgressBar) view).getResources().getIdentifier(value, "drawable",
                        ((NearScaleProgressBar) view).getContext().getPackageName());
            }

            if (resId != 0) {
                Drawable defaultDrawable = ((NearScaleProgressBar) view).getResources().getDrawable(resId);
                mDefaultDrawableField.set(view, defaultDrawable);
            } else {
                Drawable drawable = RapidAssetsLoader.getInstance().getDrawable(((NearScaleProgressBar) view).getContext(), value);
                if (drawable != null) {
                    mDefaultDrawableField.set(view, drawable);
                }
            }

        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Stores the int directly in mViewWidth; no layout request is made here.
     */
    private void nxWidth(RapidParserObject css, Object view, Var var) {
        try {
            Field mViewWidthField = view.getClass().getDeclaredField("mViewWidth");
            mViewWidthField.setAccessible(true);
            mViewWidthField.set(view, var.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Stores the int directly in mViewHeight, with the same reflection rules as nxWidth.
     */
    private void nxHeight(RapidParserObject css, Object view, Var var) {
        try {
            Field mViewHeightField = view.getClass().getDeclaredField("mViewHeight");
            mViewHeightField.setAccessible(true);
            mViewHeightField.set(view, var.getInt());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }
}
