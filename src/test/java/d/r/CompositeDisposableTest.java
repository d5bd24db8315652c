package d.r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import d.j;

import org.junit.Test;

public class CompositeDisposableTest {
    static class Item implements j {
        boolean disposed;
        RuntimeException error;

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
        Item held = new Item(), removed = new Item(), stranger = new Item(), late = new Item();
        composite.a(held);
        composite.a(removed);
        composite.b(removed);
        composite.b(stranger);
        assertTrue(removed.disposed && !held.disposed && !stranger.disposed);
        composite.c();
        composite.a(late);
        assertTrue(composite.b() && held.disposed && late.disposed);
    }

    @Test
    public void errorsAreHandedOnTogetherAfterDisposingAll() {
        CompositeDisposable composite = new CompositeDisposable();
        Item first = new Item(), quiet = new Item(), second = new Item();
        first.error = new IllegalStateException();
        second.error = new IllegalArgumentException();
        composite.a(first);
        composite.a(quiet);
        composite.a(second);
        try {
            composite.c();
            fail();
        } catch (RuntimeException e) {
            assertEquals(2, e.getSuppressed().length);
        }
        assertTrue(quiet.disposed);
        CompositeDisposable single = new CompositeDisposable();
        first.disposed = false;
        single.a(first);
        try {
            single.c();
            fail();
        } catch (RuntimeException e) {
            assertEquals(first.error, e);
        }
    }
}
