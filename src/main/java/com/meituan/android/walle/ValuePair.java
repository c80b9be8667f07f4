package com.meituan.android.walle;

/**
 * A pair of objects.
 * @param <A> type of the first object in the pair
 * @param <B> type of the second object in the pair
 */
final class ValuePair<A,B> {
    private final A first;
    private final B second;

    /**
     * Private so pairs are built only through of(); both fields are final, so a pair never changes
     * after creation.
     */
    private ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    /**
     * create a pair of objects '<first,second>'
     * @param first first object in the pair
     * @param second second object in the pair
     * @return pair of objects
     */
    public static <A,B> ValuePair<A,B> of(A first, B second) {
        return new ValuePair<A, B>(first, second);
    }

    public A getFirst() {
        return first;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Null members hash as 0, matching equals, which treats two null members as equal.
        result = prime * result + ((first == null) ? 0 : first.hashCode());
        result = prime * result + ((second == null) ? 0 : second.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Exact class match rather than instanceof keeps equals symmetric; the generic types are
        // erased, so pairs with equal members but different declared type arguments compare equal.
        if (getClass() != obj.getClass()) return false;
        ValuePair other = (ValuePair) obj;
        if (first == null) {
            if (other.first != null) return false;
        } else if (!first.equals(other.first)) return false;
        if (second == null) {
            if (other.second != null) return false;
        } else if (!second.equals(other.second)) return false;
        return true;
    }
}
