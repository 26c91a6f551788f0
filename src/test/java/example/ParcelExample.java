/*
 * Sends a batch, a selection and an intent result through one Parcel with writeParcelable and
 * readParcelable, the path Android itself uses, and prints what comes back. Unlike
 * ParcelCreatorTest, each object is preceded by its class name, so readParcelable picks the
 * CREATOR from that name. The three reads must follow the three writes in order. Fields left unset
 * show how nulls and zero lengths travel.
 */
package example;

import android.content.Intent;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import records.ParcelableBatch;
import records.ParcelableLabel;
import results.IntentResult;
import selection.ParcelableIndexList;
import selection.ParcelableSelection;

/** Writes a few parcelables into a Parcel, reads them back the way Android does and prints them. */
@RunWith(RobolectricTestRunner.class)
public class ParcelExample {

    private static ParcelableLabel label(String name, int number) {
        ParcelableLabel label = new ParcelableLabel();
        label.name = name;
        label.number = number;
        return label;
    }

    private static ParcelableIndexList indexList(int position, int... values) {
        ParcelableIndexList list = new ParcelableIndexList();
        list.position = position;
        list.direction = 1;
        list.values = values;
        return list;
    }

    @Test
    public void run() {
        ParcelableBatch batch = new ParcelableBatch();
        batch.keys = new ArrayList<>(List.of("first", "second"));
        batch.index = 1;
        batch.currentKey = "second";
        // items stays null, so writeTypedList writes -1 for it.
        batch.labels = new ArrayList<>(List.of(label("red", 1), label("blue", 2)));
        ParcelableSelection selection = new ParcelableSelection();
        selection.position = 4;
        selection.size = 10;
        selection.firstLength = 2;
        selection.firstValues = new int[] {3, 5};
        // secondLength stays 0, so no second array is written and secondValues prints null.
        selection.anchored = true;
        // Two nested lists: position 0 with values {1, 2}, and position 6 with {7}.
        selection.indexLists = new ArrayList<>(List.of(indexList(0, 1, 2), indexList(6, 7)));
        IntentResult result = new IntentResult(new Intent("example.PICK").putExtra("choice", "blue"), -1);

        Parcel parcel = Parcel.obtain();
        // Writes the class name, then the object's own writeToParcel.
        parcel.writeParcelable(batch, 0);
        parcel.writeParcelable(selection, 0);
        parcel.writeParcelable(result, 0);
        // Rewinds so the reads start at the first class name.
        parcel.setDataPosition(0);
        // readParcelable needs a loader that can see these classes to resolve the written names.
        ClassLoader loader = ParcelExample.class.getClassLoader();
        // readParcelable finds each class's CREATOR, a ParcelCreator of its kind.
        ParcelableBatch batchBack = parcel.readParcelable(loader);
        ParcelableSelection selectionBack = parcel.readParcelable(loader);
        IntentResult resultBack = parcel.readParcelable(loader);
        // Nothing reads from the Parcel after this call.
        parcel.recycle();

        // addedKeys was never set, so it was written as -1 and prints null.
        System.out.println("batch: keys=" + batchBack.keys + " addedKeys=" + batchBack.addedKeys
            + " index=" + batchBack.index + " currentKey=" + batchBack.currentKey);
        // The labels come back in written order: red 1, then blue 2.
        for (ParcelableLabel label : batchBack.labels) {
            System.out.println("  label: name=" + label.name + " number=" + label.number);
        }
        System.out.println("selection: position=" + selectionBack.position + " size=" + selectionBack.size
            + " firstValues=" + Arrays.toString(selectionBack.firstValues) + " secondLength="
            + selectionBack.secondLength + " reversed=" + selectionBack.reversed + " anchored="
            + selectionBack.anchored + " flipped=" + selectionBack.flipped);
        // Each nested list prints flagged=false, since the helper leaves the flag unset.
        for (ParcelableIndexList list : selectionBack.indexLists) {
            System.out.println("  index list: position=" + list.position + " direction=" + list.direction
                + " flagged=" + list.flagged + " values=" + Arrays.toString(list.values));
        }
        // The Intent was not null, so marker 1 and its fields were written, and it comes back with
        // action example.PICK and choice blue.
        System.out.println("result: resultCode=" + resultBack.resultCode + " action="
            + resultBack.intent.getAction() + " choice=" + resultBack.intent.getStringExtra("choice"));
    }
}
