package app.iptv.ui2;

import com.selsarel.player01.data.iptv.IptvChannelRegistry;
import com.selsarel.player01.data.library.ChannelItem;

import app.iptv.IptvLibraryViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds $channelIds for the selected group while tab 1 is active. On other tabs, or with no
 * selected group, the previous ids stay in place.
 */
public final class ChannelIdsLoader extends D4.SuspendLambda implements K4.Function2 {
    public final IptvLibraryViewModel $controller$inlined;
    public final S.MutableIntState $tabIndex;
    public final S.MutableState $groupState;
    public final S.MutableState $channelIds;

    public ChannelIdsLoader(IptvLibraryViewModel iptvLibraryViewModel,
                            S.MutableIntState counterState, S.MutableState mutableState, S.MutableState mutableState2, B4.Continuation continuation) {
        super(2, continuation);
        this.$controller$inlined = iptvLibraryViewModel;
        this.$tabIndex = counterState;
        this.$groupState = mutableState;
        this.$channelIds = mutableState2;
    }

    @Override
    public final B4.Continuation create(Object obj, B4.Continuation continuation) {
        return new ChannelIdsLoader(this.$controller$inlined,
                this.$tabIndex, this.$groupState, this.$channelIds, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChannelIdsLoader loader = (ChannelIdsLoader) create((V4.CoroutineScope) obj, (B4.Continuation) obj2);
        x4.Unit unit = x4.Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        C4.CoroutineSingletons coroutineSingletons = C4.CoroutineSingletons.COROUTINE_SUSPENDED;
        a.a_2.D(obj);
        int i = ChannelListScreenKt.DEFAULT_ROW_COUNT;
        if (this.$tabIndex.getIntValue() != 1) {
            return x4.Unit.INSTANCE;
        }
        String value = (String) this.$groupState.getValue();
        if (value == null) {
            return x4.Unit.INSTANCE;
        }
        // Channels come from the shared registry, then the controller sets their order. The ids
        // keep that order: for example, channels ordered [B, A] give [id of B, id of A].
        List<ChannelItem> allChannelsInGroup = IptvChannelRegistry.INSTANCE.allChannelsInGroup(value);
        Iterable orderChannelsByGroup = (Iterable) this.$controller$inlined.orderChannelsByGroup(value,
                allChannelsInGroup);
        ArrayList arrayList = new ArrayList<>(y4.n_2.X(orderChannelsByGroup, 10));
        for (ChannelItem item : (Iterable<ChannelItem>) orderChannelsByGroup) {
            arrayList.add(item.getId());
        }
        // The list is fully built before it is set, so the state only ever holds a complete list.
        this.$channelIds.setValue(arrayList);
        return x4.Unit.INSTANCE;
    }
}
