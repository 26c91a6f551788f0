/*
 * Rebuilds objects from Android Parcel data for fourteen numbered kinds plus one fallback, with
 * the kind fixed by the int given to the constructor. createFromParcel switches on that kind and
 * reads fields in one fixed order, so the matching writer must write them in exactly that order.
 * Kinds 11 to 13 read a size-prefixed block that copes with writers that send fewer or more
 * trailing fields, while the other kinds read a fixed sequence or defer to a type's own
 * constructor or creator. newArray uses the same numbering to build typed arrays, and both methods
 * send any unknown kind to the UnguessableToken branch.
 */
package app.parcel;

import checks.NullChecks;

import records.ParcelableBatch;
import records.ParcelableBundle;
import records.ParcelableItem;
import records.ParcelableLabel;
import records.ParcelableRecord;

import results.IntentResult;

import selection.ParcelableIndexList;
import selection.ParcelableRange;
import selection.ParcelableSelection;

import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import java.util.ArrayList;

import org.chromium.base.IAndroidInfo;
import org.chromium.base.IApkInfo;
import org.chromium.base.IDeviceInfo;
import org.chromium.base.UnguessableToken;

/**
 * Both switch statements depend on the same kind numbers, so adding or renumbering a kind means
 * editing createFromParcel and newArray together; otherwise a typed array from newArray could be
 * handed objects of another class and fail with an ArrayStoreException.
 */
public final class ParcelCreator implements Parcelable.Creator {

    // Selects which parcelable type this creator builds.
    public final int kind;

    /**
     * No range check happens here: any value other than 0 through 13, negative ones included,
     * reaches the default branches and reads or allocates UnguessableToken.
     */
    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every case must consume exactly the bytes of one object and leave the parcel at the
        // start of the next, because typed list and array readers call this repeatedly on the same
        // parcel.
        switch (this.kind) {
            case 0:
                ParcelableIntHolder parcelableIntHolder = new ParcelableIntHolder(parcel);
                // After the constructor has read whatever it needs from the parcel, one more int
                // is read into value, so the writer must place that int after the holder's own
                // data.
                parcelableIntHolder.value = parcel.readInt();
                return parcelableIntHolder;
            case 1:
                // Kinds 1, 2 and 5 pass the whole parcel to the type's own constructor, which
                // defines the layout.
                return new ParcelableBundle(parcel);
            case 2:
                return new ParcelableItem(parcel);
            case 3:
                ParcelableLabel parcelableLabel = new ParcelableLabel();
                // Name comes before number; swapping these two reads would take the string's
                // length prefix as the number and misalign everything after it.
                parcelableLabel.name = parcel.readString();
                parcelableLabel.number = parcel.readInt();
                return parcelableLabel;
            case 4:
                ParcelableBatch parcelableBatch = new ParcelableBatch();
                parcelableBatch.currentKey = null;
                parcelableBatch.extraKeys = new ArrayList();
                parcelableBatch.items = new ArrayList();
                // The read order is keys, addedKeys, bundles, index, currentKey, extraKeys, items,
                // labels; each typed collection is built by its element type's CREATOR, so bundles
                // becomes an array while items and labels become lists.
                parcelableBatch.keys = parcel.createStringArrayList();
                parcelableBatch.addedKeys = parcel.createStringArrayList();
                parcelableBatch.bundles = parcel.createTypedArray(ParcelableBundle.CREATOR);
                parcelableBatch.index = parcel.readInt();
                parcelableBatch.currentKey = parcel.readString();
                parcelableBatch.extraKeys = parcel.createStringArrayList();
                parcelableBatch.items = parcel.createTypedArrayList(ParcelableItem.CREATOR);
                parcelableBatch.labels = parcel.createTypedArrayList(ParcelableLabel.CREATOR);
                return parcelableBatch;
            case 5:
                return new ParcelableRecord(parcel);
            case 6:
                ParcelableRange parcelableRange = new ParcelableRange();
                parcelableRange.position = parcel.readInt();
                parcelableRange.offset = parcel.readInt();
                // Booleans travel as ints and only the value 1 counts as true here, so 2 or -1
                // read as false, unlike kinds 11 to 13, which treat any nonzero int as true.
                parcelableRange.reversed = parcel.readInt() == 1;
                return parcelableRange;
            case 7:
                ParcelableIndexList parcelableIndexList = new ParcelableIndexList();
                parcelableIndexList.position = parcel.readInt();
                parcelableIndexList.direction = parcel.readInt();
                parcelableIndexList.flagged = parcel.readInt() == 1;
                // A count of 0 or below leaves values unassigned and reads nothing more; otherwise
                // readIntArray reads its own length prefix after this count and throws if that
                // differs from count, so the writer sends the length twice.
                int count = parcel.readInt();
                if (count > 0) {
                    int[] values = new int[count];
                    parcel.readIntArray(values);
                    parcelableIndexList.values = values;
                }
                return parcelableIndexList;
            case 8:
                ParcelableSelection parcelableSelection = new ParcelableSelection();
                parcelableSelection.position = parcel.readInt();
                parcelableSelection.size = parcel.readInt();
                // firstLength is stored even when it is zero or negative, but firstValues is set
                // only when it is positive; for example, firstLength 0 means the very next int is
                // read as secondLength.
                int firstLength = parcel.readInt();
                parcelableSelection.firstLength = firstLength;
                if (firstLength > 0) {
                    int[] firstValues = new int[firstLength];
                    parcel.readIntArray(firstValues);
                    parcelableSelection.firstValues = firstValues;
                }
                int secondLength = parcel.readInt();
                parcelableSelection.secondLength = secondLength;
                // The second array follows the same rule as the first, so a negative secondLength
                // is kept as is while secondValues stays unassigned.
                if (secondLength > 0) {
                    int[] secondValues = new int[secondLength];
                    parcel.readIntArray(secondValues);
                    parcelableSelection.secondValues = secondValues;
                }
                // The three flags come after both arrays, in the order reversed, anchored,
                // flipped, and each is true only for the int 1.
                parcelableSelection.reversed = parcel.readInt() == 1;
                parcelableSelection.anchored = parcel.readInt() == 1;
                parcelableSelection.flipped = parcel.readInt() == 1;
                // List elements are resolved with the class loader that loaded
                // ParcelableIndexList, which must be able to find every class written into the
                // list.
                parcelableSelection.indexLists = parcel.readArrayList(ParcelableIndexList.class.getClassLoader());
                return parcelableSelection;
            case 9:
                // Kind 9 defers entirely to ParcelImpl's own creator, so its layout is defined
                // there.
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 10:
                NullChecks.checkParameter(parcel, "parcel");
                // The result code comes first, then an int flag: 0 gives a null Intent and any
                // other value makes Intent.CREATOR read the Intent that follows; the constructor
                // takes the Intent first, so holding the code in a variable keeps the read order
                // right.
                int resultCode = parcel.readInt();
                return new IntentResult(parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel), resultCode);
            case 11:
                // Size-prefixed layout: fields beyond the declared size keep their defaults.
                int androidInfoStart = parcel.dataPosition();
                // The start is taken before the size int is read, so the size counts its own 4
                // bytes; that is why values under 4 are rejected, and a size of exactly 4 means
                // the block holds no fields.
                int androidInfoSize = parcel.readInt();
                try {
                    IAndroidInfo iAndroidInfo = new IAndroidInfo();
                    if (androidInfoSize < 4) {
                        throw new BadParcelableException("Parcelable too small");
                    }
                    // Each field is read only while the bytes consumed since start are below the
                    // size; for example, with size 12 the offset is 4 after the size int, and if
                    // the first string then takes 8 bytes the offset reaches 12 and every later
                    // field keeps its default from the no-arg constructor.
                    if (parcel.dataPosition() - androidInfoStart < androidInfoSize) {
                        iAndroidInfo.e = parcel.readString();
                        if (parcel.dataPosition() - androidInfoStart < androidInfoSize) {
                            iAndroidInfo.f = parcel.readString();
                            if (parcel.dataPosition() - androidInfoStart < androidInfoSize) {
                                iAndroidInfo.g = parcel.readString();
                                if (parcel.dataPosition() - androidInfoStart < androidInfoSize) {
                                    iAndroidInfo.h = parcel.readString();
                                    if (parcel.dataPosition() - androidInfoStart < androidInfoSize) {
                                        iAndroidInfo.i = parcel.readString();
                                        if (parcel.dataPosition() - androidInfoStart < androidInfoSize) {
                                            iAndroidInfo.j = parcel.readString();
                                            if (parcel.dataPosition() - androidInfoStart < androidInfoSize) {
                                                iAndroidInfo.k = parcel.readString();
                                                if (parcel.dataPosition() - androidInfoStart < androidInfoSize) {
                                                    iAndroidInfo.l = parcel.readString();
                                                    if (parcel.dataPosition() - androidInfoStart < androidInfoSize) {
                                                        iAndroidInfo.m = parcel.readString();
                                                        if (parcel.dataPosition() - androidInfoStart < androidInfoSize) {
                                                            // This field and the other int-encoded booleans in
                                                            // kinds 11 to 13 count any nonzero int as true.
                                                            iAndroidInfo.n = parcel.readInt() != 0;
                                                            if (parcel.dataPosition() - androidInfoStart < androidInfoSize) {
                                                                iAndroidInfo.o = parcel.readString();
                                                                if (parcel.dataPosition() - androidInfoStart < androidInfoSize) {
                                                                    iAndroidInfo.p = parcel.readString();
                                                                    if (parcel.dataPosition() - androidInfoStart < androidInfoSize) {
                                                                        iAndroidInfo.q = parcel.readInt();
                                                                        if (parcel.dataPosition() - androidInfoStart < androidInfoSize) {
                                                                            iAndroidInfo.r = parcel.readString();
                                                                            if (parcel.dataPosition() - androidInfoStart < androidInfoSize) {
                                                                                iAndroidInfo.s = parcel.readString();
                                                                                if (parcel.dataPosition() - androidInfoStart < androidInfoSize) {
                                                                                    iAndroidInfo.t = parcel.readString();
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Comparing start with MAX_VALUE minus size tests whether start plus size
                    // would overflow without computing the sum; for example, start 100 with size
                    // MAX_VALUE - 50 gives 100 > 50, so an exception is thrown instead of seeking.
                    if (androidInfoStart > Integer.MAX_VALUE - androidInfoSize) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    // Seeking to start plus size skips any trailing fields that a writer with a
                    // longer layout appended, so the next object is read from the right place.
                    parcel.setDataPosition(androidInfoStart + androidInfoSize);
                    return iAndroidInfo;
                } catch (Throwable t) {
                    // On any failure, including the too-small check, the position still moves to
                    // the block's end before the error is rethrown; for size 0 that end equals
                    // start, which puts the reader back on the size int.
                    if (androidInfoStart <= Integer.MAX_VALUE - androidInfoSize) {
                        parcel.setDataPosition(androidInfoStart + androidInfoSize);
                        throw t;
                    }
                    // When start plus size would overflow, the caught error is not rethrown and
                    // this overflow exception replaces it.
                    throw new BadParcelableException("Overflow in the size of parcelable");
                }
            case 12:
                // Same size-prefixed scheme as kind 11 with its own field sequence: four strings,
                // one int-encoded boolean, four more strings, then an int.
                int apkInfoStart = parcel.dataPosition();
                int apkInfoSize = parcel.readInt();
                try {
                    IApkInfo iApkInfo = new IApkInfo();
                    if (apkInfoSize < 4) {
                        throw new BadParcelableException("Parcelable too small");
                    }
                    if (parcel.dataPosition() - apkInfoStart < apkInfoSize) {
                        iApkInfo.e = parcel.readString();
                        if (parcel.dataPosition() - apkInfoStart < apkInfoSize) {
                            iApkInfo.f = parcel.readString();
                            if (parcel.dataPosition() - apkInfoStart < apkInfoSize) {
                                iApkInfo.g = parcel.readString();
                                if (parcel.dataPosition() - apkInfoStart < apkInfoSize) {
                                    iApkInfo.h = parcel.readString();
                                    if (parcel.dataPosition() - apkInfoStart < apkInfoSize) {
                                        iApkInfo.i = parcel.readInt() != 0;
                                        if (parcel.dataPosition() - apkInfoStart < apkInfoSize) {
                                            iApkInfo.j = parcel.readString();
                                            if (parcel.dataPosition() - apkInfoStart < apkInfoSize) {
                                                iApkInfo.k = parcel.readString();
                                                if (parcel.dataPosition() - apkInfoStart < apkInfoSize) {
                                                    iApkInfo.l = parcel.readString();
                                                    if (parcel.dataPosition() - apkInfoStart < apkInfoSize) {
                                                        iApkInfo.m = parcel.readString();
                                                        if (parcel.dataPosition() - apkInfoStart < apkInfoSize) {
                                                            // The trailing int is the last field this reader
                                                            // knows; any bytes after it inside the block are
                                                            // skipped by the seek below.
                                                            iApkInfo.n = parcel.readInt();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (apkInfoStart > Integer.MAX_VALUE - apkInfoSize) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    // The seek happens only after the overflow test above, so start plus size is
                    // known to fit in an int.
                    parcel.setDataPosition(apkInfoStart + apkInfoSize);
                    return iApkInfo;
                } catch (Throwable t) {
                    if (apkInfoStart <= Integer.MAX_VALUE - apkInfoSize) {
                        parcel.setDataPosition(apkInfoStart + apkInfoSize);
                        throw t;
                    }
                    throw new BadParcelableException("Overflow in the size of parcelable");
                }
            case 13:
                // Same scheme again, here with one string, four int-encoded booleans and then an
                // int.
                int deviceInfoStart = parcel.dataPosition();
                int deviceInfoSize = parcel.readInt();
                try {
                    IDeviceInfo iDeviceInfo = new IDeviceInfo();
                    if (deviceInfoSize < 4) {
                        throw new BadParcelableException("Parcelable too small");
                    }
                    if (parcel.dataPosition() - deviceInfoStart < deviceInfoSize) {
                        iDeviceInfo.e = parcel.readString();
                        if (parcel.dataPosition() - deviceInfoStart < deviceInfoSize) {
                            iDeviceInfo.f = parcel.readInt() != 0;
                            if (parcel.dataPosition() - deviceInfoStart < deviceInfoSize) {
                                iDeviceInfo.g = parcel.readInt() != 0;
                                if (parcel.dataPosition() - deviceInfoStart < deviceInfoSize) {
                                    iDeviceInfo.h = parcel.readInt() != 0;
                                    if (parcel.dataPosition() - deviceInfoStart < deviceInfoSize) {
                                        iDeviceInfo.i = parcel.readInt() != 0;
                                        if (parcel.dataPosition() - deviceInfoStart < deviceInfoSize) {
                                            iDeviceInfo.j = parcel.readInt();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (deviceInfoStart > Integer.MAX_VALUE - deviceInfoSize) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(deviceInfoStart + deviceInfoSize);
                    return iDeviceInfo;
                } catch (Throwable t) {
                    // As in the other sized kinds, the parcel moves past the block before
                    // rethrowing, unless that position would overflow.
                    if (deviceInfoStart <= Integer.MAX_VALUE - deviceInfoSize) {
                        parcel.setDataPosition(deviceInfoStart + deviceInfoSize);
                        throw t;
                    }
                    throw new BadParcelableException("Overflow in the size of parcelable");
                }
            default:
                // Any kind outside 0 to 13 reads two longs, high first; if either is zero, null is
                // returned instead of a token, although all 16 bytes have already been consumed.
                long high = parcel.readLong();
                long low = parcel.readLong();
                if (high == 0 || low == 0) {
                    return null;
                }
                return new UnguessableToken(high, low);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Each case must return an array of exactly the class that the same case in
        // createFromParcel returns.
        switch (this.kind) {
            case 0:
                return new ParcelableIntHolder[size];
            case 1:
                return new ParcelableBundle[size];
            case 2:
                return new ParcelableItem[size];
            case 3:
                return new ParcelableLabel[size];
            case 4:
                return new ParcelableBatch[size];
            case 5:
                return new ParcelableRecord[size];
            case 6:
                return new ParcelableRange[size];
            case 7:
                return new ParcelableIndexList[size];
            case 8:
                return new ParcelableSelection[size];
            case 9:
                return new ParcelImpl[size];
            case 10:
                return new IntentResult[size];
            case 11:
                return new IAndroidInfo[size];
            case 12:
                return new IApkInfo[size];
            case 13:
                return new IDeviceInfo[size];
            default:
                // The fallback array type pairs with the token branch above; size is used
                // unchanged, so a negative value throws NegativeArraySizeException.
                return new UnguessableToken[size];
        }
    }
}
