package com.iflytek.hbipsp;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric runner that first starts the server replacement (stubs/backend) on loopback, outside the
 * sandbox, and points the app at it through the system property portal.ip.
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        try {
            backend.PortalServer.start();
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
