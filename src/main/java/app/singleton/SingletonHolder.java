/*
 * Holds a single AppService in a static holder; getCache returns that same object to every caller
 * once it exists.
 */
package app.singleton;

import android.content.Context;

import services.AppService;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE;
    public AppService cache;

    static {
        SingletonHolder singletonHolder = new SingletonHolder();
        singletonHolder.cache = null;
        INSTANCE = singletonHolder;
    }

    // Lazily creates the shared instance, preferring the application context.
    public static AppService getCache(Context context) {
        SingletonHolder singletonHolder = INSTANCE;
        AppService cache;
        // Locking on INSTANCE means two threads calling at once cannot both see null and build two
        // services.
        synchronized (singletonHolder) {
            if (singletonHolder.cache == null) {
                // If the application context is null, the caller's own context is used instead.
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                singletonHolder.cache = new AppService(context, 2);
            }
            cache = singletonHolder.cache;
        }
        return cache;
    }
}
