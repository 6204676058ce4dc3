package com.mivavel.yakkatv;

/**
 * Robolectric leaves ApplicationInfo.nativeLibraryDir null, which SoLoader (Fresco.initialize) needs.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        super.onCreate();
    }
}
