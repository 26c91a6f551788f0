/*
 * Saved view state that appends one int after its parent's state. writeToParcel writes the super
 * state first and value second, and reading must follow the same order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

/** Saved state that carries one int after its super state. Kind 0 of ParcelCreator. */
public class ParcelableIntHolder extends AbsSavedState {

    public static final Parcelable.Creator<ParcelableIntHolder> CREATOR = new ParcelCreator(0);

    public int value;

    /**
     * AbsSavedState rejects a null superState, so pass AbsSavedState.EMPTY_STATE when there is
     * none.
     */
    public ParcelableIntHolder(Parcelable superState) {
        super(superState);
    }

    // Reads the super state; ParcelCreator reads value after it.
    public ParcelableIntHolder(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.value);
    }
}
