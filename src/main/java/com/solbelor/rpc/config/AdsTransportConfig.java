/*
 * Supplies transport settings whose base URL callers cannot replace, with a text/json content type
 * and UTF-8 encoding.
 */
package com.solbelor.rpc.config;

public class AdsTransportConfig extends TransportConfig{
    protected String    _baseUrl    = "http://google.com";

    public void changetoAmazon(){
        _baseUrl    = "http://google.com";
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        // Every call fails, so code working through the base type must not expect setBaseUrl to
        // work here.
        throw new UnsupportedOperationException();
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
