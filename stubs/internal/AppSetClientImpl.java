package internal;

import android.content.Context;

import app.appset.AppSetClient;

import tasks.AppSetTask;

/**
 * Stand-in for the Play services app-set-id client: that service is not rebuilt here, so each
 * call gives a new AppSetTask that carries no id.
 */
public class AppSetClientImpl implements AppSetClient {

    public AppSetClientImpl(Context context) {
    }

    @Override
    public AppSetTask getTask() {
        return new AppSetTask();
    }
}
