package unnamed

import android.content.res.TypedArray
import android.content.res.XmlResourceParser

data class AndroidVectorParser(val xmlParser: XmlResourceParser, var config: Int = 0) {
    val buffer = ArrayHolder().apply { values = FloatArray(64) }

    fun TypedArray.readFloat(
        parserName: String,
        index: Int,
        defaultValue: Float,
    ): Float {
        // When the attribute is absent the default is used, without reading the typed array.
        val value = if (xmlParser.hasAttribute(parserName)) {
            getFloat(index, defaultValue)
        } else {
            defaultValue
        }
        // Changing configurations are merged by OR even when the default is used, so config only
        // accumulates bits.
        addConfig(changingConfigurations)
        return value
    }

    fun addConfig(configs: Int) {
        config = config or configs
    }
}
