/*
 * Abstract base with no members of its own that only combines ten interfaces;
 * ActivityComponentImpl extends it.
 */
package app.cast;

import app.player.state.PlayerStateHolder;
import app.viewmodel.factory.ComponentAccessor;
import app.viewmodel.factory.ViewModelFactoryProvider;

import color.ColorComponent;
import component.GeneratedComponentManager;
import fragment.FragmentComponent;
import receiver.ReceiverComponent;
import service.ServiceComponent;
import view.ViewComponent;

public abstract class BaseActivityComponent implements ComponentAccessor, ViewModelFactoryProvider, GeneratedComponentManager, Marker, ServiceComponent, ReceiverComponent, FragmentComponent, ViewComponent, PlayerStateHolder, ColorComponent {
}
