package com.galmetra.android.harvest.app.utils;

import android.graphics.BitmapFactory;

import com.galmetra.android.harvest.AppTestSupport;
import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.business.domain.FileUploadResult;
import com.galmetra.android.harvest.app.business.domain.FormFile;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.uc.api.UcService;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class FileUploadUtilTest extends AppTestSupport {

    /** The stored file is a JPEG at most 1280 pixels wide. */
    private static void assertScaledJpeg(FileUploadResult result) throws Exception {
        byte[] stored = fetch(result.getSignedUrl());
        assertEquals(0xFFD8, (stored[0] & 0xFF) << 8 | stored[1] & 0xFF);
        assertTrue(BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth() <= 1280);
    }

    @Test
    public void everyUploadCallPostsFilesTheBackendStoresAndServesBack() throws Exception {
        login("13800000001", "123456");
        File dir = MainApplication.getInstance().getCacheDir();
        String big = picture(dir, "big.png", 3000, 1500, 0);
        List<String> two = Arrays.asList(big, picture(dir, "small.png", 40, 30, 0));
        for (Observable<FileUploadResult> call : Arrays.asList(FileUploadUtil.upLoadGetFileResult(big),
                FileUploadUtil.upLoadSignGetFileResult(big), FileUploadUtil.uploadSysFile(big), FileUploadUtil.uploadNormalFile(big))) {
            assertScaledJpeg(call.toBlocking().first());
        }
        for (Observable<List<FileUploadResult>> call : Arrays.asList(FileUploadUtil.upLoadNormalGetFileResultList(two),
                FileUploadUtil.upLoadsysGetFileResultList(two), FileUploadUtil.upLoadPhotoWallGetFileResultList(two),
                FileUploadUtil.uploadSysFileList(two))) {
            for (FileUploadResult result : call.toBlocking().first()) {
                assertScaledJpeg(result);
            }
        }

        Map<Integer, String> ordered = new LinkedHashMap<>();
        ordered.put(2, big);
        ordered.put(1, two.get(1));
        List<FileUploadResult> pictures = FileUploadUtil.upLoadNormalGetFileResultListWithOrder(ordered).toBlocking().first();
        assertEquals(2, pictures.get(0).getOrder());
        assertEquals(1, pictures.get(1).getOrder());

        byte[] voice = "\r\n---\r\n\r\n\u0000\u00ff".getBytes("ISO-8859-1");
        File audio = File.createTempFile("voice", ".amr");
        Files.write(audio.toPath(), voice);
        List<FileUploadResult> sounds = FileUploadUtil.upLoadNormalAudioFileResultListWithOrder(Collections.singletonMap(3, audio.getPath())).toBlocking().first();
        assertEquals(3, sounds.get(0).getOrder());
        assertArrayEquals(voice, fetch(sounds.get(0).getSignedUrl()));
    }

    @Test
    public void instanceCallsAnswerUrlsIdsAndResultsOrNullOnFailure() throws Exception {
        String pic = picture(MainApplication.getInstance().getCacheDir(), "pic.png", 10, 10, 0);
        assertNull(FileUploadUtil.upLoadGetFileResult(pic).toBlocking().first());
        assertEquals("请先登录", FileUploadUtil.uploadSysFile(pic).map(r -> "").onErrorReturn(Throwable::getMessage).toBlocking().first());
        login("13800000001", "123456");
        String url = ServiceManager.getService(UcService.class).getImgUploadUrl(false).toBlocking().first().getData();
        FormFile plain = new FormFile();
        plain.setData("plain text".getBytes("UTF-8"));
        plain.setFormName("file");
        plain.setFileName("a.txt");
        plain.setContentType(FileUploadUtil.FILE_TYPE);
        FileUploadUtil util = new FileUploadUtil();
        List<FormFile> one = Collections.singletonList(plain);
        List<String> urls = util.upLoadGetFileUrl(url, one);
        assertEquals("plain text", new String(fetch(urls.get(0)), "UTF-8"));
        assertTrue(util.upLoadGetFileId(url, one).get(0).startsWith("f"));
        assertEquals(1, util.upLoadGetFileResult(url, one).size());

        assertNull(util.upLoadGetFileUrl(url, Collections.<FormFile>emptyList()));
        assertNull(util.upLoadGetFileResult(null, plain));
        // Not found: no 200, so nothing; the stored text file: 200 but unparsable.
        String missing = url.replace("upload.do", "missing.do");
        assertNull(util.upLoadGetFileResult(missing, plain));
        assertNull(util.upLoadGetFileId(missing, one));
        assertNull(util.upLoadGetFileResult(urls.get(0), plain));
        assertTrue(util.upLoadGetFileUrl(urls.get(0), one).isEmpty());
    }
}
