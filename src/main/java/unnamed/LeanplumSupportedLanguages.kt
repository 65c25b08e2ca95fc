/*
 * Maps app languages to the messaging service's locales, and flattens the signed-in account into
 * attributes by serializing it to a JSON object. Primitive fields become their plain content and
 * other fields their JSON text, while a JSON null, having no content, becomes the text null.
 */
package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

/** The messaging service's locale for each language the app is translated into: its resources hold English alone. */
class LeanplumSupportedLanguages {
    val languages: Map<String, String> = mapOf("en" to "en_US")
}

/** The signed-in account's fields, by their names, as the messaging service's user attributes (none without one). */
fun leanplumUserAttributes(user: SmallpdfAccount?): Map<String, Any?> =
    if (user == null) emptyMap()
    else Json.encodeToJsonElement(SmallpdfAccount.serializer(), user).jsonObject
        .mapValues { (_, value) -> (value as? JsonPrimitive)?.contentOrNull ?: value.toString() }
