package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework;

import android.view.View;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;

/**
 * A view of a loaded layout: the Android view with its parser object and id.
 */
public class RapidView implements IRapidView {

    private final View mView;

    private final RapidParserObject mParser;

    private final String mTag;

    private final int mId;

    public RapidView(View view, RapidParserObject parser, String tag) {
        mView = view;
        mParser = parser;
        mTag = tag;
        if (tag != null && !tag.isEmpty()) {
            if (view.getId() == View.NO_ID) {
                view.setId(View.generateViewId());
            }
        }
        mId = view.getId();
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public RapidParserObject getParser() {
        return mParser;
    }

    @Override
    public int getID() {
        return mId;
    }

    @Override
    public String getTag() {
        return mTag;
    }
}
