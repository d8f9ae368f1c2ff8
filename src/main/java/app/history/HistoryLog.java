package app.history;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple singleton holding a list of history entries.
 */
public class HistoryLog {

    /**
     * Shared instance, created lazily by getInstance on first call.
     */
    public static HistoryLog instance;
    public List<String> entries;

    public HistoryLog() {
        entries = new ArrayList<String>();
    }

    /** Returns the singleton instance. */
    public static HistoryLog getInstance() {
        // Created on the first call only; later calls return the same instance.
        if (instance == null) {
            instance = new HistoryLog();
        }
        return instance;
    }

    /**
     * Adds a history entry.
     */
    public void addEntry(String entry) {
        entries.add(entry);
    }
}
