// Stand-in for loading the scanner SDK's native libraries (jpgt, lept, tess, tflite, scanbotsdk), which can't be
// had: it loads nothing and keeps the names asked for, in order, so that the SDK's Kotlin code can run.
package io.gallero.sap

object NativeLibraries {
    @JvmStatic
    val loaded: MutableList<String> = mutableListOf()

    @JvmStatic
    fun load(name: String) {
        loaded.add(name)
    }
}
