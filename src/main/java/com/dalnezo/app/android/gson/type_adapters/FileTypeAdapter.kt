package com.dalnezo.app.android.gson.type_adapters

import com.google.gson.TypeAdapter

import java.io.File

import unnamed.JsonTokenReader
import unnamed.JsonTokenType
import unnamed.JsonTokenWriter

class FileTypeAdapter : TypeAdapter<File>() {

    override fun read(reader: JsonTokenReader?): File? {
        // A JSON null is consumed with nextNull so the reader advances past it before returning
        // null.
        return if (reader?.peek() == JsonTokenType.NULL) {
            reader.nextNull()
            null
        } else {
            val path = reader?.nextString()
            if (path == null) null else File(path)
        }
    }

    override fun write(writer: JsonTokenWriter?, value: File?) {
        // A null file writes a null value, which read turns back into null.
        writer?.value(value?.path)
    }
}
