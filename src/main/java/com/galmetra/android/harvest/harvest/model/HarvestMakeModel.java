/*
 * Saves a make as one chain. The pictures are uploaded keyed by their index, and their stored file
 * ids are joined in order. Then the voice file, if there is one, is uploaded the same way, and
 * saveUserMake is called with both id strings. A failure anywhere in the chain reaches the
 * presenter's saveMakeFailed as AppErrorInfo; success hands the saved make to saveMakeSuccess. The
 * running subscription is kept in mSubscription.
 */
package com.galmetra.android.harvest.harvest.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.business.domain.AppOpenException;
import com.galmetra.android.harvest.app.business.domain.FileUploadResult;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.app.utils.FileUploadUtil;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;
import com.galmetra.android.harvest.harvest.api.HarvestService;
import com.galmetra.android.harvest.harvest.domain.HarvestUserMake;
import com.galmetra.android.harvest.harvest.presenter.HarvestMakePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
/**
 * Uploads a make's pictures (and voice) with their order, then saves the make with the stored
 * file ids in that order.
 */
public class HarvestMakeModel extends BaseMVPModel {
    private final HarvestMakePresenter mPresenter;

    public HarvestMakeModel(HarvestMakePresenter presenter) {
        this.mPresenter = presenter;
    }

    public void saveMake(String fruitType, String content, List<String> pictures, String voicePath) {
        // Index keys go to the ordered upload, and storedFileIds sorts the results by getOrder;
        // e.g. [a, b, c] becomes {0=a, 1=b, 2=c}.
        Map<Integer, String> pictureMap = new LinkedHashMap<>();
        for (int i = 0; i < pictures.size(); i++) {
            pictureMap.put(i, pictures.get(i));
        }
        HarvestService service = ServiceManager.getService(HarvestService.class);
        // A null voice path gives a single null sound id, so the save still runs; otherwise the
        // voice is uploaded as key 0 and its id becomes the sound id. The save call is nested
        // inside both uploads so it sees both id strings.
        mSubscription = FileUploadUtil.upLoadNormalGetFileResultListWithOrder(pictureMap).map(HarvestMakeModel::storedFileIds)
                .flatMap(imageFileIds -> (voicePath == null ? Observable.<String>just(null)
                        : FileUploadUtil.upLoadNormalAudioFileResultListWithOrder(Collections.singletonMap(0, voicePath)).map(HarvestMakeModel::storedFileIds))
                        .flatMap(soundFileId -> service.saveUserMake(fruitType, content, imageFileIds, soundFileId)))
                .compose(RxJavaUtil.<HarvestUserMake>applySchedulersAndHandleError())
                .subscribe(mPresenter::saveMakeSuccess, e -> mPresenter.saveMakeFailed(ThrowableUtil.throwableToAppErrorInfo(e)));
    }

    /** The stored file ids by upload order, comma separated; a failed upload fails the make. */
    private static String storedFileIds(List<FileUploadResult> results) {
        // Any null result counts as a failed upload: the exception thrown here ends the chain and
        // goes to saveMakeFailed.
        if (results.contains(null)) {
            throw new AppOpenException("", "文件上传失败，请重试");
        }
        List<FileUploadResult> sorted = new ArrayList<>(results);
        // Sorts a copy in ascending order, leaving the given list untouched; e.g. orders 2, 0, 1
        // with ids z, x, y give "x,y,z".
        Collections.sort(sorted, (a, b) -> a.getOrder() - b.getOrder());
        StringBuilder ids = new StringBuilder();
        for (FileUploadResult r : sorted) {
            // Puts a comma before every id except the first; an empty results list yields an empty
            // string.
            ids.append(ids.length() == 0 ? "" : ",").append(r.getStoredFileId());
        }
        return ids.toString();
    }
}
