package d.r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import d.j;

import org.junit.Test;

public class CompositeDisposableTest {
    static class Item implements j {
        boolean disposed;
        final RuntimeException error;

        Item(RuntimeException error) {
            this.error = error;
        }

        @Override
        public boolean b() {
            return disposed;
        }

        @Override
        public void c() {
            disposed = true;
            if (error != null) throw error;
        }
    }

    @Test
    public void disposesWhatItHoldsAndWhatComesLater() {
        CompositeDisposable composite = new CompositeDisposable();
        Item held = new Item(null), other = new Item(null);
        composite.a(held);
        composite.b(other);
        assertFalse(other.disposed);
        composite.c();
        assertTrue(composite.b() && held.disposed);
        Item late = new Item(null);
        composite.a(late);
        assertTrue(late.disposed);
    }

    @Test
    public void removingDisposesOnlyTheItem() {
        CompositeDisposable composite = new CompositeDisposable();
        Item removed = new Item(null), kept = new Item(null);
        composite.a(removed);
        composite.a(kept);
        composite.b(removed);
        assertTrue(removed.disposed);
        assertFalse(kept.disposed);
    }

    @Test
    public void errorsAreHandedOnTogetherAfterDisposingAll() {
        CompositeDisposable composite = new CompositeDisposable();
        RuntimeException first = new IllegalStateException("a"), second = new IllegalArgumentException("b");
        Item quiet = new Item(null);
        composite.a(new Item(first));
        composite.a(quiet);
        composite.a(new Item(second));
        try {
            composite.c();
            fail();
        } catch (RuntimeException e) {
            assertEquals(2, e.getSuppressed().length);
        }
        assertTrue(quiet.disposed);
        CompositeDisposable single = new CompositeDisposable();
        single.a(new Item(first));
        try {
            single.c();
            fail();
        } catch (RuntimeException e) {
            assertEquals(first, e);
        }
    }
}
