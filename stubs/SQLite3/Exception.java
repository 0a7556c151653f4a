/*
 * Stand-in for the SQLite3 Java wrapper's error type.
 */
package SQLite3;

public class Exception extends java.lang.Exception {
    public Exception(String message) {
        super(message);
    }
}
