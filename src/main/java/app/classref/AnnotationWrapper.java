/*
 * Wraps one Annotation in a final field so it can be passed around as a SwitchMapHolder.
 */
package app.classref;

import java.lang.annotation.Annotation;

import descriptors.SwitchMapHolder;

public final class AnnotationWrapper implements SwitchMapHolder {
    public final Annotation annotation;

    public AnnotationWrapper(Annotation annotation) {
        this.annotation = annotation;
    }
}
