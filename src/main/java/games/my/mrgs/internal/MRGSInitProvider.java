/*
 * Uses a content provider's creation hook to hand the application context to MRGServiceImpl and to
 * register activity lifecycle callbacks as the process starts. A single DeferredListener hub is
 * created lazily in CallbackHubProvider and wrapped in MrgsActivityCallbacks. Every data method is
 * a stub returning null or zero, so the provider serves no content.
 */
package games.my.mrgs.internal;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callbacks.CallbackHubProvider;
import mrgs.DeferredListener;
import mrgs.MrgsActivityCallbacks;

public class MRGSInitProvider extends ContentProvider {
    @Override
    public final boolean onCreate() {
        Context context = getContext();
        // The context is handed over before the Application check, so it is set even when
        // lifecycle callbacks cannot be registered.
        MRGServiceImpl.setAppContext(context);
        if (context instanceof Application) {
            Log.v("MRGSInitProvider", "Starting lifecycle watcher");
            // Double-checked creation: the class lock is taken only while no hub exists, and the
            // second check inside it stops two callers from each creating one.
            if (CallbackHubProvider.instance == null) {
                synchronized (CallbackHubProvider.class) {
                    if (CallbackHubProvider.instance == null) {
                        CallbackHubProvider.instance = new DeferredListener();
                    }
                }
            }
            DeferredListener hub = CallbackHubProvider.instance;
            Application application = (Application) context;
            application.registerActivityLifecycleCallbacks(new MrgsActivityCallbacks(hub));
        } else {
            Log.v("MRGSInitProvider", "Starting lifecycle watcher was failed, cause applicationContest is null");
        }
        // The platform reads this result as whether the provider loaded; false is returned on both
        // branches.
        return false;
    }

    @Nullable
    @Override
    public final Cursor query(
            @NonNull Uri uri,
            @Nullable String[] projection,
            @Nullable String selection,
            @Nullable String[] selectionArgs,
            @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public final int delete(
            @NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(
            @NonNull Uri uri,
            @Nullable ContentValues values,
            @Nullable String selection,
            @Nullable String[] selectionArgs) {
        return 0;
    }
}
