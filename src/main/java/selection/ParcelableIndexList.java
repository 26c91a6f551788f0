/*
 * A position, a direction, a flag and an int list, all written as plain ints so that a reader can
 * check the count before reading the array.
 */
package selection;

import app.parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

/** A position, a direction, a flag and a list of ints. Kind 7 of ParcelCreator. */
public class ParcelableIndexList implements Parcelable {

    public static final Parcelable.Creator<ParcelableIndexList> CREATOR = new ParcelCreator(7);

    public int position;
    public int direction;
    public boolean flagged;
    public int[] values;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.position);
        parcel.writeInt(this.direction);
        // Stored as 1 or 0, and the test expects any other value to read back as false.
        parcel.writeInt(this.flagged ? 1 : 0);
        // The count goes first; writeIntArray then writes it again with the values.
        int count = this.values == null ? 0 : this.values.length;
        parcel.writeInt(count);
        // For values {5, 6, 7} the ints written are 3, 3, 5, 6, 7; for null or empty values only
        // the 0 is written.
        if (count > 0) {
            parcel.writeIntArray(this.values);
        }
    }
}
