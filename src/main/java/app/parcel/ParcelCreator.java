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
 * One creator serves fourteen parcelable types plus a token type, chosen by kind. createFromParcel
 * and newArray must map each kind to the same type, so a new kind needs a case in both switches.
 */
public final class ParcelCreator implements Parcelable.Creator {

    // Selects which parcelable type this creator builds.
    public final int kind;

    /**
     * A kind outside 0 to 13 is not rejected. It falls to the default branch and builds
     * UnguessableToken.
     */
    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Each case reads fields in the exact order the matching writer wrote them. Reordering one
     * read shifts every field after it.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        IAndroidInfo iAndroidInfo;
        IApkInfo iApkInfo;
        IDeviceInfo iDeviceInfo;
        switch (this.kind) {
            case 0:
                // The constructor reads from the parcel first, so value comes after whatever the
                // constructor consumes.
                ParcelableIntHolder parcelableIntHolder = new ParcelableIntHolder(parcel);
                parcelableIntHolder.value = parcel.readInt();
                return parcelableIntHolder;
            case 1:
                return new ParcelableBundle(parcel);
            case 2:
                return new ParcelableItem(parcel);
            case 3:
                ParcelableLabel parcelableLabel = new ParcelableLabel();
                parcelableLabel.name = parcel.readString();
                parcelableLabel.number = parcel.readInt();
                return parcelableLabel;
            case 4:
                ParcelableBatch parcelableBatch = new ParcelableBatch();
                // These defaults are replaced below. Each list is taken from the parcel, and the
                // create calls give null where the writer wrote a null list.
                parcelableBatch.currentKey = null;
                parcelableBatch.extraKeys = new ArrayList();
                parcelableBatch.items = new ArrayList();
                // Read order is keys, addedKeys, bundles, index, currentKey, extraKeys, items,
                // labels. The writer must match it exactly.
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
                // Only the exact value 1 reads as true. Values of 0, 2 or -1 all give false.
                parcelableRange.reversed = parcel.readInt() == 1;
                return parcelableRange;
            case 7:
                ParcelableIndexList parcelableIndexList = new ParcelableIndexList();
                parcelableIndexList.position = parcel.readInt();
                parcelableIndexList.direction = parcel.readInt();
                parcelableIndexList.flagged = parcel.readInt() == 1;
                // This is a count prefix. For a zero or negative count no array is read and values
                // keeps its default. readIntArray reads its own length and throws if it differs
                // from the array size, so the writer sends the count twice.
                int readInt = parcel.readInt();
                if (readInt > 0) {
                    int[] iArr = new int[readInt];
                    parcel.readIntArray(iArr);
                    parcelableIndexList.values = iArr;
                }
                return parcelableIndexList;
            case 8:
                ParcelableSelection parcelableSelection = new ParcelableSelection();
                parcelableSelection.position = parcel.readInt();
                parcelableSelection.size = parcel.readInt();
                int readInt2 = parcel.readInt();
                // firstLength keeps the raw count even when it is zero or negative, and
                // firstValues then stays unset. The same holds for secondLength below.
                parcelableSelection.firstLength = readInt2;
                if (readInt2 > 0) {
                    int[] iArr2 = new int[readInt2];
                    parcel.readIntArray(iArr2);
                    parcelableSelection.firstValues = iArr2;
                }
                int readInt3 = parcel.readInt();
                parcelableSelection.secondLength = readInt3;
                if (readInt3 > 0) {
                    int[] iArr3 = new int[readInt3];
                    parcel.readIntArray(iArr3);
                    parcelableSelection.secondValues = iArr3;
                }
                // Each flag is true only for the exact value 1.
                parcelableSelection.reversed = parcel.readInt() == 1;
                parcelableSelection.anchored = parcel.readInt() == 1;
                parcelableSelection.flipped = parcel.readInt() == 1;
                // Elements are resolved with the class loader of ParcelableIndexList so that type
                // can be found.
                parcelableSelection.indexLists = parcel.readArrayList(ParcelableIndexList.class.getClassLoader());
                return parcelableSelection;
            case 9:
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 10:
                NullChecks.checkParameter(parcel, "parcel");
                // resultCode goes into a local first because Java evaluates constructor arguments
                // left to right. Inlining it would read the Intent before the code.
                int resultCode = parcel.readInt();
                // The presence int decides the Intent. A value of 0 gives null and nothing more is
                // read. Any other value means an Intent follows.
                return new IntentResult(parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel), resultCode);
            case 11:
                // Size-prefixed layout: fields beyond the declared size keep their defaults.
                int dataPosition = parcel.dataPosition();
                // The size counts from the position before the size int, so it includes that int's
                // own 4 bytes, and anything under 4 is rejected. For example, with start 100 and
                // size 40, fields are read only while the position is below 140.
                int readInt4 = parcel.readInt();
                try {
                    iAndroidInfo = new IAndroidInfo();
                    if (readInt4 < 4) {
                        throw new BadParcelableException("Parcelable too small");
                    }
                    // Each field is read only while the bytes consumed stay below the size. A
                    // shorter block leaves the later fields unset.
                    if (parcel.dataPosition() - dataPosition < readInt4) {
                        iAndroidInfo.e = parcel.readString();
                        if (parcel.dataPosition() - dataPosition < readInt4) {
                            iAndroidInfo.f = parcel.readString();
                            if (parcel.dataPosition() - dataPosition < readInt4) {
                                iAndroidInfo.g = parcel.readString();
                                if (parcel.dataPosition() - dataPosition < readInt4) {
                                    iAndroidInfo.h = parcel.readString();
                                    if (parcel.dataPosition() - dataPosition < readInt4) {
                                        iAndroidInfo.i = parcel.readString();
                                        if (parcel.dataPosition() - dataPosition < readInt4) {
                                            iAndroidInfo.j = parcel.readString();
                                            if (parcel.dataPosition() - dataPosition < readInt4) {
                                                iAndroidInfo.k = parcel.readString();
                                                if (parcel.dataPosition() - dataPosition < readInt4) {
                                                    iAndroidInfo.l = parcel.readString();
                                                    if (parcel.dataPosition() - dataPosition < readInt4) {
                                                        iAndroidInfo.m = parcel.readString();
                                                        if (parcel.dataPosition() - dataPosition < readInt4) {
                                                            iAndroidInfo.n = parcel.readInt() != 0;
                                                            if (parcel.dataPosition() - dataPosition < readInt4) {
                                                                iAndroidInfo.o = parcel.readString();
                                                                if (parcel.dataPosition() - dataPosition < readInt4) {
                                                                    iAndroidInfo.p = parcel.readString();
                                                                    if (parcel.dataPosition() - dataPosition < readInt4) {
                                                                        iAndroidInfo.q = parcel.readInt();
                                                                        if (parcel.dataPosition() - dataPosition < readInt4) {
                                                                            iAndroidInfo.r = parcel.readString();
                                                                            if (parcel.dataPosition() - dataPosition < readInt4) {
                                                                                iAndroidInfo.s = parcel.readString();
                                                                                if (parcel.dataPosition() - dataPosition < readInt4) {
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
                    // The position always jumps to start plus size, which skips any trailing
                    // fields a longer block carries. This check keeps that sum from wrapping past
                    // Integer.MAX_VALUE.
                    if (dataPosition > Integer.MAX_VALUE - readInt4) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(dataPosition + readInt4);
                    return iAndroidInfo;
                } catch (Throwable th) {
                    // On any failure the position still moves past the block before the rethrow,
                    // so the parcel stays aligned for what follows. If the end would overflow,
                    // BadParcelableException replaces the original error.
                    if (dataPosition <= Integer.MAX_VALUE - readInt4) {
                        parcel.setDataPosition(dataPosition + readInt4);
                        throw th;
                    }
                    throw new BadParcelableException("Overflow in the size of parcelable");
                }
            case 12:
                // This uses the same size-prefixed layout, bounds checks and recovery as kind 11.
                int dataPosition2 = parcel.dataPosition();
                int readInt5 = parcel.readInt();
                try {
                    iApkInfo = new IApkInfo();
                    if (readInt5 < 4) {
                        throw new BadParcelableException("Parcelable too small");
                    }
                    if (parcel.dataPosition() - dataPosition2 < readInt5) {
                        iApkInfo.e = parcel.readString();
                        if (parcel.dataPosition() - dataPosition2 < readInt5) {
                            iApkInfo.f = parcel.readString();
                            if (parcel.dataPosition() - dataPosition2 < readInt5) {
                                iApkInfo.g = parcel.readString();
                                if (parcel.dataPosition() - dataPosition2 < readInt5) {
                                    iApkInfo.h = parcel.readString();
                                    if (parcel.dataPosition() - dataPosition2 < readInt5) {
                                        iApkInfo.i = parcel.readInt() != 0;
                                        if (parcel.dataPosition() - dataPosition2 < readInt5) {
                                            iApkInfo.j = parcel.readString();
                                            if (parcel.dataPosition() - dataPosition2 < readInt5) {
                                                iApkInfo.k = parcel.readString();
                                                if (parcel.dataPosition() - dataPosition2 < readInt5) {
                                                    iApkInfo.l = parcel.readString();
                                                    if (parcel.dataPosition() - dataPosition2 < readInt5) {
                                                        iApkInfo.m = parcel.readString();
                                                        if (parcel.dataPosition() - dataPosition2 < readInt5) {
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
                    if (dataPosition2 > Integer.MAX_VALUE - readInt5) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(dataPosition2 + readInt5);
                    return iApkInfo;
                } catch (Throwable th2) {
                    if (dataPosition2 <= Integer.MAX_VALUE - readInt5) {
                        parcel.setDataPosition(dataPosition2 + readInt5);
                        throw th2;
                    }
                    throw new BadParcelableException("Overflow in the size of parcelable");
                }
            case 13:
                // This uses the same size-prefixed layout, bounds checks and recovery as kind 11.
                int dataPosition3 = parcel.dataPosition();
                int readInt6 = parcel.readInt();
                try {
                    iDeviceInfo = new IDeviceInfo();
                    if (readInt6 < 4) {
                        throw new BadParcelableException("Parcelable too small");
                    }
                    if (parcel.dataPosition() - dataPosition3 < readInt6) {
                        iDeviceInfo.e = parcel.readString();
                        if (parcel.dataPosition() - dataPosition3 < readInt6) {
                            iDeviceInfo.f = parcel.readInt() != 0;
                            if (parcel.dataPosition() - dataPosition3 < readInt6) {
                                iDeviceInfo.g = parcel.readInt() != 0;
                                if (parcel.dataPosition() - dataPosition3 < readInt6) {
                                    iDeviceInfo.h = parcel.readInt() != 0;
                                    if (parcel.dataPosition() - dataPosition3 < readInt6) {
                                        iDeviceInfo.i = parcel.readInt() != 0;
                                        if (parcel.dataPosition() - dataPosition3 < readInt6) {
                                            iDeviceInfo.j = parcel.readInt();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (dataPosition3 > Integer.MAX_VALUE - readInt6) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(dataPosition3 + readInt6);
                    return iDeviceInfo;
                } catch (Throwable th3) {
                    if (dataPosition3 <= Integer.MAX_VALUE - readInt6) {
                        parcel.setDataPosition(dataPosition3 + readInt6);
                        throw th3;
                    }
                    throw new BadParcelableException("Overflow in the size of parcelable");
                }
            default:
                // Both longs are always read, so 16 bytes are consumed even when the result is
                // null.
                long readLong = parcel.readLong();
                long readLong2 = parcel.readLong();
                // A zero in either half means no token and gives null.
                if (readLong == 0 || readLong2 == 0) {
                    return null;
                }
                return new UnguessableToken(readLong, readLong2, 0);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // The cases here must match the kinds in createFromParcel. Any other kind likewise yields
        // an UnguessableToken array.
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
                return new UnguessableToken[size];
        }
    }
}
