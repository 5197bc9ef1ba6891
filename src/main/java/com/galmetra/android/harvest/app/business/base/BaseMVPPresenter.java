package com.galmetra.android.harvest.app.business.base;

/**
 * A presenter holds its view and the model it creates when the view is attached.
 */
public abstract class BaseMVPPresenter<V extends BaseMVPView, M extends BaseMVPModel> {
    protected V mView;
    protected M mModel;

    protected abstract M initModel();

    public void attachView(V view) {
        this.mView = view;
        this.mModel = initModel();
    }

    public void detachView() {
        if (mModel != null) {
            mModel.detachModel();
        }
    }
}
