/*
 * Matches an SSL socket only when Conscrypt support is available and Conscrypt recognizes it; each
 * match gets a new ConscryptSocketAdapter.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapterFactory implements SocketAdapterFactory {
    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        return ConscryptSupport.isAvailable && Conscrypt.isConscrypt(sslSocket);
    }

    @Override
    public final SocketAdapter createSocketAdapter(SSLSocket sslSocket) {
        return new ConscryptSocketAdapter();
    }
}
