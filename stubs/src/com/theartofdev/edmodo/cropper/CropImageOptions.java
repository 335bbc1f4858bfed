// Stand-in for the Android Image Cropper library (not served by the registries).
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

public class CropImageOptions implements Parcelable {

    public int activityMenuIconColor;
    public boolean allowFlipping = true;
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public boolean fixAspectRatio;

    public CropImageOptions() {
    }

    protected CropImageOptions(Parcel in) {
        activityMenuIconColor = in.readInt();
        allowFlipping = in.readByte() != 0;
        guidelines = CropImageView.Guidelines.values()[in.readInt()];
        aspectRatioX = in.readInt();
        aspectRatioY = in.readInt();
        fixAspectRatio = in.readByte() != 0;
    }

    /**
     * This stub checks only the aspect ratio, unlike the library's validate, which also checks its
     * other options, such as sizes, paddings and thicknesses.
     */
    public void validate() {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activityMenuIconColor);
        dest.writeByte((byte) (allowFlipping ? 1 : 0));
        dest.writeInt(guidelines.ordinal());
        dest.writeInt(aspectRatioX);
        dest.writeInt(aspectRatioY);
        dest.writeByte((byte) (fixAspectRatio ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
