package io.gallero.sdk.ui.view.workflow;

import android.content.Context;
import android.util.AttributeSet;

import io.gallero.sdk.ui.PolygonView;

import java.util.Objects;

import unnamed.PolygonController;
import unnamed.PolygonUpdateTask;
import unnamed.ViewEvent;

public class WorkflowPolygonView extends PolygonView {

    public PolygonEventListener polygonListener = new PolygonEventListener();

    public static final int DEFAULT_INDEX = 0;

    public WorkflowPolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * React to updated Polygon
     */
    class PolygonEventListener implements PolygonController.Listener {
        @Override
        public final void onPolygonEvent(ViewEvent event) {
            // Only payload events carry a polygon state; all other event types are dropped.
            if (!(event instanceof ViewEvent.Payload)) {
                return;
            }
            ViewEvent.Payload payload = (ViewEvent.Payload) event;
            Objects.requireNonNull(WorkflowPolygonView.this);
            // The payload data is cast without a check, so data of another type throws
            // ClassCastException.
            PolygonController.PolygonState state = (PolygonController.PolygonState) payload.data;
            // The update is posted to run on the view's UI thread rather than applied directly in
            // the callback.
            post(new PolygonUpdateTask(WorkflowPolygonView.this, state));
        }
    }
}
