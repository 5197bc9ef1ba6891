/*
 * Hosts a SocietyMainFragment full-screen and gives it the intent's extras as its arguments, so
 * column_id and column_corpcode from the starting intent decide which shares it lists.
 */
package com.galmetra.android.harvest.society.ui;

import android.os.Bundle;

import com.galmetra.android.harvest.app.business.base.BaseAppCompatActivity;

/** A column's shares: the screen of the app's link zhijing://column (extras column_id, column_corpcode). */
public class SocietyColumnActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the earlier one, and adding again would stack a second list.
        if (savedInstanceState == null) {
            SocietyMainFragment fragment = SocietyMainFragment.newInstance();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
