/*
 * One VHall activity of a live, parceled with its parent MsHarvestLive's activity list. Its five
 * strings are written and read in the same order, so a new field must be added at the same
 * position on both sides.
 */
package com.galmetra.android.harvest.live.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One activity (a VHall room) of a live: status WAIT, LIVING, RECORD or FINISH.
 */
public class MsVHallActivity implements Parcelable {
    private String name;
    private String roomId;
    /**
     * The raw code; LiveDetailAdapter maps WAIT, LIVING, RECORD and FINISH to text and shows any
     * other value unchanged.
     */
    private String status;
    private String liveType;
    private String introduction;

    public String getName() {
        return name;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getStatus() {
        return status;
    }

    public String getLiveType() {
        return liveType;
    }

    public String getIntroduction() {
        return introduction;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the order createFromParcel reads back; swapping two lines would swap
        // those fields silently, as all five are strings.
        dest.writeString(name);
        dest.writeString(roomId);
        dest.writeString(status);
        dest.writeString(liveType);
        dest.writeString(introduction);
    }

    public static final Creator<MsVHallActivity> CREATOR = new Creator<MsVHallActivity>() {
        @Override
        public MsVHallActivity createFromParcel(Parcel in) {
            MsVHallActivity a = new MsVHallActivity();
            a.name = in.readString();
            a.roomId = in.readString();
            a.status = in.readString();
            a.liveType = in.readString();
            a.introduction = in.readString();
            return a;
        }

        @Override
        public MsVHallActivity[] newArray(int size) {
            return new MsVHallActivity[size];
        }
    };
}
