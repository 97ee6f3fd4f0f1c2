/*
 * Defines the abstract contract for a pager adapter. Subclasses supply the page count and create,
 * identify and destroy page objects. They bracket changes with startUpdate and finishUpdate, mark
 * the primary page, and save or restore state. The base class keeps a DataSetObservable for any
 * number of listeners, plus one separately held observer that setObserver replaces under the
 * adapter's own lock.
 */
package app.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PageAdapterBase {
    public final DataSetObservable observable = new DataSetObservable();
    public DataSetObserver observer;

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract boolean isViewFromObject(View view, Object object);

    public void registerObserver(DataSetObserver observer) {
        this.observable.registerObserver(observer);
    }

    public void unregisterObserver(DataSetObserver observer) {
        this.observable.unregisterObserver(observer);
    }

    public abstract void destroyItem(ViewGroup container, int index, Object object);

    public abstract void finishUpdate(ViewGroup container);

    /**
     * Returns -1 for every object unless a subclass overrides it, so position reporting is left
     * entirely to subclasses.
     */
    public int getItemPosition(Object object) {
        return -1;
    }

    /**
     * Each position takes one full unit of width, 1.0f, unless a subclass gives some pages a
     * different share.
     */
    public float getPageWidth(int position) {
        return 1.0f;
    }

    public abstract CharSequence getPageTitle(int index);

    public abstract void setPrimaryItem(ViewGroup container, int index, Object object);

    public abstract void startUpdate(ViewGroup container);

    public abstract void restoreState(Parcelable parcelable, ClassLoader classLoader);

    public abstract Parcelable saveState();

    /**
     * Locks on this adapter so that code synchronizing on the same monitor sees the new value.
     * Only one observer is held, so each call replaces the last.
     */
    public void setObserver(DataSetObserver observer) {
        synchronized (this) {
            this.observer = observer;
        }
    }
}
