/*
 * Stand-in for the SQLite3 Java wrapper's row callback, the type of Database.exec's second
 * argument. The app only ever hands in null, so it has no members here.
 */
package SQLite3;

public interface Callback {
}
