/*
 * Builds a TLS socket factory and a hostname verifier from platform defaults. The factory takes
 * its trust managers from the default TrustManagerFactory, and the verifier is the one
 * HttpsURLConnection already uses. The two static methods are independent and keep no state.
 */
package com.peldato.ctd_app.Utils;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class UnsafeSSLSocketFactory {

    public static SSLSocketFactory createInsecureSocketFactory() {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust store.
            trustManagerFactory.init((KeyStore) null);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new java.security.SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Checked setup exceptions are rethrown unchecked, so callers need no try block.
            throw new RuntimeException("Failed to create an SSL Socket Factory", e);
        }
    }

    public static HostnameVerifier createInsecureHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
