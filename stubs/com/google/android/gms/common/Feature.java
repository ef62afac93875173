/* Stand-in for Play services' Feature: an optional module by name and version. */
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class Feature implements Parcelable {
    public static final Creator<Feature> CREATOR = new Creator<Feature>() {
        @Override
        public Feature createFromParcel(Parcel in) {
            return new Feature(in.readString(), in.readLong());
        }

        @Override
        public Feature[] newArray(int size) {
            return new Feature[size];
        }
    };

    public final String a;
    public final long b;

    public Feature(String name, long version) {
        this.a = name;
        this.b = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a);
        dest.writeLong(b);
    }
}
