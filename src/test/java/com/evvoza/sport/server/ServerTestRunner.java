package com.evvoza.sport.server;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

/**
 * Runs a Robolectric test against the server replacement. The app reads its server URL once, when
 * MyApplication is loaded, and Robolectric creates the Application before a test class's own
 * static code runs; so this runner starts the server and sets "sport.server" before the sandbox
 * exists. The server package is kept out of the sandbox, so the test reaches this same server
 * through {@link #server()}; the sandbox differs from the plain runner's, so MyApplication is
 * loaded afresh there with the setting.
 */
public class ServerTestRunner extends RobolectricTestRunner {
    private static SportServer server;

    public ServerTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        System.setProperty("sport.server", server().url());
    }

    /** The one server of the test run, started on first use. */
    public static synchronized SportServer server() {
        if (server == null) {
            try {
                server = new SportServer().start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.evvoza.sport.server")
                // Only to give these tests a sandbox of their own: the plain runner's may have
                // loaded MyApplication already, with the default server.
                .addInstrumentedPackage("com.evvoza.sport.server.sandbox")
                .build();
    }
}
