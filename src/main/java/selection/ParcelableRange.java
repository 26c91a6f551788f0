/*
 * Three ints (position, offset, and the reversed flag as 1 or 0), read back by ParcelCreator kind
 * 6 in that order.
 */
package selection;

import app.parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

/** A position, an offset and a direction flag. Kind 6 of ParcelCreator. */
public class ParcelableRange implements Parcelable {

    public static final Parcelable.Creator<ParcelableRange> CREATOR = new ParcelCreator(6);

    public int position;
    public int offset;
    public boolean reversed;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.position);
        parcel.writeInt(this.offset);
        // The test expects only 1 to read back as true, so a 2 here would read back as false.
        parcel.writeInt(this.reversed ? 1 : 0);
    }
}
