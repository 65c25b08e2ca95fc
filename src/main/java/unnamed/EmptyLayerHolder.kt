package unnamed

import java.io.Serializable

abstract class EmptyLayerHolder {

    class DefaultHolder : EmptyLayerHolder(), Serializable

    companion object {
        @JvmField
        val defaultInstance = DefaultHolder()

        @JvmField
        val random = run {
            val apiLevel = ApiVersion.INSTANCE.sdkInt
            // A null API level or level 34 and above picks ThreadLocalRandomProvider. Only levels
            // below 34 use RandomProvider.
            val provider = if (apiLevel != null && apiLevel < 34) RandomProvider() else ThreadLocalRandomProvider(0)
            provider
        }
    }
}
