package unnamed;

import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One lambda class covers six lazily built values, and kind selects which one invoke returns.
 */
public final class LazyValueProvider implements Function0 {

    public final int kind;

    public LazyValueProvider(int value) {
        kind = value;
    }

    public final Object invoke() {
        switch(kind) {

            case 0:
                // Reading the width forces its holder to be initialized first.
                float width = SubscriptionLayoutKt.compactWidth;
                return BoxedDimensions.compactWidth;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return new SingletonSerializer("com.dalnezo.app.android.core.domain.document_types.DocumentType.ZIP", FileType.Zip.INSTANCE, new Annotation[0]);
            case 3:
                // The beginTransaction overload with parameters (int, SQLiteTransactionListener,
                // int, CancellationSignal) is looked up on the return type of the lazily resolved
                // method.
                Method method;
                try {
                    method = (Method) ((ValueHolder)DatabaseReflection.lazyMethod).getValue();
                    if (method != null && (method.getReturnType() != null)) {
                        Class<?>[] parameterTypes = new Class[4];
                        parameterTypes[0] = Integer.TYPE;
                        parameterTypes[1] = SQLiteTransactionListener.class;
                        parameterTypes[2] = parameterTypes[0];
                        parameterTypes[3] = CancellationSignal.class;
                        method = method.getReturnType().getDeclaredMethod("beginTransaction", parameterTypes);
                        return method;
                    }
                }
                catch (Throwable unused) {
                }
                return null;
            case 4:
                // The serial names map by position to Type.values(), so both must keep the same
                // order and length of 28 entries.
                return SerializerFactory.enumSerializer("com.dalnezo.app.android.core.domain.documents.api.RemoteDocumentTasks.Task.Type", RemoteDocumentTasks.Task.Type.values(), new String[]{"compress", "merge", "delete", "split", "split-burst", "rotate", "pdf-to-jpg", "jpg-to-pdf", "thumbnail", "unlock", "protect", "zip", "noop", "sign", "sigtrace", "edit", "validate-pdf", "pdf-to-word", "pdf-to-excel", "pdf-to-ppt", "pdf-to-pdfa", "word-to-pdf", "excel-to-pdf", "ppt-to-pdf", "flatten", "audit-trail", "audit-trail-seal", "pdf-to-pdf"}, new Annotation[][]{null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null});
            default:
        return ListUtils.listOf(new Tool2.ToolAction[]{Tool2.ShareTool.INSTANCE, Tool2.SaveToCloudTool.INSTANCE, Tool2.SaveToDeviceTool.INSTANCE, Tool2.RenameTool.INSTANCE, Tool2.DeleteTool.INSTANCE});
    }
}
}
