// Stand-in for the linear layout manager that the phone maker's widget kit adds to the
// androidx.recyclerview.widget package (not served by any registry). It is a plain
// LinearLayoutManager here: orientation and reverse layout behave as in LinearLayoutManager.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class COUILinearLayoutManager extends LinearLayoutManager {

    public COUILinearLayoutManager(Context context) {
        super(context);
    }

    public COUILinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public COUILinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
