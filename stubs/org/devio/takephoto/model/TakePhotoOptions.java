// Part of the TakePhoto library stand-in (see TakePhotoImpl.java).
package org.devio.takephoto.model;

public class TakePhotoOptions {
    /** Turns the picture upright by its EXIF orientation. */
    public boolean correctImage;

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        /** This replacement always picks through the system's ACTION_GET_CONTENT. */
        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
