/*
 * Backs the start-up screen: it logs in, fetches the session's user and picks a start-up ad image,
 * handing each result to WelcomePresenter. The ad lookup first resolves an industry code, from the
 * enterprise setting when the user has a corp code. It then asks for that industry's promotions
 * for this client. Both requests run in sequence in one Rx stream whose subscription is kept in
 * mSubscription.
 */
package com.galmetra.android.harvest.uc.model;

import com.galmetra.android.harvest.app.business.base.BaseMVPModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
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

public class WelcomeModel extends BaseMVPModel {
    /**
     * The client value sent with every promotion list request.
     */
    public static final String PROMOTION_CLIENT = "ANDROID";

    private WelcomePresenter mWelcomePresenter;

    public WelcomeModel(WelcomePresenter welcomePresenter) {
        this.mWelcomePresenter = welcomePresenter;
    }

    public void login(String account, String password) {
        // The password goes to loginSuccess, which passes it on to loadData. The user id that
        // login returns is dropped.
        call(ServiceManager.getService(UcService.class).login(account, password, null),
                userId -> mWelcomePresenter.loginSuccess(password), mWelcomePresenter::loginFailed);
    }

    public void getCurrentUser() {
        call(ServiceManager.getService(UcService.class).getCurrentUser(),
                mWelcomePresenter::getCurrentUserSuccess, mWelcomePresenter::getCurrentUserFailed);
    }

    /**
     * The first promotion image of the industry of the user's enterprise (the user's own industry
     * without one); a failure counts as no promotion.
     */
    public void getPromotion(UserInfo user) {
        WelcomeService service = ServiceManager.getService(WelcomeService.class);
        // A blank corp code (null, empty or only spaces) skips the enterprise request and uses the
        // user's own industry at once; a null setting falls back to that same code. For example, a
        // corp code of " " gives Observable.just(user.getIndustryCode()).
        Observable<String> industry = StringUtils.isBlank(user.getCorpCode()) ? Observable.just(user.getIndustryCode())
                : service.getEnterpriseSetting(user.getCorpCode())
                .compose(RxJavaUtil.<MsEnterpriseSetting>applySchedulersAndHandleError())
                .map(setting -> setting == null ? user.getIndustryCode() : setting.getIndustryCode());
        // Only the first promotion's image is used. A null or empty list gives "", and an error in
        // either request also ends in getPromotionFinished("").
        mSubscription = industry.flatMap(industryCode -> service.getPromotionList(PROMOTION_CLIENT, industryCode)
                .compose(RxJavaUtil.<List<MsPromotion>>applySchedulersAndHandleError()))
                .subscribe(promotions -> mWelcomePresenter.getPromotionFinished(
                        ListUtil.isNotEmptyList(promotions) ? promotions.get(0).getImgUrl() : ""),
                        e -> mWelcomePresenter.getPromotionFinished(""));
    }
}
