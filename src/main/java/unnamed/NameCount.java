/*
 * Immutable name and count pair, equal when both fields match, with hash name.hashCode() * 31 +
 * count. The name must be non-null or equals and hashCode throw.
 */
package unnamed;

public final class NameCount {
    public final int count;
    public final String name;

    public NameCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NameCount)) {
            return false;
        }
        NameCount nameCount = (NameCount) object;
        return count == nameCount.count && name.equals(nameCount.name);
    }

    @Override
    public final int hashCode() {
        return name.hashCode() * 31 + count;
    }
}
