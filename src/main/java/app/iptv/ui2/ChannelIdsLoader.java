/*
 * Rebuilds the list of channel ids for the selected group while tab 1 is active. The group's
 * channels come from IptvChannelRegistry, the controller orders them, and their ids replace
 * $channelIds. The body has no suspension point, so invoke builds a fresh instance through create
 * and runs it to the end at once, always returning Unit.
 */
package app.iptv.ui2;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import com.selsarel.player01.data.iptv.IptvChannelRegistry;
import com.selsarel.player01.data.library.ChannelItem;

import app.iptv.IptvLibraryViewModel;

import java.util.ArrayList;
import java.util.List;

public final class ChannelIdsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IptvLibraryViewModel $controller$inlined;
    public final MutableIntState $tabIndex;
    public final MutableState $groupState;
    public final MutableState $channelIds;

    public ChannelIdsLoader(IptvLibraryViewModel controller,
                            MutableIntState tabIndex, MutableState groupState, MutableState channelIds, Continuation continuation) {
        super(2, continuation);
        this.$controller$inlined = controller;
        this.$tabIndex = tabIndex;
        this.$groupState = groupState;
        this.$channelIds = channelIds;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ChannelIdsLoader(this.$controller$inlined,
                this.$tabIndex, this.$groupState, this.$channelIds, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ChannelIdsLoader loader = (ChannelIdsLoader) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // On any other tab, or with no group selected below, $channelIds keeps its old value.
        if (this.$tabIndex.getIntValue() != 1) {
            return Unit.INSTANCE;
        }
        String group = (String) this.$groupState.getValue();
        if (group == null) {
            return Unit.INSTANCE;
        }
        List<ChannelItem> allChannelsInGroup = IptvChannelRegistry.INSTANCE.allChannelsInGroup(group);
        Iterable orderChannelsByGroup = (Iterable) this.$controller$inlined.orderChannelsByGroup(group,
                allChannelsInGroup);
        // Presized to the iterable's size when it is a Collection, and to 10 otherwise.
        ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orderChannelsByGroup, 10));
        for (ChannelItem item : (Iterable<ChannelItem>) orderChannelsByGroup) {
            ids.add(item.getId());
        }
        // The id order follows the controller's ordering. For example, channels ordered B then A
        // give the ids of B then A.
        this.$channelIds.setValue(ids);
        return Unit.INSTANCE;
    }
}
