/*
 * Turns a list of errors gathered while disposing into at most one throw.
 */
package d.l;

import java.util.List;

public final class ExceptionHelper {
    /**
     * Hands on the errors collected while disposing: none does nothing, a single unchecked error is
     * rethrown as it is, and anything else goes out as one RuntimeException that carries them all.
     */
    public static void throwIfAny(List<Throwable> errors) {
        if (errors == null || errors.isEmpty()) return;
        if (errors.size() == 1) {
            Throwable error = errors.get(0);
            if (error instanceof RuntimeException) throw (RuntimeException) error;
            if (error instanceof Error) throw (Error) error;
        }
        // A single checked Throwable also ends here, wrapped as the only suppressed error; for
        // example one IOException gives the message "1 errors while disposing".
        RuntimeException composite = new RuntimeException(errors.size() + " errors while disposing");
        for (Throwable error : errors) {
            composite.addSuppressed(error);
        }
        throw composite;
    }
}
