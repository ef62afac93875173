package da;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.ArrayList;

public final class e_2 implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // end is the position that the loop reads up to.
        final int end = aa.a_2.F(parcel);
        ArrayList features = null;
        String fieldFour = null;
        boolean flag = false;
        String fieldThree = null;
        // Fields can come in any order, and a repeated id overwrites the earlier value. Fields
        // that never arrive stay null or false.
        while (parcel.dataPosition() < end) {
            final int header = aa.a_2.y(parcel);
            final int fieldId = aa.a_2.u(header);
            readField: {
                if (fieldId != 1) {
                    if (fieldId != 2) {
                        if (fieldId != 3) {
                            if (fieldId != 4) {
                                // Any other id goes to E, so the loop carries on past fields this
                                // reader doesn't handle.
                                aa.a_2.E(parcel, header);
                                break readField;
                            }
                            fieldFour = aa.a_2.o(parcel, header);
                            break readField;
                        }
                        else {
                            fieldThree = aa.a_2.o(parcel, header);
                            break readField;
                        }
                    }
                    else {
                        flag = aa.a_2.v(parcel, header);
                        break readField;
                    }
                }
                features = aa.a_2.s(parcel, header, Feature.CREATOR);
            }
        }
        aa.a_2.t(parcel, end);
        // Constructor order is the field 1 list, the field 2 flag, field 3, then field 4.
        return new ApiFeatureRequest(features, flag, fieldThree, fieldFour);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new ApiFeatureRequest[n];
    }
}
