/*
 * Fills navigation drawer rows with a title and an icon resource taken from each
 * NavigationDrawerItem, using one inflater made from the constructor's context. The
 * getItemViewType and payload onBindViewHolder overrides only call the base class. As a result,
 * every row shares one view type, and payload binds fall through to the full bind.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.models.NavigationDrawerItem;

import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.TopViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<NavigationDrawerItem> data;

    public NavigationDrawerAdapter(List<NavigationDrawerItem> data, Context mContext) {
        this.context = mContext;
        // The inflater is created once from the constructor's context, not from each parent, and
        // is reused for every row.
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public TopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.nav_drawer_row, parent, false);
        return new TopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopViewHolder holder, final int position) {
        NavigationDrawerItem current = data.get(position);
        holder.title.setText(current.getTitle());
        // getIcon must return a drawable resource id, because it is applied with setImageResource.
        holder.navImage.setImageResource(current.getIcon());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The base class returns the same type for every position, so all drawer rows share one holder
     * pool.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(TopViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    class TopViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView navImage;

        TopViewHolder(View itemView) {
            super(itemView);
            title =  itemView.findViewById(R.id.title);
            navImage = itemView.findViewById(R.id.nav_image);
        }
    }
}
