/*
 * Reads and writes Sample's number as field id 1 of a VersionedParcel for the ParcelImpl test.
 */
package app.parcel;

import androidx.versionedparcelable.VersionedParcel;

/** The Parcelizer that VersionedParcel finds by name for ParcelCreatorTest.Sample. */
public class SampleParcelizer {

    public static ParcelCreatorTest.Sample read(VersionedParcel parcel) {
        ParcelCreatorTest.Sample sample = new ParcelCreatorTest.Sample();
        // The current value, 0, is the default returned when field 1 is absent.
        sample.number = parcel.readInt(sample.number, 1);
        return sample;
    }

    public static void write(ParcelCreatorTest.Sample sample, VersionedParcel parcel) {
        parcel.writeInt(sample.number, 1);
    }
}
