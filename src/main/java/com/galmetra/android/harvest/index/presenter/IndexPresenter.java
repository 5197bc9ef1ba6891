/*
 * Connects IndexView to IndexModel for the app version check. The view calls
 * getAppLatestVersionInfo, the model performs the request, and the model then calls back either
 * the success or the failure method. On success the installed version name is compared with the
 * server's version. The view shows the update dialog only when VersionUtil reports an update, and
 * a version log is saved after every non-null result.
 */
package com.galmetra.android.harvest.index.presenter;

import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.app.business.domain.AppVersion;
import com.galmetra.android.harvest.index.model.IndexModel;
import com.galmetra.android.harvest.index.view.IndexView;
import com.galmetra.android.harvest.me.util.VersionUtil;
import com.galmetra.android.harvest.uc.repository.VersionLogDataSource;
import com.galmetra.android.mc.util.AppInfoUtil;

public class IndexPresenter extends BaseMVPPresenter<IndexView, IndexModel> {

    public IndexPresenter(IndexView indexView) {
        this.attachView(indexView);
    }

    @Override
    protected IndexModel initModel() {
        return new IndexModel(this);
    }


    public void getAppLatestVersionInfo() {
        mModel.getAppLatestVersionInfo();
    }

    public void getLatestVersionInfoSuccess(AppVersion result) {
        // A null result is dropped: no dialog is shown and no log is saved.
        if (result != null) {
            String currentVersion = AppInfoUtil.getVersionName(MainApplication.getInstance());
            String lastVersion = result.getVersion();
            boolean needUpdate = VersionUtil.checkHasUpdate(currentVersion, lastVersion);
            if (needUpdate) {
                mView.showVersionDialog(result);
            }
            // Runs whether or not an update was found, so any successful non-null check is
            // recorded.
            VersionLogDataSource.saveLog();
        }
    }

    public void getLatestVersionInfoFailed(AppErrorInfo appErrorInfo) {

        // Passes the error to the view unchanged.
        mView.showErrorMessage(appErrorInfo);
    }

}
