/*
 * Holds the connection settings of one saved profile plus its connection status. Everything except
 * status is set once in the constructor and only read afterwards; status starts as UNKNOWN and
 * changes only through setStatus. ProfileManager stores instances with Gson field by field, so the
 * status is saved along with the settings, and ProfileAdapter shows the name, server, database,
 * brojMaloprodaje and a status icon.
 */
package com.telvoria.prijenosnice.postavke;

public class SQLServerProfile {
    private String profileName;
    private String serverName;
    private String instanceName;
    private String databaseName;
    private String username;
    private String password;
    private int brojMaloprodaje;
    private Status status;

    /**
     * ONLINE and OFFLINE each select their own icon in ProfileAdapter; UNKNOWN falls to its
     * default sync icon.
     */
    public enum Status {
        ONLINE,
        OFFLINE,
        UNKNOWN
    }

    public SQLServerProfile(String profileName, String serverName, String instanceName, String databaseName, String username, String password, int brojMaloprodaje) {
        this.profileName = profileName;
        this.serverName = serverName;
        this.instanceName = instanceName;
        this.databaseName = databaseName;
        this.username = username;
        this.password = password;
        this.brojMaloprodaje = brojMaloprodaje;
        this.status = Status.UNKNOWN;
    }

    public int getBrojMaloprodaje() {
        return brojMaloprodaje;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getPassword() {
        return password;
    }

    public String getProfileName() {
        return profileName;
    }

    public String getServerName() {
        return serverName;
    }

    public Status getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
