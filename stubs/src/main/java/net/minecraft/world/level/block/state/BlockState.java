// Stand-in for Minecraft's BlockState: air, or a solid block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public enum BlockState {
    AIR, STONE;

    public boolean isAir() {
        return this == AIR;
    }

    public boolean isSolidRender(Level level, BlockPos pos) {
        return this == STONE;
    }
}
