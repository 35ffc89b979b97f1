package com.milavia.valvilix;

import backend.BackendServer;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Starts the backend replacement before Robolectric creates the Application, in every test JVM and
 * in the start command: MyApplication.onCreate builds the app's OkHttp client, which keeps the trust
 * store it finds then, so the proxy settings and the trust store must already be in place.
 * Robolectric finds it through META-INF/services (src/test/resources).
 */
public class BackendFirst implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        BackendServer.start();
    }
}
