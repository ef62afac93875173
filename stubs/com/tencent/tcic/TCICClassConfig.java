/*
 * Builder setters write into one config instance and build() returns that same instance, so
 * setters called after build() still change it. writeToParcel and CREATOR move the fields in
 * matching order, and customParams is read into the map that the new instance already holds.
 */
package com.tencent.tcic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the classroom SDK's join configuration, handed to TCICClassActivity as a Parcelable.
 */
public class TCICClassConfig implements Parcelable {
    public int schoolId;
    public long classId;
    public String userId;
    public String token;
    public boolean preferPortrait;
    public Map<String, String> customParams = new HashMap<>();
    public String scene;

    public static class Builder {
        private final TCICClassConfig config = new TCICClassConfig();

        public Builder schoolId(int schoolId) {
            config.schoolId = schoolId;
            return this;
        }

        public Builder classId(long classId) {
            config.classId = classId;
            return this;
        }

        public Builder userId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder token(String token) {
            config.token = token;
            return this;
        }

        public Builder preferPortrait(boolean preferPortrait) {
            config.preferPortrait = preferPortrait;
            return this;
        }

        public Builder customParams(Map<String, String> customParams) {
            config.customParams = customParams;
            return this;
        }

        public Builder scene(String scene) {
            config.scene = scene;
            return this;
        }

        public TCICClassConfig build() {
            return config;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(schoolId);
        dest.writeLong(classId);
        dest.writeString(userId);
        dest.writeString(token);
        dest.writeInt(preferPortrait ? 1 : 0);
        dest.writeMap(customParams);
        dest.writeString(scene);
    }

    public static final Creator<TCICClassConfig> CREATOR = new Creator<TCICClassConfig>() {
        @Override
        public TCICClassConfig createFromParcel(Parcel in) {
            TCICClassConfig config = new TCICClassConfig();
            config.schoolId = in.readInt();
            config.classId = in.readLong();
            config.userId = in.readString();
            config.token = in.readString();
            config.preferPortrait = in.readInt() == 1;
            in.readMap(config.customParams, String.class.getClassLoader());
            config.scene = in.readString();
            return config;
        }

        @Override
        public TCICClassConfig[] newArray(int size) {
            return new TCICClassConfig[size];
        }
    };
}
