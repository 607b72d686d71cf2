// Stand-in for the panel list layout manager that the older (NearX) widget kit of the phone maker
// adds to the androidx.recyclerview.widget package (not served by any registry). It is a plain
// LinearLayoutManager here: orientation and reverse layout behave as in LinearLayoutManager.
package androidx.recyclerview.widget;

import android.content.Context;

public class NearPanelPreferenceLinearLayoutManager extends LinearLayoutManager {

    public NearPanelPreferenceLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
