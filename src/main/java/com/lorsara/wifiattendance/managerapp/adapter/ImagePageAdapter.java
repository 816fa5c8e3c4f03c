/*
 * Shows one image per URL in a ViewPager. Each page inflates row_pager_item, Glide loads the URL
 * at that page's index into img_doc, and the page view is added to the container and also returned
 * as the page's key object.
 */
package com.lorsara.wifiattendance.managerapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.lorsara.wifiattendance.managerapp.R;

import java.util.ArrayList;

public class ImagePageAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    ArrayList<String> listUrl;

    public ImagePageAdapter(Context context, ArrayList<String> listUrl) {
        mContext = context;
        this.listUrl = listUrl;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listUrl.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned from instantiateItem is the inflated page view itself, so an identity
        // comparison is enough to match a view to its page.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.row_pager_item, container, false);
        ImageView imageView = itemView.findViewById(R.id.img_doc);
        if(listUrl.size()==0){
            imageView.setVisibility(View.GONE);
        }else{
            Glide.with(mContext).load(listUrl.get(position)).into(imageView);
        }
        // The pager does not attach the page itself, so the view must be added here or it never
        // shows; destroyItem later removes the same view.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the root view that instantiateItem returned; it is cast to CardView
        // before removal.
        container.removeView((CardView) object);
    }
}
