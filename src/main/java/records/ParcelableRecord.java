/*
 * Pairs a name with a Bundle, and the Parcel constructor reads exactly what writeToParcel writes.
 */
package records;

import app.parcel.ParcelCreator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A name and a Bundle. Kind 5 of ParcelCreator. */
public class ParcelableRecord implements Parcelable {

    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelCreator(5);

    public String name;
    public Bundle bundle;

    public ParcelableRecord(Parcel parcel) {
        // Name comes before bundle, as in writeToParcel; swapping them would read the bundle's
        // length as a string length.
        this.name = parcel.readString();
        this.bundle = parcel.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeBundle(this.bundle);
    }
}
