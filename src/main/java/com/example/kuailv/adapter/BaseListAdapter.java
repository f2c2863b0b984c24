/*
 * Generic list-backed adapter base that keeps a list, a context and an inflater built once from
 * that context, and supplies count, item lookup and position-based ids, so subclasses only write
 * getView. Only replaceItems calls notifyDataSetChanged; setItems, appendItems, addItem,
 * clearItems and sortItems change or swap the list without notifying, so callers must call
 * notifyDataSetChanged themselves before the view refreshes.
 */
package com.example.kuailv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract  class BaseListAdapter<T> extends BaseAdapter{
    /**
     * May be null, in which case getCount logs and reports 0; getItem and the in-place mutators
     * dereference it and need a non-null list.
     */
    protected List<T> items;
    protected Context context;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> items) {
        // The caller's list is kept by reference, not copied, so later changes the caller makes to
        // it show up here.
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void replaceItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendItems(List<T> items) {
        this.items.addAll(items);
    }

    public void addItem(T item) {
        this.items.add(item);
    }

    public void clearItems() {
        this.items.clear();
    }

    public void sortItems(Comparator<? super T> comparator) {
        // Sorts the shared list in place, so the caller's list is reordered too.
        Collections.sort(items, comparator);
    }

    @Override
    public int getCount() {
        int count = 0;
        if(items == null) {
            Log.w("myTag", "MyBaseAdapter getCount data == null...");
            count = 0;
        } else {
            count = items.size();
        }
        return count;
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply positions, so an item's id changes whenever the list is reordered or
        // items are inserted before it.
        return i;
    }
}
