package app.activation;

import app.iptv.ui2.ChannelListScreenKt;
import kotlin.collections.CollectionsKt;
import com.selsarel.player01.data.iptv.IptvChannelRegistry;
import com.selsarel.player01.data.library.ChannelItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.List;

/**
 * Click callback that writes into state. Cases 0 and 1 and the default store value itself; case 2
 * replaces the state with the ids of every channel in the named group.
 */
public final class ChannelGroupAction implements Function0 {
    public final int index;
    public final String value;
    public final MutableState state;

    public ChannelGroupAction(String str, MutableState mutableState, int i) {
        this.index = i;
        this.value = str;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        String str = this.value;
        MutableState mutableState = this.state;
        switch (this.index) {
            case 0:
                List list = ActivationLocalizationKt.SUPPORTED_LANGUAGES;
                mutableState.setValue(str);
                return unit;
            case 1:
                List list2 = ActivationLocalizationKt.SUPPORTED_LANGUAGES;
                mutableState.setValue(str);
                return unit;
            case 2:
                // Stores the ids of every channel in the group.
                if (str != null) {
                    Iterable<ChannelItem> iterableAllChannelsInGroup = IptvChannelRegistry.INSTANCE.allChannelsInGroup(str);
                    // sizeOrDefault only sizes the list up front; the loop adds every channel
                    // whatever the hint.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterableAllChannelsInGroup, 10));
                    for (ChannelItem channelItem : iterableAllChannelsInGroup) {
                        arrayList.add(channelItem.getId());
                    }
                    // A null group leaves the state untouched rather than clearing it; an empty
                    // group stores an empty list.
                    mutableState.setValue(arrayList);
                }
                return unit;
            default:
                int i = ChannelListScreenKt.DEFAULT_ROW_COUNT;
                mutableState.setValue(str);
                return unit;
        }
    }
}
