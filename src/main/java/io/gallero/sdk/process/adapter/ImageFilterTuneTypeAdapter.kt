package io.gallero.sdk.process.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.gallero.sdk.process.ImageFilterTuneType

/**
 * Tune types are stored in JSON as their integer code, not their name, so codes must stay stable
 * across releases.
 */
internal class ImageFilterTuneTypeAdapter : TypeAdapter<ImageFilterTuneType>() {
    override fun read(reader: JsonReader): ImageFilterTuneType {
        val code: Int = reader.nextInt()
        // An unknown code is a hard failure rather than null or a default.
        return ImageFilterTuneType.byCode[code]
                ?: throw IllegalStateException("No Optimization type for code: $code")
    }

    override fun write(out: JsonWriter, imageFilterTuneType: ImageFilterTuneType) {
        out.value(imageFilterTuneType.code.toLong())
    }
}
