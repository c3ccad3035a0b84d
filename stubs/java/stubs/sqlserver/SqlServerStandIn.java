// Stand-in for Microsoft SQL Server (used by tests and the start command only, never by the app):
// a JDBC driver for jdbc:jtds:sqlserver:// URLs naming this machine, backed by in-memory H2 databases.
package stubs.sqlserver;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.RunScript;

/** Class.forName("stubs.sqlserver.SqlServerStandIn") registers it with DriverManager. */
public class SqlServerStandIn implements Driver {
    private static final Pattern URL = Pattern.compile("(?i)jdbc:jtds:sqlserver://([^:;/\\\\]*)[^;]*(;.*)?");
    private static final Properties SERVER = new Properties();
    private static final String SCHEMA, DATA;
    private static final int TABLES;

    static {
        try (Reader r = resource("server.properties")) {
            SERVER.load(r);
            SCHEMA = text(SERVER.getProperty("schema"));
            DATA = text(SERVER.getProperty("data"));
            TABLES = SCHEMA.split("(?i)CREATE\\s+TABLE").length - 1;
            DriverManager.registerDriver(new SqlServerStandIn());
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static Reader resource(String name) {
        return new InputStreamReader(SqlServerStandIn.class.getResourceAsStream(name), StandardCharsets.UTF_8);
    }

    private static String text(String name) throws IOException {
        try (Reader r = resource(name)) {
            StringWriter w = new StringWriter();
            r.transferTo(w);
            return w.toString();
        }
    }

    private static boolean local(String host) {
        return host.equalsIgnoreCase("localhost") || host.equals("127.0.0.1");
    }

    @Override
    public boolean acceptsURL(String url) {
        Matcher m = url == null ? null : URL.matcher(url);
        return m != null && m.matches() && local(m.group(1));
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) return null;
        Matcher m = URL.matcher(url);
        m.matches();
        Properties p = new Properties();
        if (info != null) info.forEach((k, v) -> p.setProperty(k.toString().toLowerCase(), v.toString()));
        for (String part : (m.group(2) == null ? "" : m.group(2)).split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) p.setProperty(part.substring(0, eq).trim().toLowerCase(), part.substring(eq + 1));
        }
        String user = p.getProperty("user", "");
        if (!user.equalsIgnoreCase(SERVER.getProperty("user")) || !p.getProperty("password", "").equals(SERVER.getProperty("password"))) {
            throw new SQLException("Login failed for user '" + user + "'.", "28000", 18456);
        }
        String db = null;
        for (String d : SERVER.getProperty("databases").split(",")) {
            if (d.trim().equalsIgnoreCase(p.getProperty("databasename", ""))) db = d.trim();
        }
        if (db == null) {
            throw new SQLException("Cannot open database \"" + p.getProperty("databasename", "") + "\" requested by the login. The login failed.", "S1000", 4060);
        }
        Properties h2 = new Properties();
        h2.setProperty("user", "sa");
        h2.setProperty("password", "");
        // No network server is contacted: each configured database name maps to an in-memory H2
        // database in SQL Server mode. DB_CLOSE_DELAY=-1 keeps it alive after its connections
        // close.
        Connection c = org.h2.Driver.load().connect("jdbc:h2:mem:" + db + ";MODE=MSSQLServer;IGNORECASE=TRUE;COLLATION=CROATIAN STRENGTH SECONDARY;DB_CLOSE_DELAY=-1", h2);
        build(c);
        return StandInConnection.wrap(c);
    }

    /** Builds schema and sample data when tables are missing (first use, or after DROP ALL OBJECTS). */
    private static synchronized void build(Connection c) throws SQLException {
        try (Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA='PUBLIC'")) {
            rs.next();
            if (rs.getInt(1) >= TABLES) return;
            s.execute("DROP ALL OBJECTS");
            RunScript.execute(c, new StringReader(SCHEMA));
            RunScript.execute(c, new StringReader(DATA));
        }
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
