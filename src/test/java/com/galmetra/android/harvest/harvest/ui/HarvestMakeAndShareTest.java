/*
 * Drives the harvest make screens and the share editor from end to end against the test backend.
 * The make tests answer the picture selector through its result and may type text or write a voice
 * file. They then press done and read the saved make back from the backend to compare it with the
 * extras handed to the share editor. The share tests skip the make screens: they save a make
 * through HarvestService and open the editor with the same four extras the make screens pass. This
 * lets the guide, society sharing and typed preview be checked on their own.
 */
package com.galmetra.android.harvest.harvest.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.app.business.constants.AppEnvConstants;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.harvest.api.HarvestService;
import com.galmetra.android.harvest.harvest.domain.HarvestUserMake;
import com.galmetra.android.zhijing.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class HarvestMakeAndShareTest extends AppTestSupport {

    @SuppressWarnings("unchecked")
    private static Map<String, Object> make(String makeId) throws Exception {
        // The body is decoded as UTF-8 so that the Chinese text inside the make compares equal to
        // the literals in these tests.
        String body = new String(fetch(AppEnvConstants.getBaseUrl() + "ms/harvest/getUserMake.do?makeId=" + makeId), "UTF-8");
        // Gson parses into a raw Map, so nested objects come back as maps and lists. Only the
        // "data" member is returned.
        return (Map<String, Object>) new Gson().fromJson(body, Map.class).get("data");
    }

    /**
     * Presses add-picture and checks that the selector was asked for the given mode (1 from the
     * graphic make screen, 2 from the voice one). It then answers the selector as if the user had
     * confirmed these paths, in the order given.
     */
    private static void pick(Activity activity, int mode, String... pictures) {
        click(activity, R.id.harvest_make_add_pic_btn);
        Intent select = assertStarted(activity, HarvestPicSelectActivity.class);
        assertEquals(mode, select.getIntExtra("select_pic_mode", 0));
        // "picure_list" is the key the make screens read the chosen paths from, spelled as the
        // selector writes it.
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("picure_list", new ArrayList<>(Arrays.asList(pictures))));
    }

    /** Saves; checks the share editor gets the make; answers its parts. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> saved(Activity activity, String fruitType) throws Exception {
        click(activity, R.id.harvest_make_done_btn);
        // Done uploads the files before it moves on, so the test waits for the started activity
        // instead of reading it at once.
        Intent share = waitForStartedActivity(activity);
        assertEquals(HarvestShareEditActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(fruitType, share.getStringExtra("fruit_type"));
        // The make screen must finish itself once the share editor is started.
        assertTrue(activity.isFinishing());
        Map<String, Object> make = make(share.getStringExtra("make_id"));
        assertEquals(make.get("coverUrl"), share.getStringExtra("fruit_cover_path"));
        // The graphic_list extra is parsed back with Gson so that both sides are plain lists of
        // maps and compare structurally with the saved relList.
        assertEquals(make.get("relList"), new Gson().fromJson(share.getStringExtra("graphic_list"), List.class));
        return (List<Map<String, Object>>) make.get("relList");
    }

    @Test
    public void picturesAndTextBecomeASavedMakeInOrder() throws Exception {
        login("13800000001", "123456");
        HarvestGraphicMakeActivity activity = Robolectric.setupActivity(HarvestGraphicMakeActivity.class);
        // With no picture picked, done only shows the toast and saves nothing.
        click(activity, R.id.harvest_make_done_btn);
        assertEquals("请至少选择一张图片", latestToast());

        File dir = activity.getCacheDir();
        // Widths 10 and 30 make the two uploads tell apart after they come back from the backend.
        pick(activity, 1, picture(dir, "a.png", 10, 20, 1000), picture(dir, "b.png", 30, 10, 1000));
        type(activity, R.id.harvest_make_text_et, "今天的收获");
        List<Map<String, Object>> rels = saved(activity, "IMAGE_TEXT");
        // Relations 0 and 1 are the pictures in pick order. Each content is a URL to the uploaded
        // file, and decoding it gives width 10, then 30.
        for (int i = 0; i < 2; i++) {
            byte[] stored = fetch((String) rels.get(i).get("content"));
            assertEquals(i == 0 ? 10 : 30, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
        }
        // The typed text is stored as the third relation, after both pictures.
        assertEquals("今天的收获", rels.get(2).get("content"));
    }

    @Test
    public void picturesAndAVoiceBecomeASavedMake() throws Exception {
        login("13800000001", "123456");
        HarvestVoiceMakeActivity activity = Robolectric.setupActivity(HarvestVoiceMakeActivity.class);
        pick(activity, 2, picture(activity.getCacheDir(), "a.png", 10, 20, 1000));
        click(activity, R.id.harvest_make_done_btn);
        // One picture is not enough for a voice make: done is refused until something is recorded.
        assertEquals("请先录制一段语音", latestToast());

        // Two taps start and stop recording. The test then writes the recording itself at the
        // cache path the voice screen uploads from, which the fetched content proves.
        click(activity, R.id.harvest_voice_record_btn);
        click(activity, R.id.harvest_voice_record_btn);
        Files.write(new File(activity.getCacheDir(), "harvest_voice.amr").toPath(), "#!AMR voice".getBytes("UTF-8"));
        List<Map<String, Object>> rels = saved(activity, "IMAGE_SOUND");
        // The sound part follows the single picture, so it sits at index 1.
        assertEquals("SOUND", rels.get(1).get("relType"));
        assertEquals("#!AMR voice", new String(fetch((String) rels.get(1).get("content")), "UTF-8"));
    }

    @Test
    public void aFailedUploadSaysSoAndStays() throws Exception {
        // No login happens here, and this test expects the upload to fail.
        HarvestGraphicMakeActivity activity = Robolectric.setupActivity(HarvestGraphicMakeActivity.class);
        pick(activity, 1, picture(activity.getCacheDir(), "a.png", 10, 20, 1000));
        click(activity, R.id.harvest_make_done_btn);
        awaitToast("文件上传失败，请重试");
        // After the failure toast nothing is started, so the make screen stays open for another
        // try.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The share editor on a saved make, opened as the make screens do. */
    private static HarvestShareEditActivity shareEdit(String fruitType, String soundFileId) {
        // Saves a make with the text "心得" and the file ids "f7,f8", which give two pictures and
        // one text part. A non-null soundFileId adds a recording.
        HarvestUserMake make = ServiceManager.getService(HarvestService.class)
                .saveUserMake(fruitType, "心得", "f7,f8", soundFileId).toBlocking().first().getData();
        // The extras copy the keys and values that saved() checks the make screens pass.
        return launch(HarvestShareEditActivity.class, new Intent().putExtra("make_id", make.getMakeId())
                .putExtra("fruit_cover_path", make.getCoverUrl()).putExtra("fruit_type", make.getFruitType())
                .putExtra("graphic_list", new Gson().toJson(make.getRelList())));
    }

    @Test
    public void shareEditShowsItsGuideOnceAndSharingToASocietyIsHeld() throws Exception {
        login("13800000003", "654321");
        HarvestShareEditActivity activity = shareEdit("IMAGE_TEXT", null);
        // The cover ImageView's tag is read by reflection for its "model" field, which must be the
        // cover path from the intent.
        assertEquals(activity.getIntent().getStringExtra("fruit_cover_path"),
                ReflectionHelpers.getField(activity.findViewById(R.id.harvest_share_edit_cover_iv).getTag(), "model"));
        View guide = activity.findViewById(R.id.harvest_share_btn_guide_tv);
        // On a first open, both guides are present. An ACTION_UP on the parent of the button guide
        // removes that guide from the hierarchy.
        assertNotNull(activity.findViewById(R.id.harvest_share_preview_guide_tv));
        ((View) guide.getParent()).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(activity.findViewById(R.id.harvest_share_btn_guide_tv));

        type(activity, R.id.harvest_share_edit_edittext, "一起看看");
        click(activity, R.id.harvest_share_edit_share_btn);
        // The society list in the dialog fills in asynchronously: three rows, with the public
        // platform last. Clicking the second row shares and finishes the editor.
        LinearLayout list = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.harvest_society_select_list);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals("公共学习平台", ((TextView) list.getChildAt(2)).getText().toString());
        list.getChildAt(1).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("已成功分享到星河零售学院", latestToast());
        // The share is recorded on the make: its first entry carries the chosen column id and the
        // typed text.
        Map<?, ?> share = (Map<?, ?>) ((List<?>) make(activity.getIntent().getStringExtra("make_id")).get("shares")).get(0);
        assertEquals("col_retail", share.get("columnId"));
        assertEquals("一起看看", share.get("text"));
        // A later editor no longer has the button guide, so dismissing it is remembered beyond the
        // activity.
        assertNull(shareEdit("IMAGE_TEXT", null).findViewById(R.id.harvest_share_btn_guide_tv));
    }

    @Test
    public void previewOpensByTypeAndShowsTheParts() throws Exception {
        login("13800000003", "654321");
        HarvestShareEditActivity graphic = shareEdit("IMAGE_TEXT", null);
        // The preview screen is chosen by fruit type: IMAGE_TEXT opens the graphic preview.
        click(graphic, R.id.harvest_share_edit_preview_area);
        Intent preview = assertStarted(graphic, HarvestGraphicPreviewActivity.class);
        LinearLayout parts = launch(HarvestGraphicPreviewActivity.class, preview).findViewById(R.id.harvest_preview_content);
        // Two picture parts plus the text, with the text last.
        assertEquals(3, parts.getChildCount());
        assertEquals("心得", ((TextView) parts.getChildAt(2)).getText().toString());

        // A sound file id makes an IMAGE_SOUND make, whose preview is the voice screen with a play
        // button.
        HarvestShareEditActivity voice = shareEdit("IMAGE_SOUND", "f9");
        click(voice, R.id.harvest_share_edit_preview_area);
        preview = assertStarted(voice, HarvestVoicePreviewActivity.class);
        assertNotNull(launch(HarvestVoicePreviewActivity.class, preview).findViewById(R.id.harvest_preview_voice_play_btn));
    }
}
