package app.cast;

import androidx.lifecycle.SavedStateHandle;

/**
 * One adapter per index 0 to 21 for a view model and its saved state.
 */
public final class ViewModelLazyHolder extends BaseComponent {
    public final SavedStateHandle handle;
    public final FrameRenderedAdapter lazy0;
    public final FrameRenderedAdapter lazy1;
    public final FrameRenderedAdapter lazy2;
    public final FrameRenderedAdapter lazy3;
    public final FrameRenderedAdapter lazy4;
    public final FrameRenderedAdapter lazy5;
    public final FrameRenderedAdapter lazy6;
    public final FrameRenderedAdapter lazy7;
    public final FrameRenderedAdapter lazy8;
    public final FrameRenderedAdapter lazy9;
    public final FrameRenderedAdapter lazy10;
    public final FrameRenderedAdapter lazy11;
    public final FrameRenderedAdapter lazy12;
    public final FrameRenderedAdapter lazy13;
    public final FrameRenderedAdapter lazy14;
    public final FrameRenderedAdapter lazy15;
    public final FrameRenderedAdapter lazy16;
    public final FrameRenderedAdapter lazy17;
    public final FrameRenderedAdapter lazy18;
    public final FrameRenderedAdapter lazy19;
    public final FrameRenderedAdapter lazy20;
    public final FrameRenderedAdapter lazy21;

    public ViewModelLazyHolder(AppComponentImpl appComponent, ViewModelComponentImpl viewModelComponent, SavedStateHandle handle) {
        this.handle = handle;
        // Each adapter takes this holder and its index; indexes must stay unique and follow field
        // order.
        this.lazy0 = new FrameRenderedAdapter(appComponent, this, 0);
        this.lazy1 = new FrameRenderedAdapter(appComponent, this, 1);
        this.lazy2 = new FrameRenderedAdapter(appComponent, this, 2);
        this.lazy3 = new FrameRenderedAdapter(appComponent, this, 3);
        this.lazy4 = new FrameRenderedAdapter(appComponent, this, 4);
        this.lazy5 = new FrameRenderedAdapter(appComponent, this, 5);
        this.lazy6 = new FrameRenderedAdapter(appComponent, this, 6);
        this.lazy7 = new FrameRenderedAdapter(appComponent, this, 7);
        this.lazy8 = new FrameRenderedAdapter(appComponent, this, 8);
        this.lazy9 = new FrameRenderedAdapter(appComponent, this, 9);
        this.lazy10 = new FrameRenderedAdapter(appComponent, this, 10);
        this.lazy11 = new FrameRenderedAdapter(appComponent, this, 11);
        this.lazy12 = new FrameRenderedAdapter(appComponent, this, 12);
        this.lazy13 = new FrameRenderedAdapter(appComponent, this, 13);
        this.lazy14 = new FrameRenderedAdapter(appComponent, this, 14);
        this.lazy15 = new FrameRenderedAdapter(appComponent, this, 15);
        this.lazy16 = new FrameRenderedAdapter(appComponent, this, 16);
        this.lazy17 = new FrameRenderedAdapter(appComponent, this, 17);
        this.lazy18 = new FrameRenderedAdapter(appComponent, this, 18);
        this.lazy19 = new FrameRenderedAdapter(appComponent, this, 19);
        this.lazy20 = new FrameRenderedAdapter(appComponent, this, 20);
        this.lazy21 = new FrameRenderedAdapter(appComponent, this, 21);
    }

}
