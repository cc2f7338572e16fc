/*
 * Backs a RecyclerView with one mutable item list. addAll and clear change the list and redraw the
 * whole view, while RecyclerView's create and bind calls are forwarded straight to
 * onCreateChildViewHolder and onBindChildViewHolder.
 */
package com.brirolin.appwards.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: holds the items, and hands view holder creation and binding to
 * the child hooks each adapter overrides.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> items = new ArrayList<>();

    /**
     * Returns the live list, so changes made through it show only after the caller notifies the
     * adapter.
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * Appends the list (a null list adds nothing) and redraws.
     */
    public void addAll(@Nullable List<? extends T> list) {
        if (list != null) {
            items.addAll(list);
        }
        // notifyDataSetChanged runs even when list is null, so the view redraws without any change
        // to the items.
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindChildViewHolder(holder, position);
    }

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * A plain holder that subclasses can use when they need nothing but the item view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
