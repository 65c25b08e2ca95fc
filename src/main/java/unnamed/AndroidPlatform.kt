package unnamed

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy

import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidTlsPlatform : Platform() {
    /**
     * Order matters: the first adapter that matches a socket is used. Unsupported adapters are
     * dropped once, at construction.
     */
    private val providers = listOfNotNull<SocketAdapter>(
            if (Platform.isAndroid && Build.VERSION.SDK_INT >= 29) Android10SocketAdapter() else null,
            LazySocketAdapter(AndroidSocketAdapter.playProviderFactory),
            LazySocketAdapter(ConscryptSocketAdapter.factory),
            LazySocketAdapter(BouncyCastleSocketAdapter.factory)
    ).filter { it.isSupported() }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // The trust manager may not support X509TrustManagerExtensions.
        val extensions =
                try { X509TrustManagerExtensions(trustManager) } catch (_: IllegalArgumentException) { null }
        // The base cleaner is used when the extensions cannot wrap this trust manager.
        if (extensions != null) {
            return AndroidChainCleaner(trustManager, extensions)
        }
        return super.buildCertificateChainCleaner(trustManager)
    }

    override fun configureTlsExtensions(
            sslSocket: SSLSocket,
            s: String?,
            protocols: List<Protocol>
    ) {
        // When no adapter matches the socket, nothing is configured and no error is raised.
        providers.firstOrNull { it.matchesSocket(sslSocket) }?.configureTlsExtensions(sslSocket, s, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Null when no adapter matches the socket.
        return providers.firstOrNull { it.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    companion object {
        /**
         * Same condition that adds Android10SocketAdapter to providers.
         */
        val isApi29Supported = Platform.isAndroid && Build.VERSION.SDK_INT >= 29
    }
}
