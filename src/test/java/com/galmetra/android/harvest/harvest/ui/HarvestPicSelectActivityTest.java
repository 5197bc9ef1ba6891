/*
 * Exercises the picture selector against pictures written into the emulated public storage before
 * each test. Thirty-one go in DCIM/Camera and two newer ones in Pictures/Screenshots. Grid cell 0
 * is the camera entry, so picture cells start at position 1, newest first. More cells load when
 * the scroll view is released at its bottom, and the folder popup swaps the grid's contents.
 * Marking cells updates a counter capped at ten. The next button, or a returned camera shot, sets
 * the activity result with the picks under "picure_list".
 */
package com.galmetra.android.harvest.harvest.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.global.ui.CommonShowImageActivity;
import com.galmetra.android.zhijing.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

public class HarvestPicSelectActivityTest extends AppTestSupport {
    private File camera;
    private File screenshots;

    /** 31 camera pictures, 2 newer screenshots. */
    @Before
    public void setUp() throws Exception {
        camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        for (int i = 0; i < 31; i++) {
            // The last argument decreases with i, ordering c0 as the newest camera picture. Both
            // screenshots get larger values, matching the note above.
            picture(camera, "c" + i + ".jpg", 8, 8, 100000 - i * 1000);
        }
        screenshots = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        picture(screenshots, "s0.png", 8, 8, 200000);
        picture(screenshots, "s1.png", 8, 8, 199000);
    }

    private static HarvestPicSelectActivity open(int mode) {
        HarvestPicSelectActivity activity = launch(HarvestPicSelectActivity.class, new Intent().putExtra("select_pic_mode", mode));
        // Cells arrive asynchronously; a count above 1 means at least one picture besides the
        // camera cell.
        waitUntil(() -> grid(activity).getCount() > 1);
        return activity;
    }

    private static GridView grid(Activity activity) {
        return (GridView) activity.findViewById(R.id.harvest_all_pic_gridview);
    }

    /** Clicks the view in cell position (0: camera) as the adapter draws it. */
    private static void click(Activity activity, int position, int viewId) {
        // Builds a fresh cell view from the adapter and clicks a child in it, the way a drawn cell
        // would react.
        grid(activity).getAdapter().getView(position, null, grid(activity)).findViewById(viewId).performClick();
    }

    private static void mark(Activity activity, int position) {
        click(activity, position, R.id.harvest_pic_select_item_mark_iv);
    }

    /** Chooses a folder; waits for count cells (or a hidden grid). */
    private static void chooseFolder(Activity activity, int position, int count) {
        click(activity, R.id.harvest_pic_select_category_btn);
        // The popup view is private to the activity, so it is read by reflection.
        View pop = ReflectionHelpers.getField(activity, "mFolderPopView");
        ListView folders = (ListView) pop.findViewById(R.id.harvest_album_folder_pop_window_listview);
        waitUntil(() -> folders.getAdapter() != null);
        folders.performItemClick(null, position, position);
        // The 300 ms floor keeps the wait from passing on the grid's old contents when the
        // expected count is unchanged, as when Screenshots is chosen twice (3 both times). A count
        // of -1 never matches, so only a hidden grid ends that wait.
        long until = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > until
                && (grid(activity).getCount() == count || grid(activity).getVisibility() != View.VISIBLE));
    }

    @Test
    public void gridPagesAndFoldersNarrowIt() throws Exception {
        HarvestPicSelectActivity activity = open(1);
        // The first page is the camera cell plus 30 pictures.
        assertEquals(31, grid(activity).getCount());
        ScrollView scroll = (ScrollView) activity.findViewById(R.id.harvest_all_pic_scroll_view);
        // Scrolling far past the end and releasing loads the rest: 34 is the camera cell plus all
        // 33 pictures.
        scroll.scrollTo(0, 100000);
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitUntil(() -> grid(activity).getCount() == 34);

        chooseFolder(activity, 1, 3);
        assertEquals("Screenshots", ((TextView) activity.findViewById(R.id.harvest_pic_select_folder_name_tv)).getText().toString());
        // The same folder again reloads nothing.
        picture(screenshots, "s2.png", 8, 8, 300000);
        chooseFolder(activity, 1, 3);
        assertEquals(3, grid(activity).getCount());
        chooseFolder(activity, 0, 31);
        for (File f : camera.listFiles()) {
            f.delete();
        }
        chooseFolder(activity, 2, -1);
        // Once the folder's files are gone, the grid is made INVISIBLE instead of showing only the
        // camera cell.
        assertEquals(View.INVISIBLE, grid(activity).getVisibility());
    }

    @Test
    public void selectionCountsToTheMaxAndNextAnswersPicks() {
        HarvestPicSelectActivity activity = open(2);
        TextView count = (TextView) activity.findViewById(R.id.harvest_pic_select_total_num_tv);
        mark(activity, 1);
        mark(activity, 2);
        assertEquals("2", count.getText().toString());
        // Marking a cell twice unmarks it, leaving only s1 (cell 2) selected.
        mark(activity, 1);
        assertEquals("1", count.getText().toString());
        // Ten more marks are attempted on cells 3 to 12. The counter stops at 10 (s1 plus nine
        // more) and the last attempt is refused with the toast.
        for (int i = 3; i <= 12; i++) {
            mark(activity, i);
        }
        assertEquals("10", count.getText().toString());
        assertEquals("最多只能选择10张图片", latestToast());

        click(activity, R.id.harvest_pic_select_next_btn);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> picks = shadowOf(activity).getResultIntent().getStringArrayListExtra("picure_list");
        assertEquals(10, picks.size());
        // Picks keep marking order, so s1, marked first and still held, leads.
        assertTrue(picks.get(0).endsWith("s1.png"));
    }

    @Test
    public void aPictureOpensTheViewerAndTheCameraAddsAPhoto() {
        HarvestPicSelectActivity activity = open(1);
        click(activity, 1, R.id.harvest_pic_select_item_iv);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        // Cell 1 is the newest picture, s0, and the viewer is opened with just that one URL.
        assertTrue(viewer.getStringArrayListExtra("url_list").get(0).endsWith("s0.png"));
        CommonShowImageActivity shown = launch(CommonShowImageActivity.class, viewer);
        assertEquals(1, ((ViewPager) shown.findViewById(R.id.common_show_image_pager)).getAdapter().getCount());

        mark(activity, 2);
        // Cell 0 is the camera entry. It first asks for the CAMERA permission, and granting it
        // under request code 150 starts the capture intent.
        click(activity, 0, R.id.harvest_pic_select_item_iv);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        activity.onRequestPermissionsResult(150, asked, new int[]{0});
        Intent shot = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // A returned shot ends selection at once. The result holds the marked s1 followed by the
        // new photo, whose path contains "/images/".
        shadowOf(activity).receiveResult(shot, Activity.RESULT_OK, null);
        List<String> picks = shadowOf(activity).getResultIntent().getStringArrayListExtra("picure_list");
        assertTrue(picks.get(0).endsWith("s1.png"));
        assertTrue(picks.get(1).contains("/images/"));
        assertEquals(2, picks.size());
    }
}
