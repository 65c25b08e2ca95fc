package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** Wraps the downstream collector; {@code kind} selects which wrapper is used. */
public final class TransformingFlow implements DocumentsFlow {

  /**
   * 0 selects the mapping collector; any other value selects the state-updating collector.
   */
  public final int kind;
  public final DocumentsFlow source;
  public final Object key;
  public final Object transform;

  public TransformingFlow(DocumentsFlow source, Object key, Object transform, int kind) {
      this.kind = kind;
      this.source = source;
      this.key = key;
      this.transform = transform;
  }

  @Override
  public final Object collect(StreamCollector collector, Continuation cont) {
      switch(this.kind) {
          case 0: {
              final Function1 transform = (Function1) this.transform;
              // For kind 0, key must be a LocalDatabase and transform a Function1, or the casts
              // throw.
              final LocalDatabase database = (LocalDatabase) key;
              final MappingCollector kv0 = new MappingCollector<>(collector, database, transform);
              final Object result = source.collect(kv0, cont);
              // A suspended result is passed through; otherwise completion is reported as Unit.
              return result == CoroutineState.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
          }
          default: {
              // For other kinds, transform must hold the documents state, key a
              // DocumentsPresenter, and source must be a StateStream.
              MutableStateHolder documents = (MutableStateHolder) this.transform;
              DocumentsPresenter key = (DocumentsPresenter) this.key;
              StateUpdatingCollector stateCollector = new StateUpdatingCollector<>(collector, key, documents);
              Object collect = ((StateStream) source).collect(stateCollector, cont);
              return collect == CoroutineState.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
          }
      }
  }
}
