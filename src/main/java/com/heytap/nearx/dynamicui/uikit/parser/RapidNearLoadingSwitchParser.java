/*
 * Applies loading-related layout attributes to a NearLoadingSwitch, on top of the plain switch
 * attributes handled by the parent parser. Each attribute name picks one private handler. The
 * handler either calls the switch's loading methods, wraps its loading-state listener so that a
 * configured action list runs, or swaps the loading drawable inside the switch's private property
 * bean through reflection.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.drawable.Drawable;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidStringUtils;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidAssetsLoader;
import com.heytap.nearx.uikit.internal.widget.NearLoadingSwitchPropertyBean;
import com.heytap.nearx.uikit.widget.NearLoadingSwitch;

import java.lang.reflect.Field;
import java.util.List;

/**
 * NearLoadingSwitch解析组件
 */

public class RapidNearLoadingSwitchParser extends RapidNearSwitchParser {
    @Override
    protected void initViewAttribute(String attr, RapidParserObject mRapidparserObject, Object instance, Var value) {
        // The parent handles the inherited switch attributes first, so a name it already knows
        // still reaches the switch before the cases below.
        super.initViewAttribute(attr, mRapidparserObject, instance, value);
        switch (attr) {
            //加载中图标
            case "nxloadingdrawable":
                nxLoadingDrawable(mRapidparserObject, instance, value);
                break;

            //开始加载
            case "startloading":
                startloading(mRapidparserObject, instance, value);
                break;
            //停止加载
            case "stoploading":
                stoploading(mRapidparserObject, instance, value);
                break;

            //开始加载监听
            case "startloadinglistener":
                startloadinglistener(mRapidparserObject, instance, value);
                break;

            //停止加载监听
            case "stoploadinglistener":
                stoploadinglistener(mRapidparserObject, instance, value);
                break;


            // Attribute names with no case here are left to the parent alone.
            default:
                break;
        }

    }


    private void startloading(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearLoadingSwitch nearLoadingSwitch = (NearLoadingSwitch) instance;
        nearLoadingSwitch.startLoading();
    }


    /**
     * Installs a wrapper that runs the action list from the value when loading starts, and
     * forwards stop events to whichever listener was installed before.
     */
    private void startloadinglistener(final RapidParserObject mRapidparserObject, Object instance, Var value) {
        final String fValue = value.getString();

        // With no view attached, the method returns before any listener is replaced, so nothing is
        // installed.
        if (mRapidparserObject.mRapidView == null) {
            return;
        }
        final NearLoadingSwitch nearCheckBox = (NearLoadingSwitch) instance;
        // Captures the current listener so the wrapper can delegate to it. Applying this attribute
        // and then stoploadinglistener makes the second wrapper delegate to the first, so both
        // actions fire.
        final NearLoadingSwitch.OnLoadingStateChangedListener onLoadingStateChangedListener = nearCheckBox.getOnLoadingStateChangedListener();
        nearCheckBox.setOnLoadingStateChangedListener(new NearLoadingSwitch.OnLoadingStateChangedListener() {

            @Override
            public void onStartLoading() {
                // The value is split into a list each time the event fires, and the parser object
                // runs that list.
                List<String> list2 = RapidStringUtils.stringToList(fValue);
                mRapidparserObject.run(list2);
            }

            @Override
            public void onStopLoading() {
                if (onLoadingStateChangedListener != null) {
                    onLoadingStateChangedListener.onStopLoading();
                }
            }

        });

    }

    private void stoploading(RapidParserObject mRapidparserObject, Object instance, Var value) {
        NearLoadingSwitch nearLoadingSwitch = (NearLoadingSwitch) instance;
        nearLoadingSwitch.stopLoading();
    }

    /**
     * Mirrors startloadinglistener: the action list runs on stop, and start events go to the
     * earlier listener if one exists.
     */
    private void stoploadinglistener(final RapidParserObject mRapidparserObject, Object instance, Var value) {
        final String fValue = value.getString();

        if (mRapidparserObject.mRapidView == null) {
            return;
        }
        final NearLoadingSwitch nearCheckBox = (NearLoadingSwitch) instance;
        final NearLoadingSwitch.OnLoadingStateChangedListener onLoadingStateChangedListener = nearCheckBox.getOnLoadingStateChangedListener();
        nearCheckBox.setOnLoadingStateChangedListener(new NearLoadingSwitch.OnLoadingStateChangedListener() {

            @Override
            public void onStartLoading() {
                if (onLoadingStateChangedListener != null) {
                    onLoadingStateChangedListener.onStartLoading();
                }
            }

            @Override
            public void onStopLoading() {
                List<String> list2 = RapidStringUtils.stringToList(fValue);
                mRapidparserObject.run(list2);
            }

        });

    }


    private void nxLoadingDrawable(RapidParserObject mRapidparserObject, Object instance, Var value) {
        try {
            String streamID = value.getString();
            // Strips an optional case-insensitive "res@" prefix, for example "RES@spinner" becomes
            // "spinner".
            if (streamID.length() >= 4 && streamID.substring(0, 4).compareToIgnoreCase("res@") == 0) {
                streamID = streamID.substring(4, streamID.length());
            }

            // getDeclaredField searches only the runtime class itself, so the "loadingBean" field
            // must be declared on that exact class. Otherwise the exception is caught below.
            Field loadingBeanFiled = instance.getClass().getDeclaredField("loadingBean");
            loadingBeanFiled.setAccessible(true);

            NearLoadingSwitchPropertyBean bean = (NearLoadingSwitchPropertyBean) loadingBeanFiled.get(instance);

            // getIdentifier returns 0 when no resource matches, so a mipmap is tried first and a
            // drawable second.
            int drawableId = ((NearLoadingSwitch) instance).getResources().getIdentifier(streamID, "mipmap", ((NearLoadingSwitch) instance).getContext().getPackageName());

            if (drawableId == 0) {
                drawableId = ((NearLoadingSwitch) instance).getResources().getIdentifier(streamID, "drawable", ((NearLoadingSwitch) instance).getContext().getPackageName());
            }

            // The bean is changed in place and then written back to the same field.
            if (drawableId != 0) {
                bean.setLoadingDrawable(((NearLoadingSwitch) instance).getResources().getDrawable(drawableId));
                loadingBeanFiled.set(instance, bean);
            } else {
                // When neither resource type matches, the name is looked up through the assets
                // loader. A null result leaves the current drawable unchanged.
                Drawable buttonDrawable = RapidAssetsLoader.getInstance().getDrawable(((NearLoadingSwitch) instance).getContext(), streamID);
                if (buttonDrawable != null) {
                    bean.setLoadingDrawable(buttonDrawable);
                    loadingBeanFiled.set(instance, bean);
                }
            }
        } catch (Exception e) {
            // Any failure, including a cast, reflection or lookup error, is only logged, so the
            // attribute is silently skipped.
            XLog.d("Crash", "crash is : ", e);
        }
    }
}
