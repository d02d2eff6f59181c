// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    /**
     * A plain id here, unlike Minecraft, where SNOWFLAKE is a SimpleParticleType.
     */
    public static final ResourceLocation SNOWFLAKE = ResourceLocation.fromNamespaceAndPath("minecraft", "snowflake");
}
