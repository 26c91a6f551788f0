/*
 * Wraps one Bundle so it can travel inside typed arrays such as ParcelableBatch.bundles.
 */
package records;

import app.parcel.ParcelCreator;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** One Bundle. Kind 1 of ParcelCreator. */
public class ParcelableBundle implements Parcelable {

    public static final Parcelable.Creator<ParcelableBundle> CREATOR = new ParcelCreator(1);

    public Bundle bundle;

    public ParcelableBundle(Parcel parcel) {
        // A null Bundle is written as length -1 and reads back as null here.
        this.bundle = parcel.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(this.bundle);
    }
}
