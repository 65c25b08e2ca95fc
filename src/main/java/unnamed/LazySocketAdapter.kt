package unnamed

import okhttp3.internal.platform.android.SocketAdapter

import javax.net.ssl.SSLSocket

class LazySocketAdapter(val adapterFactory: SocketAdapterFactory) : SocketAdapter {
  var delegate: SocketAdapter? = null

  override fun isSupported(): Boolean = true

  override fun matchesSocket(sslSocket: SSLSocket): Boolean = adapterFactory.matchesSocket(sslSocket)

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    // With no delegate and a non-matching socket, nothing is configured and getSelectedProtocol
    // returns null.
    delegateFor(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
    delegateFor(sslSocket)?.getSelectedProtocol(sslSocket)

  /**
   * The delegate is created once, under this lock, for the first matching socket. Later calls
   * reuse it even for sockets the factory would not match.
   */
  fun delegateFor(sslSocket: SSLSocket): SocketAdapter? {
    synchronized(lock = this) {
      if (delegate == null && adapterFactory.matchesSocket(sslSocket)) {
        delegate = adapterFactory.createSocketAdapter(sslSocket)
      }

      return delegate
    }
  }

  interface SocketAdapterFactory {
    fun matchesSocket(sslSocket: SSLSocket): Boolean
    fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter
  }
}
