/*
 * Checks the environment picker adapter under Robolectric. With the configured host set to the
 * third entry, it builds all six rows and checks that the select icon shows on that row alone and
 * that the row has its expected label. It then clicks the fifth row and checks that the listener
 * receives that environment, and that passing a row back in returns the same view.
 */
package com.galmetra.android.harvest.uc.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.constants.AppEnvConstants;
import com.galmetra.android.harvest.app.business.domain.AppEnv;
import com.galmetra.android.zhijing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppEnvListAdapterTest {

    @Test
    public void listsTheSixEnvironmentsMarksTheCurrentAndHandsOnTheTappedOne() {
        // Setting the static host decides which row the adapter marks as current; the loop below
        // expects that row at index 2.
        AppEnvConstants.host = "cloud1.elearn.example";
        ListView listView = new ListView(RuntimeEnvironment.getApplication());
        AppEnvListAdapter adapter = new AppEnvListAdapter(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener store its argument, since a captured
        // local must be effectively final.
        final AppEnv[] selected = new AppEnv[1];
        adapter.setEnvSelectListener(new AppEnvListAdapter.OnAppEnvSelectListener() {
            @Override
            public void onAppEnvSelected(AppEnv appEnv) {
                selected[0] = appEnv;
            }
        });
        listView.setAdapter(adapter);
        assertEquals(6, adapter.getCount());
        View[] rows = new View[6];
        for (int i = 0; i < 6; i++) {
            rows[i] = adapter.getView(i, null, listView);
            boolean current = i == 2;
            assertEquals(current ? View.VISIBLE : View.GONE, rows[i].findViewById(R.id.app_env_list_item_select_icon).getVisibility());
        }
        assertEquals("(云1)", ((TextView) rows[2].findViewById(R.id.app_env_list_item_name)).getText().toString());
        // The click goes to the row's layout view rather than through the ListView, and index 4
        // must hand on the environment whose host is test3.
        rows[4].findViewById(R.id.app_env_list_item_layout).performClick();
        assertEquals("test3.elearn.example", selected[0].getHost());
        // Passing the earlier row as convertView must give back that same object, so rows are
        // reused rather than inflated again.
        assertSame(rows[4], adapter.getView(4, rows[4], listView));
    }
}
