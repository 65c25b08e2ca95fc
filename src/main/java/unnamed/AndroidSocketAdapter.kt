package unnamed

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket

/**
 * Socket adapter that uses the platform ALPN APIs available from Android 10 (API level 29).
 */
@SuppressLint("NewApi")
internal class AndroidSocketAdapter : SocketAdapter {

    override fun matchesSocket(sslSocket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(sslSocket)

    /**
     * Requires API 29, where SSLSockets and applicationProtocols exist.
     */
    override val isSupported get() = Platform.isAndroid && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
            sslSocket.applicationProtocol.let {
                // An empty string means no protocol was negotiated, so it maps to null like a null
                // value.
                if (it == null || it == "") null else it
            }

    @SuppressLint("NewApi")
    override fun configureSocket(
            sslSocket: SSLSocket,
            hostname: String?,
            protocols: List<@JvmSuppressWildcards Protocol>
    ) {
        // An IllegalArgumentException from the platform is rethrown as IOException, so callers
        // treat it as an I/O failure.
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true)
            // The parameters are modified and then assigned back, which applies the changes to the
            // socket.
            sslSocket.sslParameters = sslSocket.sslParameters.apply {
                applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            }
        } catch (e: IllegalArgumentException) {
            throw IOException("Android internal error", e)
        }
    }
}
