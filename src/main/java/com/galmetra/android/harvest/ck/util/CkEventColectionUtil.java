package com.galmetra.android.harvest.ck.util;

import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Reports the user's clicks on entrances to the server's event collection; a failed report is
 * dropped.
 */
public class CkEventColectionUtil {

    /** The event collection call. */
    public interface CkService {
        @GET("ms/ck/pushEntranceBannerData.do")
        Observable<ResponseModel<Void>> pushEntranceBannerData(@Query("title") String title);
    }

    /** Counts a click on the banner of this title. */
    public void pushEntranceBannerData(String title) {
        ServiceManager.getService(CkService.class).pushEntranceBannerData(title)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> { }, error -> { });
    }
}
