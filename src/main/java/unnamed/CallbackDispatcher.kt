package unnamed

import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocument
import com.dalnezo.app.android.core.domain.documents.storage.database.RemoteDocStorage

/** Forwards its argument to one of several layout, database, stream or error callbacks, selected by [switchId]. */
public class CallbackDispatcher(
    val switchId: Int,
    val target: Any?,
    val payload: Any?
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (switchId) {
            0 -> {
                val layout = p1 as RecyclerLayoutManager.Scope
                val cur = payload as CurrentState
                // Offsets are 30 percent of the current size, with y negated; for example a 200 by
                // 100 size gives dx 60 and dy -30.
                val widthPct = 0.3f * CurrentState.width(cur.current2D)
                // toInt truncates toward zero, so -29.7 becomes -29, not -30.
                val dx = widthPct.toInt()
                val heightPct = -0.3f * CurrentState.height(cur.current2D)
                val dy = heightPct.toInt()
                RecyclerLayoutManager.Scope.applyOffset(layout, target as RecyclerLayoutManager, dx, dy)
                return Unit
            }
            1 -> {
                val dao = p1 as AppDao_Impl
                (target as RemoteDocStorage).documentAdapter.saveRemote(dao, payload as LocalDocument)
                return Unit
            }
            2 -> {
                val os = p1 as OutputTarget
                val src = payload as SourceStream
                // The forwarder copies from the source into the output target passed in as the
                // argument.
                return StreamUtils.run(target as StreamRunner, StreamForwarder(2, src, os))
            }
            3 -> {
                val dao = p1 as AppDao_Impl
                val list = payload as List<*>
                (target as DocumentListDao).listAdapter.upsert(dao, list)
                return Unit
            }
            else -> {
                val th = p1 as Throwable
                // This cast only checks the payload type; a wrong type throws before the error is
                // mapped.
                payload as ErrorMapperHolder
                val info = ErrorMapper.toErrorInfo(th)
                (target as InputCallback).invoke(info)
                return Unit
            }
        }
    }
}
