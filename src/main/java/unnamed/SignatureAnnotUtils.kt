package unnamed

import com.google.gson.Gson
import com.soldebex.pdf.Annot

/** Reads the signature a signature stamp carries (SignatureStamper keeps it in the annotation). */
object SignatureAnnotUtils {
    /** The signature that [annot] was stamped with; null for an annotation that holds none. */
    fun findSignature(annot: Annot): SignatureStamper.SignatureData? =
        annot.getCustomData("key_signature_data")?.let { Gson().fromJson(it, SignatureStamper.SignatureData::class.java) }
}
