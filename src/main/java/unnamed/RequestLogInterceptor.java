/*
 * Hooks into the HTTP client's request pipeline and, when the client has a logger whose tag and
 * level are enabled, prints a description of each URI request before it is sent; other request
 * types are not logged.
 */
package unnamed;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

final class RequestLogInterceptor implements HttpRequestInterceptor {
	 final ApiUrlConfig httpClient;

	 RequestLogInterceptor(ApiUrlConfig client) {
		httpClient = client;
	}

	
	public final void process(HttpRequest request, HttpContext context) {
		LogWrapper logger = ApiUrlConfig.getLogger(httpClient);
		if (logger != null && LogWrapper.isLoggable(logger)
				&& request instanceof HttpUriRequest) {
			LogWrapper.println(logger, ApiUrlConfig.getRequestLog((HttpUriRequest) request));
		}
	}
}
