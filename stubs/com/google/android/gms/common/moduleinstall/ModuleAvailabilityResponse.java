/* Stand-in for Play services' ModuleAvailabilityResponse: whether the modules are on the device. */
package com.google.android.gms.common.moduleinstall;

import android.os.Parcel;
import android.os.Parcelable;

public final class ModuleAvailabilityResponse implements Parcelable {
    public static final Creator<ModuleAvailabilityResponse> CREATOR = new Creator<ModuleAvailabilityResponse>() {
        @Override
        public ModuleAvailabilityResponse createFromParcel(Parcel in) {
            return new ModuleAvailabilityResponse(in.readInt() != 0);
        }

        @Override
        public ModuleAvailabilityResponse[] newArray(int size) {
            return new ModuleAvailabilityResponse[size];
        }
    };

    public final boolean a;

    public ModuleAvailabilityResponse(boolean available) {
        this.a = available;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a ? 1 : 0);
    }
}
