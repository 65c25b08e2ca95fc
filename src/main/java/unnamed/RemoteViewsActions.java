package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Sets or clears checked-change and click responses on RemoteViews.
 */
public final class RemoteViewsActions {
    public static final RemoteViewsActions INSTANCE = new RemoteViewsActions();

    public final void setCheckedChangePendingIntent(RemoteViews views, int viewId, PendingIntent pendingIntent) {
        // setOnCheckedChangeResponse needs Android 12 (API 31) or newer; callers must check the
        // level.
        views.setOnCheckedChangeResponse(viewId, RemoteViews.RemoteResponse.fromPendingIntent(pendingIntent));
    }

    public final void setCheckedChangeFillInIntent(RemoteViews views, int viewId, Intent intent) {
        views.setOnCheckedChangeResponse(viewId, RemoteViews.RemoteResponse.fromFillInIntent(intent));
    }

    public final void clearCheckedChangeResponse(RemoteViews views, int viewId) {
        // An empty RemoteResponse removes any response set before.
        views.setOnCheckedChangeResponse(viewId, new RemoteViews.RemoteResponse());
    }

    public final void clearOnClickResponse(RemoteViews views, int viewId) {
        views.setOnClickResponse(viewId, new RemoteViews.RemoteResponse());
    }
}
