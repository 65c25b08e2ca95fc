package unnamed

import android.net.http.X509TrustManagerExtensions
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

internal class TrustManagerWrapper (val trustManager: X509TrustManager, val x509TrustManagerExtensions: X509TrustManagerExtensions) : ListCreation<X509Certificate>() {
    override fun equals(other: Any?): Boolean {
        // Equality and hash use the trust manager's identity, so wrappers of the same instance are
        // equal.
        if (other !is TrustManagerWrapper) return false;
        return other.trustManager === trustManager;
    }
    override fun hashCode() = System.identityHashCode(trustManager)



    @Throws(SSLPeerUnverifiedException::class)
    override fun queryList(hostname: String, chain : List<X509Certificate>): List<X509Certificate> {
        try {
            // Validates the chain for this hostname with auth type "RSA".
            return x509TrustManagerExtensions.checkServerTrusted(chain.toTypedArray(),"RSA",hostname)
        } catch (e : CertificateException) { exceptionThrown1(e)  }
    }

    /**
     * Rethrows as SSLPeerUnverifiedException, the declared type, keeping the original exception as
     * cause.
     */
    private fun exceptionThrown1(e : Throwable) : Nothing {
        val sSLPeerUnverifiedException = SSLPeerUnverifiedException(e.message)
        sSLPeerUnverifiedException.initCause(e)
        throw sSLPeerUnverifiedException
    }
}
