/*
 * Base for overlay buttons; ALL lists one instance of seven button types in a fixed order, and
 * each construction creates a FocusRequester.
 */
package app.player.state2;

import java.util.List;

public abstract class PlayerOverlayButton {
    public static final List<PlayerOverlayButton> ALL = kotlin.collections.CollectionsKt.listOf(new PlayerOverlayButton[]{new WatchCreditOverlayButton(), new NextEpisodeOverlayButton(false), new SkipIntroOverlayButton(false), new AudioSelection(), new SubtitleSelection(), new EpisodesOverlayButton(), new QualitySelection()});

    public PlayerOverlayButton() {
        new androidx.compose.ui.focus.FocusRequester();
    }
}
