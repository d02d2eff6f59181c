// Stand-in for Minecraft's Level: entities by UUID, blocks (unset is air), and chunks that are
// loaded unless the host unloads them. An entity may stand in an unloaded chunk.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    public final boolean isClientSide;
    public final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Set<List<Integer>> unloadedChunks = new HashSet<>();
    private final ResourceKey<Level> dimension;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) { this.dimension = dimension; this.isClientSide = isClientSide; }

    private static ResourceKey<Level> key(String path) { return new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", path)); }

    public ResourceKey<Level> dimension() { return dimension; }

    public List<Player> players() { return entities.values().stream().filter(Player.class::isInstance).map(Player.class::cast).toList(); }

    public Entity getEntity(UUID uuid) { return entities.get(uuid); }

    /**
     * A second entity with the same UUID silently replaces the first, and true is still returned;
     * the game refuses such a duplicate and returns false.
     */
    public boolean addFreshEntity(Entity entity) { entities.put(entity.getUUID(), entity); return true; }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, BlockState.AIR); }

    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }

    public boolean hasChunkAt(BlockPos pos) { return !unloadedChunks.contains(chunk(pos)); }

    public void unloadChunkAt(BlockPos pos) { unloadedChunks.add(chunk(pos)); }

    private static List<Integer> chunk(BlockPos pos) { return List.of(pos.getX() >> 4, pos.getZ() >> 4); }

    /** Every player in the level but the excepted one hears the sound. */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Position, volume and pitch are ignored here, so every other player in the level hears
        // it; the game sends the sound only to players near enough.
        players().stream().filter(p -> p != except).forEach(p -> ((ServerPlayer) p).sounds.add(sound));
    }
}
