package net.minecraft.util.math;

/**
 * Stand-in for the game's Vec3i: three int coordinates, equal by value and ordered by y, then z,
 * then x.
 */
public class Vec3i implements Comparable<Vec3i> {
    private final int x;
    private final int y;
    private final int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int func_177958_n() {
        return x;
    }

    public int func_177956_o() {
        return y;
    }

    public int func_177952_p() {
        return z;
    }

    @Override
    public int compareTo(Vec3i o) {
        // The game subtracts instead, giving the same order unless coordinates differ by more than
        // Integer.MAX_VALUE.
        if (y != o.y) return Integer.compare(y, o.y);
        if (z != o.z) return Integer.compare(z, o.z);
        return Integer.compare(x, o.x);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Vec3i)) return false;
        Vec3i other = (Vec3i) obj;
        return x == other.x && y == other.y && z == other.z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
