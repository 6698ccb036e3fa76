/*
 * Holds the context, game id and orientation given at init in one shared instance, which
 * CacheUtils and UrlManager read. getContext returns null until init runs.
 */
package app.sdk.core.common;

import android.content.Context;

public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    private Context context;
    private String gameId;
    private int orientation;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String gameId, int orientation) {
        // The application context is kept rather than the activity, so the shared instance does
        // not keep the activity alive.
        this.context = context.getApplicationContext();
        this.gameId = gameId;
        this.orientation = orientation;
    }

    public Context getContext() {
        return context;
    }

    public String getGameId() {
        return gameId;
    }

    public int getOrientation() {
        return orientation;
    }
}
