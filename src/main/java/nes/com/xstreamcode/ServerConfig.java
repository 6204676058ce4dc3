/*
 * Holds the server host, port and credentials, set once through the Builder and read by the
 * network client. getAddress turns host and port into the base address used for requests.
 */
package nes.com.xstreamcode;

import java.io.File;

import nes.com.xstreamcode.helper.LogUtil2;

public class ServerConfig {

    private static final String TAG = ServerConfig.class.getSimpleName();


    private String host;
    private String port;
    private String username;
    private String password;

    public ServerConfig(Builder build) {
        this.host = build.host;
        this.port = build.port;
        this.username = build.username;
        this.password = build.password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    // Builds "http://host:port/", keeping the scheme if the host already has one
    public String getAddress() {

        String address = "";
        if (host != null) {
            String finalAddress;
            if (host.contains("http://") || host.contains("https://")) {
                finalAddress = String.format("%1$s/", host + File.pathSeparator + port);
            } else {
                finalAddress = String.format("http://%1$s/", host + File.pathSeparator + port);

            }
            address = finalAddress;
        }

        LogUtil2.debug("---------address = " + address);
        return address;
    }


    /**
     * Each setter returns the Builder so calls can be chained; build passes the collected values
     * to the constructor.
     */
    public static class Builder {
        private String host;
        private String port;
        private String username;
        private String password;

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public ServerConfig build() {
            return new ServerConfig(this);
        }

        public Builder setPort(String port) {
            this.port = port;
            return this;
        }

        public Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }
    }

}
