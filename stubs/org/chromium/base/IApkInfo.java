// Stand-in for Chromium's class of this name, which no registry serves: only the fields that
// app.parcel.ParcelCreator sets (kind 12).
package org.chromium.base;

public class IApkInfo {
    public String e;
    public String f;
    public String g;
    public String h;
    public boolean i;
    public String j;
    public String k;
    public String l;
    public String m;
    public int n;
}
