/*
 * Copies the item's Xtream series id into seriesIdState when invoked and returns Unit. A null id
 * leaves the state as it was, so an earlier id is kept. Both branches of the switch run the same
 * steps, so kind does not change the outcome.
 */
package app.iptv.ui2;

import androidx.compose.runtime.MutableState;
import com.selsarel.player01.data.library.ChannelItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SeriesIdSetter implements Function0 {
    public final int kind;
    public final ChannelItem item;
    public final MutableState seriesIdState;

    public SeriesIdSetter(ChannelItem item, MutableState seriesIdState, int kind) {
        this.kind = kind;
        this.item = item;
        this.seriesIdState = seriesIdState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState seriesIdState = this.seriesIdState;
        ChannelItem item = this.item;
        switch (this.kind) {
            case 0: {
                String seriesId = item.getXtreamSeriesId();
                if (seriesId != null) {
                    seriesIdState.setValue(seriesId);
                }
                return unit;
            }
            default: {
                String seriesId = item.getXtreamSeriesId();
                if (seriesId != null) {
                    seriesIdState.setValue(seriesId);
                }
                return unit;
            }
        }
    }
}
