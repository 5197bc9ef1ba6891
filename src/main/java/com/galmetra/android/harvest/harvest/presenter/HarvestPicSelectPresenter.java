/*
 * Passes picture-select requests from the view to the model and routes the results back. For page
 * 0, the grid is replaced, or hidden when the folder is empty; later pages are appended. The
 * folder list and errors go straight to the view.
 */
package com.galmetra.android.harvest.harvest.presenter;

import android.content.Context;

import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.harvest.model.HarvestPicSelectModel;
import com.galmetra.android.harvest.harvest.view.HarvestPicSelectView;
import com.galmetra.android.harvest.tam.domain.AlbumFolder;
import com.galmetra.android.harvest.tam.domain.AlbumImage;
import com.galmetra.android.zhijing.R;

import java.util.List;

/**
 * Picture select: pages of a folder's pictures, and the folder list.
 */
public class HarvestPicSelectPresenter extends BaseMVPPresenter<HarvestPicSelectView, HarvestPicSelectModel> {

    public HarvestPicSelectPresenter(HarvestPicSelectView view) {
        attachView(view);
    }

    @Override
    protected HarvestPicSelectModel initModel() {
        return new HarvestPicSelectModel(this);
    }

    public void loadAlbumPictures(String folderId, int pageNo, Context context) {
        mModel.loadAlbumPictures(folderId, pageNo);
    }

    /**
     * pageNo counts from 0, as in the model.
     */
    public void loadAlbumPicturesSuccess(int pageNo, List<AlbumImage> pictures) {
        // Any page after 0 goes to updataGridview, even an empty one; only page 0 decides between
        // hiding and refreshing the grid.
        if (pageNo > 0) {
            mView.updataGridview(pictures);
        } else if (pictures.isEmpty()) {
            mView.hideGridview();
        } else {
            mView.refreshGridview(pictures);
        }
    }

    public void getAlbumFolderList(Context context) {
        // The all-pictures folder's name comes from string resources, which is why a context is
        // needed here.
        mModel.getAlbumFolderList(context.getString(R.string.harvest_album_all_pictures));
    }

    public void getAlbumFolderListSuccess(List<AlbumFolder> folders) {
        mView.showFolderList(folders);
    }

    public void loadFailed(AppErrorInfo errorInfo) {
        mView.showErrorMessage(errorInfo);
    }
}
