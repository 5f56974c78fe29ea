/*
 * An immutable pair of a table name and its create statement. Both are kept exactly as given, null
 * included.
 */
package schema;

/**
 * One database table: its name and the statement that creates it.
 */
public final class TableSchema {
    private final String name;
    private final String createSql;

    public TableSchema(String name, String createSql) {
        this.name = name;
        this.createSql = createSql;
    }

    public final String getName() {
        return this.name;
    }

    public final String getCreateSql() {
        return this.createSql;
    }
}
