/*
 * Value object that holds an integer reason. Equality and hash code depend only on that reason,
 * and toString prints it, so reason 3 gives "ConstraintsNotMet(reason=3)".
 */
package constraints;

public final class ConstraintsNotMet {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConstraintsNotMet)) {
            return false;
        }
        // Two instances with the same reason are equal even when they are separate objects.
        return this.reason == ((ConstraintsNotMet) other).reason;
    }

    @Override
    public final int hashCode() {
        // Uses the same reason as equals, so equal instances always share a hash code.
        return Integer.hashCode(this.reason);
    }

    @Override
    public final String toString() {
        return new StringBuilder("ConstraintsNotMet(reason=").append(this.reason).append(')').toString();
    }
}
