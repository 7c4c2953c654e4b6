/*
 * Nine instances with no fields: one for each primitive value type, plus one for string. Each is
 * identified only by which constant it is. The class extends StructureKindBase, so code that tests
 * for that base type matches these too.
 */
package app.serialization;

public final class PrimitiveKinds extends StructureKindBase {

    public static final PrimitiveKinds BOOLEAN_KIND = new PrimitiveKinds();

    public static final PrimitiveKinds BYTE_KIND = new PrimitiveKinds();

    public static final PrimitiveKinds SHORT_KIND = new PrimitiveKinds();

    public static final PrimitiveKinds INT_KIND = new PrimitiveKinds();

    public static final PrimitiveKinds LONG_KIND = new PrimitiveKinds();

    public static final PrimitiveKinds FLOAT_KIND = new PrimitiveKinds();

    public static final PrimitiveKinds DOUBLE_KIND = new PrimitiveKinds();

    public static final PrimitiveKinds CHAR_KIND = new PrimitiveKinds();

    public static final PrimitiveKinds STRING_KIND = new PrimitiveKinds();
}
