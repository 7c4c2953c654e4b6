package app.ui.dispatch;

import app.layout.ValueProvider;
import coil.compose.AsyncImagePainter;
import flow.CoroutineBuilders;
import flow.MutableStateFlow;
import provider.ProvideContinuation;

/** Provides a value from the Coil painter's state flow. */
public final class PainterFlowAdapter implements ValueProvider {

    /**
     * The Coil painter whose b field supplies the state flow on each call.
     */
    public final AsyncImagePainter painter;

    public PainterFlowAdapter(AsyncImagePainter painter) {
        this.painter = painter;
    }

    @Override
    public Object provide(ProvideContinuation continuation) {
        // The flow is read from the painter on every call rather than cached, and goes through
        // FlowCollectorSwitch index 0, which uses surrogate variant 0.
        MutableStateFlow flow = painter.b;
        return CoroutineBuilders.first(new FlowCollectorSwitch(flow, 0), continuation);
    }
}
