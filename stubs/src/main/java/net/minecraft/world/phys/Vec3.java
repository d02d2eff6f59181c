// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

public class Vec3 {
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public Vec3 add(Vec3 o) { return new Vec3(x + o.x, y + o.y, z + o.z); }

    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }

    public double distanceTo(Vec3 o) { return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z)); }

    /** A vector too short to have a direction normalizes to zero. */
    public Vec3 normalize() {
        double length = distanceTo(new Vec3(0, 0, 0));
        return length < 1.0E-4 ? new Vec3(0, 0, 0) : scale(1 / length);
    }

    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
