/*
 * A name and a number with no Parcel constructor, so reading relies on ParcelCreator kind 3 taking
 * the string and then the int, in the order written below.
 */
package records;

import app.parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

/** A name and a number. Kind 3 of ParcelCreator. */
public class ParcelableLabel implements Parcelable {

    public static final Parcelable.Creator<ParcelableLabel> CREATOR = new ParcelCreator(3);

    public String name;
    public int number;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeInt(this.number);
    }
}
