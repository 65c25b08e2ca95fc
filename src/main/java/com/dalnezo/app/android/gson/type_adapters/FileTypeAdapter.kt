package com.dalnezo.app.android.gson.type_adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.File

class FileTypeAdapter : TypeAdapter<File>() {

    override fun read(reader: JsonReader?): File? {
        // A JSON null is consumed with nextNull so the reader advances past it before returning
        // null.
        return if (reader?.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            val path = reader?.nextString()
            if (path == null) null else File(path)
        }
    }

    override fun write(writer: JsonWriter?, value: File?) {
        // A null file writes a null value, which read turns back into null.
        writer?.value(value?.path)
    }
}
