/*
 * Rebuilds an ApiFeatureRequest from a safe-parcel. It reads a header-framed object, taking field
 * 1 as a typed Feature list, field 2 as a boolean and fields 3 and 4 as strings, then calls the
 * constructor. newArray supplies the typed array Parcelable needs.
 */
package com.google.android.gms.common.moduleinstall.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * A raw Parcelable.Creator, so createFromParcel returns Object and callers cast the result.
 */
public final class ApiFeatureRequestCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // end is the position that the loop reads up to.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList features = null;
        String fieldFour = null;
        boolean flag = false;
        String fieldThree = null;
        // Fields can come in any order, and a repeated id overwrites the earlier value. Fields
        // that never arrive stay null or false.
        while (parcel.dataPosition() < end) {
            // Each header packs the field id together with the field's size, which the read calls
            // use to consume exactly that field.
            final int header = SafeParcelReader.readHeader(parcel);
            final int fieldId = SafeParcelReader.getFieldId(header);
            readField: {
                // Field 1 is the only id that reaches the typed-list read at the end of this
                // block; ids 2 to 4 break out before it.
                if (fieldId != 1) {
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                // Any other id goes to skipUnknownField, so the loop carries on past fields this
                                // reader doesn't handle.
                                SafeParcelReader.skipUnknownField(parcel, header);
                                break readField;
                            }
                            fieldFour = SafeParcelReader.createString(parcel, header);
                            break readField;
                        }
                        else {
                            fieldThree = SafeParcelReader.createString(parcel, header);
                            break readField;
                        }
                    }
                    else {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                        break readField;
                    }
                }
                features = SafeParcelReader.createTypedList(parcel, header, Feature.CREATOR);
            }
        }
        // Throws if reading stopped short of end or ran past it, so a size mismatch in the last
        // field fails here.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor order is the field 1 list, the field 2 flag, field 3, then field 4.
        return new ApiFeatureRequest(features, flag, fieldThree, fieldFour);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        // Used by Parcelable when it needs an array; every entry starts null.
        return new ApiFeatureRequest[n];
    }
}
