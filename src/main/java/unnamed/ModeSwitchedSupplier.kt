package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName

class ModeSwitchedSupplier(
    private val source: Any,
    private val case: Int
) : () -> Any? {

    /**
     * The case value picks the result. 0 dispatches the data value, 1 wraps the property in an
     * accessor, and any other value builds the part-to-facade class map.
     */
    override fun invoke(): Any? {
        when (case) {
            0 ->{
                val value = (source as Container.Data).value()
                return dispatch(value)
            }
            1 ->{
                val property = (source as Property)
                return Property.Accessor(property)
            }
            else ->{
                // Keys are part class names. Each maps either to its multifile facade or to
                // itself.
                val destination = HashMap<JvmClassName, JvmClassName>()

                for ((key, value) in (source as LazyJavaPackageFragment).binaryClasses) {
                    val partName = JvmClassName.byInternalName(key)

                    // Only header kinds with ordinal 5 (mapped to their multifile class) and 2 (mapped to themselves) are recorded
                    when (value.classHeader.kind.ordinal) {
                        5 -> {
                            // Parts whose header has no multifile class name are left out of the
                            // map.
                            value.classHeader.multifileClassName?.let { facadeName ->
                                val facadeClassName = JvmClassName.byInternalName(facadeName)
                                destination[partName] = facadeClassName
                            }
                        }
                        2 -> {
                            destination[partName] = partName
                        }
                        else -> {
                            // ignore
                        }
                    }
                }
                return destination
            }
        }
    }
}
