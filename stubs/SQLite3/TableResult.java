/*
 * Stand-in for the SQLite3 Java wrapper's query result: the rows, each value as text.
 */
package SQLite3;

import java.util.ArrayList;
import java.util.List;

public class TableResult {
    public List<String[]> rows = new ArrayList<>();
}
