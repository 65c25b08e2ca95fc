package unnamed

import com.dalnezo.app.android.document.entities.local.DocumentEntity
import com.dalnezo.app.android.document.exceptions.DocumentNotFoundException
import com.dalnezo.app.android.document.models.DocumentLocation
import io.gallero.sdk.barcode.ui.BarcodePolygonsStaticView
import io.gallero.sdk.util.log.Logger
import java.util.ArrayList
import java.util.UUID

/**
 * Which interface method does work depends on type. The shared instance below uses 3, which takes
 * the else branch of getValue.
 */
class ColorDocumentUtils(@JvmField val type: Int) : BarcodePolygonsStaticView.e, ComponentCallback, Logger, FlagValueSource {
    // Returns the flag value selected by the type this instance was created with.
    override fun getValue(): Any? {
        // Types 15 and 16 read flags from the hover and session managers. Every other type returns
        // the session limit as an Int. The registryManager locals are read but never used.
        when (type) {
            15 -> {
                val registryManager = RegistryManager.flags
                val hoverManager = AZHoverManager.supplier.get()
                return hoverManager.getFlag()
            }
            16 -> {
                val registryManager = RegistryManager.flags
                val sessionStateManager = SessionStateManager.supplier.get()
                return sessionStateManager.getSessionFlag()
            }
            else -> {
                val registryManager = RegistryManager.flags
                val sessionStateManager = SessionStateManager.supplier.get()
                return sessionStateManager.getSessionLimit().toInt()
            }
        }
    }

    companion object {
        @JvmField
        val reservedEventNames: Array<String> = arrayOf("firebase_last_notification", "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install", "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number", "ga_session_id", "last_gclid", "session_number", "session_id")

        /**
         * Positionally paired with reservedEventNames: index i here is the short form of index i
         * there. Both arrays hold 15 entries, so the pairing must stay aligned.
         */
        @JvmField
        val reservedParamNames: Array<String> = arrayOf("_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa", "_sno", "_sid", "_lgclid", "_sno", "_sid")

        /**
         * Rows of the 3x3 matrix that multiplies an XYZ column vector to give LMS cone responses.
         * lmsMatrixInverse maps LMS back to XYZ.
         */
        @JvmField
        val lmsMatrix: Array<FloatArray> = arrayOf(floatArrayOf(0.401288f, 0.650173f, -0.051461f), floatArrayOf(-0.250268f, 1.204414f, 0.045854f), floatArrayOf(-0.002079f, 0.048952f, 0.953127f))

        @JvmField
        val lmsMatrixInverse: Array<FloatArray> = arrayOf(floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f), floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f), floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f))

        /**
         * XYZ of the reference white, scaled so that Y = 100. That matches the 0–100 range of
         * channelToLinear.
         */
        @JvmField
        val whitePointD65: FloatArray = floatArrayOf(95.047f, 100.0f, 108.883f)

        /**
         * Linear sRGB to XYZ. The middle row is the luminance weights, which sum to 1.0.
         */
        @JvmField
        val rgbToXyzMatrix: Array<FloatArray> = arrayOf(floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f), floatArrayOf(0.2126f, 0.7152f, 0.0722f), floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f))

        @JvmField
        val lock: Any = Any()

        @JvmField
        val instance: ColorDocumentUtils = ColorDocumentUtils(3)

        // Resolves every document location except the temporary one.
        @JvmStatic
        fun mapNonTemporaryLocations(resolver: DocumentSourceResolver): ArrayList<Any?> {
            val locations = DocumentLocation.values()
            val nonTemporaries = ArrayList<DocumentLocation>()
            for (loc in locations) {
                if (loc != DocumentLocation.TEMPORARY) {
                    nonTemporaries.add(loc)
                }
            }
            // Presizes the list to the number of remaining locations, or 10 when that size is not
            // available.
            val entities = ArrayList<Any?>(CollectionUtils.collectionSizeOrDefault(nonTemporaries, 10))
            for (loc in nonTemporaries) {
                entities.add(resolver.getDocumentForLocation(loc))
            }
            return entities
        }

        // Cursor rectangle for the given offset, one cursor thickness wide, mirrored when isLeft is set.
        @JvmStatic
        fun calculateInset(drawScope: DrawScope, offset: Int, transformedText: TransformedText, facesProvider: ScreenRendererFactory2?, isLeft: Boolean, size: Int): FloatRect {
            val rect = if (facesProvider != null) facesProvider.getCursorRect(transformedText.offsetMapping.originalToTransformed(offset)) else FloatRect.Zero
            val radius = drawScope.roundToPx(CursorConstants.defaultCursorThickness)
            // When mirrored, the rectangle is reflected across the width size. For example, with
            // size 100, rect.left 20 and radius 2, left is 78 and right is 80.
            val left = if (isLeft) size - rect.left - radius else rect.left
            val right = if (isLeft) size - rect.left else radius + rect.left
            return rect.copy(left = left, right = right)
        }

        @JvmStatic
        fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
            val dx = x2 - x1
            val dy = y2 - y1
            return Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()
        }

        @JvmStatic
        fun copyOf(original: ValueVector): ValueVector {
            val nat = original.newInstance()
            val size = nat.size()
            for (it in 0 until size) {
                nat.set(original.get(it), it)
            }
            return nat
        }

        @JvmStatic
        suspend fun findFirstById(dao: DocumentDao, id: Long): DocumentEntity? {
            return dao.findByIds(listOf(id)).firstOrNull()
        }

        @JvmStatic
        suspend fun findLast(dao: DocumentDao, entity: DocumentEntity) = dao.insert(listOf(entity)).first()

        // Converts an L* lightness value to the ARGB color of that grey.
        @JvmStatic
        fun labToArgb(l: Float): Int {
            // Clamps to pure black (0xFF000000) below 1 and pure white (0xFFFFFFFF) above 99.
            if (l < 1.0f) {
                return -16777216
            }
            if (l > 99.0f) {
                return -1
            }
            val cbrt = (16.0f + l) / 116.0f
            // Y/Yn from L*. The cube is used above the CIE threshold L* = 8 and the linear segment
            // below it. 903.2963 is the CIE kappa. For example, L = 50 gives ((66/116)^3) ≈ 0.184.
            val x = if (l > 8.0f) cbrt * cbrt * cbrt else l / 903.2963f
            val fz = cbrt * 116.0f - 16.0f
            val xr = cbrt * cbrt * cbrt
            // 0.008856452 is the CIE epsilon, (6/29)^3. For a grey, fz equals l, so X and Z take
            // the same branch as Y.
            val xrIsGreater = xr > 0.008856452f
            val rx = if (xrIsGreater) xr else fz / 903.2963f
            val rz = if (!xrIsGreater) fz / 903.2963f else xr
            val whitePoint = whitePointD65
            val xWhite = whitePoint[0]
            val yWhite = whitePoint[1]
            val zWhite = whitePoint[2]
            val b = ColorConversions.argbFromXyz(rx * xWhite, x * yWhite, rz * zWhite)
            return b
        }

        @JvmStatic
        fun channelToLinear(channel: Int): Float {
            val c = channel / 255.0f
            // sRGB decoding: linear below 0.04045, and the 2.4 power curve above it. Output is
            // scaled to 0–100. For example, 255 gives 100 and 0 gives 0.
            val linear = if (c <= 0.04045f) c / 12.92f else Math.pow(((c + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
            return linear * 100.0f
        }

        @JvmStatic
        fun Rendering.toRenderModel() = RenderModel(this)

        @JvmStatic
        suspend fun updateDocument(dao: DocumentDao, id: Long, transform: (DocumentEntity) -> DocumentEntity) {
            // Throws when no row has this id. The write is skipped when transform returns an equal
            // entity.
            val entity = findFirstById(dao, id) ?: throw DocumentNotFoundException("Document not found.")
            val updated = transform(entity)
            if (entity == updated) {
                return
            }
            dao.update(updated)
        }

        @JvmStatic
        suspend fun updateEntitiesById(dao: DocumentDao, uuid: UUID, transform: (DocumentEntity) -> DocumentEntity) {
            // Every entity sharing the uuid is transformed. Only the changed ones are written, one
            // update per entity.
            for (entity in dao.findByUuid(uuid)) {
                val updated = transform(entity)
                if (entity != updated) {
                    dao.update(updated)
                }
            }
        }

        @JvmStatic
        fun midGrayLuminance(): Float {
            // Y for L* = 50: ((66/116)^3) × 100 ≈ 18.42.
            return Math.pow((50.0f + 16.0) / 116.0, 3.0).toFloat() * 100.0f
        }
    }
}
