/*
 * Describes the shape of a serialized type: its serial name, kind, nullability and inline flag. It
 * also gives per-element names, descriptors, annotations and optionality looked up by index, and
 * getElementIndex maps a name back to an index.
 */
package app.serialization;

import app.keyevent.CommonUtils;

import java.util.List;

public interface SerialDescriptor {
    List getAnnotations();

    List getElementAnnotations(int i);

    SerialDescriptor getElementDescriptor(int i);

    int getElementIndex(String str);

    String getElementName(int i);

    int getElementsCount();

    CommonUtils getKind();

    String getSerialName();

    boolean isElementOptional(int i);

    boolean isInline();

    boolean isNullable();
}
