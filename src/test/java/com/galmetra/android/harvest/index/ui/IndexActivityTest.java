/*
 * Checks IndexActivity for a user set directly on MainApplication with one enterprise. It covers
 * switching among the tab fragments, the version dialog and its check time, and the sector make
 * menu with its storage and voice permission paths. It also covers the not-open dialog for a user
 * without an enterprise and the rebuild on a "USER_C_TO_B" event, plus an H5 schema uri opened
 * only once. MainApplication.h5SchemaUri is static, so tearDown clears it for the next test.
 */
package com.galmetra.android.harvest.index.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.mapper.UserInfo;
import com.galmetra.android.harvest.dis.ui.DiscoverMainFragment;
import com.galmetra.android.harvest.harvest.ui.HarvestGraphicMakeActivity;
import com.galmetra.android.harvest.harvest.ui.HarvestVoiceMakeActivity;
import com.galmetra.android.harvest.home.ui.HomeMainFragment;
import com.galmetra.android.harvest.me.ui.MeMainFragment;
import com.galmetra.android.harvest.uc.repository.VersionLogDataSource;
import com.galmetra.android.harvest.uc.util.AppVersionDialog;
import com.galmetra.android.zhijing.R;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class IndexActivityTest extends AppTestSupport {

    @Before
    public void setUp() {
        MainApplication.setCurrentUser(new Gson().fromJson(
                "{\"loginName\":\"zhangsan\",\"enterprises\":[{\"corpCode\":\"corp_public\"}]}", UserInfo.class));
    }

    @After
    public void tearDown() {
        MainApplication.h5SchemaUri = null;
    }

    /**
     * Returns the first visible fragment, or null if none is visible.
     */
    private static Fragment shown(IndexActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theFourTabsSwitch() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        assertTrue(shown(activity) instanceof HomeMainFragment);
        click(activity, R.id.index_coop_radio_btn);
        assertTrue(shown(activity) instanceof DiscoverMainFragment);
        click(activity, R.id.index_me_radio_btn);
        assertTrue(shown(activity) instanceof MeMainFragment);
        click(activity, R.id.index_daily_radio_btn);
        assertTrue(shown(activity) instanceof HomeMainFragment);
        // Returning to a tab reuses its fragment: after every tab is visited there are just three
        // tab fragments.
        assertEquals(3, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeMainFragment
                || f instanceof DiscoverMainFragment || f instanceof MeMainFragment).count());
    }

    @Test
    public void aNewerVersionShowsTheDialogOnceADay() {
        Robolectric.setupActivity(IndexActivity.class);
        assertTrue(awaitDialog(null) instanceof AppVersionDialog);
        // The dialog appears because the installed version is older than the latest one. Showing
        // it records the check time, so isOverCheckTime turns false.
        assertFalse(VersionLogDataSource.isOverCheckTime());
    }

    @Test
    public void noDialogWhenTheInstalledVersionIsTheLatest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Marking the installed version as 9.9.9 makes it the latest. The check still records its
        // time, which the wait detects, but shows no dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "9.9.9";
        Robolectric.setupActivity(IndexActivity.class);
        waitUntil(() -> !VersionLogDataSource.isOverCheckTime());
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void tapMakeButton(IndexActivity activity, int index) {
        ViewGroup menu = activity.findViewById(R.id.sector_menu);
        // The menu's first child opens an overlay added as the last child of the content view. Its
        // items are picked by a 1-based index.
        menu.getChildAt(0).performClick();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup overlay = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        overlay.getChildAt(index - 1).performClick();
        // Advances the main looper 400 ms so the delayed work the menu posts runs before the
        // started intent is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void makeButtonOpensGraphicMakeWhenPermissionsAreGranted() {
        // With storage already granted, graphic make starts at once. Users with an enterprise get
        // the sector menu, so the diy icon is hidden.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.index_tab_diy_icon).getVisibility());
        tapMakeButton(activity, 1);
        assertStarted(activity, HarvestGraphicMakeActivity.class);
    }

    @Test
    public void voiceMakeOpensOnceTheAskedPermissionsAreGranted() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        tapMakeButton(activity, 2);
        // Without the permissions, voice make first asks for them, and Robolectric records the
        // request as a started ACTION_REQUEST_PERMISSIONS intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(IndexActivity.PERMISSION_VOICE, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int granted = PackageManager.PERMISSION_GRANTED;
        // One denial among the three asked permissions starts nothing; only all three granted
        // opens voice make.
        activity.onRequestPermissionsResult(IndexActivity.PERMISSION_VOICE, asked, new int[]{granted, PackageManager.PERMISSION_DENIED, granted});
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(IndexActivity.PERMISSION_VOICE, asked, new int[]{granted, granted, granted});
        assertStarted(activity, HarvestVoiceMakeActivity.class);
    }

    @Test
    public void withoutAnEnterpriseMakeShowsNotOpenUntilUserCToBRebuildsTheButton() {
        MainApplication.setCurrentUser(new Gson().fromJson("{\"loginName\":\"lisi\",\"enterprises\":[]}", UserInfo.class));
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.sector_menu).getVisibility());
        // awaitDialog waits out the version dialog, and the reset clears it, so the latest dialog
        // becomes the not-open one.
        awaitDialog(null);
        ShadowDialog.reset();
        click(activity, R.id.index_tab_diy_icon);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.harvest_make_not_open_dialog_btn));

        MainApplication.setCurrentUser(new Gson().fromJson("{\"enterprises\":[{\"corpCode\":\"corp_retail\"}]}", UserInfo.class));
        // The event is handled before post returns, so the rebuilt menu is checked right away.
        EventBus.getDefault().post("USER_C_TO_B");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sector_menu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.index_tab_diy_icon).getVisibility());
    }

    @Test
    public void anH5SchemaOpensItsPathOnceAndBackAsksToExit() {
        MainApplication.h5SchemaUri = Uri.parse("zhijing://open?path=column&columnId=c1&columnCorpCode=corp_public");
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("zhijing://column"), intent.getData());
        assertEquals("c1", intent.getStringExtra("column_id"));
        assertEquals("corp_public", intent.getStringExtra("column_corpcode"));
        assertNull(MainApplication.h5SchemaUri);

        // Back is consumed and shows the exit alert instead of closing the screen.
        assertTrue(pressBack(activity));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        // Activity checking is turned on so that only intents a declared activity resolves can
        // start. The harvest/detail path must start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainApplication.h5SchemaUri = Uri.parse("zhijing://open?path=harvest/detail");
        assertNull(shadowOf(Robolectric.setupActivity(IndexActivity.class)).getNextStartedActivity());
    }
}
