/*
 * Mutable settings bag for an HTTP client. Callers assign its public fields directly, and the
 * constructor fills in defaults for redirects, retries, authenticators, DNS, socket factory,
 * protocols, connection specs, hostname verification, pinning, timeouts and message size. Fields
 * the constructor leaves alone stay null or 0 until a caller sets them: proxySelector, cookieJar,
 * cache, sslSocketFactory, trustManager, eventListenerFactory and retryCount. The Dispatcher,
 * ConnectionPool and TaskQueue are built per instance in field initializers, which run before the
 * constructor body.
 */
package unnamed;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public final class HttpClientConfig {
    public Dispatcher dispatcher = new Dispatcher();
    public ProxySelector proxySelector;
    public ConnectionSpecSelector connectionSpecSelector;
    public CookieJarImpl cookieJar;
    public Cache cache;
    public SocketFactory socketFactory;
    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
    public List protocols;
    public List connectionSpecs;
    /**
     * The list references are final, so callers add interceptors to these lists rather than
     * replacing them.
     */
    public final ArrayList interceptors = new ArrayList();
    public final ArrayList networkInterceptors = new ArrayList();
    public EventListenerFactory eventListenerFactory;
    public int retryCount;
    public ConnectionPool connectionPool = new ConnectionPool(5, 5);
    public boolean followRedirects;
    public boolean followSslRedirects;
    public boolean retryOnConnectionFailure;
    public Authenticator authenticator;
    public Dns dns;
    public Authenticator proxyAuthenticator;
    public HostnameVerifier hostnameVerifier;
    public CertificatePinner certificatePinner;
    public long messageSizeLimit;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public TaskQueue taskQueue = new TaskQueue(29);

    public HttpClientConfig() {
        followRedirects = true;
        authenticator = Authenticator.NONE;
        followSslRedirects = true;
        retryOnConnectionFailure = true;
        dns = Dns.DEFAULT;
        connectionSpecSelector = ConnectionSpecSelector.DEFAULT;
        proxyAuthenticator = Authenticator.NONE;
        socketFactory = SocketFactory.getDefault();
        protocols = Defaults.DEFAULT_PROTOCOLS;
        connectionSpecs = Defaults.DEFAULT_CONNECTION_SPECS;
        hostnameVerifier = HostnameVerifiers.DEFAULT;
        certificatePinner = CertificatePinner.DEFAULT;
        // All three timeouts start at 10000; their unit is set by whatever code reads these
        // fields.
        connectTimeout = 10000;
        readTimeout = 10000;
        writeTimeout = 10000;
        messageSizeLimit = 1024L;
    }
}
