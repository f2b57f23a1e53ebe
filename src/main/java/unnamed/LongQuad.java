/*
 * Immutable value of four longs with value equality: equals compares each field in turn through
 * UnsignedLongs.areEqual, and hashCode folds all four in order.
 */
package unnamed;

public final class LongQuad {
    public final long first;
    public final long second;
    public final long third;
    public final long fourth;

    public LongQuad(long first, long second, long third, long fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null && other instanceof LongQuad) {
                LongQuad quad = (LongQuad) other;
                long otherFirst = quad.first;
                // Equal only when all four fields match pairwise; null or another type is never
                // equal.
                if (UnsignedLongs.areEqual(this.first, otherFirst) && UnsignedLongs.areEqual(this.second, quad.second)
                        && UnsignedLongs.areEqual(this.third, quad.third) && UnsignedLongs.areEqual(this.fourth, quad.fourth)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The first field's hash times 31 is passed with 31 and the second field to
        // HashMix.mixLong, that result is mixed the same way with the third, and the fourth
        // field's hash is added last.
        int combined = HashMix.mixLong(HashMix.mixLong(Long.hashCode(this.first) * 31, 31, this.second), 31, this.third);
        return Long.hashCode(this.fourth) + combined;
    }
}
