package unnamed

/** A view binding's inflate method (`SomeBinding::inflate`): inflater, parent, attach to parent. */
fun interface BindingInflater<A, B, C, R> {
    fun inflate(inflater: A, parent: B, attachToParent: C): R
}
