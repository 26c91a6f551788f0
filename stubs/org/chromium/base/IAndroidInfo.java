// Stand-in for Chromium's class of this name, which no registry serves: only the fields that
// app.parcel.ParcelCreator sets (kind 11).
package org.chromium.base;

public class IAndroidInfo {
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String j;
    public String k;
    public String l;
    public String m;
    public boolean n;
    public String o;
    public String p;
    public int q;
    public String r;
    public String s;
    public String t;
}
