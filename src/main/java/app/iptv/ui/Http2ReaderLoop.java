package app.iptv.ui;

import kotlin.jvm.functions.Function0;
import okhttp3.internal.Util;
import java.io.IOException;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Reader;
import kotlin.Unit;

/**
 * Id 2 of SetServerStateAction's lambda class: OkHttp's HTTP/2 frame read loop
 * (Http2Connection.ReaderRunnable). It hands itself to the reader as its Handler and closes the
 * connection through OkHttp's internal close, so it stays outside the build
 * (build/not-yet-compiled.txt).
 */
public final class Http2ReaderLoop implements Function0 {
    public final int classId;
    public final Object this$0;
    public final Object this$1;

    public Http2ReaderLoop(Http2Connection connection, Http2Reader reader) {
        this.classId = 2;
        this.this$1 = connection;
        this.this$0 = reader;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object source = this.this$0;
        Object target = this.this$1;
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
