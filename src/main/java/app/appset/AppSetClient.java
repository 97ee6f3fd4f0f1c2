/*
 * Declares a client whose one method returns an AppSetTask.
 */
package app.appset;

import tasks.AppSetTask;

public interface AppSetClient {
    AppSetTask getTask();
}
