/*
 * Supplies a TableView grid. Column headers show a picture and a name, row headers show a date
 * value, and each cell shows one of nine prebuilt strip variants picked by a layout number. The
 * table library calls the create and bind methods and passes a ColTitle, RowTitle or Cell for each
 * slot. Each bind casts both the value and the holder to the types created here. The three
 * view-type methods return 0, so each area of the table uses a single holder type.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.models.Cell;
import com.lorsara.wifiattendance.managerapp.models.ColTitle;
import com.lorsara.wifiattendance.managerapp.models.RowTitle;
import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.List;

public class MyTableViewAdapter extends AbstractTableAdapter<ColTitle, RowTitle, Cell> {

    /**
     * Used by Glide when binding column headers and to inflate the corner view.
     */
    Context context;
    List<ColTitle> colTitles;
    List<RowTitle> rowTitles;
    List<List<Cell>> cells;

    public MyTableViewAdapter(Context c, List<ColTitle> colTitles, List<RowTitle> rowTitles, List<List<Cell>> cells) {
        super(c);
        this.context = c;
        this.colTitles = colTitles;
        this.rowTitles = rowTitles;
        this.cells = cells;

    }

    /**
     * Every cell inflates the same layout, which contains all nine variants; binding then reveals
     * just one of them.
     */
    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        // Inflate your CELL XML Layout which is cell_header_item.xml
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header_item, parent, false);
        return new CellHolder(layout);

    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object value, int colPosition, int rowPosition) {
        // value must be a Cell and holder a CellHolder. Because getCellItemViewType always returns
        // 0, only the holder type created above ever reaches this method.
        Cell cell = (Cell) value;

        // Get and Cast View Holder properly
        CellHolder cellHolder = (CellHolder) holder;

        // All nine variants are hidden first because holders are recycled across cells. Without
        // this, a reused holder could show its previous variant next to the new one.
        cellHolder.emptySingle.setVisibility(View.GONE);
        cellHolder.greenSingle.setVisibility(View.GONE);
        cellHolder.greenAbove.setVisibility(View.GONE);
        cellHolder.greenMid.setVisibility(View.GONE);
        cellHolder.greenBelow.setVisibility(View.GONE);
        cellHolder.yellowSingle.setVisibility(View.GONE);
        cellHolder.yellowAbove.setVisibility(View.GONE);
        cellHolder.yellowMid.setVisibility(View.GONE);
        cellHolder.yellowBelow.setVisibility(View.GONE);

        // Layout numbers map as follows: 1 is empty; 2 to 5 are the green single, above, mid and
        // below variants; 6 to 9 are the same four in yellow. For example, 4 shows greenMid. Any
        // other number leaves every variant hidden, so the cell looks blank.
        if (cell.getLayoutNo() == 1) {
            cellHolder.emptySingle.setVisibility(View.VISIBLE);
        } else if (cell.getLayoutNo() == 2) {
            cellHolder.greenSingle.setVisibility(View.VISIBLE);
        } else if (cell.getLayoutNo() == 3) {
            cellHolder.greenAbove.setVisibility(View.VISIBLE);
        } else if (cell.getLayoutNo() == 4) {
            cellHolder.greenMid.setVisibility(View.VISIBLE);
        } else if (cell.getLayoutNo() == 5) {
            cellHolder.greenBelow.setVisibility(View.VISIBLE);
        } else if (cell.getLayoutNo() == 6) {
            cellHolder.yellowSingle.setVisibility(View.VISIBLE);
        } else if (cell.getLayoutNo() == 7) {
            cellHolder.yellowAbove.setVisibility(View.VISIBLE);
        } else if (cell.getLayoutNo() == 8) {
            cellHolder.yellowMid.setVisibility(View.VISIBLE);
        } else if (cell.getLayoutNo() == 9) {
            cellHolder.yellowBelow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        // Inflate your COLUMN HEADER XML Layout which is top_header_item.xml
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_header_item, parent, false);

        return new TopHolder(layout);
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object value, int colPosition) {
        ColTitle topTitle = (ColTitle) value;

        // Get and Cast View Holder properly
        TopHolder topHolder = (TopHolder) holder;
        
        // Glide loads the picture URL asynchronously into the header image, with the request tied
        // to the adapter's context.
        Glide.with(context).load(topTitle.getPicUrl()).into(topHolder.mImgUser);
        topHolder.tvName.setText(topTitle.getName());

    }


    /**
     * Holds the image and name views that onBindColumnHeaderViewHolder fills.
     */
    static class TopHolder extends AbstractViewHolder {
        private ImageView mImgUser;
        private TextView tvName;

        public TopHolder(View itemView) {
            super(itemView);
            mImgUser = itemView.findViewById(R.id.img_user);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
        // Inflate your ROW HEADER XML Layout which is left_header_item.xml
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.left_header_item, parent, false);

        return new LeftHolder(layout);
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object value, int rowPosition) {
        RowTitle leftTitle = (RowTitle) value;

        // Get and Cast View Holder properly
        LeftHolder leftHolder = (LeftHolder) holder;

        // Appending an empty string turns the date value into text whatever its type. If the value
        // is numeric, this also stops setText from reading it as a resource id.
        leftHolder.tvDateDate.setText(leftTitle.getDate() + "");

    }

    /**
     * The corner layout is inflated without a parent, so the layout params of its root element are
     * not applied at inflation.
     */
    @Override
    public View onCreateCornerView() {
        // Inflate your CORNER VIEW XML Layout which is top_left_header_item.xml
        View layout = LayoutInflater.from(context).inflate(R.layout.top_left_header_item, null);

        return layout;
    }

    @Override
    public int getColumnHeaderItemViewType(int columnPosition) {
        // The unique ID for this type of column header item
        // If you have different items for Each Columns you have to return different
        // types like 0-1-2
        return 0;
    }

    @Override
    public int getRowHeaderItemViewType(int rowPosition) {
        // The unique ID for this type of row header item
        // If you have different items for Each Rows you have to return different types
        // like 0-1-2
        return 0;
    }

    @Override
    public int getCellItemViewType(int columnPosition) {
        // The unique ID for this type of cell item
        // If you have different items for Each Cells you have to return different types
        // like 0-1-2
        return 0;
    }

    /**
     * Holds the single text view that onBindRowHeaderViewHolder fills with the row's date value.
     */
    static class LeftHolder extends AbstractViewHolder {
        private TextView tvDateDate;

        public LeftHolder(View itemView) {
            super(itemView);
            tvDateDate = itemView.findViewById(R.id.tv_date_date);
        }
    }

    /**
     * Keeps all nine strip variants of a cell, so onBindCellViewHolder can switch their visibility
     * without repeating the lookups.
     */
    static class CellHolder extends AbstractViewHolder {
        private LinearLayout yellowSingle;
        private LinearLayout yellowAbove;
        private LinearLayout yellowMid;
        private LinearLayout yellowBelow;
        private LinearLayout greenSingle;
        private LinearLayout greenAbove;
        private LinearLayout greenMid;
        private LinearLayout greenBelow;
        private LinearLayout emptySingle;

        CellHolder(View itemView) {
            super(itemView);
            yellowSingle = itemView.findViewById(R.id.yellow_single);
            yellowAbove = itemView.findViewById(R.id.yellow_above);
            yellowMid = itemView.findViewById(R.id.yellow_mid);
            yellowBelow = itemView.findViewById(R.id.yellow_below);
            greenSingle = itemView.findViewById(R.id.green_single);
            greenAbove = itemView.findViewById(R.id.green_above);
            greenMid = itemView.findViewById(R.id.green_mid);
            greenBelow = itemView.findViewById(R.id.green_below);
            emptySingle = itemView.findViewById(R.id.empty_single);

        }
    }
}
