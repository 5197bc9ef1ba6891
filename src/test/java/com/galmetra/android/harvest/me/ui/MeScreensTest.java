/*
 * Drives the profile screens as the seeded user 13800000001. It covers the detail screen showing
 * the session user, replacing the head picture with camera and album shots that go through the
 * crop screen and are uploaded, editing the nickname and password, and the me tab opening its
 * screens and reloading the user when they return. Activity results are handed back by hand with
 * receiveResult, pairing each started intent with the result code and intent of the activity
 * launched separately for it. The `activity` field is set by openDetail and read by the
 * head-picture helpers, so they must run after it.
 */
package com.galmetra.android.harvest.me.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.business.x5.X5WebView;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.mapper.UserInfo;
import com.galmetra.android.harvest.els.ui.ElsMyStudyActivity;
import com.galmetra.android.harvest.index.ui.IndexActivity;
import com.galmetra.android.harvest.me.presenter.MeAdressDetailPresenter;
import com.galmetra.android.harvest.me.presenter.MeEditAdrPresenter;
import com.galmetra.android.harvest.uc.api.UcService;
import com.galmetra.android.harvest.uc.ui.InviteActivity;
import com.galmetra.android.zhijing.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MeScreensTest extends AppTestSupport {
    /**
     * Null until openDetail runs. shownHead, crop and changeHead all read it.
     */
    private MeDetailInfoActivity activity;

    @Before
    public void setUp() {
        login("13800000001", "123456");
    }

    private void openDetail() {
        activity = Robolectric.setupActivity(MeDetailInfoActivity.class);
        // The user loads asynchronously, so reading fields before the nickname appears would race
        // the load.
        waitUntil(() -> "小张".equals(text(activity, R.id.me_detail_name_tv)));
    }

    private static UserInfo user() {
        // Reads what the server stored, not what the screen shows, by blocking on the current-user
        // call.
        return ServiceManager.getService(UcService.class).getCurrentUser().toBlocking().first().getData();
    }

    /** The head picture's URL once Glide has loaded it, or null. */
    private String shownHead() {
        // Glide keeps its Request as the view's tag. Only a complete request counts, and its
        // private `model` field is the URL that was loaded.
        Request request = (Request) activity.findViewById(R.id.me_detail_head_iv).getTag();
        return request != null && request.isComplete() ? ReflectionHelpers.getField(request, "model") : null;
    }

    private void crop(Intent cropIntent, int button) {
        MeCropActivity crop = launch(MeCropActivity.class, cropIntent);
        crop.findViewById(button).performClick();
        // The crop screen's result code and intent are delivered to the detail activity as the
        // answer to the crop intent.
        shadowOf(activity).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Menu item, picker, pick again (reopens the picker), crop and upload. */
    private void changeHead(int item, String action, String storedFileId) throws Exception {
        click(activity, R.id.me_detail_head_layout);
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(item + 1).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, picker.getAction());
        // A 300x200 picture named after the stored file id. It is not square, so the final square
        // check proves the crop happened.
        String picture = picture(activity.getCacheDir(), storedFileId + ".png", 300, 200, 0);
        Uri shot = picker.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera intent names an EXTRA_OUTPUT file that must hold the shot and returns no
        // data. The album pick instead returns the file's URI as result data.
        if (shot != null) {
            Files.copy(Paths.get(picture), Paths.get(shot.getPath()));
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, shot != null ? null : new Intent().setData(Uri.fromFile(new File(picture))));
        Intent cropIntent = shadowOf(activity).getNextStartedActivity();
        // The "again" button must make the detail screen reopen the same picker, which the next
        // line checks by its action, before "done" uploads the crop.
        crop(cropIntent, R.id.me_crop_again_btn);
        assertEquals(action, shadowOf(activity).getNextStartedActivity().getAction());
        crop(cropIntent, R.id.me_crop_done_btn);
        // The backend serves uploads at this URL keyed by storedFileId. The wait needs both the
        // stored face URL and the URL Glide shows to match it.
        String face = backend.url("/ms/fileserver/file.do?storedFileId=" + storedFileId);
        waitUntil(() -> face.equals(user().getFaceUrl()) && face.equals(shownHead()));
        Bitmap square = BitmapFactory.decodeStream(new ByteArrayInputStream(fetch(face)));
        // Equal width and height show the 300x200 picture was cut square before upload.
        assertEquals(square.getWidth(), square.getHeight());
    }

    @Test
    public void showsTheSessionUser() {
        openDetail();
        assertEquals("13800000001", text(activity, R.id.me_detail_phone_tv));
        // The seeded face of u1001 is what Glide should finish loading.
        waitUntil(() -> backend.url("/img/face/u1001.png").equals(shownHead()));
    }

    @Test
    public void cameraAndAlbumPicturesGoThroughTheCropToTheUsersFace() throws Exception {
        openDetail();
        changeHead(0, MediaStore.ACTION_IMAGE_CAPTURE, "f1");
        changeHead(1, Intent.ACTION_PICK, "f2");
        pressBack(activity);
        // Back after any change returns RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void nameIsSavedOrLeftAlone() {
        openDetail();
        click(activity, R.id.me_detail_name_layout);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("小张", edit.getStringExtra("USER_NAME"));
        MeEditNameActivity unchanged = launch(MeEditNameActivity.class, edit);
        click(unchanged, R.id.return_btn);
        // Returning without saving gives RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).getResultCode());

        MeEditNameActivity name = launch(MeEditNameActivity.class, edit);
        type(name, R.id.me_edit_et, "大张");
        click(name, R.id.me_edit_save_btn);
        // Saving goes through the backend, so the result is only read once the screen is
        // finishing.
        waitUntil(name::isFinishing);
        shadowOf(activity).receiveResult(edit, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("大张", text(activity, R.id.me_detail_name_tv));
        assertEquals("大张", user().getNickName());
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldOne() {
        openDetail();
        click(activity, R.id.me_detail_password_layout);
        MeModifyPwActivity pw = launch(MeModifyPwActivity.class, shadowOf(activity).getNextStartedActivity());
        // The wrong old password comes first and must keep the screen open. The right one then
        // changes it and finishes the screen. Resetting toasts makes each wait see only that
        // round's toast.
        for (String old : new String[]{"000000", "123456"}) {
            type(pw, R.id.me_modify_pw_old_et, old);
            type(pw, R.id.me_modify_pw_new_et, "abcdef");
            type(pw, R.id.me_modify_pw_repeat_et, "abcdef");
            click(pw, R.id.me_modify_pw_save_btn);
            waitUntil(() -> latestToast() != null);
            assertEquals(old.equals("123456") ? "密码修改成功" : "原密码错误", latestToast());
            ShadowToast.reset();
        }
        assertTrue(pw.isFinishing());
        // Logging in with the new password proves the server changed it, not only the screen.
        assertTrue(ServiceManager.getService(UcService.class).login("13800000001", "abcdef", null).toBlocking().first().getSuccess());
    }

    @Test
    public void meTabEntriesOpenTheirScreensAndReloadTheUserOnResult() {
        // An empty user makes the name start blank, so it can only fill in from the reload after
        // the detail screen returns OK.
        MainApplication.setCurrentUser(new UserInfo());
        IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
        click(index, R.id.index_me_radio_btn);
        TextView name = (TextView) index.findViewById(R.id.me_main_name_tv);
        assertEquals("", name.getText().toString());

        click(index, R.id.me_main_head_layout);
        shadowOf(index).receiveResult(assertStarted(index, MeDetailInfoActivity.class), Activity.RESULT_OK, null);
        waitUntil(() -> "小张".equals(name.getText().toString()));

        click(index, R.id.me_main_invite_tv);
        Intent invite = assertStarted(index, InviteActivity.class);
        // The sector menu stays hidden until the invite screen returns new_industry true.
        assertEquals(View.GONE, index.findViewById(R.id.sector_menu).getVisibility());
        shadowOf(index).receiveResult(invite, Activity.RESULT_OK, new Intent().putExtra("new_industry", true));
        waitUntil(() -> index.findViewById(R.id.sector_menu).getVisibility() == View.VISIBLE);

        click(index, R.id.me_main_study_tv);
        assertStarted(index, ElsMyStudyActivity.class);
    }

    private static String save(MeEditActicity edit, String value) {
        type(edit, R.id.me_edit_et, value);
        click(edit, R.id.me_edit_save_btn);
        return latestToast();
    }

    @Test
    public void editChecksPhoneNumbersAndCapsRemarks() {
        Intent phone = new Intent().putExtra("USER_INFO_TYPE", "手机号").putExtra("USER_INFO_VALUE", "13800000001");
        MeEditActicity edit = launch(MeEditActicity.class, phone);
        assertEquals("修改手机号", text(edit, R.id.me_edit_title_tv));
        // Ten digits fail the format check. The unchanged number is refused next, and the screen
        // stays open after both.
        assertEquals("请输入正确的手机号", save(edit, "1380000000"));
        assertEquals("手机号与原来相同", save(edit, "13800000001"));
        assertFalse(edit.isFinishing());
        // A valid, different number finishes with RESULT_OK and returns the new value under
        // USER_INFO_VALUE.
        save(edit, "13900000002");
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("13900000002", shadowOf(edit).getResultIntent().getStringExtra("USER_INFO_VALUE"));

        MeEditActicity remark = launch(MeEditActicity.class, new Intent().putExtra("USER_INFO_TYPE", "个人描述"));
        EditText field = (EditText) remark.findViewById(R.id.me_edit_et);
        // 150 'a' characters, built by replacing the zero chars of a new array, are cut to 100 by
        // the description field.
        field.setText(new String(new char[150]).replace('\0', 'a'));
        assertEquals(100, field.length());
    }

    @Test
    public void webPageShowsTitleLoadsUrlAndCloses() {
        // Port 1 on localhost does not serve anything. Only the URL handed to the web view is
        // checked, not its content.
        String url = "http://127.0.0.1:1/h5/card.html";
        Intent intent = new Intent().putExtra("url", url).putExtra("title", "名片");
        MeFunctionWebViewActivity web = launch(MeFunctionWebViewActivity.class, intent);
        assertEquals("名片", text(web, R.id.webview_title));
        // The web view is the private field mWebView, read by reflection.
        assertEquals(url, ReflectionHelpers.<X5WebView>getField(web, "mWebView").getUrl());
        click(web, R.id.close_btn);
        assertTrue(web.isFinishing());
    }

    @Test
    public void addressScreensOpenWithTheirPresenters() {
        // Each address screen's private mPresenter field is checked by reflection right after
        // setup.
        assertTrue(ReflectionHelpers.getField(Robolectric.setupActivity(MeAdressDetailActivity.class), "mPresenter") instanceof MeAdressDetailPresenter);
        assertTrue(ReflectionHelpers.getField(Robolectric.setupActivity(MeEditAdrActivity.class), "mPresenter") instanceof MeEditAdrPresenter);
    }
}
