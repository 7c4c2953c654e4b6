/*
 * Feed update subscriber that keeps a fragment and its ListView, and on each trigger passes both,
 * with the event, to BrazeFeedFragment.h.
 */
package app.feed.ui;

import android.widget.ListView;

import com.braze.events.FeedUpdatedEvent;
import com.braze.events.IEventSubscriber;
import com.braze.ui.BrazeFeedFragment;

public final class FeedUpdateSubscriber implements IEventSubscriber {
    public final BrazeFeedFragment fragment;
    public final ListView listView;

    public FeedUpdateSubscriber(BrazeFeedFragment brazeFeedFragment, ListView listView) {
        this.fragment = brazeFeedFragment;
        this.listView = listView;
    }

    @Override
    public void trigger(Object event) {
        // The cast throws ClassCastException if anything other than a FeedUpdatedEvent is
        // delivered.
        BrazeFeedFragment.h(this.listView, (FeedUpdatedEvent) event, this.fragment);
    }
}
