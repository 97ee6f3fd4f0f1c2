package app.appset;

import android.content.Context;

import internal.AppSetClientImpl;

public abstract class AppSetFactory {
    /**
     * Creates an {@link AppSetClient} instance for use in a {@link android.content.Context}.
     */
    static public AppSetClient createClient(Context context) {
        // Each call builds a new client; nothing is cached or shared.
        return new AppSetClientImpl(context);
    }
}
