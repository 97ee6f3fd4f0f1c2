/*
 * Checks three library pieces under Robolectric: the Google app id lookup for a package name, the
 * thread-local random source, and the page adapter base's observer handling and defaults. Each
 * test builds its own objects, so the tests share no state.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.PageAdapterBase;
import app.random.ThreadLocalRandomSource;
import app.resolver.GoogleAppIdResolver;

import com.example.demo.tones.generator.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Robolectric supplies the application context and the resources the id lookup reads.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void googleAppIdResolvesForTheGivenOrTheAppsOwnPackage() {
        Context context = RuntimeEnvironment.getApplication();
        String expected = context.getString(R.string.google_app_id);
        // The test expects the app's own package name and an empty name to give the app's
        // google_app_id string, and the platform package "android" to give null.
        assertEquals(expected, GoogleAppIdResolver.getGoogleAppId(context, null, context.getPackageName()));
        assertEquals(expected, GoogleAppIdResolver.getGoogleAppId(context, null, ""));
        assertEquals(null, GoogleAppIdResolver.getGoogleAppId(context, null, "android"));
    }

    @Test
    public void randomSourceGivesTheCallingThreadsRandom() throws Exception {
        ThreadLocalRandomSource source = new ThreadLocalRandomSource();
        // On the calling thread the source must return the very object ThreadLocalRandom.current()
        // returns.
        assertSame(ThreadLocalRandom.current(), source.getImpl());
        AtomicReference<Random> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(source.getImpl()));
        thread.start();
        // join waits for the thread and makes its write to other visible here; for that thread
        // only the class is compared.
        thread.join();
        assertEquals(ThreadLocalRandom.class, other.get().getClass());
    }

    /** A caller's pager of note names; the base keeps its observers. */
    static class NotePages extends PageAdapterBase {
        /**
         * Starts with one note; the page test adds more to change getCount.
         */
        final List<String> notes = new ArrayList<>(List.of("A4"));

        public int getCount() {
            return notes.size();
        }

        public Object instantiateItem(ViewGroup container, int position) {
            return notes.get(position);
        }

        public boolean isViewFromObject(View view, Object object) {
            // Compares the view's tag with the page object by identity.
            return view.getTag() == object;
        }

        /**
         * The remaining pager hooks do nothing; the test needs only the count and the base's
         * observers.
         */
        public void destroyItem(ViewGroup container, int index, Object object) {
        }

        public void finishUpdate(ViewGroup container) {
        }

        public CharSequence getPageTitle(int index) {
            return notes.get(index);
        }

        public void setPrimaryItem(ViewGroup container, int index, Object object) {
        }

        public void startUpdate(ViewGroup container) {
        }

        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        }

        public Parcelable saveState() {
            return null;
        }
    }

    @Test
    public void pageAdapterTellsItsObserversOfChangesUntilUnregistered() {
        NotePages pages = new NotePages();
        List<Integer> counts = new ArrayList<>();
        // Records getCount at each change, so the list shows which notifications arrived.
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                counts.add(pages.getCount());
            }
        };
        pages.registerObserver(observer);
        pages.notes.add("B4");
        // Delivered while the observer is registered, so 2 is recorded.
        pages.observable.notifyChanged();
        pages.unregisterObserver(observer);
        pages.notes.add("C5");
        // After unregistering, this reaches no observer, so counts stays [2] although there are
        // three notes.
        pages.observable.notifyChanged();
        assertEquals(List.of(2), counts);
        // Defaults kept from the base: -1 as an item's position and a full page width of 1.
        assertEquals(-1, pages.getItemPosition("A4"));
        assertEquals(1f, pages.getPageWidth(0), 0f);
    }
}
