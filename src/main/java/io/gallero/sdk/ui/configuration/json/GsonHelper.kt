package io.gallero.sdk.ui.configuration.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

object GsonHelper {

    fun prepareGson(): Gson {
        return GsonBuilder().apply {
            // JsonColor values arrive as plain JSON strings, so they need a custom deserializer to
            // be wrapped instead of read as objects.
            registerTypeAdapter(
                JsonColor::class.java,
                object : JsonDeserializer<JsonColor> {
                    override fun deserialize(
                        json: JsonElement?,
                        typeOfT: Type?,
                        context: JsonDeserializationContext?
                    ): JsonColor? =
                        json?.asString?.let { JsonColor(it) }
                }
            )
        }.create()
    }

}
