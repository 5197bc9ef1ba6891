package com.galmetra.android.harvest.harvest.view;

import com.galmetra.android.harvest.app.business.base.BaseMVPView;
import com.galmetra.android.harvest.tam.domain.AlbumFolder;
import com.galmetra.android.harvest.tam.domain.AlbumImage;

import java.util.List;

/**
 * The picture select screen: appends a later page, replaces with a first page, hides an empty folder.
 */
public interface HarvestPicSelectView extends BaseMVPView {
    void updataGridview(List<AlbumImage> picturesPathList);

    void refreshGridview(List<AlbumImage> picturesPathList);

    void hideGridview();

    void showFolderList(List<AlbumFolder> mFolderList);
}
