/*
 * Shows a row for each picked bitmap with a remove button, and reports the tapped row's position
 * to a listener set through setOnRowClickListener. The context comes from the parent in
 * onCreateViewHolder. RecyclerView runs that before any bind, so the context is set by the time
 * binding passes it to Utils.setAddedImage.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.custom_views.CustomRoundedImageView;
import com.lorsara.wifiattendance.managerapp.interfaces.IRowClick;
import com.lorsara.wifiattendance.managerapp.utils.Utils;

import java.util.ArrayList;

public class UploadImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until setOnRowClickListener is called, and taps on the remove button before then
     * do nothing.
     */
    private IRowClick iRowClick;
    private ArrayList<Bitmap> imageList;
    private Context mContext;

    public UploadImageAdapter(ArrayList<Bitmap> imageList) {
        this.imageList = imageList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_upload_image, parent, false);
        mContext=parent.getContext();
        return new ImageViewHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // The cast holds because onCreateViewHolder only ever returns an ImageViewHolder.
            final ImageViewHolder imageHolder = (ImageViewHolder) holder;

            imageHolder.mUploadedImg.setImageBitmap(imageList.get(position));

            imageHolder.mCrossImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iRowClick != null) {
                        // Only the position is reported. The adapter does not change imageList
                        // itself, so any removal is left to the listener.
                        iRowClick.OnRowClicked(position, "");
                    }
                }
            });
            // Runs after the direct setImageBitmap, so whatever this helper applies to the view
            // comes last. Exceptions from either step are printed and swallowed.
            Utils.setAddedImage(mContext,imageList.get(position),imageHolder.mUploadedImg);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

            return imageList.size();
    }


    private class ImageViewHolder extends RecyclerView.ViewHolder {

        private final CustomRoundedImageView mUploadedImg;
        private final ImageView mCrossImg;

        ImageViewHolder(View itemView) {
            super(itemView);
            mUploadedImg = itemView.findViewById(R.id.iv_uploaded_image);
            mCrossImg = itemView.findViewById(R.id.iv_remove_selected_img);
        }
    }

    public void setOnRowClickListener(IRowClick iRowClick) {
        this.iRowClick = iRowClick;
    }
}
