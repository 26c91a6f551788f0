// Stand-in for Chromium's class of this name, which no registry serves: only the fields that
// app.parcel.ParcelCreator sets (kind 13).
package org.chromium.base;

public class IDeviceInfo {
    public String e;
    public boolean f;
    public boolean g;
    public boolean h;
    public boolean i;
    public int j;
}
