// Part of the TakePhoto library stand-in (see TakePhotoImpl.java).
package org.devio.takephoto.model;

public class LubanOptions {
    /**
     * The limits are public fields here, while the library's class keeps them behind getters.
     */
    public int maxWidth;
    public int maxHeight;
    /** In bytes. */
    public int maxSize;

    public static class Builder {
        private final LubanOptions options = new LubanOptions();

        public Builder setMaxWidth(int maxWidth) {
            options.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            options.maxHeight = maxHeight;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            options.maxSize = maxSize;
            return this;
        }

        public LubanOptions create() {
            return options;
        }
    }
}
