package com.kw13.lib.http.update;

/**
 * Body of the version check: this build's version code, the client (user type) and the system.
 */
public class CurrentVersionInfo {
    public long version;
    public String client;
    public String system;
}
