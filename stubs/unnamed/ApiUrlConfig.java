/*
 * Stand-in for the 360 Union SDK's HTTP client (obfuscated class of the SDK, not shipped in this repo;
 * the SDK bundles its own copy of android.net.http.AndroidHttpClient): a DefaultHttpClient with the
 * given user agent, timeouts, the phone's proxy, and a request log written through RequestLogInterceptor when a logger is set.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class ApiUrlConfig {
	private final DefaultHttpClient client;
	private LogWrapper logger;

	private ApiUrlConfig(HttpParams params) {
		this.client = new DefaultHttpClient(params);
		this.client.addRequestInterceptor(new RequestLogInterceptor(this));
	}

	public static ApiUrlConfig create(String userAgent) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
		HttpConnectionParams.setSoTimeout(params, 20 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		if (android.net.Proxy.getDefaultHost() != null) {
			ConnRouteParams.setDefaultProxy(params, new HttpHost(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
		}
		if (userAgent != null) {
			HttpProtocolParams.setUserAgent(params, userAgent);
		}
		return new ApiUrlConfig(params);
	}

	public final HttpResponse execute(HttpUriRequest request) throws IOException {
		return this.client.execute(request);
	}

	static LogWrapper getLogger(ApiUrlConfig config) {
		return config.logger;
	}

	static String getRequestLog(HttpUriRequest request) {
		StringBuilder builder = new StringBuilder("curl ");
		builder.append("-X ").append(request.getMethod()).append(' ');
		for (Header header : request.getAllHeaders()) {
			builder.append("--header \"").append(header.toString().trim()).append("\" ");
		}
		builder.append('"').append(request.getURI()).append('"');
		return builder.toString();
	}
}
