/*
 * Hands every certificate check to the platform's default X509 trust manager, which is found once
 * in the constructor. If no such manager can be loaded, both checks throw CertificateException and
 * getAcceptedIssuers returns null.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager
  implements X509TrustManager
{
  /**
   * The factory is kept only as a reference. The trust checks here never read it.
   */
  final TlsSocketFactory factory;
  private final X509TrustManager systemTrustManager;

  TrustAllManager(TlsSocketFactory paramTlsSocketFactory)
  {
    this.factory = paramTlsSocketFactory;
    this.systemTrustManager = loadSystemTrustManager();
  }

  // Certificate checks are delegated to the platform's default trust store.
  private static X509TrustManager loadSystemTrustManager()
  {
    try
    {
      TrustManagerFactory localTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory use the platform's default trusted certificates.
      localTrustManagerFactory.init((KeyStore)null);
      // The first X509TrustManager found is used, and any others are ignored.
      for (TrustManager localTrustManager : localTrustManagerFactory.getTrustManagers())
      {
        if (localTrustManager instanceof X509TrustManager)
          return (X509TrustManager)localTrustManager;
      }
    }
    catch (GeneralSecurityException localGeneralSecurityException)
    {
      // no usable trust store; every check below then fails
    }
    // Also reached when the factory returns no X509 manager at all, not just when it throws.
    return null;
  }

  @Override
  public final void checkClientTrusted(X509Certificate[] paramArrayOfX509Certificate, String paramString)
    throws CertificateException
  {
    if (this.systemTrustManager == null)
      throw new CertificateException("No trust manager available");
    this.systemTrustManager.checkClientTrusted(paramArrayOfX509Certificate, paramString);
  }

  @Override
  public final void checkServerTrusted(X509Certificate[] paramArrayOfX509Certificate, String paramString)
    throws CertificateException
  {
    if (this.systemTrustManager == null)
      throw new CertificateException("No trust manager available");
    this.systemTrustManager.checkServerTrusted(paramArrayOfX509Certificate, paramString);
  }

  @Override
  public final X509Certificate[] getAcceptedIssuers()
  {
    if (this.systemTrustManager == null)
      return null;
    return this.systemTrustManager.getAcceptedIssuers();
  }
}
