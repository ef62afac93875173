/* Stand-in for Play services' ModuleInstallStatusUpdate: the state of an install session. */
package com.google.android.gms.common.moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

public final class ModuleInstallStatusUpdate implements Parcelable {
    public static final Creator<ModuleInstallStatusUpdate> CREATOR = new Creator<ModuleInstallStatusUpdate>() {
        @Override
        public ModuleInstallStatusUpdate createFromParcel(Parcel in) {
            return new ModuleInstallStatusUpdate(in.readInt(), in.readInt());
        }

        @Override
        public ModuleInstallStatusUpdate[] newArray(int size) {
            return new ModuleInstallStatusUpdate[size];
        }
    };

    public final int a;
    public final int b;

    public ModuleInstallStatusUpdate(int sessionId, int state) {
        this.a = sessionId;
        this.b = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeInt(b);
    }
}
