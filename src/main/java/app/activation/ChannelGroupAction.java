/*
 * Click handler that writes into a single MutableState and chooses what to write by index. Index 2
 * replaces the group name with the ids of that group's channels from IptvChannelRegistry; any
 * other index stores the captured string as it is.
 */
package app.activation;

import kotlin.collections.CollectionsKt;
import com.selsarel.player01.data.iptv.IptvChannelRegistry;
import com.selsarel.player01.data.library.ChannelItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

public final class ChannelGroupAction implements Function0 {
    public final int index;
    public final String value;
    public final MutableState state;

    public ChannelGroupAction(String value, MutableState state, int index) {
        this.index = index;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        String value = this.value;
        MutableState state = this.state;
        switch (this.index) {
            case 0:
                state.setValue(value);
                return unit;
            case 1:
                state.setValue(value);
                return unit;
            case 2:
                // Stores the ids of every channel in the group.
                if (value != null) {
                    // A null group name leaves the state untouched, and the registry is queried
                    // only for a real name.
                    Iterable<ChannelItem> groupChannels = IptvChannelRegistry.INSTANCE.allChannelsInGroup(value);
                    // Initial capacity is the group's size when it is a collection, otherwise 10.
                    ArrayList channelIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(groupChannels, 10));
                    for (ChannelItem channelItem : groupChannels) {
                        channelIds.add(channelItem.getId());
                    }
                    // With index 2 the state ends up holding a list of ids rather than a string,
                    // so readers of this state must expect that type.
                    state.setValue(channelIds);
                }
                return unit;
            default:
                state.setValue(value);
                return unit;
        }
    }
}
