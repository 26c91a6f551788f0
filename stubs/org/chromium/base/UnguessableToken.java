// Stand-in for Chromium's class of this name, which no registry serves: the constructor that
// app.parcel.ParcelCreator calls (its default kind), keeping both halves of the token.
package org.chromium.base;

public class UnguessableToken {
    public final long high;
    public final long low;

    public UnguessableToken(long high, long low) {
        this.high = high;
        this.low = low;
    }
}
