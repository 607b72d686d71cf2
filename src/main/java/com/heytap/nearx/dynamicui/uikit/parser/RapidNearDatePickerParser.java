/*
 * Applies date-picker attributes to a NearDatePicker after ViewGroupParser has handled the generic
 * ones. Date bounds come in two forms: raw epoch milliseconds (nxmindate, nxmaxdate), or a whole
 * year (nxstartyear, nxendyear) turned into the first or last day of that year in the default time
 * zone. Both pairs call the same setMinDate and setMaxDate, so within each pair the attribute
 * applied later wins. Colour attributes take hex digits without '#'.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import android.graphics.Color;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewGroupParser;
import com.heytap.nearx.uikit.widget.picker.NearDatePicker;

import java.util.Calendar;

public class RapidNearDatePickerParser extends ViewGroupParser {

    @Override
    protected void initViewAttribute(String viewAttribute, RapidParserObject rapidParserObject, Object view, Var attr) {
        super.initViewAttribute(viewAttribute, rapidParserObject, view, attr);

        switch (viewAttribute) {
            case "nxmaxdate":
                nxMaxDate(rapidParserObject, view, attr);
                break;
            case "nxmindate":
                nxMinDate(rapidParserObject, view, attr);
                break;
            case "nxstartyear":
                nxStartYear(rapidParserObject, view, attr);
                break;
            case "nxendyear":
                nxEndYear(rapidParserObject, view, attr);
                break;
            case "nxtextcolor":
                nxTextColor(rapidParserObject, view, attr);
                break;
            case "nxselectedtextcolor":
                nxSelectedTextColor(rapidParserObject, view, attr);
                break;
        }
    }

    /**
     * The selected-row colour goes to setFocusColor; for example "3366FF" is parsed as "#3366FF".
     * Bad hex throws IllegalArgumentException, which is not caught here.
     */
    private void nxSelectedTextColor(RapidParserObject rapidParserObject, Object view, Var attr) {
        ((NearDatePicker) view).setFocusColor(Color.parseColor("#" + attr.getString()));
    }

    /**
     * Unselected rows use setNormalColor, with the same hex rules as the focus colour.
     */
    private void nxTextColor(RapidParserObject rapidParserObject, Object view, Var attr) {
        ((NearDatePicker) view).setNormalColor(Color.parseColor("#" + attr.getString()));
    }

    private void nxEndYear(RapidParserObject rapidParserObject, Object view, Var attr) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, including time of day, so the result is exactly local
        // midnight instead of keeping the current clock time.
        calendar.clear();
        // Calendar months are zero-based, so 11 is December; year Y becomes midnight at the start
        // of December 31 of Y.
        calendar.set(attr.getInt(), 11, 31);
        ((NearDatePicker) view).setMaxDate(calendar.getTimeInMillis());
    }

    private void nxStartYear(RapidParserObject rapidParserObject, Object view, Var attr) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Month 0 is January, so year Y becomes midnight at the start of January 1 of Y.
        calendar.set(attr.getInt(), 0, 1);
        ((NearDatePicker) view).setMinDate(calendar.getTimeInMillis());
    }

    /**
     * The value is read as a long of milliseconds since the epoch and passed on unchanged.
     */
    private void nxMinDate(RapidParserObject rapidParserObject, Object view, Var attr) {
        ((NearDatePicker) view).setMinDate(attr.getLong());
    }

    private void nxMaxDate(RapidParserObject rapidParserObject, Object view, Var attr) {
        ((NearDatePicker) view).setMaxDate(attr.getLong());
    }
}
