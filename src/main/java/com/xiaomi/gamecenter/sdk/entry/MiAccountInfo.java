/*
 * An immutable account record that can cross processes as a Parcel or be stored through Java
 * serialization.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The account a login hands back: user id, session id and nickname.
 */
public class MiAccountInfo implements Parcelable, java.io.Serializable {
    private final String uid;
    private final String sessionId;
    private final String nikename;

    public MiAccountInfo(String uid, String sessionId, String nikename) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.nikename = nikename;
    }

    public String getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getNikename() {
        return nikename;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order uid, sessionId, nikename. createFromParcel reads them back in that
        // same order, so both must change together.
        dest.writeString(uid);
        dest.writeString(sessionId);
        dest.writeString(nikename);
    }

    public static final Creator<MiAccountInfo> CREATOR = new Creator<MiAccountInfo>() {
        @Override
        public MiAccountInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads match the order in which
            // they were written.
            return new MiAccountInfo(in.readString(), in.readString(), in.readString());
        }

        @Override
        public MiAccountInfo[] newArray(int size) {
            return new MiAccountInfo[size];
        }
    };

    @Override
    public String toString() {
        // The session id is left out of the text, so logging an account does not print it.
        return "MiAccountInfo{uid=" + uid + ", nikename=" + nikename + "}";
    }
}
