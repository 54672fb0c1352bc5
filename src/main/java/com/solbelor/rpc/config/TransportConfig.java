package com.solbelor.rpc.config;

/** Where and how a transport reaches one of the game's servers. */
public abstract class TransportConfig {
    public abstract void setBaseUrl(String baseUrl);

    public abstract String getBaseUrl();

    public abstract String getContentType();

    public abstract String getEncoding();
}
