// Part of the TakePhoto library stand-in (see TakePhotoImpl.java).
package org.devio.takephoto.model;

public class CropOptions {
    /**
     * The aspect fields are public and read directly here, while the library keeps them behind
     * getters.
     */
    public int aspectX;
    public int aspectY;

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

        /** This replacement has only the system's crop screen, which false asks for. */
        public Builder setWithOwnCrop(boolean withOwnCrop) {
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
