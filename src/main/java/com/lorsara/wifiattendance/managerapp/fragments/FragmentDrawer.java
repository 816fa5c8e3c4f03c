package com.lorsara.wifiattendance.managerapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.adapter.NavigationDrawerAdapter;
import com.lorsara.wifiattendance.managerapp.models.NavigationDrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Side drawer of the Dashboard. Each row is a title and an icon; a tapped row is handed to the
 * listener, which matches it by its title text, and the drawer closes.
 */
public class FragmentDrawer extends Fragment {

    private static final int[] ICONS = {
            R.drawable.apply_leave_icon,
            R.drawable.selected_date_circle,
            R.drawable.documents_icon,
            R.drawable.announcement_icon,
            R.drawable.shell_ic_deduction,
            R.drawable.shell_ic_concern,
            R.drawable.shell_ic_logout
    };

    private RecyclerView mRvDrawer;
    private DrawerLayout mDrawerLayout;
    private View mContainerView;
    private FragmentDrawerListener mDrawerListener;

    public FragmentDrawer() {
        // Required empty public constructor
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.mDrawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mRvDrawer = view.findViewById(R.id.drawerList);
        mRvDrawer.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvDrawer.setAdapter(new NavigationDrawerAdapter(getData(), getActivity()));
        // The adapter has no click API, so every row view gets its listener when it joins the list.
        mRvDrawer.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View rowView) {
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = mRvDrawer.getChildAdapterPosition(v);
                        mDrawerLayout.closeDrawer(mContainerView);
                        mDrawerListener.onDrawerItemSelected(v, position);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View rowView) {
            }
        });
        return view;
    }

    private List<NavigationDrawerItem> getData() {
        List<NavigationDrawerItem> data = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.shell_nav_drawer_labels);
        for (int i = 0; i < titles.length; i++) {
            data.add(new NavigationDrawerItem(titles[i], ICONS[i]));
        }
        return data;
    }

    /**
     * The toolbar goes unused (the Dashboard passes null): the screens draw their own headers and
     * open the drawer themselves.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        mContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
    }

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }
}
