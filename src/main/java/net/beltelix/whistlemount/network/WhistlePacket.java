/*
 * Empty client-to-server message that asks the server to summon the sender's bonded horse. handle
 * defers to the server thread, where handleWhistle checks a per-player cooldown and looks up the
 * bonded UUID in every level. It rejects a missing, wrong-type, other-dimension, unloaded or
 * too-distant horse with a whistle sound and a message. On success it snapshots the horse's stats,
 * name, variant, armour, chest and inventory, removes it, spawns a fresh entity of the same type
 * behind the player, and points the bond at the new UUID. COOLDOWNS is static state shared by
 * every call and keyed by player UUID.
 */
package net.beltelix.whistlemount.network;

import io.netty.buffer.ByteBuf;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractChestedHorse;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.Mule;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.beltelix.whistlemount.WhistleMod;
import net.beltelix.whistlemount.attachment.HorseDataAttachment;
import net.beltelix.whistlemount.attachment.ModAttachments;
import net.beltelix.whistlemount.sound.ModSounds;

public record WhistlePacket() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<WhistlePacket> TYPE = 
        new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("whistlemount", "whistle"));
    
    /**
     * The record has no fields, so the unit codec writes no bytes and every decode yields this
     * same instance.
     */
    public static final StreamCodec<ByteBuf, WhistlePacket> STREAM_CODEC = StreamCodec.unit(new WhistlePacket());
    
    // Server-side cooldown tracking
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();
    private static final long COOLDOWN_MS = 15000; // 15 seconds
    /**
     * Compared with Vec3.distanceTo, so this is a straight-line distance that includes any height
     * difference.
     */
    private static final int MAX_SUMMON_DISTANCE = 256; // blocks
    
    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
    
    /**
     * Called on the network thread. enqueueWork moves the lookup and all world changes onto the
     * server's main thread. A sender that is not a ServerPlayer is ignored.
     */
    public static void handle(WhistlePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer player) {
                handleWhistle(player);
            }
        });
    }
    
    private static void handleWhistle(ServerPlayer player) {
        long currentTime = System.currentTimeMillis();
        Long lastWhistleTime = COOLDOWNS.get(player.getUUID());
        
        // Cooldown check
        if (lastWhistleTime != null) {
            long timeSinceLastWhistle = currentTime - lastWhistleTime;
            if (timeSinceLastWhistle < COOLDOWN_MS) {
                // Integer division truncates. For example, with 14,400 ms elapsed, (15000 - 14400)
                // / 1000 = 0, so the message can read "0s remaining".
                long remainingSeconds = (COOLDOWN_MS - timeSinceLastWhistle) / 1000;
                player.displayClientMessage(
                    Component.literal("Whistle on cooldown! " + remainingSeconds + "s remaining"),
                    true
                );
                // A refused attempt does not restart the cooldown, because the stored time is left
                // as it was.
                return;
            }
        }
        
        HorseDataAttachment horseData = player.getData(ModAttachments.HORSE_DATA);
        UUID bondedHorseUUID = horseData.getBondedHorseUUID();
        
        if (bondedHorseUUID == null) {
            player.displayClientMessage(Component.literal("You don't have a bonded horse!"), true);
            return;
        }
        
        ServerLevel playerLevel = (ServerLevel) player.level();
        // Checks each server level in turn and returns the first entity the level currently holds
        // under that UUID, or null if none does.
        Entity horseEntity = findEntityInAllDimensions(player.getServer(), bondedHorseUUID);
        
        // This branch leaves both the bond and the cooldown unchanged.
        if (horseEntity == null) {
            playWhistleSound(playerLevel, player);
            player.displayClientMessage(Component.literal("Your whistle echoes… but nothing answers."), true);
            return;
        }
        
        // Any non-horse entity found under the stored UUID ends the bond.
        if (!(horseEntity instanceof AbstractHorse oldHorse)) {
            player.displayClientMessage(Component.literal("The bond is severed… your companion is lost."), true);
            horseData.clearBondedHorse();
            return;
        }
        
        ServerLevel horseLevel = (ServerLevel) oldHorse.level();
        ResourceKey<Level> playerDimension = playerLevel.dimension();
        ResourceKey<Level> horseDimension = horseLevel.dimension();
        
        // From this check on, each failed attempt still stores the current time and so starts the
        // cooldown.
        if (!playerDimension.equals(horseDimension)) {
            playWhistleSound(playerLevel, player);
            COOLDOWNS.put(player.getUUID(), currentTime);
            player.displayClientMessage(Component.literal("Your whistle echoes… but nothing answers."), true);
            return;
        }
        
        BlockPos horsePos = oldHorse.blockPosition();
        // An unloaded chunk at the horse's block position also counts as out of reach.
        if (!horseLevel.hasChunkAt(horsePos)) {
            playWhistleSound(playerLevel, player);
            COOLDOWNS.put(player.getUUID(), currentTime);
            player.displayClientMessage(Component.literal("Your whistle echoes… but nothing answers."), true);
            return;
        }
        
        double distance = player.position().distanceTo(oldHorse.position());
        
        // For example, a horse 300 blocks away in the same level fails here, while one 256 blocks
        // away passes.
        if (distance > MAX_SUMMON_DISTANCE) {
            playWhistleSound(playerLevel, player);
            COOLDOWNS.put(player.getUUID(), currentTime);
            player.displayClientMessage(Component.literal("Your whistle echoes… but nothing answers."), true);
            return;
        }
        
        // The cooldown is committed here, before the replacement is created, so it stays set even
        // if creation fails below.
        COOLDOWNS.put(player.getUUID(), currentTime);
        playWhistleSound(playerLevel, player);
        
        Vec3 oldPos = oldHorse.position();
        double horseHeight = oldHorse.getBbHeight();
        
        // Riders are dismounted first, so nobody is carried off when the old entity is removed.
        if (oldHorse.isVehicle()) {
            oldHorse.ejectPassengers();
        }
        
        EntityType<?> horseType = oldHorse.getType();
        float health = oldHorse.getHealth();
        float maxHealth = oldHorse.getMaxHealth();
        // Base values are read, so temporary attribute modifiers on the old horse are not carried
        // over.
        double speed = oldHorse.getAttributeBaseValue(Attributes.MOVEMENT_SPEED);
        double jump = oldHorse.getAttributeBaseValue(Attributes.JUMP_STRENGTH);
        UUID ownerUUID = oldHorse.getOwnerUUID();
        String customName = oldHorse.hasCustomName() ? oldHorse.getCustomName().getString() : null;
        
        // Store variant for Horse type (not exposed in public API, use reflection)
        int rawVariant = 0;
        // rawVariant stays 0 for donkeys and mules, or when the reflective call throws.
        if (oldHorse instanceof Horse horse) {
            try {
                Method getTypeVariant = Horse.class.getDeclaredMethod("getTypeVariant");
                getTypeVariant.setAccessible(true);
                rawVariant = (Integer) getTypeVariant.invoke(horse);
            } catch (Exception e) {
                WhistleMod.LOGGER.error("Failed to get horse variant", e);
            }
        }
        
        // Store armor
        ItemStack bodyArmor = oldHorse.getItemBySlot(EquipmentSlot.BODY);
        
        // Store saddle and inventory
        Container inventory = oldHorse.getInventory();
        // Each slot is copied, so the snapshot stays independent of the old horse's container once
        // that horse is removed.
        ItemStack[] inventoryContents = new ItemStack[inventory.getContainerSize()];
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            inventoryContents[i] = inventory.getItem(i).copy();
        }
        // Read now because only chested types carry the chest flag, and the old horse is about to
        // be discarded.
        boolean hasChest = oldHorse instanceof AbstractChestedHorse chested && chested.hasChest();
        
        // Create the replacement before despawning so unsupported types are not lost
        AbstractHorse newHorse = createHorseOfType(horseType, playerLevel);
        
        // Any type other than horse, donkey or mule ends here with the old horse untouched.
        if (newHorse == null) {
            player.displayClientMessage(Component.literal("Failed to call horse!"), true);
            return;
        }
        
        // Particles for the old spot go to the horse's own level, centred at oldPos.y plus half
        // the horse's height.
        horseLevel.sendParticles(
            ParticleTypes.SNOWFLAKE,
            oldPos.x, oldPos.y + horseHeight / 2.0, oldPos.z,
            50, 0.4, 0.4, 0.4, 0.05
        );
        
        // Despawn the old horse
        oldHorse.remove(Entity.RemovalReason.DISCARDED);
        
        Vec3 spawnPos = findSpawnPosition(player, playerLevel);
        
        // Set position and rotation
        newHorse.setPos(spawnPos.x, spawnPos.y, spawnPos.z);
        // Body and head both take the player's yaw, so the horse faces the same way as the player.
        newHorse.setYRot(player.getYRot());
        newHorse.setYHeadRot(player.getYRot());
        
        // Set ownership and stats before adding to world
        newHorse.tameWithName(player);
        
        // tameWithName makes the calling player the owner, and a stored owner UUID then overwrites
        // it so the previous owner is kept.
        if (ownerUUID != null) {
            newHorse.setOwnerUUID(ownerUUID);
        }
        
        // Max health is set first so that the setHealth call below is not clamped to the new
        // horse's default maximum.
        if (maxHealth != newHorse.getMaxHealth()) {
            newHorse.getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
        }
        newHorse.setHealth(health);
        
        newHorse.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(speed);
        newHorse.getAttribute(Attributes.JUMP_STRENGTH).setBaseValue(jump);
        
        if (customName != null) {
            newHorse.setCustomName(Component.literal(customName));
        }
        
        // Restore variant for Horse type (not exposed in public API, use reflection)
        if (newHorse instanceof Horse newHorseTyped && rawVariant != 0) {
            // A rawVariant of 0 skips this block and leaves the new horse with whatever variant it
            // already has.
            try {
                Method setTypeVariant = Horse.class.getDeclaredMethod("setTypeVariant", int.class);
                setTypeVariant.setAccessible(true);
                setTypeVariant.invoke(newHorseTyped, rawVariant);
            } catch (Exception e) {
                WhistleMod.LOGGER.error("Failed to set horse variant", e);
            }
        }
        
        // Copying the stack keeps the new horse's armour separate from the stack read off the old
        // one.
        if (!bodyArmor.isEmpty()) {
            newHorse.setItemSlot(EquipmentSlot.BODY, bodyArmor.copy());
        }
        
        // The chest widens the inventory only once it is rebuilt (protected, so by reflection).
        if (hasChest && newHorse instanceof AbstractChestedHorse newChested) {
            // This must run before newHorse.getInventory() below, otherwise the restore loop would
            // see the smaller, chestless container.
            newChested.setChest(true);
            try {
                Method createInventory = AbstractHorse.class.getDeclaredMethod("createInventory");
                createInventory.setAccessible(true);
                createInventory.invoke(newChested);
            } catch (Exception e) {
                WhistleMod.LOGGER.error("Failed to give the horse its chest", e);
            }
        }
        
        // Restore saddle and inventory
        Container newInventory = newHorse.getInventory();
        // The min bound drops snapshot slots beyond the new container's size, for example chest
        // slots if the rebuild failed. Null and empty slots are skipped.
        for (int i = 0; i < Math.min(inventoryContents.length, newInventory.getContainerSize()); i++) {
            if (inventoryContents[i] != null && !inventoryContents[i].isEmpty()) {
                newInventory.setItem(i, inventoryContents[i]);
            }
        }
        
        // The horse is added only after every field is set, so it enters the world already
        // configured.
        playerLevel.addFreshEntity(newHorse);
        
        // The replacement is a different entity with its own UUID, so the bond is moved to it.
        horseData.setBondedHorseUUID(newHorse.getUUID());
        
        playerLevel.sendParticles(
            ParticleTypes.SNOWFLAKE,
            spawnPos.x, spawnPos.y + horseHeight / 2.0, spawnPos.z,
            50, 0.4, 0.4, 0.4, 0.05
        );
        
        // Starts pathing toward the player with a speed modifier of 1.5.
        if (newHorse.getNavigation() != null) {
            newHorse.getNavigation().moveTo(player, 1.5);
        }
        
        player.displayClientMessage(Component.literal("Your horse has been called!"), true);
        
        WhistleMod.LOGGER.debug("Horse despawned and respawned for player {}", player.getName().getString());
    }
    
    /**
     * Passing a null player means no one is excluded, so the sender hears the whistle along with
     * nearby players.
     */
    private static void playWhistleSound(ServerLevel level, ServerPlayer player) {
        level.playSound(
            null,
            player.getX(), player.getY(), player.getZ(),
            ModSounds.WHISTLE_SOUND.get(),
            SoundSource.PLAYERS,
            1.0f,
            1.0f
        );
    }
    
    private static Entity findEntityInAllDimensions(MinecraftServer server, UUID entityUUID) {
        for (ServerLevel level : server.getAllLevels()) {
            Entity entity = level.getEntity(entityUUID);
            if (entity != null) {
                return entity;
            }
        }
        return null;
    }
    
    /**
     * Matches exact entity types: only these three are recreated, and any other type yields null.
     */
    private static AbstractHorse createHorseOfType(EntityType<?> type, ServerLevel level) {
        if (type == EntityType.HORSE) {
            return new Horse(EntityType.HORSE, level);
        } else if (type == EntityType.DONKEY) {
            return new Donkey(EntityType.DONKEY, level);
        } else if (type == EntityType.MULE) {
            return new Mule(EntityType.MULE, level);
        }
        return null;
    }
    
    /**
     * Probes 3 to 10 blocks behind the player along the reverse of the horizontal look direction.
     * For each distance it scans the column from 5 below to 5 above and returns the top-face
     * centre of the first solid block with two air blocks over it. For example, a player at
     * (0,64,0) looking toward +z gives behind = (0,0,-1), so the first column checked is x=0,
     * z=-3.
     */
    private static Vec3 findSpawnPosition(ServerPlayer player, ServerLevel level) {
        Vec3 lookVec = player.getLookAngle();
        // When the player looks straight up or down, the horizontal part is zero and normalize
        // returns a zero vector, so every probe falls in the player's own column.
        Vec3 behind = new Vec3(-lookVec.x, 0, -lookVec.z).normalize();
        
        for (int distance = 3; distance <= 10; distance++) {
            Vec3 targetPos = player.position().add(behind.scale(distance));
            BlockPos blockPos = BlockPos.containing(targetPos);
            
            for (int y = -5; y <= 5; y++) {
                BlockPos checkPos = blockPos.offset(0, y, 0);
                BlockPos above = checkPos.above();
                BlockPos above2 = checkPos.above(2);
                
                // isSolidRender requires a full, render-solid block, so ground such as slabs does
                // not qualify.
                if (level.getBlockState(checkPos).isSolidRender(level, checkPos) &&
                    level.getBlockState(above).isAir() &&
                    level.getBlockState(above2).isAir()) {
                    
                    return new Vec3(checkPos.getX() + 0.5, checkPos.getY() + 1, checkPos.getZ() + 0.5);
                }
            }
        }
        
        // Falls back to the player's own position when no probe finds room.
        return player.position();
    }
}
