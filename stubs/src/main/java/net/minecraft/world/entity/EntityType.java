// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.horse.*;

/**
 * Equal by id here; Minecraft's entity types compare by identity.
 */
public record EntityType<T extends Entity>(String id) {
    public static final EntityType<Horse> HORSE = new EntityType<>("horse");
    public static final EntityType<Donkey> DONKEY = new EntityType<>("donkey");
    public static final EntityType<Mule> MULE = new EntityType<>("mule");
}
