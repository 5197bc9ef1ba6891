/*
 * Shows one enterprise's course list. The title comes from the enterprise_name extra, and a
 * StudyEnterPriseFragment built from enterprise_code fills the container.
 */
package com.galmetra.android.harvest.els.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.harvest.study.ui.StudyEnterPriseFragment;
import com.galmetra.android.zhijing.R;

/** One enterprise's courses (extras enterprise_name, enterprise_code). */
public class ElsCourseListActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.els_course_list_activity);
        ((TextView) findViewById(R.id.els_title_tv)).setText(getIntent().getStringExtra("enterprise_name"));
        findViewById(R.id.return_btn).setOnClickListener(v -> finish());
        // On recreation the fragment manager restores the earlier fragment, so adding only without
        // saved state keeps a second copy out of the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.els_course_list_container,
                    StudyEnterPriseFragment.newInstance(getIntent().getStringExtra("enterprise_code"))).commit();
        }
    }
}
