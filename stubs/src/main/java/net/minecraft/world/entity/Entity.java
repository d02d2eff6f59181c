// Stand-in for Minecraft's Entity: a position and a facing in a level, found there by UUID.
// Nothing rides in this stand-in.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private Component customName;

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public Vec3 position() { return position; }

    public BlockPos blockPosition() { return BlockPos.containing(position); }

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    public double getZ() { return position.z; }

    public float getYRot() { return yRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    /**
     * Ignored here; Minecraft stores the head rotation.
     */
    public void setYHeadRot(float yHeadRot) {}

    /** Level with the ground: yRot 0 looks toward +z. */
    public Vec3 getLookAngle() { return new Vec3(-Math.sin(Math.toRadians(yRot)), 0, Math.cos(Math.toRadians(yRot))); }

    public boolean hasCustomName() { return customName != null; }

    public Component getCustomName() { return customName; }

    public void setCustomName(Component name) { customName = name; }

    /**
     * Always false here; in Minecraft it is true while a passenger rides.
     */
    public boolean isVehicle() { return false; }

    /**
     * Does nothing here; Minecraft dismounts every passenger.
     */
    public void ejectPassengers() {}

    public void remove(RemovalReason reason) { level.entities.remove(uuid); }

    public enum RemovalReason { DISCARDED }
}
