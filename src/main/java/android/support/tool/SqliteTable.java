/*
 * Builds a SQLite CREATE TABLE statement. Each column method appends one definition string to list
 * in call order, and every typed helper funnels into field or the four-argument key. sql() joins
 * the stored definitions with commas inside parentheses after the table name.
 */
package android.support.tool;

public class SqliteTable {
    private final ArrayList<String> list = new ArrayList<>();
    private final String name;

    public SqliteTable(String name) {
        this.name = name;
    }

    /**
     * dflt is pasted in verbatim, so text defaults need their own quotes: text("n", true, "'x'")
     * gives n TEXT NOT NULL DEFAULT 'x'.
     */
    public SqliteTable field(String name, String type, boolean notNull, String dflt) {
        list.add(name + " " + type + (notNull ? " NOT NULL" : "") + (dflt != null ? " DEFAULT " + dflt : ""));
        return this;
    }

    public SqliteTable key(String name, String type, boolean auto, boolean notNull) {
        list.add(name + " " + type + " PRIMARY KEY" + (auto ? " AUTOINCREMENT" : "") + (notNull ? " NOT NULL" : ""));
        return this;
    }

    public SqliteTable key(String name, boolean notNull) {
        return key(name, "INTEGER", false, notNull);
    }

    /**
     * key("id") yields id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL.
     */
    public SqliteTable key(String name) {
        return key(name, "INTEGER", true, true);
    }

    public SqliteTable integer(String name, boolean notNull, String dflt) {
        return field(name, "INTEGER", notNull, dflt);
    }

    public SqliteTable integer(String name, boolean notNull) {
        return integer(name, notNull, null);
    }

    public SqliteTable integer(String name) {
        return integer(name, false);
    }

    public SqliteTable text(String name, boolean notNull, String dflt) {
        return field(name, "TEXT", notNull, dflt);
    }

    public SqliteTable text(String name, boolean notNull) {
        return text(name, notNull, null);
    }

    public SqliteTable text(String name) {
        return text(name, false);
    }

    public SqliteTable real(String name, boolean notNull, String dflt) {
        return field(name, "REAL", notNull, dflt);
    }

    public SqliteTable real(String name, boolean notNull) {
        return real(name, notNull, null);
    }

    public SqliteTable real(String name) {
        return real(name, false);
    }

    /**
     * Adds a nullable BLOB column with no default.
     */
    public SqliteTable bold(String name) {
        return field(name, "BLOB", false, null);
    }

    /**
     * Example: new SqliteTable("t").key("id").text("n").sql() gives CREATE TABLE t(id INTEGER
     * PRIMARY KEY AUTOINCREMENT NOT NULL,n TEXT).
     */
    public String sql() {
        String sql = null;
        for (String item : list)
            if (sql == null) sql = item;
            else sql += "," + item;
        return "CREATE TABLE " + name + "(" + sql + ")";
    }
}
