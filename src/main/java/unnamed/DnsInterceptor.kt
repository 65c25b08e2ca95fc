package unnamed

import java.util.Objects
import okhttp3.Request

fun interface DnsInterceptor {
    fun intercept(
        chain: ConnectionRoute?,
        response: RawResponse,
    ): Request?

    companion object {
        @JvmField
        val DEFAULT: DnsInterceptor = BuiltInInterceptor(0)

        // Runs once when the companion is first loaded.
        init {
            // Fails early when the default resolver is missing.
            Objects.requireNonNull(DnsResolver.DEFAULT, "defaultDns")
        }
    }
}
