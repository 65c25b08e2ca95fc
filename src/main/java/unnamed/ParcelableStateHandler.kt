package unnamed

import android.os.Parcel
import android.os.Parcelable

abstract class ParcelableStateHandler<PropsT : kotlin.Any, StateT : Parcelable, OutputT : kotlin.Any, RenderT : kotlin.Any> : StatefulWorkflowBase<PropsT, StateT, OutputT, RenderT>() {

    final override fun initialState(props: PropsT, snapshot: StateSnapshot?): StateT {
        // An absent or empty snapshot falls back to createInitialState. A non-empty one must hold
        // a non-null parcelable, or the !! throws.
        val parcelableState = snapshot?.bytes()?.takeIf { it.size() > 0 }
            ?.let { bytesSnapshot ->
                val parcel = Parcel.obtain()
                val bytes = bytesSnapshot.toByteArray()
                parcel.unmarshall(bytes, 0, bytes.size)
                // unmarshall leaves the read position at the end, so it has to be reset before
                // reading.
                parcel.setDataPosition(0)
                parcel.readParcelable<StateT>(StateSnapshot::class.java.classLoader)!!.also { parcel.recycle() }
            }

        return parcelableState ?: createInitialState(props)
    }

    final override fun snapshotState(state: StateT): StateSnapshot {
        return StateSnapshot(LazyHolder(ParcelableWriter(state, 2)))
    }

    abstract fun createInitialState(props: PropsT): StateT
}
