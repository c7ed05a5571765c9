/*
 * Stores the arguments of one ChannelListScreenKt.liveScoresPanel call and passes them again, with
 * the composer from the first argument, each time invoke runs. Twelve fields go through as values;
 * flags and index become the two trailing int arguments.
 */
package app.iptv.ui2;

import K4.a_2;
import K4.c_2;
import K4.e_2;
import S.d_2;
import S.o_2;
import app.iptv.IptvLibraryViewModel;
import app.iptv.PlayerViewModel;
import x4.p_2;

import java.util.List;
import java.util.Set;

public final class ListScreenAction implements e_2 {
    public final boolean enabled;
    public final List items;
    public final String title;
    public final boolean expanded;
    public final c_2 keyOf;
    public final List sections;
    public final Set selected;
    public final c_2 indexOf;
    public final IptvLibraryViewModel state;
    public final PlayerViewModel actions;
    public final a_2 onClick;
    public final boolean visible;
    public final int flags;
    /**
     * Not used to pick an item; its only use is as the second changed-flags word passed through
     * d_2.Z.
     */
    public final int index;

    public ListScreenAction(boolean enabled, List items, String title, boolean expanded, c_2 keyOf, List sections, Set selected, c_2 indexOf, IptvLibraryViewModel state, PlayerViewModel actions, a_2 onClick, boolean visible, int flags, int index) {
        this.enabled = enabled;
        this.items = items;
        this.title = title;
        this.expanded = expanded;
        this.keyOf = keyOf;
        this.sections = sections;
        this.selected = selected;
        this.indexOf = indexOf;
        this.state = state;
        this.actions = actions;
        this.onClick = onClick;
        this.visible = visible;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        o_2 composer = (o_2) composerArg;
        ((Integer) flagsArg).intValue();
        // Bit 0 is forced on only in the first word, e.g. flags 8 becomes 9.
        int changed = d_2.Z(this.flags | 1);
        // Passed without setting bit 0, so index 4 goes into d_2.Z as 4.
        int changedIndex = d_2.Z(this.index);
        // The order of values must match liveScoresPanel's parameters; keyOf and indexOf are both
        // c_2, and items and sections are both List, so a swap between them would still compile.
        ChannelListScreenKt.liveScoresPanel(this.enabled, this.items, this.title, this.expanded, this.keyOf, this.sections, this.selected, this.indexOf, this.state, this.actions, this.onClick, this.visible, composer, changed, changedIndex);
        return p_2.a;
    }
}
