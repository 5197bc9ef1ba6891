/*
 * Reads the device album on an io thread and delivers results to the presenter on the main thread.
 * Both public calls walk the DCIM and Pictures trees recursively for image extensions and sort the
 * files newest first. They then either cut one folder's page of 30 or group the files by parent
 * directory. A folder id is the directory path, or ALL_PIC_TAG for every picture, and any error
 * goes to loadFailed. Each call rescans the disk.
 */
package com.galmetra.android.harvest.harvest.model;

import android.os.Environment;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.harvest.presenter.HarvestPicSelectPresenter;
import com.galmetra.android.harvest.tam.domain.AlbumFolder;
import com.galmetra.android.harvest.tam.domain.AlbumImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The album, read off the main thread: image files under the device's DCIM and Pictures folders,
 * newest first; a folder is a parent directory, its id its path.
 */
public class HarvestPicSelectModel extends BaseMVPModel {
    /**
     * Folder id that turns off the folder filter; it is checked before any path comparison.
     */
    public static final String ALL_PIC_TAG = "ALL_PIC_TAG";
    private static final int PAGE_SIZE = 30;
    private final HarvestPicSelectPresenter mPresenter;

    public HarvestPicSelectModel(HarvestPicSelectPresenter presenter) {
        mPresenter = presenter;
    }

    /** Page pageNo (from 0) of the folder's pictures. */
    public void loadAlbumPictures(String folderId, int pageNo) {
        read(() -> {
            List<AlbumImage> all = new ArrayList<>();
            for (File f : albumFiles()) {
                // Filtering happens before paging, so page numbers count only this folder's
                // pictures.
                if (ALL_PIC_TAG.equals(folderId) || f.getParent().equals(folderId)) {
                    all.add(new AlbumImage(f.getPath()));
                }
            }
            // Both bounds are clamped to the list size, so a page past the end is empty instead of
            // throwing; e.g. with 65 pictures, page 2 gives indexes 60 to 64 and page 3 gives
            // none. The copy detaches the page from the full list.
            return new ArrayList<>(all.subList(Math.min(pageNo * PAGE_SIZE, all.size()), Math.min(pageNo * PAGE_SIZE + PAGE_SIZE, all.size())));
        }, page -> mPresenter.loadAlbumPicturesSuccess(pageNo, page));
    }

    /** The folders, after a first one of all pictures named allName. */
    public void getAlbumFolderList(String allName) {
        read(() -> {
            List<File> files = albumFiles();
            Map<String, AlbumFolder> folders = new LinkedHashMap<>();
            // The all-pictures entry comes first and uses the newest file as its cover, or a null
            // cover when no files exist.
            folders.put(ALL_PIC_TAG, new AlbumFolder(allName, ALL_PIC_TAG, files.isEmpty() ? null : files.get(0).getPath()));
            for (File f : files) {
                // Files come newest first, so the first file seen in a directory stays that
                // folder's cover and later ones are ignored. LinkedHashMap keeps the folders in
                // the order of their newest picture.
                folders.putIfAbsent(f.getParent(), new AlbumFolder(f.getParentFile().getName(), f.getParent(), f.getPath()));
            }
            return new ArrayList<>(folders.values());
        }, mPresenter::getAlbumFolderListSuccess);
    }

    private <T> void read(Callable<T> reader, Action1<T> onRead) {
        // The callable runs on the io scheduler and results are observed on the main thread, so
        // presenter callbacks can touch views.
        mSubscription = Observable.fromCallable(reader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onRead, e -> mPresenter.loadFailed(ThrowableUtil.throwableToAppErrorInfo(e)));
    }

    private static List<File> albumFiles() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        // Newer modification time comes first; equal times fall back to path order, so the order
        // is the same on every call.
        Collections.sort(files, (a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified()) : a.compareTo(b));
        return files;
    }

    private static void collect(File dir, List<File> out) {
        // listFiles returns null for a missing or unreadable directory, which is treated as empty
        // here.
        File[] children = dir.listFiles();
        for (File f : children == null ? new File[0] : children) {
            if (f.isDirectory()) {
                collect(f, out);
            } else if (f.getName().toLowerCase(Locale.ROOT).matches(".+\\.(jpe?g|png|gif|bmp|webp)")) {
                out.add(f);
            }
        }
    }
}
