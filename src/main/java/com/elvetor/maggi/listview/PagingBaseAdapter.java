package com.elvetor.maggi.listview;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingBaseAdapter<T> extends BaseAdapter {
    protected List<T> items;


    public PagingBaseAdapter() {
        items = new ArrayList<T>();
    }

    /**
     * The list is kept by reference, not copied. It must be non-null and mutable, or the add and
     * remove methods throw.
     */
    public PagingBaseAdapter(List<T> items) {
        this.items = items;
    }

    public void addMoreItems(List<T> more_items) {
        // The new items go in front in their own order: [c,d] plus [a,b] gives [a,b,c,d].
        items.addAll(0, more_items); // add only the delta
        notifyDataSetChanged(); // signal UI to update
    }

    public void addMoreItemsEnd(List<T> more_items) {
        items.addAll(more_items); // add only the delta
        notifyDataSetChanged(); // signal UI to update
    }

    /**
     * Removal is by index even when T is Integer. An index out of range throws
     * IndexOutOfBoundsException.
     */
    public void remove(int province) {
        items.remove(province);
        notifyDataSetChanged(); // signal UI to update
    }

    public void removeAllItems() {
        items.clear();
        notifyDataSetChanged(); // signal UI to update
    }
}
