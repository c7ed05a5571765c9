package app.iptv.ui;

import functions.Function0;
import runtime.MutableState;
import com.selsarel.player01.data.iptv.IptvServerEntry;
import util.Util;
import java.io.IOException;
import http2.Http2Connection;
import http2.Http2Reader;
import stdlib.Unit;

/**
 * Ids 0 and 1 do the same thing: they store the captured server into the captured state. The
 * second constructor always sets id 2, the HTTP/2 frame read loop.
 */
public final class Http2ReaderTask implements Function0 {
    public final int $r8$classId;
    public final Object this$0;
    public final Object this$1;

    public Http2ReaderTask(IptvServerEntry iptvServerEntry, MutableState mutableState, int classId) {
        this.$r8$classId = classId;
        this.this$0 = iptvServerEntry;
        this.this$1 = mutableState;
    }

    public Http2ReaderTask(Http2Connection connection, Http2Reader reader) {
        this.$r8$classId = 2;
        this.this$1 = connection;
        this.this$0 = reader;
    }

    @Override // functions.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        Object source = this.this$0;
        Object target = this.this$1;
        switch (i) {
            case 0:
                int i2 = ServerScreensKt.$r8$clinit;
                ((MutableState) target).setValue((IptvServerEntry) source);
                return unit;
            case 1:
                int i3 = ServerScreensKt.$r8$clinit;
                ((MutableState) target).setValue((IptvServerEntry) source);
                return unit;
            default:
                // Reads frames until the peer stops, then closes the connection with codes for the outcome.
                Http2Connection connection = (Http2Connection) target;
                Http2Reader frameReader = (Http2Reader) source;
                try {
                    // The first frame is read in preface mode. If it is not there, the reader
                    // fails through the same IOException path as a broken read.
                    if (!frameReader.nextFrame(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    // Keeps reading until nextFrame returns false, meaning no more frames.
                    while (frameReader.nextFrame(false, this)) {
                    }
                } catch (IOException e) {
                    // An I/O failure closes the connection with the exception as its cause and
                    // returns normally. Any other Throwable closes it with a different code pair
                    // and is rethrown. The reader is closed on all three paths.
                    connection.close(2, 2, e);
                    Util.closeQuietly(frameReader);
                    return unit;
                } catch (Throwable th) {
                    connection.close(3, 3, null);
                    Util.closeQuietly(frameReader);
                    throw th;
                }
                connection.close(1, 9, null);
                Util.closeQuietly(frameReader);
                return unit;
        }
    }
}
