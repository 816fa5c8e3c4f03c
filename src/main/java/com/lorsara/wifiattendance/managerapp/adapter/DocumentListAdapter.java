/*
 * Lists DocumentItem rows with heading, uploader and entry date, and reports taps to an IRowClick
 * set through setOnRowClickListener. The docType given at construction decides whether the
 * assigned-to section is filled (type 2) or hidden (any other value). Tapping the row reports
 * "row_click", and tapping the tv_read view, relabelled as delete, reports "delete". Both report
 * the holder's current adapter position.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.interfaces.IRowClick;
import com.lorsara.wifiattendance.managerapp.models.DocumentItem;
import com.lorsara.wifiattendance.managerapp.utils.Utils;

import java.util.ArrayList;

public class DocumentListAdapter extends RecyclerView.Adapter<DocumentListAdapter.UserViewHolder> {
    private ArrayList<DocumentItem> mUserDocumentList;
    private IRowClick iRowClick;
    /**
     * Fixed for the adapter's lifetime, so every row takes the same assigned-to branch in
     * onBindViewHolder.
     */
    private final int docType;
    Context mContext;

    public DocumentListAdapter(Context mContext, ArrayList<DocumentItem> mUserDocumentList, int docType) {

        this.mContext = mContext;
        this.mUserDocumentList = mUserDocumentList;
        this.docType = docType;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_documents, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {

        // Any exception while binding is printed and swallowed, leaving that row partly filled
        // instead of stopping the list.
        try {
            final DocumentItem documentItem = mUserDocumentList.get(position);
            // A null entry binds nothing, so a recycled holder keeps the previous document's texts
            // and listeners.
            if (documentItem != null) {

                holder.mDocumentFileName.setText(documentItem.getDocumentHeading());
                holder.mTvCreatorName.setText(documentItem.getUploadedBy());
                // Only type 2 shows who the document is assigned to. For other types the ll2
                // container is hidden, and since docType never changes, no holder in this adapter
                // needs it made visible again.
                if (docType == 2) {
                    holder.mTvAssignedTo.setText(documentItem.getAssignedTo());
                } else {
                    holder.mLLMain.setVisibility(View.GONE);
                }

                holder.mDocumentDate.setText(Utils.getDateFormatDDMMMYYYT(documentItem.getEntryDate()));
                holder.mDocumentRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read when the click happens, not when the row is bound,
                        // so setOnRowClickListener may be called after rows are already displayed.
                        if (iRowClick != null) {
                            // getAdapterPosition gives the row's position at click time, so the
                            // index follows moves and removals. It can be RecyclerView.NO_POSITION
                            // (-1) while a row is being removed, and that value is passed to the
                            // listener as is.
                            iRowClick.OnRowClicked(holder.getAdapterPosition(), "row_click");
                        }
                    }
                });
                holder.mTvRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (iRowClick != null) {
                            iRowClick.OnRowClicked(holder.getAdapterPosition(), "delete");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mUserDocumentList.size();
    }

    public void setOnRowClickListener(IRowClick iRowClick) {
        this.iRowClick = iRowClick;
    }

    class UserViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mDocumentRow;
        private TextView mDocumentFileName, mDocumentDate, mTvCreatorName, mTvAssignedTo;
        private LinearLayout mLLMain;
        private TextView mTvRead;

        UserViewHolder(View itemView) {
            super(itemView);
            mDocumentRow = itemView.findViewById(R.id.rl_document_detail_container);
            mDocumentFileName = itemView.findViewById(R.id.tv_doc_filename);
            mDocumentDate = itemView.findViewById(R.id.tv_doc_date);
            mTvCreatorName = itemView.findViewById(R.id.tv_creatorName);
            mTvAssignedTo = itemView.findViewById(R.id.tv_assigneTo);
            mLLMain = itemView.findViewById(R.id.ll2);

            mTvRead = itemView.findViewById(R.id.tv_read);
            // The tv_read view is relabelled with the delete string once per holder, matching the
            // "delete" action its click reports.
            mTvRead.setText(R.string.delete);


        }
    }
}
