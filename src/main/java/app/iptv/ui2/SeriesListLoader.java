package app.iptv.ui2;

import app.iptv.IptvLibraryViewModel;

import java.util.List;

/**
 * Fills $groupList from vodGroupsForDisplay() when tab 2 is active. On any other tab, the list is
 * left as it was.
 */
public final class SeriesListLoader extends D4.SuspendLambda implements K4.Function2 {
    public final IptvLibraryViewModel $controller$inlined;
    public final S.MutableIntState $tabIndex;
    public final S.MutableState $groupList;

    public SeriesListLoader(IptvLibraryViewModel iptvLibraryViewModel,
                            S.MutableIntState counterState, S.MutableState mutableState,
                            B4.Continuation continuation) {
        super(2, continuation);
        this.$controller$inlined = iptvLibraryViewModel;
        this.$tabIndex = counterState;
        this.$groupList = mutableState;
    }

    @Override
    public final B4.Continuation create(Object obj, B4.Continuation continuation) {
        return new SeriesListLoader(this.$controller$inlined,
                this.$tabIndex, this.$groupList, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh instance and runs it at once, always returning Unit.
        SeriesListLoader loader = (SeriesListLoader) create((V4.CoroutineScope) obj, (B4.Continuation) obj2);
        x4.Unit unit = x4.Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        C4.CoroutineSingletons coroutineSingletons = C4.CoroutineSingletons.COROUTINE_SUSPENDED;
        a.a_2.D(obj);
        int i = ChannelListScreenKt.DEFAULT_ROW_COUNT;
        if (this.$tabIndex.getIntValue() == 2) {
            // The groups are read from the controller on each run, so every launch picks up its
            // current groups.
            List list = y4.l_2.A0((Iterable) this.$controller$inlined.vodGroupsForDisplay());
            this.$groupList.setValue(list);
        }
        return x4.Unit.INSTANCE;
    }
}
