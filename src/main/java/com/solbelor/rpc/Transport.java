/*
 * Each call POSTs the request JSON as the body to the method under the base URL and parses the
 * whole body of a 200 reply as one JSON object. A non-200 status, an I/O error or an unparsable
 * reply is thrown as an RpcException that names the method.
 */
package com.solbelor.rpc;

import com.solbelor.rpc.config.TransportConfig;
import com.solbelor.rpc.exception.RpcException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Posts a JSON request to a method under its config's base URL and returns the JSON reply. */
public class Transport {
    /**
     * The connect timeout and the read timeout are each 15 seconds, in milliseconds.
     */
    private static final int TIMEOUT = 15000;

    private final TransportConfig config;

    public Transport(TransportConfig config) {
        this.config = config;
    }

    public JSONObject call(String method, JSONObject request) throws RpcException {
        try {
            // The method name is joined to the base URL with a single slash.
            HttpURLConnection connection = (HttpURLConnection) new URL(config.getBaseUrl() + "/" + method).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            // The same encoding is declared in the header and used in the next lines to encode the
            // body and decode the reply, so all three agree.
            connection.setRequestProperty("Content-Type", config.getContentType() + "; charset=" + config.getEncoding());
            OutputStream out = connection.getOutputStream();
            out.write(request.toString().getBytes(config.getEncoding()));
            out.close();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new RpcException(method + " refused: HTTP " + status);
            }
            // The \A delimiter matches only at the start of input, so next() returns the entire
            // reply as one token.
            Scanner reply = new Scanner(connection.getInputStream(), config.getEncoding()).useDelimiter("\\A");
            return new JSONObject(reply.next());
        } catch (IOException | JSONException e) {
            throw new RpcException(method + " failed", e);
        }
    }
}
