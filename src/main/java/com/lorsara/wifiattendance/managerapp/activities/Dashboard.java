/*
 * Hosts the main screen: a bottom navigation bar whose first three items swap fragments into
 * container_body and whose fourth opens a side drawer, plus the drawer itself, whose rows start
 * other screens. onCreate must bind the views before setDrawer and the first selectFragment call,
 * since both use fields that initView sets. selectFragment updates the item icons and then
 * replaces the visible fragment, and drawer rows are matched by their displayed title text.
 * Logging out clears the stored preferences, keeping only the device token and, if remember-me was
 * on, the saved email and password, then returns to the login screen.
 */
package com.lorsara.wifiattendance.managerapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.lorsara.wifiattendance.managerapp.LeaveSummaryListActivity;
import com.lorsara.wifiattendance.managerapp.R;
import com.lorsara.wifiattendance.managerapp.fragments.BaseFragment;
import com.lorsara.wifiattendance.managerapp.fragments.FragmentDrawer;
import com.lorsara.wifiattendance.managerapp.fragments.Home;
import com.lorsara.wifiattendance.managerapp.fragments.NotificationFragment;
import com.lorsara.wifiattendance.managerapp.fragments.Team;
import com.lorsara.wifiattendance.managerapp.preferences.MyPreferences;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;

public class Dashboard extends BaseActivity implements View.OnClickListener, FragmentDrawer.FragmentDrawerListener {

    private DrawerLayout mDrawerLayout;
    private HashMap<String, Fragment> mStacks;
    private BottomNavigationView navigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        initView();
        initListener();
        setDrawer();
        // Starts on the first tab, showing Home with its icon marked as selected.
        selectFragment(1);
    }

    @Override
    protected void initView() {
        navigation = findViewById(R.id.navigation);
        // menu and menuView are declared further down; menu must be set here before selectFragment
        // runs, because it looks up items in it.
        menu = navigation.getMenu();
        menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        // A null tint list makes the bar show the drawables' own colours, so the selected and
        // unselected icon pairs set in selectFragment appear as drawn.
        navigation.setItemIconTintList(null);
        mDrawerLayout = findViewById(R.id.drawer_layout);
    }

    @Override
    protected void initListener() {
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // The row is identified by the text of its title view, not by its position, and that text
        // is passed on to navigationSelection.
        TextView tvTitle = view.findViewById(R.id.title);
        navigationSelection(tvTitle.getText().toString());
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    private void navigationSelection(String navTitle) {
        // A title that matches no case, such as one whose label text has changed, does nothing.
        switch (navTitle) {
            case "Manage Leaves":
                startActivity(new Intent(Dashboard.this, ApplyLeaveActivity.class));
                break;
            case "Leave Summary":
                startActivity(new Intent(Dashboard.this, LeaveSummaryListActivity.class));
                break;
            case "Documents":
                startActivity(new Intent(Dashboard.this, DocumentsActivity.class));
                break;
            case "Announcement":
                startActivity(new Intent(Dashboard.this, Announcement.class));
                break;
            case "Deduction Summary":
                startActivity(new Intent(Dashboard.this, DeductionSummaryActivityNew.class));
                break;
            case "Employee Concern`s":
                startActivity(new Intent(Dashboard.this, EmployeeConcernActivity.class));
                break;
            case "Log Out":
                // keep the device token, and a remembered login, across logout
                MyPreferences myPreferences = new MyPreferences(this);
                String deviceToken = myPreferences.getDeviceToken();
                boolean rememberMe = myPreferences.rememberMe();
                String email = myPreferences.getStringPreference("email");
                String password = myPreferences.getStringPreference("password");
                // Clearing wipes every preference, so these are read first and written back
                // right after.
                myPreferences.clearAllPreferences();
                myPreferences.setDeviceToken(deviceToken);
                if (rememberMe) {
                    myPreferences.setRememberMe(true);
                    myPreferences.setStringPreference("email", email);
                    myPreferences.setStringPreference("password", password);
                }
                // finish removes the dashboard, so pressing back on the login screen does not
                // return to it.
                startActivity(new Intent(Dashboard.this, Login.class));
                finish();
                break;
        }
    }

    public void setDrawer() {
        FragmentDrawer drawerFragment = (FragmentDrawer)
                getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // The drawer fragment is found in the activity layout; setUp ties it to mDrawerLayout, and
        // registering this activity as its listener routes row taps to onDrawerItemSelected.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, mDrawerLayout, null);
        drawerFragment.setDrawerListener(this);

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise it finishes the activity when exactly one
        // back-stack entry remains, and uses the default handling in every other case.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true marks the tapped item as selected; an unknown id returns false and
            // leaves the selection as it was.
            switch (item.getItemId()) {
                case R.id.navigation_calendar:
                    selectFragment(1);
                    return true;
                case R.id.navigation_message:
                    selectFragment(2);
                    return true;
                case R.id.navigation_members:
                    selectFragment(3);
                    return true;
                case R.id.navigation_news:
                    selectFragment(4);
                    return true;
            }
            return false;
        }
    };

    private Menu menu;
    private BottomNavigationMenuView menuView;


    private void selectFragment(int i) {

        // Only the first three items get icon swaps, so tapping the fourth sets all three to their
        // unselected icons.
        menu.findItem(R.id.navigation_calendar).setIcon(i == 1 ? R.drawable.selected_approved_leaves : R.drawable.unselected_approved_leaves);
        menu.findItem(R.id.navigation_message).setIcon(i == 2 ? R.drawable.selected_team : R.drawable.unselected_team);
        menu.findItem(R.id.navigation_members).setIcon(i == 3 ? R.drawable.selected_notificatiom : R.drawable.unselected_notificatiom);
        BaseFragment fragment = null;
        switch (i) {
            case 1:
                fragment = new Home();
                break;
            case 2:
                fragment = new Team();
                break;
            case 3:
                fragment = new NotificationFragment();
                break;

            // The drawer item builds no fragment, so fragment stays null and displayFragment
            // leaves the current fragment in place.
            case 4:
                openDrawer();
                break;

        }

        displayFragment(fragment);

    }


    private void displayFragment(Fragment fragment) {
        if (fragment != null) {
            // replace swaps out whatever is in container_body; no back-stack entry is added, so
            // pressing back does not undo a tab change.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container_body, fragment)
                    .commit();
        }

    }


}
