/*
 * The maps passed in pair each changed annotation with an Int and may be null; these defaults
 * ignore both the maps and the info bundle.
 */
package unnamed

import android.os.Bundle
import com.soldebex.pdf.Annot
import com.soldebex.pdf.tools.ToolManager

/** Hears no annotation change; a subclass overrides the changes it wants. */
abstract class AnnotationChangeAdapter : ToolManager.AnnotationModificationListener {
    override fun onAnnotationsAdded(annots: MutableMap<Annot, Int>?) = Unit

    override fun onAnnotationsModified(annots: MutableMap<Annot, Int>?, info: Bundle?) = Unit

    override fun onAnnotationsRemoved(annots: MutableMap<Annot, Int>?) = Unit
}
