/*
 * Shared regex patterns and a dash; the dot is escaped because an unescaped dot matches any
 * character.
 */
package app.replay;

import kotlin.text.Regex;

public abstract class StringPatterns {
    public static final Regex dotPattern = new Regex("\\.");
    public static final Regex colonPattern = new Regex(":");
    public static final Regex slashPattern = new Regex("\\/");
    public static final String dash = "-";
}
