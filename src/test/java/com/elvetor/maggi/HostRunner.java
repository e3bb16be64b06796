package com.elvetor.maggi;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric, with the VM naming itself as Android's does: libraries that pick their platform by
 * it (Retrofit hands its callbacks to the main thread on Android) then behave as on a device.
 */
public class HostRunner extends RobolectricTestRunner {
    static {
        System.setProperty("java.vm.name", "Dalvik");
    }

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
