/* Stand-in for Play services' ApiFeatureRequest: the modules asked for, written as a safe parcel (read by da.e_2). */
package com.google.android.gms.common.moduleinstall.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

import java.util.List;

public final class ApiFeatureRequest implements Parcelable {
    public static final Creator<ApiFeatureRequest> CREATOR = new da.e_2();

    public final List<Feature> a;
    public final boolean b;
    public final String c;
    public final String d;

    public ApiFeatureRequest(List<Feature> features, boolean flag, String fieldThree, String fieldFour) {
        this.a = features;
        this.b = flag;
        this.c = fieldThree;
        this.d = fieldFour;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The object, then each field after its id, goes after its size in bytes (aa.a_2 reads this).
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        sized(dest, () -> {
            dest.writeInt(1);
            sized(dest, () -> dest.writeTypedList(a));
            dest.writeInt(2);
            sized(dest, () -> dest.writeInt(b ? 1 : 0));
            dest.writeInt(3);
            sized(dest, () -> dest.writeString(c));
            dest.writeInt(4);
            sized(dest, () -> dest.writeString(d));
        });
    }

    private static void sized(Parcel dest, Runnable body) {
        int at = dest.dataPosition();
        dest.writeInt(0);
        body.run();
        int end = dest.dataPosition();
        dest.setDataPosition(at);
        dest.writeInt(end - at - 4);
        dest.setDataPosition(end);
    }
}
