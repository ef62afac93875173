/* Stand-in for Play services' ModuleInstallResponse: the install session, or that the modules were already there. */
package com.google.android.gms.common.moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

public final class ModuleInstallResponse implements Parcelable {
    public static final Creator<ModuleInstallResponse> CREATOR = new Creator<ModuleInstallResponse>() {
        @Override
        public ModuleInstallResponse createFromParcel(Parcel in) {
            return new ModuleInstallResponse(in.readInt(), in.readInt() != 0);
        }

        @Override
        public ModuleInstallResponse[] newArray(int size) {
            return new ModuleInstallResponse[size];
        }
    };

    public final int a;
    private final boolean b;

    public ModuleInstallResponse(int sessionId, boolean alreadyInstalled) {
        this.a = sessionId;
        this.b = alreadyInstalled;
    }

    public boolean g() {
        return b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeInt(b ? 1 : 0);
    }
}
