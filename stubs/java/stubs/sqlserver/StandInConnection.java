// Stand-in for Microsoft SQL Server (used by tests and the start command only): the connection that
// SqlServerStandIn hands out. It runs the app's T-SQL on H2 and translates only what H2 lacks:
// DECLARE/SET/SELECT @var ... EXEC sp_executesql batches, IF EXISTS(...) ... ELSE ..., UPDATE TOP (n),
// SERVERPROPERTY('ProductVersion'), dbo. prefixes, and the ALTER TABLE forms of DatabaseHelper.izmjenaBaze.
package stubs.sqlserver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInConnection {
    static final String VERSION = "16.0.4135.4"; // SQL Server 2022
    private static final Pattern LITERAL = Pattern.compile("'(?:[^']|'')*'?");
    private static final Pattern SPLIT = Pattern.compile("(?i)(?:DECLARE|EXEC|EXECUTE|IF)\\b|SET\\s+@|SELECT\\s+@\\w+\\s*=|ALTER\\s+TABLE\\b");
    private static final Pattern DECLARE = Pattern.compile("(?i)DECLARE\\s+");
    private static final Pattern ASSIGN = Pattern.compile("(?i)(?:SET|SELECT)\\s+@(\\w+)\\s*=");
    private static final Pattern EXEC = Pattern.compile("(?i)EXEC(?:UTE)?\\s+sp_executesql\\b");
    private static final Pattern IF_EXISTS = Pattern.compile("(?i)IF\\s+EXISTS\\s*\\(");
    private static final Pattern VAR = Pattern.compile("@(\\w+)");
    private static final Pattern SERVERPROPERTY = Pattern.compile("(?i)SERVERPROPERTY\\s*\\(\\s*N?'ProductVersion'\\s*\\)");
    private static final Pattern DBO = Pattern.compile("(?i)\\bdbo\\.");
    private static final Pattern UPDATE_TOP = Pattern.compile("(?is)^\\s*UPDATE\\s+TOP\\s*\\(\\s*(\\d+)\\s*\\)(.*)$");
    private static final Pattern ALTER_COLUMN = Pattern.compile("(?is)^\\s*ALTER\\s+TABLE\\s+(\\S+)\\s+ALTER\\s+COLUMN\\s+(\\S+)\\s+(.*?)\\s*((?:NOT\\s+)?NULL)?\\s*$");
    private static final Pattern ADD = Pattern.compile("(?is)^(\\s*ALTER\\s+TABLE\\s+\\S+\\s+ADD\\s+)([^(].*,.*)$");
    private static final Pattern NAMED_DEFAULT = Pattern.compile("(?i)\\bCONSTRAINT\\s+\\w+\\s+(?=DEFAULT\\b)");

    static Connection wrap(Connection h2) {
        return (Connection) Proxy.newProxyInstance(StandInConnection.class.getClassLoader(), new Class<?>[]{Connection.class},
                (proxy, m, a) -> {
                    switch (m.getName()) {
                        case "prepareStatement":
                            return statement((Connection) proxy, h2, (String) a[0]);
                        case "createStatement":
                            return statement((Connection) proxy, h2, null);
                        case "prepareCall":
                            throw new SQLFeatureNotSupportedException("Stand-in: stored procedure calls are not supported.");
                        default:
                            return call(h2, m, a);
                    }
                });
    }

    private static Object call(Object target, Method m, Object[] a) throws Throwable {
        try {
            return m.invoke(target, a);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static PreparedStatement statement(Connection con, Connection h2, String sql) {
        return (PreparedStatement) Proxy.newProxyInstance(StandInConnection.class.getClassLoader(),
                new Class<?>[]{PreparedStatement.class}, new Stmt(con, h2, sql));
    }

    /** Statement and PreparedStatement: keeps the parameters, runs the text through run() on execute. */
    private static final class Stmt implements InvocationHandler {
        final Connection con, h2;
        final String sql;
        final Map<Integer, Object> params = new TreeMap<>();
        final List<Map<Integer, Object>> batch = new ArrayList<>();
        final List<Statement> open = new ArrayList<>();
        Object result;
        boolean closed;

        Stmt(Connection con, Connection h2, String sql) {
            this.con = con;
            this.h2 = h2;
            this.sql = sql;
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
            String n = m.getName();
            if (m.getDeclaringClass() == Object.class) return call(this, m, a);
            if (n.startsWith("set") && a != null && a.length >= 2 && a[0] instanceof Integer) {
                params.put((Integer) a[0], n.equals("setNull") ? null : a[1]);
                return null;
            }
            switch (n) {
                case "executeQuery":
                    execute(a, params);
                    if (!(result instanceof ResultSet)) throw new SQLException("The executeQuery method must return a result set.", "07000");
                    return result;
                case "executeUpdate":
                    execute(a, params);
                    if (result instanceof ResultSet) throw new SQLException("The executeUpdate method must not return a result set.", "07000");
                    return result;
                case "execute":
                    execute(a, params);
                    return result instanceof ResultSet;
                case "addBatch":
                    if (a != null) break;
                    batch.add(new TreeMap<>(params));
                    return null;
                case "executeBatch":
                    int[] counts = new int[batch.size()];
                    for (int i = 0; i < counts.length; i++) {
                        execute(null, batch.get(i));
                        counts[i] = result instanceof Integer ? (Integer) result : -1;
                    }
                    batch.clear();
                    return counts;
                case "clearBatch":
                    batch.clear();
                    return null;
                case "clearParameters":
                    params.clear();
                    return null;
                case "getResultSet":
                    return result instanceof ResultSet ? result : null;
                case "getUpdateCount":
                    return result instanceof Integer ? result : -1;
                case "getMoreResults":
                    result = null;
                    return false;
                case "getConnection":
                    return con;
                case "getWarnings":
                case "clearWarnings":
                    return null;
                case "isClosed":
                    return closed;
                case "close":
                    closeOpen();
                    closed = true;
                    return null;
                default:
                    if (n.startsWith("set") && a != null && a.length == 1) return null; // timeouts, fetch size
            }
            throw new SQLFeatureNotSupportedException("Stand-in: Statement." + n + " is not supported.");
        }

        void execute(Object[] a, Map<Integer, Object> p) throws SQLException {
            if (closed) throw new SQLException("Invalid state, the Statement object is closed.", "HY010");
            closeOpen();
            List<Object> values = new ArrayList<>();
            int max = p.isEmpty() ? 0 : ((TreeMap<Integer, Object>) p).lastKey();
            for (int i = 1; i <= max; i++) values.add(p.get(i));
            result = run(h2, a != null && a.length > 0 ? (String) a[0] : sql, values, open);
        }

        void closeOpen() throws SQLException {
            for (Statement s : open) s.close();
            open.clear();
        }
    }

    /** Runs a T-SQL batch; returns its first result set, otherwise the last update count. */
    static Object run(Connection h2, String sql, List<Object> values, List<Statement> open) throws SQLException {
        Map<String, Object> vars = new HashMap<>();
        Iterator<Object> args = values.iterator();
        Object result = 0;
        for (String st : split(sql)) {
            Object r = one(h2, st, vars, args, open);
            if (r != null && !(result instanceof ResultSet)) result = r;
        }
        if (args.hasNext()) throw new SQLException("Too many parameters were set for this statement.", "07001");
        return result;
    }

    private static Object one(Connection h2, String st, Map<String, Object> vars, Iterator<Object> args, List<Statement> open) throws SQLException {
        String mk = mask(st);
        Matcher m;
        if ((m = DECLARE.matcher(mk)).lookingAt()) {
            for (String d : splitTop(st.substring(m.end()))) {
                Matcher v = VAR.matcher(d);
                if (v.find()) vars.put(v.group(1).toLowerCase(), null);
            }
            return null;
        }
        if ((m = ASSIGN.matcher(mk)).lookingAt()) {
            String expr = st.substring(m.end());
            vars.put(m.group(1).toLowerCase(), eval(h2, expr, vars, take(args, count(expr))));
            return null;
        }
        if ((m = EXEC.matcher(mk)).lookingAt()) {
            List<Object> a = new ArrayList<>();
            for (String p : splitTop(st.substring(m.end()))) {
                a.add(p.trim().equals("?") ? take(args, 1).get(0) : eval(h2, p, vars, take(args, count(p))));
            }
            if (a.isEmpty() || a.get(0) == null) throw new SQLException("Procedure or function 'sp_executesql' expects parameter '@statement'.", "S1000");
            Map<String, Object> bound = new HashMap<>();
            List<String> names = a.size() > 1 && a.get(1) != null ? splitTop(a.get(1).toString()) : List.of();
            if (a.size() - 2 > names.size()) throw new SQLException("Too many arguments for sp_executesql.", "S1000");
            for (int i = 2; i < a.size(); i++) {
                Matcher v = VAR.matcher(names.get(i - 2));
                if (!v.find()) throw new SQLException("Incorrect syntax in @params.", "S1000");
                bound.put(v.group(1).toLowerCase(), a.get(i));
            }
            List<Object> inner = new ArrayList<>();
            String text = replace(a.get(0).toString(), VAR, v -> {
                String name = v.group(1).toLowerCase();
                if (!bound.containsKey(name)) throw new IllegalArgumentException("Must declare the scalar variable \"@" + v.group(1) + "\".");
                inner.add(bound.get(name));
                return "?";
            });
            return run(h2, text, inner, open);
        }
        if ((m = IF_EXISTS.matcher(mk)).lookingAt()) {
            int close = closing(mk, m.end() - 1);
            String cond = st.substring(m.end(), close);
            String rest = st.substring(close + 1);
            Matcher e = Pattern.compile("(?i)\\bELSE\\b").matcher(mask(rest));
            int at = -1;
            while (at < 0 && e.find()) if (depth(mask(rest), e.start()) == 0) at = e.start();
            String yes = at < 0 ? rest : rest.substring(0, at), no = at < 0 ? "" : rest.substring(at + 4);
            List<Object> cv = take(args, count(cond)), yv = take(args, count(yes)), nv = take(args, count(no));
            List<Statement> tmp = new ArrayList<>();
            boolean exists;
            try {
                ResultSet rs = (ResultSet) exec(h2, "SELECT CASE WHEN EXISTS(" + translate(cond) + ") THEN 1 ELSE 0 END", cv, tmp);
                exists = rs.next() && rs.getInt(1) == 1;
            } finally {
                for (Statement s : tmp) s.close();
            }
            String branch = exists ? yes : no;
            return branch.isBlank() ? 0 : run(h2, branch, exists ? yv : nv, open);
        }
        return exec(h2, translate(st), take(args, count(st)), open);
    }

    /** Runs one translated statement on H2. */
    private static Object exec(Connection h2, String sql, List<Object> values, List<Statement> open) throws SQLException {
        PreparedStatement ps = h2.prepareStatement(sql);
        try {
            for (int i = 0; i < values.size(); i++) ps.setObject(i + 1, values.get(i));
            if (ps.execute()) {
                open.add(ps);
                return ps.getResultSet();
            }
            int n = ps.getUpdateCount();
            ps.close();
            return n;
        } catch (SQLException e) {
            ps.close();
            throw e;
        }
    }

    /** Value of a T-SQL expression: variables become literals, H2 evaluates the rest. */
    private static Object eval(Connection h2, String expr, Map<String, Object> vars, List<Object> values) throws SQLException {
        Matcher only = VAR.matcher(expr.trim());
        if (only.matches() && vars.containsKey(only.group(1).toLowerCase())) return vars.get(only.group(1).toLowerCase());
        String text = replace(expr, VAR, v -> {
            String name = v.group(1).toLowerCase();
            if (!vars.containsKey(name)) throw new IllegalArgumentException("Must declare the scalar variable \"@" + v.group(1) + "\".");
            Object o = vars.get(name);
            return o == null ? "NULL" : o instanceof Number ? o.toString() : "N'" + o.toString().replace("'", "''") + "'";
        });
        List<Statement> tmp = new ArrayList<>();
        try {
            ResultSet rs = (ResultSet) exec(h2, "SELECT " + translate(text), values, tmp);
            rs.next();
            Object o = rs.getObject(1);
            return o instanceof java.sql.Clob ? rs.getString(1) : o;
        } finally {
            for (Statement s : tmp) s.close();
        }
    }

    /** T-SQL forms of one statement that H2 reads differently. */
    static String translate(String st) throws SQLException {
        String s = SERVERPROPERTY.matcher(st).replaceAll("N'" + VERSION + "'");
        s = replace(s, DBO, m -> "");
        Matcher m = UPDATE_TOP.matcher(mask(s));
        if (m.matches()) return "UPDATE" + s.substring(m.start(2)) + " FETCH FIRST " + m.group(1) + " ROWS ONLY";
        if ((m = ALTER_COLUMN.matcher(mask(s))).matches()) {
            String col = "ALTER TABLE " + m.group(1) + " ALTER COLUMN " + m.group(2);
            return col + " SET DATA TYPE " + s.substring(m.start(3), m.end(3))
                    + (m.group(4) == null ? "" : "; " + col + " SET " + m.group(4));
        }
        s = replace(s, NAMED_DEFAULT, x -> "");
        if ((m = ADD.matcher(mask(s))).matches() && splitTop(s.substring(m.start(2))).size() > 1) {
            return m.group(1) + "(" + s.substring(m.start(2)) + ")";
        }
        return s;
    }

    /** Replaces matches of p that lie outside string literals. */
    static String replace(String s, Pattern p, Function<Matcher, String> f) throws SQLException {
        Matcher m = p.matcher(mask(s));
        StringBuilder sb = new StringBuilder();
        int last = 0;
        try {
            while (m.find()) {
                sb.append(s, last, m.start()).append(f.apply(m));
                last = m.end();
            }
        } catch (IllegalArgumentException e) {
            throw new SQLException(e.getMessage(), "S1000", 137);
        }
        return sb.append(s.substring(last)).toString();
    }

    /** The text with every string literal blanked out (same length), so code can be searched safely. */
    static String mask(String s) {
        StringBuilder sb = new StringBuilder(s);
        Matcher m = LITERAL.matcher(s);
        while (m.find()) for (int i = m.start(); i < m.end(); i++) sb.setCharAt(i, '\u0001');
        return sb.toString();
    }

    private static int count(String s) {
        return (int) mask(s).chars().filter(c -> c == '?').count();
    }

    private static List<Object> take(Iterator<Object> args, int n) throws SQLException {
        List<Object> l = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            if (!args.hasNext()) throw new SQLException("Parameter #" + (l.size() + 1) + " has not been set.", "07000");
            l.add(args.next());
        }
        return l;
    }

    private static int depth(String mk, int end) {
        int d = 0;
        for (int i = 0; i < end; i++) d += mk.charAt(i) == '(' ? 1 : mk.charAt(i) == ')' ? -1 : 0;
        return d;
    }

    private static int closing(String mk, int open) throws SQLException {
        for (int i = open, d = 0; i < mk.length(); i++) {
            d += mk.charAt(i) == '(' ? 1 : mk.charAt(i) == ')' ? -1 : 0;
            if (d == 0) return i;
        }
        throw new SQLException("Incorrect syntax: missing ')'.", "42000", 102);
    }

    /** Splits a batch into statements: at ';' and before DECLARE, SET @, SELECT @x =, EXEC, IF, ALTER TABLE. */
    static List<String> split(String sql) {
        String mk = mask(sql);
        List<String> out = new ArrayList<>();
        int start = 0, d = 0;
        Matcher k = SPLIT.matcher(mk);
        for (int i = 0; i <= mk.length(); i++) {
            char c = i < mk.length() ? mk.charAt(i) : ';';
            d += c == '(' ? 1 : c == ')' ? -1 : 0;
            boolean word = i > 0 && (Character.isLetterOrDigit(mk.charAt(i - 1)) || "_@#".indexOf(mk.charAt(i - 1)) >= 0);
            boolean cut = d == 0 && (c == ';' || (!word && i > start && k.region(i, mk.length()).lookingAt()));
            if (cut) {
                if (!sql.substring(start, i).isBlank()) out.add(sql.substring(start, i).trim());
                start = c == ';' ? i + 1 : i;
            }
        }
        return out;
    }

    /** Splits at commas outside parentheses and literals. */
    static List<String> splitTop(String s) {
        String mk = mask(s);
        List<String> out = new ArrayList<>();
        int start = 0, d = 0;
        for (int i = 0; i < mk.length(); i++) {
            char c = mk.charAt(i);
            d += c == '(' ? 1 : c == ')' ? -1 : 0;
            if (c == ',' && d == 0) {
                out.add(s.substring(start, i));
                start = i + 1;
            }
        }
        if (!s.substring(start).isBlank()) out.add(s.substring(start));
        return out;
    }
}
