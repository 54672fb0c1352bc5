/*
 * Supplies transport settings with a replaceable base URL, a text/json content type and UTF-8
 * encoding.
 */
package com.solbelor.rpc.config;

public class GameBoxTransportConfig extends TransportConfig{
    protected String    _baseUrl    = "http://www.baidu.com";

    @Override
    public void setBaseUrl(String baseUrl) {
        // Stores the value as given, so a null here later comes back from getBaseUrl.
        this._baseUrl   = baseUrl;
    }

    @Override
    public String getBaseUrl() {
        return _baseUrl;
    }

    @Override
    public String getContentType() {
        return "text/json";
    }

    @Override
    public String getEncoding() {
        return "UTF-8";
    }

}
