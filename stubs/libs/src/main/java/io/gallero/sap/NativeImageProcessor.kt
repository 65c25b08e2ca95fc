// Stand-in for the scanner SDK's native image-processing engine (crop, filters), which can't be had:
// it processes nothing and answers null, as the engine does when it can't process an image.
package io.gallero.sap

object NativeImageProcessor {
    @JvmStatic
    fun process(bitmap: Any, operations: List<Any>, recycle: Boolean): Any? = null
}
