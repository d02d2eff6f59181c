// Stand-in for Minecraft's Attributes: attributes are named by id.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final String MAX_HEALTH = "generic.max_health";
    public static final String MOVEMENT_SPEED = "generic.movement_speed";
    public static final String JUMP_STRENGTH = "generic.jump_strength";
}
