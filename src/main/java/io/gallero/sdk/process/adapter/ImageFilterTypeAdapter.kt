package io.gallero.sdk.process.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import unnamed.FilterType

/**
 * Filter types are stored in JSON as their integer code; codes must stay stable for stored data to
 * keep reading.
 */
internal class ImageFilterTypeAdapter : TypeAdapter<FilterType>() {
    override fun read(reader: JsonReader): FilterType {
        val code: Int = reader.nextInt()
        return FilterType.byCode[code]
                ?: throw IllegalStateException("No Optimization type for code: $code")
    }

    override fun write(out: JsonWriter, imageFilterType: FilterType) {
        out.value(imageFilterType.code.toLong())
    }
}
