package com.app.EdugorillaTest1;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs the app as a device does: the manifest's content providers (Facebook's init provider) are
 * installed before Application.onCreate, and Retrofit delivers its answers on the main looper.
 */
public class AppRunner extends RobolectricTestRunner {
    static {
        // Retrofit picks its Android platform when java.vm.name is "Dalvik". Only then do
        // callbacks run on the main looper instead of a background thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // This is set reflectively on the sandbox's own environment object. It must precede
        // super.beforeTest, which creates the application and runs its onCreate.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
