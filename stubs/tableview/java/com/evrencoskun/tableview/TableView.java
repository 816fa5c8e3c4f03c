// A small stand-in for the TableView library, written for this project from its callers
// (activities/LeaveSummaryActivity.java, adapter/MyTableViewAdapter.java): only the members they
// use.
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Table with a corner view, a row of column headers, a column of row headers and the cells.
 * The column headers scroll sideways together with the cells; the row headers scroll up and down
 * together with them. Every column takes the width of its widest view and every row the height of
 * its tallest view, so headers and cells stay aligned.
 */
public class TableView extends FrameLayout {

    private AbstractTableAdapter<?, ?, ?> mTableAdapter;
    private FrameLayout mCornerContainer;
    private LinearLayout mColumnHeaderRow;
    private LinearLayout mRowHeaderColumn;
    private LinearLayout mCellRows;
    private SyncedScrollView mColumnHeaderScroll;
    private SyncedScrollView mCellScroll;

    /**
     * This stub has only the constructor used when the view is inflated from a layout. The
     * library's TableView also has one that takes just a Context, for building the table in code.
     */
    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(top, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mCornerContainer = new FrameLayout(context);
        top.addView(mCornerContainer, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mColumnHeaderScroll = new SyncedScrollView(context);
        mColumnHeaderScroll.setHorizontalScrollBarEnabled(false);
        top.addView(mColumnHeaderScroll, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mColumnHeaderRow = new LinearLayout(context);
        mColumnHeaderRow.setOrientation(LinearLayout.HORIZONTAL);
        mColumnHeaderScroll.addView(mColumnHeaderRow);

        ScrollView body = new ScrollView(context);
        root.addView(body, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bodyRow = new LinearLayout(context);
        bodyRow.setOrientation(LinearLayout.HORIZONTAL);
        body.addView(bodyRow, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mRowHeaderColumn = new LinearLayout(context);
        mRowHeaderColumn.setOrientation(LinearLayout.VERTICAL);
        bodyRow.addView(mRowHeaderColumn, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mCellScroll = new SyncedScrollView(context);
        bodyRow.addView(mCellScroll, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mCellRows = new LinearLayout(context);
        mCellRows.setOrientation(LinearLayout.VERTICAL);
        mCellScroll.addView(mCellRows);

        mColumnHeaderScroll.mPartner = mCellScroll;
        mCellScroll.mPartner = mColumnHeaderScroll;
    }

    /**
     * The table shows the adapter's items from its next setAllItems on.
     */
    public void setAdapter(AbstractTableAdapter<?, ?, ?> tableAdapter) {
        mTableAdapter = tableAdapter;
        tableAdapter.setTableView(this);
    }

    /**
     * Builds every header and cell view again from the adapter's items. The adapter gives one
     * list of cells for each row header, with one cell for each column header.
     */
    public void refresh() {
        // Each refresh creates, binds and keeps a view for every header and every cell. The
        // library's TableView instead shows them through RecyclerViews, which bind only the
        // visible items and reuse their views.
        mCornerContainer.removeAllViews();
        mColumnHeaderRow.removeAllViews();
        mRowHeaderColumn.removeAllViews();
        mCellRows.removeAllViews();
        List<?> columnHeaders = mTableAdapter.getColumnHeaderItems();
        List<?> rowHeaders = mTableAdapter.getRowHeaderItems();
        List<? extends List<?>> cells = mTableAdapter.getCellItems();

        View corner = mTableAdapter.onCreateCornerView();
        int headerHeight = preferredHeight(corner);
        int rowHeaderWidth = preferredWidth(corner);

        List<View> headerViews = new ArrayList<>();
        List<Integer> columnWidths = new ArrayList<>();
        for (int column = 0; column < columnHeaders.size(); column++) {
            AbstractViewHolder holder = mTableAdapter.onCreateColumnHeaderViewHolder(mColumnHeaderRow,
                    mTableAdapter.getColumnHeaderItemViewType(column));
            mTableAdapter.onBindColumnHeaderViewHolder(holder, columnHeaders.get(column), column);
            headerViews.add(holder.itemView);
            columnWidths.add(preferredWidth(holder.itemView));
            headerHeight = Math.max(headerHeight, preferredHeight(holder.itemView));
        }

        List<View> rowHeaderViews = new ArrayList<>();
        List<List<View>> cellViews = new ArrayList<>();
        List<Integer> rowHeights = new ArrayList<>();
        for (int row = 0; row < rowHeaders.size(); row++) {
            AbstractViewHolder rowHolder = mTableAdapter.onCreateRowHeaderViewHolder(mRowHeaderColumn,
                    mTableAdapter.getRowHeaderItemViewType(row));
            mTableAdapter.onBindRowHeaderViewHolder(rowHolder, rowHeaders.get(row), row);
            View rowHeaderView = rowHolder.itemView;
            rowHeaderWidth = Math.max(rowHeaderWidth, preferredWidth(rowHeaderView));
            int rowHeight = preferredHeight(rowHeaderView);
            rowHeaderViews.add(rowHeaderView);

            List<View> rowCells = new ArrayList<>();
            List<?> rowItems = cells.get(row);
            for (int column = 0; column < rowItems.size(); column++) {
                AbstractViewHolder holder = mTableAdapter.onCreateCellViewHolder(mCellRows,
                        mTableAdapter.getCellItemViewType(column));
                mTableAdapter.onBindCellViewHolder(holder, rowItems.get(column), column, row);
                View cellView = holder.itemView;
                rowCells.add(cellView);
                columnWidths.set(column, Math.max(columnWidths.get(column), preferredWidth(cellView)));
                rowHeight = Math.max(rowHeight, preferredHeight(cellView));
            }
            cellViews.add(rowCells);
            rowHeights.add(rowHeight);
        }

        mCornerContainer.addView(corner, new FrameLayout.LayoutParams(rowHeaderWidth, headerHeight));
        for (int column = 0; column < headerViews.size(); column++) {
            mColumnHeaderRow.addView(headerViews.get(column),
                    new LinearLayout.LayoutParams(columnWidths.get(column), headerHeight));
        }
        for (int row = 0; row < rowHeaderViews.size(); row++) {
            int rowHeight = rowHeights.get(row);
            mRowHeaderColumn.addView(rowHeaderViews.get(row), new LinearLayout.LayoutParams(rowHeaderWidth, rowHeight));

            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            List<View> rowCells = cellViews.get(row);
            for (int column = 0; column < rowCells.size(); column++) {
                rowLayout.addView(rowCells.get(column),
                        new LinearLayout.LayoutParams(columnWidths.get(column), rowHeight));
            }
            mCellRows.addView(rowLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, rowHeight));
        }
    }

    /**
     * The width the view asks for: its layout width when that is a fixed size, otherwise the width
     * of its content.
     */
    private static int preferredWidth(View view) {
        measure(view);
        return view.getMeasuredWidth();
    }

    private static int preferredHeight(View view) {
        measure(view);
        return view.getMeasuredHeight();
    }

    private static void measure(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int widthSpec = params != null && params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    /**
     * Horizontal scroller that moves its partner to the same position, so the column headers and
     * the cells scroll sideways together.
     */
    private static class SyncedScrollView extends HorizontalScrollView {

        private SyncedScrollView mPartner;

        SyncedScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (mPartner.getScrollX() != l) {
                mPartner.scrollTo(l, 0);
            }
        }
    }
}
