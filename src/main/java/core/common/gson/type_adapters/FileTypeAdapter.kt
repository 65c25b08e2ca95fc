package core.common.gson.type_adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.File

class FileTypeAdapter : TypeAdapter<File>() {

    /**
     * A JSON null is consumed and mapped to a null File; any other token must be a string holding
     * the path.
     */
    override fun read(reader: JsonReader?): File? {
        if (reader?.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }

        val filePath = reader?.nextString()
        return filePath?.let { File(it) }
    }

    override fun write(writer: JsonWriter?, file: File?) {
        writer?.value(file?.path)
    }
}
