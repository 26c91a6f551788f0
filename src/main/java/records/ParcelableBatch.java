/*
 * A batch of key lists, bundles, items and labels, written field by field into a Parcel.
 * ParcelCreator kind 4 must read the same fields in the same order, so any change here needs the
 * matching change there.
 */
package records;

import app.parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** Keys, bundles, items and labels. Kind 4 of ParcelCreator. */
public class ParcelableBatch implements Parcelable {

    public static final Parcelable.Creator<ParcelableBatch> CREATOR = new ParcelCreator(4);

    public ArrayList<String> keys;
    public ArrayList<String> addedKeys;
    public ArrayList<String> extraKeys;
    public ParcelableBundle[] bundles;
    public int index;
    public String currentKey;
    public ArrayList<ParcelableItem> items;
    public ArrayList<ParcelableLabel> labels;

    @Override
    public int describeContents() {
        return 0;
    }

    // Same order as ParcelCreator reads: keys, addedKeys, bundles, index, currentKey, extraKeys,
    // items, labels.
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(this.keys);
        parcel.writeStringList(this.addedKeys);
        // Writes the length, then for each element 0 for null, or 1 and its fields with no class
        // name, so the reader must already know the elements are ParcelableBundle.
        parcel.writeTypedArray(this.bundles, flags);
        parcel.writeInt(this.index);
        parcel.writeString(this.currentKey);
        parcel.writeStringList(this.extraKeys);
        parcel.writeTypedList(this.items);
        parcel.writeTypedList(this.labels);
    }
}
