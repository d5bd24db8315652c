// Part of the TakePhoto library stand-in (see TakePhotoImpl.java).
package org.devio.takephoto.compress;

import org.devio.takephoto.model.LubanOptions;

public class CompressConfig {
    /**
     * The fields are public here, while the library's class keeps them behind getters.
     */
    public final LubanOptions lubanOptions;
    /** Keeps the uncompressed file when true. */
    public boolean reserveRaw;

    private CompressConfig(LubanOptions lubanOptions) {
        this.lubanOptions = lubanOptions;
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        return new CompressConfig(options);
    }

    public CompressConfig enableReserveRaw(boolean reserveRaw) {
        this.reserveRaw = reserveRaw;
        return this;
    }
}
