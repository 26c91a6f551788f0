/*
 * Carries a result code and an Intent that may be null. Both fields are final, so each result
 * needs a new object.
 */
package results;

import app.parcel.ParcelCreator;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/** A result code and an optional Intent. Kind 10 of ParcelCreator. */
public class IntentResult implements Parcelable {

    public static final Parcelable.Creator<IntentResult> CREATOR = new ParcelCreator(10);

    public final Intent intent;
    public final int resultCode;

    public IntentResult(Intent intent, int resultCode) {
        this.intent = intent;
        this.resultCode = resultCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The code first, then 0 for no Intent, or 1 and the Intent.
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.resultCode);
        // The marker lets a reader tell a missing Intent apart from one that is present, without a
        // class name.
        if (this.intent == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // The Intent writes only its own fields, so a reader that sees marker 1 must read an
            // Intent next.
            this.intent.writeToParcel(parcel, flags);
        }
    }
}
