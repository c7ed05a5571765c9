/*
 * Returns the Integer argument or its negation, depending on reversed and mode.
 */
package app.iptv.ui2;

import K4.c_2;

public final class SignedOffsetProvider implements c_2 {
    public final int mode;
    public final boolean reversed;

    public SignedOffsetProvider(boolean reversed, int mode) {
        this.mode = mode;
        this.reversed = reversed;
    }

    @Override
    public final Object invoke(Object arg) {
        int offset = ((Integer) arg).intValue();
        switch (this.mode) {
            case 0:
                // Mode 0 negates when reversed is true: with reversed, 5 gives -5; without, 5
                // gives 5.
                return Integer.valueOf(this.reversed ? -offset : offset);
            default:
                boolean reversed = this.reversed;
                // Every other mode negates when reversed is false, the opposite of mode 0;
                // negating Integer.MIN_VALUE overflows back to Integer.MIN_VALUE.
                if (!reversed) {
                    return Integer.valueOf(-offset);
                }
                return Integer.valueOf(offset);
        }
    }
}
