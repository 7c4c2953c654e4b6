/*
 * Registers one of several fixed bundles of components, factories and type adapters, chosen by the
 * kind given at construction. Kind 0 wires the BridgeNode bundle, kind 2 the Tag bundle, and kind
 * 1 only a TableRowNode adapter. All three register methods switch on the same kind field, so one
 * instance contributes a consistent bundle across them.
 */
package app.bridge;

import annotations3.ComponentAdapter;
import annotations3.RegistrarBase;

import app.events.EventChannel;
import app.factory.ComponentFactory;
import app.node.TableRowNode;
import app.player2.ComponentRegistry;
import app.subscription.ui.SubscriptionComposeKt;
import app.tags.Tag;
import app.tags.TagValue;

import java.util.Collections;

public final class TypedRegistrar extends RegistrarBase {
    /**
     * Selects the bundle and stays fixed for the life of the instance.
     */
    public final int kind;

    public TypedRegistrar(int i) {
        this.kind = i;
    }

    @Override
    public void registerComponents(EventChannel registry) {
        switch (kind) {
            case 0:
                registry.addAll((Iterable) SubscriptionComposeKt.singletonSet(new BridgeCollector()));
                break;
            case 2:
                registry.addAll(Collections.singleton(new TagValue(0)));
                break;
            // Kind 1 and any value other than 0 and 2 add no components here.
            default:
                break;
        }
    }

    @Override
    public void registerSerializers(ComponentRegistry registry) {
        switch (kind) {
            case 0:
                registry.registerFactory(BridgeNode.class, new ComponentFactory(3));
                break;
            case 2:
                registry.registerFactory(Tag.class, new ComponentFactory(10));
                break;
            default:
                break;
        }
    }

    @Override
    public final void registerTypeAdapters(ComponentRegistry registry) {
        switch (kind) {
            case 0:
                registry.registerAdapter(BridgeNode.class, BridgeAdapter.INSTANCE);
                break;
            case 1:
                registry.registerAdapter(TableRowNode.class, new ComponentAdapter(0));
                break;
            // Any kind other than 0 and 1 lands here, so kind 2 and also an unexpected value such
            // as 5 register the Tag adapter. The other two methods do nothing for such values.
            default:
                registry.registerAdapter(Tag.class, new ComponentAdapter(2));
                break;
        }
    }
}
