package unnamed

import javax.net.ssl.SSLSocket

class AlpnSupport : Platform() {

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        try {
            val alpn = sslSocket.applicationProtocol
            // A null or empty protocol means none was negotiated; both map to null.
            if (!alpn.isNullOrEmpty()) {
                return alpn
            }
            return null
        } catch (ignored: UnsupportedOperationException) {
            return null
        }
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        val sslParameters = sslSocket.sslParameters
        // HTTP/1.0 is left out of the ALPN list.
        val names = protocols
            .filter { it != Protocol.HTTP_1_0 }
            .map { it.a }
            .toTypedArray()
        sslParameters.applicationProtocols = names
        // sslParameters returns a copy, so it must be set back for the protocols to apply.
        sslSocket.sslParameters = sslParameters
    }

    companion object {
        @JvmField
        val alpnSupported: Boolean = System.getProperty("java.specification.version")?.toIntOrNull()?.let { it >= 9 } ?: run {
            try {
                SSLSocket::class.java.getMethod("getApplicationProtocol")
                true
            } catch (ohWell: NoSuchMethodException) {
                false
            }
        }
    }
}
