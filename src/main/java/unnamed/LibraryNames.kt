// Library classes that the files name under other names, joined to the real classes (Kotlin callers).
package unnamed
typealias Qr2 = androidx.viewbinding.ViewBinding
