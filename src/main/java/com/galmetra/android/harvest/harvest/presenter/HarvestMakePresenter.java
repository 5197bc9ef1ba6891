package com.galmetra.android.harvest.harvest.presenter;

import com.galmetra.android.harvest.app.business.base.BaseMVPPresenter;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.harvest.domain.HarvestUserMake;
import com.galmetra.android.harvest.harvest.model.HarvestMakeModel;
import com.galmetra.android.harvest.harvest.view.HarvestMakeView;

import java.util.List;

/**
 * A make screen's work: uploads its pictures (and voice) in order and saves the make.
 */
public class HarvestMakePresenter extends BaseMVPPresenter<HarvestMakeView, HarvestMakeModel> {

    public HarvestMakePresenter(HarvestMakeView view) {
        attachView(view);
    }

    @Override
    protected HarvestMakeModel initModel() {
        return new HarvestMakeModel(this);
    }

    /** voicePath null for a graphic make, content null for a voice make. */
    public void saveMake(String fruitType, String content, List<String> pictures, String voicePath) {
        mView.showProgress();
        mModel.saveMake(fruitType, content, pictures, voicePath);
    }

    public void saveMakeSuccess(HarvestUserMake make) {
        mView.hideProgress();
        mView.onMakeSaved(make);
    }

    public void saveMakeFailed(AppErrorInfo errorInfo) {
        mView.hideProgress();
        mView.showErrorMessage(errorInfo);
    }
}
