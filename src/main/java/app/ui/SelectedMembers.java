/*
 * Keeps one static set of ids that every caller in the process shares.
 */
package app.ui;

import java.util.LinkedHashSet;

public abstract class SelectedMembers {
    /**
     * A shared, process-wide set with no duplicates that keeps insertion order. It is not
     * synchronized.
     */
    public static final LinkedHashSet ids = new LinkedHashSet<>();
}
