/*
 * Keeps the running application in a static field that onCreate sets, so get() returns null until
 * the application has been created.
 */
package app;

import android.app.Application;

/**
 * The application that the manifest names; get() gives the running one.
 */
public class App extends Application {
    private static App instance;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
