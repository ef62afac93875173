/* Stand-in for Play services' ModuleInstallIntentResponse: the intent that starts an install, if any. */
package com.google.android.gms.common.moduleinstall;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ModuleInstallIntentResponse implements Parcelable {
    public static final Creator<ModuleInstallIntentResponse> CREATOR = new Creator<ModuleInstallIntentResponse>() {
        @Override
        public ModuleInstallIntentResponse createFromParcel(Parcel in) {
            return new ModuleInstallIntentResponse(PendingIntent.readPendingIntentOrNullFromParcel(in));
        }

        @Override
        public ModuleInstallIntentResponse[] newArray(int size) {
            return new ModuleInstallIntentResponse[size];
        }
    };

    public final PendingIntent a;

    public ModuleInstallIntentResponse(PendingIntent intent) {
        this.a = intent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PendingIntent.writePendingIntentOrNullToParcel(a, dest);
    }
}
