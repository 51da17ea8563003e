package com.xm.ark.sensorsdata;

/** Kinds of Sensors Analytics calls: an event, or a change of the user's profile. */
public enum EventType {
    TRACK,
    PROFILE_SET,
    PROFILE_SET_ONCE;

    public boolean isTrack() {
        return this == TRACK;
    }

    public boolean isProfile() {
        return this == PROFILE_SET || this == PROFILE_SET_ONCE;
    }
}
