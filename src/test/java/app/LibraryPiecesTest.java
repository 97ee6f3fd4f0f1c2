package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;

import app.random.ThreadLocalRandomSource;
import app.resolver.GoogleAppIdResolver;

import com.example.demo.tones.generator.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {

    @Test
    public void googleAppIdResolvesForTheGivenOrTheAppsOwnPackage() {
        Context context = RuntimeEnvironment.getApplication();
        String expected = context.getString(R.string.google_app_id);
        assertEquals(expected, GoogleAppIdResolver.getGoogleAppId(context, null, context.getPackageName()));
        assertEquals(expected, GoogleAppIdResolver.getGoogleAppId(context, null, ""));
        assertEquals(null, GoogleAppIdResolver.getGoogleAppId(context, null, "android"));
    }

    @Test
    public void randomSourceGivesTheCallingThreadsRandom() throws Exception {
        ThreadLocalRandomSource source = new ThreadLocalRandomSource();
        assertSame(ThreadLocalRandom.current(), source.getImpl());
        AtomicReference<Random> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(source.getImpl()));
        thread.start();
        thread.join();
        assertEquals(ThreadLocalRandom.class, other.get().getClass());
    }
}
