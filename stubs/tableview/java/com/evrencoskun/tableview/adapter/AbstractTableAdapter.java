// A small stand-in for the TableView library, written for this project from its callers
// (adapter/MyTableViewAdapter.java, activities/LeaveSummaryActivity.java): only the members they
// use, plus what TableView needs to read the items.
package com.evrencoskun.tableview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.List;

/**
 * Supplies a TableView with column headers (CH), row headers (RH) and cells (C). Cells are row
 * major: cellItems.get(row).get(column).
 */
public abstract class AbstractTableAdapter<CH, RH, C> {

    private List<CH> mColumnHeaderItems;
    private List<RH> mRowHeaderItems;
    private List<List<C>> mCellItems;
    private TableView mTableView;

    /**
     * Takes the context the callers pass; this stand-in has no use for it.
     */
    public AbstractTableAdapter(Context context) {
    }

    /**
     * Replaces all items and redraws the table this adapter is set on.
     */
    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems) {
        mColumnHeaderItems = columnHeaderItems;
        mRowHeaderItems = rowHeaderItems;
        mCellItems = cellItems;
        mTableView.refresh();
    }

    public void setTableView(TableView tableView) {
        mTableView = tableView;
    }

    public List<CH> getColumnHeaderItems() {
        return mColumnHeaderItems;
    }

    public List<RH> getRowHeaderItems() {
        return mRowHeaderItems;
    }

    public List<List<C>> getCellItems() {
        return mCellItems;
    }

    public abstract AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition);

    public abstract AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition);

    public abstract AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition);

    public abstract View onCreateCornerView();

    public abstract int getColumnHeaderItemViewType(int columnPosition);

    public abstract int getRowHeaderItemViewType(int rowPosition);

    public abstract int getCellItemViewType(int columnPosition);
}
