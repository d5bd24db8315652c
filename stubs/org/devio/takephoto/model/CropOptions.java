// Small working replacement for the TakePhoto library's crop options (the library is not served).
package org.devio.takephoto.model;

public class CropOptions {
    public int aspectX;
    public int aspectY;
    /** This replacement has only the system's crop screen, which false asks for. */
    public boolean withOwnCrop;

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
