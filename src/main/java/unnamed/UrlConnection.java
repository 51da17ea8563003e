/*
 * Implements Connection2 over a java.net.URLConnection that the constructor opens with the
 * optional proxy and timeouts from Options. Response code and request method need an
 * HttpURLConnection; other connections report 0 or false. UrlConnectionFactory creates instances
 * from URL strings that share one Options. Headers and the method must be set before execute()
 * connects.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class UrlConnection implements Connection2 {
	protected URLConnection connection;

	public UrlConnection(String url, Options options) throws IOException {
		this(new URL(url), options);
	}

	@Override
	public boolean setStreamingLength(String length, long fileSize) {
		// Streaming length is not supported, so callers get false and nothing is configured.
		return false;
	}

	@Override
	public void disconnect() {
		try {
			// Closes only the response stream rather than dropping the connection; an IOException
			// here, such as from a failed request, is ignored.
			this.connection.getInputStream().close();
		} catch (IOException e) {

		}
	}

	@Override
	public void addHeader(String name, String value) {
		this.connection.addRequestProperty(name, value);
	}

	@Override
	public void execute() throws IOException {
		this.connection.connect();
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return this.connection.getInputStream();
	}

	@Override
	public int getResponseCode() throws IOException {
		if (this.connection instanceof HttpURLConnection) {
			return ((HttpURLConnection) connection).getResponseCode();
		} else {
			// Non-HTTP connections, e.g. file or jar URLs, have no status code, so 0 is returned.
			return 0;
		}
	}

	@Override
	public String getResponseHeaderField(String name) {
		return this.connection.getHeaderField(name);
	}

	@Override
	public Map<String, List<String>> getResponseHeaders() {
		return this.connection.getHeaderFields();
	}

	@Override
	public Map<String, List<String>> getRequestProperties() {
		return this.connection.getRequestProperties();
	}

	@Override
	public boolean setRequestMethod2(String method) throws ProtocolException {
		if (this.connection instanceof HttpURLConnection) {
			((HttpURLConnection) this.connection).setRequestMethod(method);
			return true;
		} else {
			return false;
		}
	}


	public static class UrlConnectionFactory implements Connections.ConnectionFactory {
		private Options options;

		public UrlConnectionFactory() {
			// Null options mean default proxy selection and the platform's default timeouts.
			this(null);
		}

		public UrlConnectionFactory(Options options) {
			this.options = options;
		}

		@Override
		public Connection2 createConnection(String url) throws IOException {
			return new UrlConnection(url, options);
		}
	}

	public static class Options {
		private Integer readTimeout;
		private Proxy proxy;
		private Integer connectTimeout;
	}

	public UrlConnection(URL url, Options options) throws IOException {
		if (options != null && options.proxy != null) {
			this.connection = url.openConnection(options.proxy);
		} else {
			this.connection = url.openConnection();
		}
		// Redirects are not followed, so a 3xx status and its Location header reach the caller.
		if (this.connection instanceof HttpURLConnection) {
			((HttpURLConnection) this.connection).setInstanceFollowRedirects(false);
		}

		if (options != null) {
			// Each timeout is applied only when it is set, in milliseconds as URLConnection
			// expects.
			if (options.readTimeout != null) {
				this.connection.setReadTimeout(options.readTimeout);
			}
			if (options.connectTimeout != null) {
				this.connection.setConnectTimeout(options.connectTimeout);
			}
		}
	}
}
