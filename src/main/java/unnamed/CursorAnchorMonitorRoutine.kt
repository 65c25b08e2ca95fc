package unnamed

import android.view.inputmethod.CursorAnchorInfo

// Forwards every cursor anchor info of a snapshot flow to the controller's input method manager
class CursorAnchorMonitorRoutine(@JvmField val controller: CursorAnchorInfoController2) {
    /**
     * This suspends for as long as the flow is collected. Each emitted cursor anchor info goes to
     * the input method manager.
     */
    suspend fun startOrStopMonitoring() {
        val flow = SnapshotFlows.snapshotFlow(AnchorInfoSupplier(controller))
        val cursorAnchorInfo = AnchorInfoCollector<Any?>(controller)
        val flowCollector = CollectorWrapper(cursorAnchorInfo)
        val holder = CollectHolder()
        flow.collect(ChainedCollector(holder, flowCollector))
    }

    class AnchorInfoSupplier(
        @JvmField val controller: CursorAnchorInfoController2
    ) : () -> CursorAnchorInfo? {
        override fun invoke(): CursorAnchorInfo? {
            return controller.currentCursorAnchorInfo()
        }
    }

    class AnchorInfoCollector<T>(
        @JvmField val controller: CursorAnchorInfoController2
    ) : FlowCollector2<CursorAnchorInfo?> {
        /**
         * Null is passed on unchanged.
         */
        override suspend fun emit(value: CursorAnchorInfo?) {
            controller.inputMethodManager.updateCursorAnchorInfo(value)
        }
    }
}
