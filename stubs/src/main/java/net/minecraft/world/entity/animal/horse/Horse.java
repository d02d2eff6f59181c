// Stand-in for Minecraft's Horse: its variant is reached only through private accessors.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Horse extends AbstractHorse {
    private int typeVariant;

    public Horse(EntityType<? extends Horse> type, Level level) { super(type, level); }

    private int getTypeVariant() { return typeVariant; }

    private void setTypeVariant(int typeVariant) { this.typeVariant = typeVariant; }
}
