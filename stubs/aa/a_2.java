/* Stand-in for Play services' safe-parcel reader: an object is its size in bytes, then fields, each an id,
   its size and its value (written by ApiFeatureRequest). */
package aa;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class a_2 {
    private a_2() {
    }

    /** Reads the object's size and returns where the object ends. */
    public static int F(Parcel parcel) {
        int size = parcel.readInt();
        return parcel.dataPosition() + size;
    }

    /** Reads a field header. */
    public static int y(Parcel parcel) {
        return parcel.readInt();
    }

    /** The field id of a header (the header is the id itself). */
    public static int u(int header) {
        return header;
    }

    /** Skips a field. */
    public static void E(Parcel parcel, int header) {
        int size = parcel.readInt();
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static String o(Parcel parcel, int header) {
        parcel.readInt();
        return parcel.readString();
    }

    public static boolean v(Parcel parcel, int header) {
        parcel.readInt();
        return parcel.readInt() != 0;
    }

    public static ArrayList s(Parcel parcel, int header, Parcelable.Creator creator) {
        parcel.readInt();
        return parcel.createTypedArrayList(creator);
    }

    /** The fields must end where the object does. */
    public static void t(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Object read to " + parcel.dataPosition() + ", it ends at " + end);
        }
    }
}
