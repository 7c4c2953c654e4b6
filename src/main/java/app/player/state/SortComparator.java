/*
 * One Comparator class whose ordering is chosen by the id given at construction. Each id casts
 * both arguments to one type and compares a single key. Most branches delegate to
 * AlertDialogHost.compareNullable; a few subtract int fields or compare floats directly. Both
 * arguments must be of the type the chosen branch casts to, otherwise the cast throws
 * ClassCastException.
 */
package app.player.state;

import android.view.View;

import androidx.core.view.O_2;
import androidx.core.view.b0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.n_2;
import androidx.recyclerview.widget.z_2;

import app1001.common.domain.model.Season;

import app.replay.KeyedCounter;

import ad.events.Impression;
import ad.events.ViewableImpression;

import app.jump.model.Result2;

import app.video.VideoQuality;

import ads.playback.AdSortHelper;

import app.vast.VastAdResponse;
import app.vast.VastOrderable;

import app.order.PrioritizedItem;

import app.text.CharsetKeys;

import app.timing.TimingEntry;

import app.reflect.ComparatorHolder;
import app.reflect.NamedType;

import app.ui.compose.ComposeNode;

import app.sort.SortableItem;

import app.shared.util.AlertDialogHost;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

public final class SortComparator implements Comparator {
    /**
     * Selects the branch in compare. Negative ids and ids above 22 use the default SortableItem
     * branch.
     */
    public final int id;

    public SortComparator(int i) {
        this.id = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                // obj2's bitrate is passed first, the reverse of the argument order most branches
                // here use, so the resulting order is the opposite of passing obj first.
                return AlertDialogHost.compareNullable(((VideoQuality) ((Mc.k_2) obj2).b).bitrate, ((VideoQuality) ((Mc.k_2) obj).b).bitrate);
            case 1:
                return AlertDialogHost.compareNullable(AdSortHelper.getSortKey((VastAdResponse) obj), AdSortHelper.getSortKey((VastAdResponse) obj2));
            case 2:
                // Subtracting obj from obj2 puts the higher priority first. For priorities 5 and
                // 2, compare(p5, p2) = 2 - 5 = -3, so the priority-5 item sorts earlier.
                return ((PrioritizedItem) obj2).getPriority() - ((PrioritizedItem) obj).getPriority();
            case 3:
                return AlertDialogHost.compareNullable(((Impression) obj).id, ((Impression) obj2).id);
            case 4:
                return AlertDialogHost.compareNullable(((ViewableImpression) obj).id, ((ViewableImpression) obj2).id);
            case 5:
                return AlertDialogHost.compareNullable(CharsetKeys.keyOf((Charset) obj), CharsetKeys.keyOf((Charset) obj2));
            case 6:
                // As in case 0, obj2's value is passed first, which reverses the order.
                return AlertDialogHost.compareNullable((Float) ((Mc.k_2) obj2).b, (Float) ((Mc.k_2) obj).b);
            case 7:
                // Keys are cast to String, so every entry compared here must have a String key.
                return AlertDialogHost.compareNullable((String) ((Map.Entry) obj).getKey(), (String) ((Map.Entry) obj2).getKey());
            case 8:
                return AlertDialogHost.compareNullable(((VastOrderable) obj).getSortValue(), ((VastOrderable) obj2).getSortValue());
            case 9:
                return AlertDialogHost.compareNullable(((VastOrderable) obj).getSortValue(), ((VastOrderable) obj2).getSortValue());
            case 10:
                View view = (View) obj;
                View view2 = (View) obj2;
                WeakHashMap weakHashMap = b0_2.a;
                float m = O_2.m(view);
                float m2 = O_2.m(view2);
                // The larger value sorts first. If either value is NaN, both tests fail and 0 is
                // returned.
                if (m > m2) {
                    return -1;
                }
                return m < m2 ? 1 : 0;
            case 11:
                // Plain int subtraction, so a smaller field value sorts earlier; for example, 3
                // against 8 gives -5.
                return ((n_2) obj).a - ((n_2) obj2).a;
            case 12:
                z_2 first = (z_2) obj;
                z_2 second = (z_2) obj2;
                RecyclerView recyclerView = first.d;
                // entries without a view go last, then flagged ones first, then by the two counters
                if ((recyclerView == null) == (second.d == null)) {
                    boolean z = first.a;
                    if (z == second.a) {
                        // This branch is reached when d is set on both or on neither and a is
                        // equal. A larger b comes first, then a smaller c. Example: b values 3 and
                        // 5 give 5 - 3 = 2, so the second argument sorts earlier. With equal b and
                        // c values 4 and 1, the result is 3, so the second again comes first.
                        int i = second.b - first.b;
                        return i != 0 ? i : first.c - second.c;
                    }
                    // When a differs, the argument whose a is false sorts after the other.
                    if (!z) {
                        return 1;
                    }
                } else if (recyclerView == null) {
                    return 1;
                }
                return -1;
            case 13:
                ((KeyedCounter) obj2).getClass();
                // The getClass calls throw NullPointerException if either argument is null. Both
                // sides of the comparison are the same 0 value.
                Long lValueOf = 0L;
                ((KeyedCounter) obj).getClass();
                return AlertDialogHost.compareNullable(lValueOf, lValueOf);
            case 14:
                // Ascending by count through subtraction; for example, 2 against 9 gives -7.
                return ((TimingEntry) obj).count - ((TimingEntry) obj2).count;
            case 15:
                return AlertDialogHost.compareNullable(((Result2) obj).rank, ((Result2) obj2).rank);
            case 16:
                return AlertDialogHost.compareNullable(((Result2) obj).rank, ((Result2) obj2).rank);
            case 17:
                return AlertDialogHost.compareNullable(((Result2) obj).rank, ((Result2) obj2).rank);
            case 18:
                return AlertDialogHost.compareNullable(((Season) obj).getSeasonNumber(), ((Season) obj2).getSeasonNumber());
            case 19:
                // obj2's parameter count is passed first, reversing the order used by case 20 and
                // most other branches.
                return AlertDialogHost.compareNullable(((Constructor) obj2).getParameterTypes().length, ((Constructor) obj).getParameterTypes().length);
            case 20:
                return AlertDialogHost.compareNullable(((Method) obj).getName(), ((Method) obj2).getName());
            case 21:
                return AlertDialogHost.compareNullable(((NamedType) ((ComposeNode) obj)).getName(), ((NamedType) ((ComposeNode) obj2)).getName());
            case 22:
                // Delegates to the function held in ComparatorHolder.COMPARATOR. Its result must
                // be a Number and is narrowed to int.
                return ((Number) ComparatorHolder.COMPARATOR.invoke(obj, obj2)).intValue();
            default:
                // Reached for every id not listed above.
                return AlertDialogHost.compareNullable(((SortableItem) obj).priority, ((SortableItem) obj2).priority);
        }
    }
}
