/*
 * Maps load-progress attributes from dynamic layout markup onto a NearLoadProgress view, after the
 * text-view parser has handled the attributes it shares. initViewAttribute routes each attribute
 * name to one helper, which reads the Var and either calls a public setter (state, progress,
 * button drawable) or writes a per-state int array into a private field by reflection. Reflective
 * writes catch and log every exception, so a bad value or a field that cannot be found leaves the
 * view unchanged instead of stopping the layout.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.drawable.Drawable;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.TextViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;
import com.heytap.nearx.uikit.widget.progress.NearLoadProgress;

import java.lang.reflect.Field;

/**
 * Dynamic load progress
 */
public class RapidNearLoadProgressParser extends TextViewParser {
    /**
     * The parent runs first, so shared attributes apply for every name; only the lowercase keys
     * listed below reach a helper here, and any other key falls through to default with no effect.
     */
    @Override
    protected void initViewAttribute(String attr, RapidParserObject mRapidparserObject, Object instance, Var value) {
        super.initViewAttribute(attr, mRapidparserObject, instance, value);
        switch (attr) {
            //initstate
            case "nxstate":
                nxState(mRapidparserObject, instance, value);
                break;

            //nxdefaultdrawable
            case "nxdefaultdrawable":
                nxDefaultDrawable(mRapidparserObject, instance, value);
                break;

            //初始化进度
            case "nxprogress":
                nxProgress(mRapidparserObject, instance, value);
                break;
            //各状态对应的状态集
            case "nxstatedefault":
                nxStateDefault(mRapidparserObject, instance, value);
                break;
            case "nxstateing":
                nxStateIng(mRapidparserObject, instance, value);
                break;
            case "nxstatewait":
                nxStateWait(mRapidparserObject, instance, value);
                break;
            case "nxstatefail":
                nxStateFail(mRapidparserObject, instance, value);
                break;
            default:
                break;
        }
    }

    /**
     * The integer goes straight to setState with no range check, so the accepted state values are
     * whatever NearLoadProgress defines.
     */
    private void nxState(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearLoadProgress nxLoadProgress = (NearLoadProgress) instance;
        nxLoadProgress.setState(value.getInt());
    }

    /**
     * Resolves a drawable name in three steps: an app resource of type mipmap, then of type
     * drawable, then the dynamic asset loader.
     */
    private void nxDefaultDrawable(RapidParserObject mRapidparserObject, Object instance, Var value) {
        String streamID = value.getString();
        // A "res@" prefix is stripped case-insensitively, so "res@ic_btn" and "RES@ic_btn" both
        // become "ic_btn"; strings shorter than four characters skip the test, which keeps
        // substring(0, 4) from throwing.
        if (streamID.length() >= 4 && streamID.substring(0, 4).compareToIgnoreCase("res@") == 0) {
            streamID = streamID.substring(4, streamID.length());
        }

        NearLoadProgress nxLoadProgress = (NearLoadProgress) instance;

        // getIdentifier returns 0 when the app package has no resource of that name and type, and
        // the next check relies on that.
        int drawableId = nxLoadProgress.getResources().getIdentifier(streamID, "mipmap", nxLoadProgress.getContext().getPackageName());

        if (drawableId == 0) {
            drawableId = nxLoadProgress.getResources().getIdentifier(streamID, "drawable", nxLoadProgress.getContext().getPackageName());
        }

        if (drawableId != 0) {
            nxLoadProgress.setButtonDrawable(drawableId);
        } else {
            // Neither resource type matched, so the name is tried as an asset; a null result
            // leaves the current button drawable in place.
            Drawable buttonDrawable = RapidAssetsLoader.getInstance().getDrawable(nxLoadProgress.getContext(), streamID);
            if (buttonDrawable != null) {
                nxLoadProgress.setButtonDrawable(buttonDrawable);
            }
        }
    }


    private void nxProgress(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearLoadProgress nxLoadProgress = (NearLoadProgress) instance;
        nxLoadProgress.setProgress(value.getInt());
    }

    /**
     * Replaces the DEFAULT_SET int array by reflection; getDeclaredField looks only at the runtime
     * class itself, so a subclass instance throws NoSuchFieldException, which is caught and logged
     * like any other failure.
     */
    private void nxStateDefault(RapidParserObject mRapidparserObject, Object instance, Var value) {

        try {
            Field DEFAULT_SET = instance.getClass().getDeclaredField("DEFAULT_SET");
            DEFAULT_SET.setAccessible(true);
            DEFAULT_SET.set(instance, value.getIntArray());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }

    }

    /**
     * Same reflective write as the default set, targeting ING_SET.
     */
    private void nxStateIng(RapidParserObject mRapidparserObject, Object instance, Var value) {

        try {
            Field ING_SET = instance.getClass().getDeclaredField("ING_SET");
            ING_SET.setAccessible(true);
            ING_SET.set(instance, value.getIntArray());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Same reflective write, targeting WAIT_SET.
     */
    private void nxStateWait(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            Field WAIT_SET = instance.getClass().getDeclaredField("WAIT_SET");
            WAIT_SET.setAccessible(true);
            WAIT_SET.set(instance, value.getIntArray());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }

    /**
     * Same reflective write, targeting FAIL_SET; a failure is only logged.
     */
    private void nxStateFail(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            Field FAIL_SET = instance.getClass().getDeclaredField("FAIL_SET");
            FAIL_SET.setAccessible(true);
            FAIL_SET.set(instance, value.getIntArray());
        } catch (Exception e) {
            XLog.d("Crash", "crash is : ", e);
        }
    }
}
