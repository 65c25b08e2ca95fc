package io.gallero.sdk.process.adapter

import android.graphics.PointF
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * A point is stored as a two-element JSON array, for example [0.25, 0.5] for x=0.25, y=0.5.
 */
internal class PointFAdapter : TypeAdapter<PointF>() {
    override fun read(reader: JsonReader): PointF {
        reader.beginArray()
        // Values are read as doubles and narrowed to float, so precision beyond float is dropped.
        val x = reader.nextDouble().toFloat()
        val y = reader.nextDouble().toFloat()
        reader.endArray()
        return PointF(x, y)
    }

    override fun write(out: JsonWriter, point: PointF) {
        out.beginArray()
        out.value(point.x.toDouble())
        out.value(point.y.toDouble())
        out.endArray()
    }
}
