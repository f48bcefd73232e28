/*
 * Each test builds the argument maps Dart would send and reads the replies from one
 * RecordingResult by call index. The expectations fix the transaction rules: an explicit null
 * transactionId opens a new transaction and replies its id, counting up from 1; inTransaction
 * false ends it; a failing statement replies an error and clears only a transaction it opened; a
 * query replies columns and rows.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.google.firebase.crashlytics.internal.common.MultiTaskRunnable;
import com.google.firebase.crashlytics.internal.common.TransactionRunnable;

import io.flutter.plugin.common.MethodCall;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import operation.MethodCallOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.RecordingResult;

/** Runs Dart's database calls through the two runnables on an in-memory database. */
@RunWith(RobolectricTestRunner.class)
public class TransactionalDatabaseTest {
    /**
     * JUnit makes a new instance of the class for every test method, so each test starts on an
     * empty in-memory database.
     */
    private final TransactionalDatabase database = new TransactionalDatabase(SQLiteDatabase.create(null));
    /**
     * Every operation in a test shares this result, so answers.get(n) is the reply to the n-th
     * call, counting from 0.
     */
    private final RecordingResult result = new RecordingResult();

    /**
     * Pairs alternating key and value arguments into the call's map. Keys must be Strings, and an
     * odd count throws ArrayIndexOutOfBoundsException. Every call is named execute, the query
     * included.
     */
    private MethodCallOperation operation(Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return new MethodCallOperation(new MethodCall("execute", arguments), result);
    }

    private void execute(Object... keysAndValues) {
        // Runs on the calling thread, so the reply is recorded before execute returns.
        new TransactionRunnable(2, database, operation(keysAndValues)).run();
    }

    @Test
    public void transactionsGetCountedIdsAndEndOnInTransactionFalse() {
        execute("sql", "CREATE TABLE t(a INTEGER)", "inTransaction", true, "transactionId", null);
        execute("sql", "INSERT INTO t VALUES (1)", "inTransaction", true, "transactionId", null);
        // The two explicit nulls opened transactions 1 and then 2; the given id 2 runs inside
        // transaction 2 and replies null.
        execute("sql", "INSERT INTO t VALUES (2)", "inTransaction", true, "transactionId", 2);
        // With the key absent rather than null, no transaction opens: the reply is null and the
        // current id stays 2.
        execute("sql", "INSERT INTO t VALUES (3)", "inTransaction", true);
        assertEquals(Integer.valueOf(2), database.currentTransactionId);
        execute("sql", "DELETE FROM t WHERE a = 3", "inTransaction", false);
        assertNull(database.currentTransactionId);
        assertEquals(Arrays.asList(Map.of("transactionId", 1), Map.of("transactionId", 2), null, null, null),
                result.answers);
    }

    @Test
    public void failingStatementRepliesAnErrorAndClearsOnlyTheTransactionItStarted() {
        // The failing statement still uses up id 1, because the next transaction opened replies 2.
        execute("sql", "INSERT INTO missing VALUES (1)", "inTransaction", true, "transactionId", null);
        assertNull(database.currentTransactionId);
        execute("sql", "CREATE TABLE t(a INTEGER)", "inTransaction", true, "transactionId", null);
        // This statement fails inside transaction 2, which it did not open, so it replies the same
        // error but leaves 2 current.
        execute("sql", "INSERT INTO missing VALUES (1)", "inTransaction", true, "transactionId", 2);
        assertEquals(Integer.valueOf(2), database.currentTransactionId);
        assertEquals(Map.of("transactionId", 2), result.answers.get(1));
        assertTrue(result.answers.get(0).toString().startsWith("error sqlite_error: no such table: missing"));
        assertEquals(result.answers.get(0), result.answers.get(2));
    }

    @Test
    public void queryRepliesTheRowsThatExecutesWrote() {
        execute("sql", "CREATE TABLE t(a INTEGER, b TEXT)");
        execute("sql", "INSERT INTO t VALUES (?, ?)", "arguments", List.of(1, "one"));
        execute("sql", "INSERT INTO t VALUES (?, ?)", "arguments", Arrays.asList(2, null));
        // The three executes fill answers 0 to 2, so the query's reply is at index 3. INTEGER
        // columns come back as Long (1L, 2L), and a SQL NULL stays null in its row.
        new MultiTaskRunnable(3, database, operation("sql", "SELECT a, b FROM t WHERE a >= ? ORDER BY a",
                "arguments", List.of(1))).run();
        assertEquals(Map.of("columns", List.of("a", "b"), "rows", List.of(List.of(1L, "one"), Arrays.asList(2L, null))),
                result.answers.get(3));
    }
}
