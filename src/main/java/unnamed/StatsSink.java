/*
 * Receives statistics reports: staged events with a level, flag reports returning an int, and
 * failures. defaultTag is a shared constant field.
 */
package unnamed;

import com.obraren.step_obraren.StringLookup;

public interface StatsSink {
    String defaultTag = StringLookup.decode("");

    void reportEvent(String id, String stage, String action, int level, String message);
    int reportFlags(String id, String action, String message, boolean success, boolean debug);
    void reportFailure(String id, String action, String message);
}
