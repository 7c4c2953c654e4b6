/*
 * Holds one public static table of twelve integer attribute ids, kept in the order listed.
 */
package app.attrs;

public abstract class StyleableAttributes {

    public static final int[] attributeIds = {
            16842948,  16842987,  16842993,  2130969083,  2130969084,  2130969085,  2130969086,
            2130969087,  2130969252,  2130969611,  2130969685,  2130969701 };
}
