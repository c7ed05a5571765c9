package constraints;

/**
 * Value type: two instances are equal exactly when their reason codes match, and the hash is
 * derived from reason alone.
 */
public final class ConstraintsNotMet {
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
        return new StringBuilder("ConstraintsNotMet(reason=").append(this.reason).append(')').toString();
    }
}
