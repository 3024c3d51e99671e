/*
 * Carries a thumbnail's on-screen size and position through a Parcel, writing and reading its four
 * ints in one fixed order.
 */
package com.zalnovex.yhfreshmarket.manager.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** Where a thumbnail sits on screen and its size, for the zoom from it. */
public class Location implements Parcelable {
    public int width, height, locationX, locationY;

    public Location() {}

    /**
     * Must read width, height, locationX and locationY in exactly the order writeToParcel writes
     * them, or the values arrive swapped.
     */
    private Location(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        locationX = in.readInt();
        locationY = in.readInt();
    }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(locationX);
        out.writeInt(locationY);
    }

    /**
     * Required by Parcelable so the framework can rebuild single objects and arrays.
     */
    public static final Creator<Location> CREATOR = new Creator<Location>() {
        public Location createFromParcel(Parcel in) { return new Location(in); }

        public Location[] newArray(int size) { return new Location[size]; }
    };
}
