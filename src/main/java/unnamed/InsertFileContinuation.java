package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/* compiled from: FileRepository.kt */
@DebugMetadataInfo(c = "com.dalnezo.app.android.core.domain.repositories.FileIORepository$insertFile$2", f = "FileRepository.kt", l = {}, m = "invokeSuspend")
public final class InsertFileContinuation extends SuspendBlock implements Function2 {
    public final File source;

    public final File destination;

    public InsertFileContinuation(File file, File file2, Continuation<? super InsertFileContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.source = file;
        this.destination = file2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InsertFileContinuation) (Object) create((CoroutineScopeRef) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each run gets a new instance holding the same two files, so one instance is not reused
        // across runs.
        return (Continuation<Unit>) (Continuation) new InsertFileContinuation(this.source, this.destination, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
            // Rethrows a failure delivered in by the previous resume before any file is touched.
            ResultSupport.throwOnFailure(obj);
            File file = this.source;
            File file2 = this.destination;
            // ATOMIC_MOVE makes the move all or nothing; on file systems that cannot do it
            // Files.move throws AtomicMoveNotSupportedException instead of copying.
            Path pathMove = Files.move(file.toPath(), file2.toPath(), StandardCopyOption.ATOMIC_MOVE);
            return pathMove;
        } catch (Throwable thrown) {
            // Any error, including IOException, reaches the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Lets the IOException from Files.move pass without a throws clause.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
