package unnamed

import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.dialog.diffing.DiffUtils
import java.io.File

/**
 * One object serves several unrelated callback interfaces; each method casts target to the type it
 * expects, so a wrong target fails with ClassCastException.
 */
class DiffRunnable(val target: Any?) :
    FutureAdapter.Resolver, PDFViewCtrl.LockRunnable, ValueTransform, AsyncTransform {

    override fun transform(p0: Any): Any? = (this.target as FileFunction).invoke(p0) as File?

    override fun apply(o: Any?): PendingResult = (this.target as androidx.camera.view.a).d.g()

    override fun attachCompleter(completer: FutureAdapter.Completer): Any? {
        val control = this.target as CaptureControl
        val task = CaptureTask(0, control, completer)
        control.executor.execute(task)
        // The returned string is only a label for the completer, not a result value.
        return "addCaptureRequestOptions"
    }

    override fun run() = DiffUtils.a((this.target as PDFViewCtrl))
}
