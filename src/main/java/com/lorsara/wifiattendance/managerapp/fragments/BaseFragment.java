/*
 * Abstract fragment base whose concrete subclasses must implement init(View) and initListeners(),
 * which both shown subclasses call from onCreateView.
 */
package com.lorsara.wifiattendance.managerapp.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

/*Base class for Fragments*/
public abstract class BaseFragment extends Fragment {
    public abstract void init(View view);

    public abstract void initListeners();
}
