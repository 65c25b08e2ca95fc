// Library classes that the files name under other names, joined to the real classes (Kotlin callers).
package unnamed
typealias cX0<T> = kotlin.Lazy<T>
typealias JsonMap = com.google.gson.JsonObject
typealias Qr2 = androidx.viewbinding.ViewBinding
