/*
 * Builds an SSL socket factory, picking TLSv1.3 on Android Q and later and TLSv1.2 below that.
 */
@file:JvmName("TlsSocketFactoryProvider")

package ad.internal

import android.os.Build
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

fun createSslSocketFactory(): SSLSocketFactory {
    val sslContext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        SSLContext.getInstance("TLSv1.3")
    } else {
        SSLContext.getInstance("TLSv1.2")
    }
    // Null arguments make the context use the default key managers, trust managers and randomness.
    sslContext.init(null, null, null)
    sslContext.createSSLEngine()
    return sslContext.socketFactory
}
