/*
 * Runs SQL from Dart method calls against one SQLite database and replies through each call's
 * result. executeOperation runs a statement that returns no rows and reports the outcome as a
 * boolean. handleOperation runs a query and replies with the column names plus the rows. Both read
 * sql and arguments from the operation and turn a SQLException into a sqlite_error reply. The two
 * public transaction fields are only stored here; the id starts null and the counter starts at 0.
 */
package database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import operation.MethodCallOperation;

/**
 * Runs the operations of one open database, and keeps the id of the transaction they run in.
 */
public final class TransactionalDatabase {
    public Integer currentTransactionId;
    public int transactionIdCounter;

    private final SQLiteDatabase database;

    public TransactionalDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /** Runs the operation's sql with its arguments bound; a failure is replied as an error. */
    public boolean executeOperation(MethodCallOperation operation) {
        try {
            // execSQL binds the copied argument list as an Object array; with no arguments key the
            // array is empty. This path sends no success reply, so answering a successful call is
            // left to the caller.
            database.execSQL((String) operation.getArgument("sql"), arguments(operation).toArray());
            return true;
        } catch (SQLException e) {
            // Only SQLException is caught. The error details carry the failing sql text, and the
            // false return tells the caller that an error reply was already sent.
            operation.error("sqlite_error", e.getMessage(), operation.getArgument("sql"));
            return false;
        }
    }

    /** Runs the operation's sql as a query and replies its column names and rows. */
    public void handleOperation(MethodCallOperation operation) {
        List<Object> arguments = arguments(operation);
        // rawQuery takes only string bindings, so each argument is bound as its String.valueOf
        // text; for example a Long 5 binds as "5".
        String[] bound = new String[arguments.size()];
        for (int i = 0; i < bound.length; i++) {
            bound[i] = arguments.get(i) == null ? null : String.valueOf(arguments.get(i));
        }
        // try-with-resources closes the cursor once the reply is built or after a SQLException is
        // caught.
        try (Cursor cursor = database.rawQuery((String) operation.getArgument("sql"), bound)) {
            List<List<Object>> rows = new ArrayList<>();
            while (cursor.moveToNext()) {
                List<Object> row = new ArrayList<>();
                // Columns are read in index order, so each row list lines up with the columns list
                // in the reply.
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.add(value(cursor, i));
                }
                rows.add(row);
            }
            Map<String, Object> reply = new HashMap<>();
            // When no row matched, rows is an empty list next to the column names.
            reply.put("columns", List.of(cursor.getColumnNames()));
            reply.put("rows", rows);
            operation.success(reply);
        } catch (SQLException e) {
            operation.error("sqlite_error", e.getMessage(), operation.getArgument("sql"));
        }
    }

    /**
     * Copies the arguments into a new mutable list. A missing or null arguments key gives an empty
     * list, and a value that is not a List throws ClassCastException.
     */
    private static List<Object> arguments(MethodCallOperation operation) {
        Object arguments = operation.getArgument("arguments");
        return arguments == null ? new ArrayList<>() : new ArrayList<>((List<?>) arguments);
    }

    /**
     * Maps each column's SQLite storage type to a Java value: integers become Long, reals become
     * Double, blobs become byte[], NULL becomes null, and text falls through to String.
     */
    private static Object value(Cursor cursor, int column) {
        switch (cursor.getType(column)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(column);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(column);
            case Cursor.FIELD_TYPE_BLOB:
                return cursor.getBlob(column);
            case Cursor.FIELD_TYPE_NULL:
                return null;
            default:
                return cursor.getString(column);
        }
    }
}
