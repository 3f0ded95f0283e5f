/*
 * Builds Apache HTTP clients for the billing SDK and the address objects for the
 * secure-certificate classes, taking host and port from SdkContext. createHttpClient first checks
 * for an active network. It then applies the shared timeout fields, which setTimeout can change
 * for later clients, and adds a proxy chosen by getProxyHost from the active network's extra info.
 * When SdkContext's trust URL starts with https, it also registers an SSL scheme backed by a
 * keystore file in the app's data directory. The other helpers report whether any network is
 * active and classify the SIM by operator code or serial prefix.
 */
package mm.purchasesdk.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ccit.mmwlan.phone.IPDress_ForPhone;
import com.ccit.mmwlan.vo.IPDress_ForPad;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URI;
import java.security.KeyStore;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class HttpClientFactory {
	/**
	 * Socket timeout (_s) and connection timeout (_c) in milliseconds, 10000 each, so 10 s. They
	 * are read only when a client is built, so setTimeout affects clients created after it and not
	 * existing ones.
	 */
	private static int _s = 10000;
	private static int _c = 10000;
	private final static String TAG = HttpClientFactory.class.getSimpleName();

	public static String secureUrl = null;
	public static String secureHost = null;
	public static String secureToken = null;

	/**
	 * The certificate-apply address is the "host:port" string from SdkContext, giving
	 * "billing.example:8089" with the values SdkContext returns. The SMS number is a fixed
	 * constant.
	 */
	public static IPDress_ForPhone createPhoneConfig() {
		IPDress_ForPhone config = new IPDress_ForPhone();
		config.setStrApplySecCertIP(SdkContext.getDefaultHost() + ":" + SdkContext.getServerPort());
		config.setStrSMSNumber("10658424");
		return config;
	}

	/**
	 * All three addresses get the same "host:port" string, so changing the host or port in
	 * SdkContext moves all of them together.
	 */
	public static IPDress_ForPad createPadConfig() {
		IPDress_ForPad config = new IPDress_ForPad();
		config.setStrApplySecCertIP(SdkContext.getDefaultHost() + ":" + SdkContext.getServerPort());
		config.setStrGetDeviceName(SdkContext.getDefaultHost() + ":" + SdkContext.getServerPort());
		config.setStrDeviceOuthIp(SdkContext.getDefaultHost() + ":" + SdkContext.getServerPort());
		return config;
	}

	/**
	 * Returns null when there is no active network, so callers must check for null before use.
	 * Proxy and timeouts are set in the params before the client is constructed because
	 * DefaultHttpClient takes them at construction.
	 */
	public static HttpClient createHttpClient(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			PurchaseListenerProxy.log(2, TAG, "network not exists, pls check network");
			return null;
		}

		HttpParams params = new BasicHttpParams();
		params.setParameter("http.connection.timeout", new Integer(_c));
		params.setParameter("http.socket.timeout", new Integer(_s));

		// The proxy, when one is chosen, is always reached over plain http on port 80.
		String proxyHost = getProxyHost(context);
		if (proxyHost != null) {
			params.setParameter("http.route.default-proxy", new HttpHost(proxyHost, 80, "http"));
		}
		
		HttpClient client = new DefaultHttpClient(params);
		String trustUrl = SdkContext.getTrustUrl(context);
		// Only a trust URL starting with https leads to SSL setup. Any exception there is logged
		// at error level, and the client is still returned without the https scheme.
		if (trustUrl.startsWith("https")) {
			try {
				installSslScheme(client, context, trustUrl);
			} catch (Exception e) {
				PurchaseListenerProxy.logException(TAG, "", e);
			}
		}
		return client;
	}

	/**
	 * Loads a keystore of the platform default type from <dataDir>/files/keystore.bks and
	 * registers an https scheme that uses it. If the package lookup fails, dataDir stays null and
	 * the path becomes "null/files/keystore.bks". Opening that file then throws, and the exception
	 * reaches createHttpClient, which logs it.
	 */
	private static void installSslScheme(HttpClient client, Context context, String trustUrl) throws Exception {
		//SSL certificate verification
		PurchaseListenerProxy.log(0, TAG, "keystore.type=" + KeyStore.getDefaultType());
		KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());

		PackageManager pckManager = context.getPackageManager();
		String dataDir = null;
		try {
			ApplicationInfo applicationInfo = pckManager.getApplicationInfo(context.getPackageName(), 0);
			dataDir = applicationInfo.dataDir;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		File cf = new File(dataDir + "/files/keystore.bks");
		InputStream in = new FileInputStream(cf);
		trusted.load(in, "<keystore-password>".toCharArray());
		in.close();

		SSLSocketFactory factory = null;
		factory = new SSLSocketFactory(trusted);
		factory.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

		// Register the https scheme on the port of the given URL.
		Scheme sch = new Scheme("https", factory, new URI(trustUrl).getPort());
		client.getConnectionManager().getSchemeRegistry().register(sch);
	}

	/**
	 * Returns false whenever SimSettings turns the check off. Otherwise it returns true if the SIM
	 * operator code equals one of the three listed codes, or if the first six characters of the
	 * SIM serial equal the listed prefix. A blank or null serial is left as it is and so never
	 * matches the prefix.
	 */
	public static boolean isHomeOperatorSim(Context context) {
		if (!SimSettings.isSimCheckEnabled()) {
			return false;
		}
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telManager.getSimOperator();
		String simSerialNumber = telManager.getSimSerialNumber();

		if (simSerialNumber != null && simSerialNumber.trim().length() > 0) {
			simSerialNumber = simSerialNumber.substring(0, 6);
		}

		return   "46000".equals(simOperator)
					|| "46002".equals(simOperator)
					|| "46007".equals(simOperator)
					|| "898600".equals(simSerialNumber);
	}

	/**
	 * True whenever the system reports an active network at all. The network's connected state is
	 * not examined.
	 */
	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return false;
		}
		return true;
	}

	/**
	 * Chooses a proxy host from the active network's extra info, which on mobile data usually
	 * holds the APN name. Each of the two listed prefixes maps to a fixed gateway host. Any other
	 * value, null extra info, or no active network gives null; the no-network case is also logged
	 * at error level.
	 */
	public static String getProxyHost(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();

		String host = null;
		if (ni == null) {
			PurchaseListenerProxy.log(2, TAG, "network not exists, pls check network");
			return null;
		} else {
			String info = ni.getExtraInfo();
			if (info != null && info.startsWith("cmwap")) {
				host = "10.0.0.172";
			} else if (info != null && info.startsWith("cmmm")) {
				host = "192.168.11.5";
			}
		}
		return host;
	}

	/**
	 * The first argument is the socket timeout and the second the connection timeout, both in
	 * milliseconds.
	 */
	public static void setTimeout(int s_timeout, int c_timeout) {
		_s = s_timeout;
		_c = c_timeout;
	}
}
