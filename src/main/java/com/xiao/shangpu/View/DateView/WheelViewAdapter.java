package com.xiao.shangpu.View.DateView;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for wheel adapter
 */
public interface WheelViewAdapter {
    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that has previously been registered
     * with this adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
    
    /**
     * Returns an view for an empty item.
     *
     * @param convertView the old view to reuse if possible.
     * @param parent the parent that this view will eventually be attached to.
     * @return A view that can be shown on the wheel for making an empty item look like
     * a real one.
     */
    View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * Gets a view associated with the specified data set item.
     *
     * @param index The index of the item within the data set
     * @param cachedView A view that can be reused or null
     * @param parent The parent that this view will eventually be attached to
     * @return A view corresponding to the data at the specified position.
     */
    View getItem(int index, View cachedView, ViewGroup parent);
    
    /**
     * ItemCount
     * @return the number of view items in this adapter.
     */
    int getItemsCount();
}
