package unnamed;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the locals of saveDocument across its five suspension points.
 */
@CoroutineDebugInfo(c = "com.dalnezo.app.android.editor.managers.PdfDocumentSaveManager", f = "PdfDocumentSaveManager.kt", l = {54, 75, 80, 104, 121}, m = "saveDocument")
public final class SaveDocumentContinuation extends SuspendContinuation {
    public Object spilledValue;
    public Object spilledState;
    public File outputFile;
    public Object result;
    public int label;
    public final DocumentContentReplacer manager;

    public SaveDocumentContinuation(DocumentContentReplacer documentContentReplacer, SuspendContinuation completion) {
        super(completion);
        this.manager = documentContentReplacer;
    }

    @Override
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call, so the callee reuses this continuation.
        this.label |= 0x80000000;
        // The null and false arguments are ignored on resume. The state is read back from this
        // continuation's fields.
        return this.manager.replaceContent(null, null, false, null, this);
    }
}
