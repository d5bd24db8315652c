// Small working replacement for the TakePhoto library's photo options (the library is not served).
package org.devio.takephoto.model;

public class TakePhotoOptions {
    /** This replacement always picks through the system's ACTION_GET_CONTENT. */
    public boolean withOwnGallery;
    /** Turns the picture upright by its EXIF orientation. */
    public boolean correctImage;

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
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
