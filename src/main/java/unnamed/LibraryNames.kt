// Library classes that the files name under other names, joined to the real classes (Kotlin callers).
package unnamed

typealias AwaitPointerEventScope = androidx.compose.ui.input.pointer.AwaitPointerEventScope
typealias Composer = androidx.compose.runtime.Composer
typealias Composer2 = androidx.compose.runtime.Composer
typealias CompositeDecoder = kotlinx.serialization.encoding.CompositeDecoder
typealias CompositeEncoder = kotlinx.serialization.encoding.CompositeEncoder
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
typealias Decoder = kotlinx.serialization.encoding.Decoder
typealias Density = androidx.compose.ui.unit.Density
typealias DrawScope = androidx.compose.ui.graphics.drawscope.DrawScope
typealias Encoder = kotlinx.serialization.encoding.Encoder
typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>
typealias KSerializer<T> = kotlinx.serialization.KSerializer<T>
typealias LambdaBase<R> = kotlin.jvm.internal.Lambda<R>
typealias LayoutCoordinates = androidx.compose.ui.layout.LayoutCoordinates
typealias LayoutDirection = androidx.compose.ui.unit.LayoutDirection
typealias Lifecycle = androidx.lifecycle.Lifecycle
typealias LifecycleOwner = androidx.lifecycle.LifecycleOwner
typealias MeasureScope = androidx.compose.ui.layout.MeasureScope
typealias Migration = androidx.room.migration.Migration
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
typealias Navigator = com.slack.circuit.runtime.Navigator
typealias OpenDelegate = androidx.room.RoomOpenDelegate
typealias PopResult = com.slack.circuit.runtime.screen.PopResult
typealias ProducerScope<E> = kotlinx.coroutines.channels.ProducerScope<E>
typealias RoomDatabase = androidx.room.RoomDatabase
typealias SerialDescriptor = kotlinx.serialization.descriptors.SerialDescriptor
typealias SqlConnection = androidx.sqlite.SQLiteConnection
typealias StatefulWorkflow<PropsT, StateT, OutputT, RenderingT> = com.squareup.workflow1.StatefulWorkflow<PropsT, StateT, OutputT, RenderingT>
typealias TableInfo = androidx.room.util.TableInfo
typealias WorkSpec = androidx.work.impl.model.WorkSpec
