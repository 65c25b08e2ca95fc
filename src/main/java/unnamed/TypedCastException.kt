package unnamed

/**
 * ClassCastException subtype whose two constructors only forward to the superclass.
 */
class TypedCastException : ClassCastException {

    constructor() : super()

    constructor(paramString: String?) : super(paramString)
}
