/*
 * Carries an entrance and a source string and passes them between components as a Parcelable. It
 * can be built empty, from two values, by copying another path, or from a Parcel through CREATOR.
 */
package com.xm.ark.base.common.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where an activity or ad was entered from: its entrance and its source.
 */
public class SceneAdPath implements Parcelable {

    private String activityEntrance;
    private String activitySource;

    public SceneAdPath() {
    }

    public SceneAdPath(String activityEntrance, String activitySource) {
        this.activityEntrance = activityEntrance;
        this.activitySource = activitySource;
    }

    /**
     * A null source leaves both fields null, the same as the empty constructor, instead of
     * throwing.
     */
    public SceneAdPath(SceneAdPath other) {
        if (other != null) {
            this.activityEntrance = other.activityEntrance;
            this.activitySource = other.activitySource;
        }
    }

    /**
     * Reads in the same order writeToParcel writes, entrance then source; swapping either side
     * would exchange the two values.
     */
    protected SceneAdPath(Parcel in) {
        activityEntrance = in.readString();
        activitySource = in.readString();
    }

    public String getActivityEntrance() {
        return activityEntrance;
    }

    public void setActivityEntrance(String activityEntrance) {
        this.activityEntrance = activityEntrance;
    }

    public String getActivitySource() {
        return activitySource;
    }

    public void setActivitySource(String activitySource) {
        this.activitySource = activitySource;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityEntrance);
        dest.writeString(activitySource);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SceneAdPath> CREATOR = new Creator<SceneAdPath>() {
        @Override
        public SceneAdPath createFromParcel(Parcel in) {
            return new SceneAdPath(in);
        }

        @Override
        public SceneAdPath[] newArray(int size) {
            return new SceneAdPath[size];
        }
    };

    @Override
    public String toString() {
        // For example entrance "home" and source "banner" give "home/banner"; unset fields print
        // as "null/null".
        return activityEntrance + "/" + activitySource;
    }
}
