package constraints;

/**
 * Value type: two instances are equal exactly when their reason codes match, and the hash is
 * derived from reason alone.
 */
public final class ConstraintsNotMet extends PinFieldHandlers {
    public final int reason;

    public ConstraintsNotMet(int i) {
        this.reason = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstraintsNotMet)) {
            return false;
        }
        return this.reason == ((ConstraintsNotMet) obj).reason;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.reason);
    }

    @Override
    public final String toString() {
        return androidx.media3.common.util.a_2.n(new StringBuilder("ConstraintsNotMet(reason="), this.reason, ')');
    }
}
