/*
 * Concrete PlayerConfigBase subclass that passes all eleven constructor arguments straight to the
 * base constructor, adding no state or behaviour.
 */
package app.player.plugin;

import descriptors.ClassKind;
import descriptors.ClassOrigin;
import descriptors.ClassVisibility;
import descriptors.Modality;
import descriptors.ValueDescriptor;

import annotations2.Annotations;

import pairs.Pair2;

import scopes.Scope;

public final class PlayerConfig2 extends PlayerConfigBase {

    public PlayerConfig2(ValueDescriptor element, Annotations annotations, Modality modality, ClassVisibility classVisibility, boolean enabled, Scope scope, ClassKind classKind, ClassOrigin classOrigin, int count, boolean active, Pair2 pair) {
        // Order must match the base constructor, since the enabled and active booleans would
        // compile if swapped.
        super(element, annotations, modality, classVisibility, enabled, scope, classKind, classOrigin, count, active, pair);
    }
}
