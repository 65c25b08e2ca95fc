package unnamed

class RecognizerProvider : InstanceProvider {
    // 0: recognizer of a holder, otherwise: recognizer from a source
    val kind: Int
    val source: Any

    /**
     * Kind 0 reads the recognizer from the holder on each get.
     */
    constructor(holder: RecognizerHolder) {
        kind = 0
        source = holder
    }

    /**
     * The module argument is not stored; only the source is kept.
     */
    constructor(module: RecognizerModule, recognizerSource: RecognizerSource) {
        kind = 1
        source = recognizerSource
    }

    /**
     * Kind 0 may return null; kind 1 casts to DocumentRecognizer and fails if the source gives
     * anything else.
     */
    override fun get(): Any? = when (kind) {
        0 -> (source as RecognizerHolder).recognizer
        else -> (source as RecognizerSource).get() as DocumentRecognizer
    }
}
