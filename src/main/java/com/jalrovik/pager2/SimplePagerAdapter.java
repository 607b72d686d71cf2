/*
 * Base class for a pager adapter. Subclasses must supply getCount and isViewFromObject. They must
 * also override instantiateItem and destroyItem, whose defaults throw
 * UnsupportedOperationException. The other hooks do nothing, and observable holds the registered
 * data-set observers.
 */
package com.jalrovik.pager2;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class SimplePagerAdapter {
    public final DataSetObservable observable = new DataSetObservable();

    public void startUpdate(ViewGroup container) {
    }

    public void finishUpdate() {
    }

    public abstract int getCount();

    public Object instantiateItem() {
        throw new UnsupportedOperationException(
                "Required method instantiateItem was not overridden");
    }

    public void destroyItem(Object object) {
        throw new UnsupportedOperationException(
                "Required method destroyItem was not overridden");
    }

    public void setPrimaryItem(Object object) {
    }

    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * Returns null by default, meaning there is no state to save, and restoreState ignores what it
     * is given.
     */
    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
