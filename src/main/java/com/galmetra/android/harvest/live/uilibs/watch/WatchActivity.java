/*
 * Shows the watch screen for the Param passed in the "param" extra. The title depends on
 * watch_type (1 shows the living text, any other value the record text), and the screen also shows
 * the room id and the summary.
 */
package com.galmetra.android.harvest.live.uilibs.watch;

import android.os.Bundle;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.harvest.live.uilibs.Param;
import com.galmetra.android.zhijing.R;

/**
 * Watches the VHall room of its "param": the live stream (watch_type 1) or the recording (2),
 * with the room's summary.
 */
public class WatchActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_watch);
        // The extra is required; without it param is null and the next lines throw.
        Param param = (Param) getIntent().getSerializableExtra("param");
        ((TextView) findViewById(R.id.live_watch_title)).setText(
                param.watch_type == 1 ? R.string.live_status_living : R.string.live_status_record);
        ((TextView) findViewById(R.id.live_watch_room)).setText(getString(R.string.live_watch_room, param.watchId));
        ((TextView) findViewById(R.id.live_watch_summary)).setText(param.summary);
        // The return button only closes the screen.
        findViewById(R.id.return_btn).setOnClickListener(v -> finish());
    }
}
