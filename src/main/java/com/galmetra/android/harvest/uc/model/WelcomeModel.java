package com.galmetra.android.harvest.uc.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.app.mapper.MsEnterpriseSetting;
import com.galmetra.android.harvest.app.mapper.UserInfo;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;
import com.galmetra.android.harvest.home.util.ListUtil;
import com.galmetra.android.harvest.uc.api.UcService;
import com.galmetra.android.harvest.uc.api.WelcomeService;
import com.galmetra.android.harvest.uc.domain.MsPromotion;
import com.galmetra.android.harvest.uc.presenter.WelcomePresenter;
import com.galmetra.android.mc.character.StringUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class WelcomeModel extends BaseMVPModel {
    public static final String PROMOTION_CLIENT = "ANDROID";

    private WelcomePresenter mWelcomePresenter;

    public WelcomeModel(WelcomePresenter welcomePresenter) {
        this.mWelcomePresenter = welcomePresenter;
    }

    public void login(String account, final String password) {
        mSubscription = ServiceManager.getService(UcService.class).login(account, password, null)
                .compose(RxJavaUtil.<String>applySchedulersAndHandleError())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String userId) {
                        mWelcomePresenter.loginSuccess(password);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mWelcomePresenter.loginFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }
                });
    }

    public void getCurrentUser() {
        mSubscription = ServiceManager.getService(UcService.class).getCurrentUser()
                .compose(RxJavaUtil.<UserInfo>applySchedulersAndHandleError())
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo user) {
                        mWelcomePresenter.getCurrentUserSuccess(user);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        mWelcomePresenter.getCurrentUserFailed(ThrowableUtil.throwableToAppErrorInfo(e));
                    }
                });
    }

    /**
     * The first promotion image of the industry of the user's enterprise (the user's own industry
     * without one); a failure counts as no promotion.
     */
    public void getPromotion(final UserInfo user) {
        final WelcomeService service = ServiceManager.getService(WelcomeService.class);
        Observable<String> industry = StringUtils.isBlank(user.getCorpCode()) ? Observable.just(user.getIndustryCode())
                : service.getEnterpriseSetting(user.getCorpCode())
                .compose(RxJavaUtil.<MsEnterpriseSetting>applySchedulersAndHandleError())
                .map(new Func1<MsEnterpriseSetting, String>() {
                    @Override
                    public String call(MsEnterpriseSetting setting) {
                        return setting == null ? user.getIndustryCode() : setting.getIndustryCode();
                    }
                });
        mSubscription = industry.flatMap(new Func1<String, Observable<List<MsPromotion>>>() {
            @Override
            public Observable<List<MsPromotion>> call(String industryCode) {
                return service.getPromotionList(PROMOTION_CLIENT, industryCode)
                        .compose(RxJavaUtil.<List<MsPromotion>>applySchedulersAndHandleError());
            }
        }).subscribe(new Action1<List<MsPromotion>>() {
            @Override
            public void call(List<MsPromotion> promotions) {
                mWelcomePresenter.getPromotionFinished(ListUtil.isNotEmptyList(promotions) ? promotions.get(0).getImgUrl() : "");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                mWelcomePresenter.getPromotionFinished("");
            }
        });
    }
}
