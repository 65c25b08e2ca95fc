package unnamed;

import androidx.emoji2.text.flatbuffer.FloatVector;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface Converter<T, V extends FloatVector> {
    @NotNull
    Function1<T, V> getForward();

    @NotNull
    Function1<V, T> getBackward();

}
