package app.iptv.ui;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import com.selsarel.player01.data.iptv.IptvServerEntry;
import kotlin.Unit;

/**
 * Ids 0 and 1 do the same thing: they store the captured server into the captured state. Id 2 of
 * the same lambda class, the HTTP/2 frame read loop, is Http2ReaderLoop.java.
 */
public final class SetServerStateAction implements Function0 {
    public final int classId;
    public final Object this$0;
    public final Object this$1;

    public SetServerStateAction(IptvServerEntry iptvServerEntry, MutableState mutableState, int classId) {
        this.classId = classId;
        this.this$0 = iptvServerEntry;
        this.this$1 = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.classId;
        Unit unit = Unit.INSTANCE;
        Object source = this.this$0;
        Object target = this.this$1;
        switch (kind) {
            case 0:
                ((MutableState) target).setValue((IptvServerEntry) source);
                return unit;
            default:
                ((MutableState) target).setValue((IptvServerEntry) source);
                return unit;
        }
    }
}
