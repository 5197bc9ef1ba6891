/*
 * A live as the backend sends it, with its VHall activities, passed between screens as a
 * Parcelable. writeToParcel and CREATOR must read and write the same fields in the same order.
 * Boxed values go through writeValue/readValue so that null survives the parcel. The begin time
 * travels as epoch milliseconds, or null.
 */
package com.galmetra.android.harvest.live.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A live: poster, fee (none or 0 is free), whether the user bought it, and its activities.
 */
public class MsHarvestLive implements Parcelable {
    private String liveId;
    private String name;
    private String fileUrl;
    /**
     * Null or 0 means free; the list adapter treats any value of 0 or below as free.
     */
    private Double fee;
    /**
     * Boxed, so "not known" (null) is kept apart from false; setPurchase lets a screen mark the
     * live bought.
     */
    private Boolean purchase;
    private Date beginTime;
    private String manager;
    private String introduction;
    private List<MsVHallActivity> activityList;

    public String getLiveId() {
        return liveId;
    }

    public String getName() {
        return name;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public Double getFee() {
        return fee;
    }

    public Boolean getPurchase() {
        return purchase;
    }

    public void setPurchase(Boolean purchase) {
        this.purchase = purchase;
    }

    public Date getBeginTime() {
        return beginTime;
    }

    public String getManager() {
        return manager;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<MsVHallActivity> getActivityList() {
        return activityList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(liveId);
        dest.writeString(name);
        dest.writeString(fileUrl);
        // writeValue records the type with the value, so a null fee or purchase reads back as null
        // instead of 0 or false.
        dest.writeValue(fee);
        dest.writeValue(purchase);
        // Dates have no parcel form of their own, so the time in milliseconds (or null) is written
        // and rebuilt into a Date on reading.
        dest.writeValue(beginTime == null ? null : beginTime.getTime());
        dest.writeString(manager);
        dest.writeString(introduction);
        // Written last, so its position must stay last in createFromParcel too.
        dest.writeTypedList(activityList);
    }

    public static final Creator<MsHarvestLive> CREATOR = new Creator<MsHarvestLive>() {
        @Override
        public MsHarvestLive createFromParcel(Parcel in) {
            MsHarvestLive live = new MsHarvestLive();
            // readValue needs a class loader to rebuild the boxed values.
            ClassLoader loader = MsHarvestLive.class.getClassLoader();
            live.liveId = in.readString();
            live.name = in.readString();
            live.fileUrl = in.readString();
            live.fee = (Double) in.readValue(loader);
            live.purchase = (Boolean) in.readValue(loader);
            Long time = (Long) in.readValue(loader);
            live.beginTime = time == null ? null : new Date(time);
            live.manager = in.readString();
            live.introduction = in.readString();
            // The reader always starts from a fresh list, so a parceled copy's getActivityList is
            // never null.
            live.activityList = new ArrayList<>();
            in.readTypedList(live.activityList, MsVHallActivity.CREATOR);
            return live;
        }

        @Override
        public MsHarvestLive[] newArray(int size) {
            return new MsHarvestLive[size];
        }
    };
}
