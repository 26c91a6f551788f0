/*
 * Carries one string, and the Parcel constructor and writeToParcel must stay mirror images of each
 * other.
 */
package records;

import app.parcel.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

/** One name. Kind 2 of ParcelCreator. */
public class ParcelableItem implements Parcelable {

    public static final Parcelable.Creator<ParcelableItem> CREATOR = new ParcelCreator(2);

    public String name;

    public ParcelableItem(Parcel parcel) {
        // A null name is written as length -1 and reads back as null.
        this.name = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
    }
}
