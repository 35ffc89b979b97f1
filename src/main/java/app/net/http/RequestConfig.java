/*
 * Holds the base url and the connect, read and write timeouts, in milliseconds, that
 * ApiClient.initApi applies to its OkHttp client. Instances come only from Builder. Builder has a
 * setter for the url alone, so every timeout keeps its default.
 */
package app.net.http;

public class RequestConfig {
    private String url;
    private long connectTimeout;
    private long writeTimeout;
    private long readTimeout;

    private RequestConfig(Builder builder) {
        url = builder.url;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
    }

    public String getUrl() {
        return url;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public static class Builder {
        private String url;
        private long connectTimeout;
        private long readTimeout;
        private long writeTimeout;

        public Builder() {
            this.url = "";
            // 30 * 1000L is 30 seconds, since the timeouts are applied in milliseconds.
            this.connectTimeout = 30 * 1000L;
            this.readTimeout = 30 * 1000L;
            this.writeTimeout = 30 * 1000L;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestConfig build() {
            return new RequestConfig(this);
        }
    }

}
