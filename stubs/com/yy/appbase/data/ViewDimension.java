// Stand-in for the app's base library (com.yy.appbase, not part of this module): ViewDimension.
package com.yy.appbase.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** A view's place and size on screen, handed to the page that animates from it. */
public class ViewDimension implements Parcelable {
    public int x;
    public int y;
    public int width;
    public int height;

    public ViewDimension(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        x = loc[0];
        y = loc[1];
        width = view.getWidth();
        height = view.getHeight();
    }

    protected ViewDimension(Parcel in) {
        x = in.readInt();
        y = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ViewDimension> CREATOR = new Creator<ViewDimension>() {
        @Override
        public ViewDimension createFromParcel(Parcel in) {
            return new ViewDimension(in);
        }

        @Override
        public ViewDimension[] newArray(int size) {
            return new ViewDimension[size];
        }
    };
}
