/*
 * Contract for registering a listener for a class together with an executor.
 */
package app.executor;

import java.util.concurrent.Executor;

public interface CallbackRegistrar {

    void registerListener(Class cls, Executor executor, Listener listener);
}
