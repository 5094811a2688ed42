package com.pelritec.huixiangxue.adapter;

import android.view.View;

/**
 * Click callbacks of the list adapters: a whole row, or one view inside a row (by its id).
 */
public interface RecyclerItemClietListening<T> {
    void OnItemClick(View v, int position, T item);

    void OnViewClick(int viewId, int position, T item);
}
