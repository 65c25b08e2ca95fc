// Library classes that the files name under other names, joined to the real classes (Kotlin callers).
package unnamed
typealias cX0<T> = kotlin.Lazy<T>
typealias DeserializationContext = com.google.gson.JsonDeserializationContext
typealias GsonConfig = com.google.gson.GsonBuilder
typealias JsonMap = com.google.gson.JsonObject
typealias JsonValue = com.google.gson.JsonElement
typealias JsonValueDeserializer<T> = com.google.gson.JsonDeserializer<T>
typealias Qr2 = androidx.viewbinding.ViewBinding
