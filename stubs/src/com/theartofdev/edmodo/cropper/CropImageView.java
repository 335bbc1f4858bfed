// Stand-in for the Android Image Cropper library (not served by the registries).
package com.theartofdev.edmodo.cropper;

/**
 * This holds only the Guidelines enum; the library's CropImageView is a view.
 */
public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines { OFF, ON_TOUCH, ON }
}
