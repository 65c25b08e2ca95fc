package io.gallero.sdk.ui.configuration.json

import com.google.gson.Gson

import java.lang.reflect.Type

import unnamed.DeserializationContext
import unnamed.GsonConfig
import unnamed.JsonValue
import unnamed.JsonValueDeserializer

object GsonHelper {

    fun prepareGson(): Gson {
        return GsonConfig().apply {
            // JsonColor values arrive as plain JSON strings, so they need a custom deserializer to
            // be wrapped instead of read as objects.
            registerTypeAdapter(
                JsonColor::class.java,
                object : JsonValueDeserializer<JsonColor> {
                    override fun deserialize(
                        json: JsonValue?,
                        typeOfT: Type?,
                        context: DeserializationContext?
                    ): JsonColor? =
                        json?.asString?.let { JsonColor(it) }
                }
            )
        }.create()
    }

}
