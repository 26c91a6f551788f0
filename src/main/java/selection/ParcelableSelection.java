/*
 * Selection state written as plain ints, with each int array guarded by its stored length,
 * followed by three flags and a list of ParcelableIndexList.
 */
package selection;

import app.parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Two int lists with their lengths, three flags and a list of index lists. Kind 8 of ParcelCreator. */
public class ParcelableSelection implements Parcelable {

    public static final Parcelable.Creator<ParcelableSelection> CREATOR = new ParcelCreator(8);

    public int position;
    public int size;
    public int firstLength;
    public int[] firstValues;
    public int secondLength;
    public int[] secondValues;
    public boolean reversed;
    public boolean anchored;
    public boolean flipped;
    public ArrayList<ParcelableIndexList> indexLists;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.position);
        parcel.writeInt(this.size);
        parcel.writeInt(this.firstLength);
        // An array is written only for a positive length, so a length of 0 or below is followed at
        // once by the next field. For firstLength 2 and {1, 2} the ints are 2, then 2, 1, 2.
        if (this.firstLength > 0) {
            parcel.writeIntArray(this.firstValues);
        }
        parcel.writeInt(this.secondLength);
        if (this.secondLength > 0) {
            parcel.writeIntArray(this.secondValues);
        }
        parcel.writeInt(this.reversed ? 1 : 0);
        parcel.writeInt(this.anchored ? 1 : 0);
        parcel.writeInt(this.flipped ? 1 : 0);
        // writeList writes -1 for a null list, or otherwise the size and then each element with a
        // type tag and its class name.
        parcel.writeList(this.indexLists);
    }
}
