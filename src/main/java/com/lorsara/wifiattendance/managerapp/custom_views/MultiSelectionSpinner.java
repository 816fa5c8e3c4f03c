/*
 * Keeps the item labels and a parallel tick array; setItems replaces both and clears every tick.
 * Ticks change through the dialog opened by performClick, which reports each toggle to onClick, or
 * through setSelection. Each change ends in updateDisplay, which rewrites the single entry of the
 * display adapter that the spinner shows.
 */
package com.lorsara.wifiattendance.managerapp.custom_views;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.lorsara.wifiattendance.managerapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner that lets the user tick several items. A tap opens a multi-choice dialog; the spinner
 * shows the ticked items joined by ", ".
 */
public class MultiSelectionSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    private String[] mItems;
    /**
     * Same length and order as mItems; index i is the tick of item i.
     */
    private boolean[] mSelection;
    private ArrayAdapter<String> mDisplayAdapter;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mItems = new String[0];
        mSelection = new boolean[0];
        mDisplayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        // super.setAdapter installs the one-entry display adapter; the items themselves never go
        // through an adapter.
        super.setAdapter(mDisplayAdapter);
        updateDisplay();
    }

    public void setItems(List<String> items) {
        mItems = items.toArray(new String[0]);
        mSelection = new boolean[mItems.length];
        updateDisplay();
    }

    /**
     * Makes the item at index the only ticked one.
     */
    @Override
    public void setSelection(int index) {
        for (int i = 0; i < mSelection.length; i++) {
            // An index outside 0 to length - 1 clears every tick.
            mSelection[i] = i == index;
        }
        updateDisplay();
    }

    /**
     * The ticked items in list order.
     */
    public List<String> getSelectedStrings() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < mItems.length; i++) {
            if (mSelection[i]) {
                selected.add(mItems[i]);
            }
        }
        return selected;
    }

    /**
     * The ticked items joined by ", ", or "" when none is ticked.
     */
    public String getSelectedItemsAsString() {
        StringBuilder sb = new StringBuilder();
        for (String item : getSelectedStrings()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(item);
        }
        return sb.toString();
    }

    @Override
    public boolean performClick() {
        // The dialog is given mSelection itself, so it opens with the current ticks; OK only
        // closes it, because onClick has already stored each toggle.
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(mItems, mSelection, this)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the item's index in mItems.
        mSelection[which] = isChecked;
        updateDisplay();
    }

    private void updateDisplay() {
        String text = getSelectedItemsAsString();
        mDisplayAdapter.clear();
        // The adapter always holds exactly one entry: with A and C of A, B, C ticked it is "A, C",
        // and with none ticked it is the cv_select_items text.
        mDisplayAdapter.add(text.isEmpty() ? getContext().getString(R.string.cv_select_items) : text);
    }
}
