// A small stand-in for the TableView library, written for this project from its callers
// (adapter/MyTableViewAdapter.java): only the members they use.
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the view of one column header, row header or cell of a TableView.
 */
public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {

    public AbstractViewHolder(View itemView) {
        super(itemView);
    }
}
