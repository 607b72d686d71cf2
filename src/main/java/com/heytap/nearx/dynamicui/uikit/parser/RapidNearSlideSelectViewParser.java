/*
 * Builds the item list of a slide select view from a comma-separated attribute and sets its
 * selected index. All other keys go through RelativeLayoutParser. The data array replaces the
 * adapter each time it is parsed.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.util.TypedValue;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.RelativeLayoutParser;
import com.heytap.nearx.dynamicui.uikit.R;
import com.heytap.nearx.uikit.internal.widget.slideselect.SlideSelectorAdapter;
import com.heytap.nearx.uikit.widget.slideselect.NearSlideSelectView;

import java.util.Arrays;
import java.util.List;

/**
 * Description: The Parser class to parse NearSlideSelectView
 */
public class RapidNearSlideSelectViewParser extends RelativeLayoutParser {
    public RapidNearSlideSelectViewParser() {
    }

    @Override
    protected void initViewAttribute(String key, RapidParserObject rapidParserObject, Object view, Var var) {
        super.initViewAttribute(key, rapidParserObject, view, var);
        switch (key){
            case "nxdataarray":
                nxDataArray(rapidParserObject, view, var);
                break;
            case "nxselectedindex":
                nxSelectedIndex(rapidParserObject, view, var);
                break;default:break;
        }

    }

    /**
     * Splitting does not trim, so "a, b" gives the items "a" and " b". Arrays.asList wraps the
     * array in a fixed-size list, which is handed to the adapter.
     */
    private void nxDataArray(RapidParserObject rapidParserObject, Object view, Var var) {
        String[] dataArray = var.getString().split(",");
        // The item height of 56 is in dp and is converted to pixels below. At a density of 2.0 it
        // becomes 112 px, and the cast truncates any fraction. The font size of 16 is passed
        // unconverted.
        int size = 56;
        int fontSize =16;
        List<String> list= Arrays.asList(dataArray);
        NearSlideSelectView view1 = (NearSlideSelectView)view;
        SlideSelectorAdapter adapter = new SlideSelectorAdapter(view1.getContext(), R.layout.nx_list_item,list,
            (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, view1.getResources().getDisplayMetrics()), fontSize);
        view1.setAdapter(adapter);
    }

    /**
     * The index is handed to the view as given, with no range check here.
     */
    private void nxSelectedIndex(RapidParserObject rapidParserObject, Object view, Var var) {
        ((NearSlideSelectView)view).setSelectIndex(var.getInt());
    }
}
