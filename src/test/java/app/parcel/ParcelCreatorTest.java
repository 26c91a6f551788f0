/*
 * Round-trips every kind that ParcelCreator handles and pins down the byte layouts it is expected
 * to read. Most tests write an object with its own writeToParcel, rewind, and read it back with a
 * ParcelCreator built for that kind. Others build parcels int by int to reach edge cases: zero and
 * negative counts, flags other than 0 or 1, size-prefixed blocks that are short, long, too small
 * or overflowing, and tokens with a zero half. The kind number picks both the layout read and the
 * array type newArray returns.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.chromium.base.IAndroidInfo;
import org.chromium.base.IApkInfo;
import org.chromium.base.IDeviceInfo;
import org.chromium.base.UnguessableToken;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import records.ParcelableBatch;
import records.ParcelableBundle;
import records.ParcelableItem;
import records.ParcelableLabel;
import records.ParcelableRecord;
import results.IntentResult;
import selection.ParcelableIndexList;
import selection.ParcelableRange;
import selection.ParcelableSelection;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorTest {

    /** A VersionedParcelable for kind 9, written and read by SampleParcelizer. */
    public static class Sample implements VersionedParcelable {
        /**
         * Carried as field id 1 by SampleParcelizer, and 0 unless set.
         */
        public int number;
    }

    /**
     * Rewinding to 0 makes the reader start at the first written byte; without it every read would
     * begin past the data.
     */
    private static Parcel parcel(Consumer<Parcel> writer) {
        Parcel parcel = Parcel.obtain();
        writer.accept(parcel);
        parcel.setDataPosition(0);
        return parcel;
    }

    /**
     * Writes each value as a 4-byte int, for hand-built layouts such as flags of 2 or negative
     * counts.
     */
    private static void ints(Parcel parcel, int... values) {
        for (int value : values) {
            parcel.writeInt(value);
        }
    }

    /**
     * Writes with flags 0 and reads with a new ParcelCreator of the given kind. No class name is
     * written, so the kind alone picks the layout.
     */
    private static Object read(int kind, Parcelable written) {
        return new ParcelCreator(kind).createFromParcel(parcel(p -> written.writeToParcel(p, 0)));
    }

    // A size-prefixed block of kinds 11 to 13: the size int, then the body, sized to its end.
    private static Parcel block(Consumer<Parcel> body) {
        return parcel(p -> {
            // Reserves the size slot, which is overwritten once the body's end is known.
            p.writeInt(0);
            body.accept(p);
            int end = p.dataPosition();
            p.setDataPosition(0);
            // The size counts from the size int itself, so a body of two ints ends at 12 and 12 is
            // stored.
            p.writeInt(end);
            // Leaves the position at the end, so later writes land after the block.
            p.setDataPosition(end);
        });
    }

    private static ParcelableBundle bundle(String value) {
        Bundle bundle = new Bundle();
        bundle.putString("key", value);
        // ParcelableBundle has only a Parcel constructor, so the Bundle goes through a Parcel
        // first.
        return new ParcelableBundle(parcel(p -> p.writeBundle(bundle)));
    }

    private static ParcelableItem item(String name) {
        return new ParcelableItem(parcel(p -> p.writeString(name)));
    }

    private static ParcelableLabel label(String name, int number) {
        ParcelableLabel label = new ParcelableLabel();
        label.name = name;
        label.number = number;
        return label;
    }

    private static ParcelableIndexList indexList(int position, int... values) {
        ParcelableIndexList list = new ParcelableIndexList();
        list.position = position;
        // Direction -1 and flag true differ from the defaults, so seeing them again proves they
        // were read.
        list.direction = -1;
        list.flagged = true;
        list.values = values;
        return list;
    }

    @Test
    public void intHolderReadsItsSuperStateThenItsValue() {
        Bundle superState = new Bundle();
        superState.putString("key", "super");
        // The Bundle is the super state that AbsSavedState writes before value.
        ParcelableIntHolder holder = new ParcelableIntHolder(superState);
        holder.value = 42;
        ParcelableIntHolder back = (ParcelableIntHolder) read(0, holder);
        // The super state comes back from the Parcel constructor, and 42 comes from the int after
        // it.
        assertEquals("super", ((Bundle) back.getSuperState()).getString("key"));
        assertEquals(42, back.value);
    }

    @Test
    public void bundleItemLabelAndRecordReadBack() {
        assertEquals("one", ((ParcelableBundle) read(1, bundle("one"))).bundle.getString("key"));
        assertEquals("item", ((ParcelableItem) read(2, item("item"))).name);
        ParcelableLabel label = (ParcelableLabel) read(3, label("label", 7));
        assertEquals("label", label.name);
        assertEquals(7, label.number);
        Bundle bundle = new Bundle();
        bundle.putInt("count", 3);
        // ParcelableRecord has only a Parcel constructor, so name and bundle are written by hand
        // in its read order.
        ParcelableRecord record = new ParcelableRecord(parcel(p -> {
            p.writeString("record");
            p.writeBundle(bundle);
        }));
        ParcelableRecord back = (ParcelableRecord) read(5, record);
        assertEquals("record", back.name);
        assertEquals(3, back.bundle.getInt("count"));
    }

    @Test
    public void batchReadsEveryListInOrder() {
        ParcelableBatch batch = new ParcelableBatch();
        batch.keys = new ArrayList<>(List.of("a", "b"));
        batch.addedKeys = new ArrayList<>(List.of("c"));
        batch.bundles = new ParcelableBundle[] {bundle("x"), bundle("y")};
        batch.index = 5;
        batch.currentKey = "b";
        batch.items = new ArrayList<>(List.of(item("i1"), item("i2")));
        batch.labels = new ArrayList<>(List.of(label("l1", 1), label("l2", 2)));
        ParcelableBatch back = (ParcelableBatch) read(4, batch);
        assertEquals(List.of("a", "b"), back.keys);
        assertEquals(List.of("c"), back.addedKeys);
        assertEquals("y", back.bundles[1].bundle.getString("key"));
        assertEquals(2, back.bundles.length);
        assertEquals(5, back.index);
        assertEquals("b", back.currentKey);
        // extraKeys was left null, was written as -1, and is expected back as null rather than as
        // an empty list.
        assertNull(back.extraKeys);
        assertEquals("i2", back.items.get(1).name);
        assertEquals(2, back.items.size());
        assertEquals(2, back.labels.get(1).number);
        assertEquals(2, back.labels.size());
    }

    @Test
    public void rangeIndexListAndSelectionReadBack() {
        ParcelableRange range = new ParcelableRange();
        range.position = 3;
        range.offset = 4;
        range.reversed = true;
        ParcelableRange rangeBack = (ParcelableRange) read(6, range);
        assertEquals(3, rangeBack.position);
        assertEquals(4, rangeBack.offset);
        assertTrue(rangeBack.reversed);

        // Written as 2, -1, 1, 3, followed by writeIntArray's 3, 5, 6, 7.
        ParcelableIndexList listBack = (ParcelableIndexList) read(7, indexList(2, 5, 6, 7));
        assertEquals(2, listBack.position);
        assertEquals(-1, listBack.direction);
        assertTrue(listBack.flagged);
        assertArrayEquals(new int[] {5, 6, 7}, listBack.values);

        ParcelableSelection selection = new ParcelableSelection();
        selection.position = 1;
        selection.size = 9;
        selection.firstLength = 2;
        selection.firstValues = new int[] {1, 2};
        selection.secondLength = 1;
        selection.secondValues = new int[] {3};
        selection.anchored = true;
        selection.indexLists = new ArrayList<>(List.of(indexList(10, 1), indexList(20, 2, 3)));
        ParcelableSelection back = (ParcelableSelection) read(8, selection);
        assertEquals(9, back.size);
        assertArrayEquals(new int[] {1, 2}, back.firstValues);
        assertArrayEquals(new int[] {3}, back.secondValues);
        // reversed and flipped were never set, so they travel as 0 and read back false.
        assertFalse(back.reversed);
        assertTrue(back.anchored);
        assertFalse(back.flipped);
        assertEquals(2, back.indexLists.size());
        assertArrayEquals(new int[] {2, 3}, back.indexLists.get(1).values);
    }

    @Test
    public void parcelImplReadsItsVersionedParcelable() {
        Sample sample = new Sample();
        sample.number = 11;
        // ParcelImpl writes Sample through VersionedParcel, which finds SampleParcelizer by name,
        // and kind 9 has to read it back.
        ParcelImpl back = (ParcelImpl) read(9, new ParcelImpl(sample));
        assertEquals(11, ((Sample) back.getVersionedParcel()).number);
    }

    @Test
    public void intentResultReadsTheCodeThenTheIntent() {
        Intent intent = new Intent("app.parcel.DONE").putExtra("extra", 8);
        IntentResult back = (IntentResult) read(10, new IntentResult(intent, -1));
        assertEquals(-1, back.resultCode);
        assertEquals("app.parcel.DONE", back.intent.getAction());
        assertEquals(8, back.intent.getIntExtra("extra", 0));

        // A null Intent is written as code 2 then marker 0, and must read back as null.
        IntentResult none = (IntentResult) read(10, new IntentResult(null, 2));
        assertEquals(2, none.resultCode);
        assertNull(none.intent);
        // A null Parcel must throw NullPointerException with a message naming the parcel
        // parameter.
        NullPointerException missing = assertThrows(NullPointerException.class,
            () -> new ParcelCreator(10).createFromParcel(null));
        assertTrue(missing.getMessage().contains("parcel"));
    }

    @Test
    public void infoKindsReadWholeBlocks() {
        IAndroidInfo android = (IAndroidInfo) new ParcelCreator(11).createFromParcel(block(p -> {
            // Layout for kind 11: nine strings for e to m, an int for n, strings o and p, an int
            // for q, then strings r to t.
            List.of("e", "f", "g", "h", "i", "j", "k", "l", "m").forEach(p::writeString);
            p.writeInt(1);
            p.writeString("o");
            p.writeString("p");
            p.writeInt(16);
            List.of("r", "s", "t").forEach(p::writeString);
        }));
        assertEquals("m", android.m);
        assertTrue(android.n);
        assertEquals("p", android.p);
        assertEquals(16, android.q);
        assertEquals("t", android.t);

        IApkInfo apk = (IApkInfo) new ParcelCreator(12).createFromParcel(block(p -> {
            // Kind 12: strings e to h, an int for i, strings j to m, then an int for n.
            List.of("e", "f", "g", "h").forEach(p::writeString);
            p.writeInt(1);
            List.of("j", "k", "l", "m").forEach(p::writeString);
            p.writeInt(34);
        }));
        assertEquals("h", apk.h);
        assertTrue(apk.i);
        assertEquals("m", apk.m);
        assertEquals(34, apk.n);

        IDeviceInfo device = (IDeviceInfo) new ParcelCreator(13).createFromParcel(block(p -> {
            p.writeString("e");
            // Kind 13: string e, then ints for f to i and j. h reads true from 2, so non-zero is
            // expected as true here, unlike kinds 6 and 8.
            ints(p, 1, 0, 2, 1, 35);
        }));
        assertEquals("e", device.e);
        assertTrue(device.f);
        assertFalse(device.g);
        assertTrue(device.h);
        assertEquals(35, device.j);
    }

    @Test
    public void tokenOfAKindOutsideZeroToThirteenReadsBothHalves() {
        Parcel parcel = parcel(p -> {
            p.writeLong(5);
            p.writeLong(6);
        });
        // Kind -1 reads two longs as the token's high and low halves, 16 bytes in all.
        UnguessableToken token = (UnguessableToken) new ParcelCreator(-1).createFromParcel(parcel);
        assertEquals(5, token.high);
        assertEquals(6, token.low);
        assertEquals(16, parcel.dataPosition());
    }

    @Test
    public void newArrayGivesEachKindsType() {
        // Index i holds the array type expected for kind i, and kind 14 gives UnguessableToken.
        Class<?>[] types = {ParcelableIntHolder.class, ParcelableBundle.class, ParcelableItem.class,
            ParcelableLabel.class, ParcelableBatch.class, ParcelableRecord.class, ParcelableRange.class,
            ParcelableIndexList.class, ParcelableSelection.class, ParcelImpl.class, IntentResult.class,
            IAndroidInfo.class, IApkInfo.class, IDeviceInfo.class, UnguessableToken.class};
        for (int kind = 0; kind < types.length; kind++) {
            // The component type must be the kind's own class so the arrays built can be stored in
            // typed fields such as ParcelableBatch.bundles.
            assertSame(types[kind], new ParcelCreator(kind).newArray(2).getClass().getComponentType());
        }
    }

    @Test
    public void sizedBlocksReadOnlyWithinTheirSize() {
        // A block that holds only e leaves f unset and stops at its end.
        Parcel shortBlock = block(p -> p.writeString("e"));
        // Appends outside the block, past the size written into it.
        shortBlock.setDataPosition(shortBlock.dataSize());
        shortBlock.writeString("after");
        shortBlock.setDataPosition(0);
        IAndroidInfo android = (IAndroidInfo) new ParcelCreator(11).createFromParcel(shortBlock);
        assertEquals("e", android.e);
        // f lies past the block's end, so it must stay null instead of taking the appended string.
        assertNull(android.f);
        // Reading must stop at the block's end, leaving "after" as the next string.
        assertEquals("after", shortBlock.readString());

        // Bytes past the last known field are skipped.
        Parcel longBlock = block(p -> {
            p.writeString("e");
            // Ints 1, 1, 1, 1 and 7 fill f to i and j; 99 is inside the block but past j, so it is
            // skipped.
            ints(p, 1, 1, 1, 1, 7, 99);
        });
        longBlock.setDataPosition(longBlock.dataSize());
        longBlock.writeInt(123);
        longBlock.setDataPosition(0);
        assertEquals(7, ((IDeviceInfo) new ParcelCreator(13).createFromParcel(longBlock)).j);
        // The position lands on the block's end, so the next int is 123.
        assertEquals(123, longBlock.readInt());

        // A size under 4 throws, with the position moved to start plus size.
        Parcel tooSmall = parcel(p -> ints(p, 0, 3));
        // Reading starts at 4, so 3 is taken as the size and the block would end at 7.
        tooSmall.setDataPosition(4);
        BadParcelableException small = assertThrows(BadParcelableException.class,
            () -> new ParcelCreator(12).createFromParcel(tooSmall));
        assertEquals("Parcelable too small", small.getMessage());
        assertEquals(7, tooSmall.dataPosition());

        // A size whose end passes Integer.MAX_VALUE is refused.
        Parcel overflow = parcel(p -> ints(p, 0, Integer.MAX_VALUE));
        // Starting at 4, the end would be 4 plus Integer.MAX_VALUE, more than an int holds.
        overflow.setDataPosition(4);
        BadParcelableException big = assertThrows(BadParcelableException.class,
            () -> new ParcelCreator(13).createFromParcel(overflow));
        assertEquals("Overflow in the size of parcelable", big.getMessage());
    }

    @Test
    public void zeroAndNegativeCountsReadNoArray() {
        // Ints 1, 2, 1, -1 are position, direction, flag and a count of -1, so no array is read
        // and values stays null.
        assertNull(((ParcelableIndexList) new ParcelCreator(7).createFromParcel(parcel(p -> ints(p, 1, 2, 1, -1)))).values);
        // An untouched selection writes zero lengths and -1 for its null indexLists.
        ParcelableSelection zero = (ParcelableSelection) read(8, new ParcelableSelection());
        assertEquals(0, zero.firstLength);
        assertNull(zero.firstValues);
        // Lengths -3 and -4, three flags, then writeList's -1 for a null list.
        Parcel negative = parcel(p -> ints(p, 1, 2, -3, -4, 1, 1, 1, -1));
        // After -3 and -4 no array is read, so the three 1s land on the flags.
        ParcelableSelection back = (ParcelableSelection) new ParcelCreator(8).createFromParcel(negative);
        assertEquals(-3, back.firstLength);
        assertEquals(-4, back.secondLength);
        assertNull(back.secondValues);
        assertTrue(back.flipped);
    }

    @Test
    public void flagsAreTrueOnlyForExactlyOne() {
        // Position 0, offset 0 and flag 2, which reads back false.
        assertFalse(((ParcelableRange) new ParcelCreator(6).createFromParcel(parcel(p -> ints(p, 0, 0, 2)))).reversed);
        ParcelableSelection selection = (ParcelableSelection) new ParcelCreator(8)
            .createFromParcel(parcel(p -> ints(p, 0, 0, 0, 0, 1, -1, 2, -1)));
        assertTrue(selection.reversed);
        assertFalse(selection.anchored);
        assertFalse(selection.flipped);
    }

    @Test
    public void tokenWithAZeroHalfIsNullAfterSixteenBytes() {
        Parcel parcel = parcel(p -> {
            p.writeLong(0);
            p.writeLong(6);
            p.writeLong(5);
            p.writeLong(0);
        });
        // High 0 and low 6 give null, yet both longs are consumed.
        assertNull(new ParcelCreator(14).createFromParcel(parcel));
        assertEquals(16, parcel.dataPosition());
        // High 5 and low 0 also give null, ending at byte 32.
        assertNull(new ParcelCreator(14).createFromParcel(parcel));
        assertEquals(32, parcel.dataPosition());
    }
}
