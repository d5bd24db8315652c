/*
 * Tests this package's CompositeDisposable through an item that records its disposal and can throw
 * when disposed. One test covers add, remove and adding after dispose. The other checks that a
 * throwing item does not stop the rest, and how one or several errors are reported.
 */
package d.r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.reactivex.disposables.Disposable;

import org.junit.Test;

public class CompositeDisposableTest {
    /**
     * The flag can be reset and the item disposed again; the second test uses this to reuse first.
     */
    static class Item implements Disposable {
        boolean disposed;
        RuntimeException error;

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void dispose() {
            disposed = true;
            if (error != null) throw error;
        }
    }

    @Test
    public void disposesWhatItHoldsAndWhatComesLater() {
        CompositeDisposable composite = new CompositeDisposable();
        Item held = new Item(), removed = new Item(), stranger = new Item(), late = new Item();
        composite.add(held);
        composite.add(removed);
        // Removing a held item disposes it, while removing an item never added leaves it
        // untouched.
        composite.remove(removed);
        composite.remove(stranger);
        assertTrue(removed.disposed && !held.disposed && !stranger.disposed);
        composite.dispose();
        // An item added after dispose is expected to be disposed at once.
        composite.add(late);
        assertTrue(composite.isDisposed() && held.disposed && late.disposed);
    }

    @Test
    public void errorsAreHandedOnTogetherAfterDisposingAll() {
        CompositeDisposable composite = new CompositeDisposable();
        Item first = new Item(), quiet = new Item(), second = new Item();
        first.error = new IllegalStateException();
        second.error = new IllegalArgumentException();
        composite.add(first);
        composite.add(quiet);
        composite.add(second);
        try {
            composite.dispose();
            fail();
        } catch (RuntimeException e) {
            // Two failures arrive as one RuntimeException with both as suppressed errors, the form
            // ExceptionHelper.throwIfAny produces.
            assertEquals(2, e.getSuppressed().length);
        }
        // quiet sits between the two throwing items, so this proves disposal carries on past the
        // first error.
        assertTrue(quiet.disposed);
        CompositeDisposable single = new CompositeDisposable();
        // The flag is cleared so the second composite's disposal can be seen; error stays set, so
        // dispose throws again.
        first.disposed = false;
        single.add(first);
        try {
            single.dispose();
            fail();
        } catch (RuntimeException e) {
            // A single unchecked error comes back as the same object, not wrapped.
            assertEquals(first.error, e);
        }
    }
}
