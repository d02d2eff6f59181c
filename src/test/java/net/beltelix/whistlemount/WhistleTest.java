/*
 * Presses Q through the fixture's client and checks the server's answer. A reachable bonded horse
 * or donkey is replaced by a copy of itself, which keeps its owner, stats, name, variant,
 * equipment and inventory. The copy is placed behind the player, or at the player when there is no
 * ground, and sent walking toward them. A horse out of reach only echoes, and both a call and such
 * an echo start a cooldown.
 */
package net.beltelix.whistlemount;

import static net.beltelix.whistlemount.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.beltelix.whistlemount.attachment.ModAttachments;
import net.beltelix.whistlemount.sound.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

class WhistleTest {
    /**
     * Reply when the bonded horse cannot be reached or found.
     */
    static final String ECHO = "Your whistle echoes… but nothing answers.";
    final Fixture f = new Fixture();
    final ServerPlayer player = f.player();

    @Test
    void pressingQWithNoBondIsRefused() {
        assertEquals("You don't have a bonded horse!", whistle(player));
    }

    /** Behind the player (facing +z), 3 blocks off, the first solid block with two air above is y = 65. */
    @Test
    void whistleReplacesTheHorseBehindThePlayerThenCoolsDown() throws Exception {
        // Facing +z, 3 blocks back from z 0.5 is z -2.5, which is block -3. The stone at 63 has
        // stone at 65 over it, so the search settles on 65 and the horse stands at y 66.
        f.level.setBlock(new BlockPos(0, 63, -3), BlockState.STONE);
        f.level.setBlock(new BlockPos(0, 65, -3), BlockState.STONE);
        Horse old = horse(player, f.level, 20.5, 64, 20.5);
        old.setCustomName(Component.literal("Star"));
        old.getAttribute(Attributes.MAX_HEALTH).setBaseValue(30);
        old.setHealth(25);
        old.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.3);
        old.getAttribute(Attributes.JUMP_STRENGTH).setBaseValue(0.9);
        variant("setTypeVariant", old, 5);
        old.setItemSlot(EquipmentSlot.BODY, new ItemStack("iron_horse_armor"));
        old.getInventory().setItem(0, new ItemStack("saddle"));
        sneakClick(player, old);

        assertEquals("Your horse has been called!", whistle(player));
        assertNull(f.level.getEntity(old.getUUID()));
        // The bond now holds the called horse's new UUID, since the old one is gone from the
        // level.
        Horse called = (Horse) f.level.getEntity(bond(player));
        assertEquals(new BlockPos(0, 66, -3), called.blockPosition());
        assertEquals(player.getUUID(), called.getOwnerUUID());
        assertEquals(30, called.getMaxHealth());
        assertEquals(25, called.getHealth());
        assertEquals(0.3, called.getAttributeBaseValue(Attributes.MOVEMENT_SPEED));
        assertEquals(0.9, called.getAttributeBaseValue(Attributes.JUMP_STRENGTH));
        assertEquals("Star", called.getCustomName().getString());
        assertEquals(5, variant("getTypeVariant", called));
        assertEquals(new ItemStack("iron_horse_armor"), called.getItemBySlot(EquipmentSlot.BODY));
        assertEquals(new ItemStack("saddle"), called.getInventory().getItem(0));
        assertEquals(player, called.getNavigation().target);
        assertEquals(ModSounds.WHISTLE_SOUND.get(), player.sounds.get(0));
        // Each burst adds one entry per player in the level, so with this one player, two entries
        // mean two bursts.
        assertEquals(2, player.particles.size());
        assertTrue(whistle(player).startsWith("Whistle on cooldown! 1"), last(player));
    }

    private static Object variant(String accessor, Horse horse, Object... value) throws Exception {
        // The accessors are reached reflectively and made accessible; passing a value picks the
        // one-int setter, and passing none picks the getter.
        Method method = Horse.class.getDeclaredMethod(accessor, value.length == 0 ? new Class<?>[0] : new Class<?>[] {int.class});
        method.setAccessible(true);
        return method.invoke(horse, value);
    }

    @Test
    void aDonkeyKeepsItsChestAndWhatIsInIt() {
        Donkey old = new Donkey(EntityType.DONKEY, f.level) {{ setChest(true); createInventory(); }};
        old.tameWithName(player);
        f.level.addFreshEntity(old);
        old.getInventory().setItem(9, new ItemStack("apple"));
        sneakClick(player, old);
        whistle(player);
        Donkey called = (Donkey) f.level.getEntity(bond(player));
        assertTrue(called.hasChest());
        assertEquals(new ItemStack("apple"), called.getInventory().getItem(9));
    }

    @Test
    void withNoGroundBehindTheHorseComesToThePlayer() {
        sneakClick(player, horse(player, f.level, 20, 64, 20));
        whistle(player);
        // No blocks were placed, so there is no ground behind the player and the horse lands on
        // the player's block.
        assertEquals(player.blockPosition(), f.level.getEntity(bond(player)).blockPosition());
    }

    @Test
    void outOfReachEchoesAndCoolsDown() {
        Horse nether = horse(player, f.server.getLevel(Level.NETHER), 5, 64, 5);
        Horse unloaded = horse(player, f.level, 40, 64, 40);
        f.level.unloadChunkAt(unloaded.blockPosition());
        // The last horse is 200 blocks along z and 160 up, about 256.1 blocks from the player.
        for (Horse horse : new Horse[] {nether, unloaded, horse(player, f.level, 0.5, 224, 200.5)}) {
            ServerPlayer caller = f.player();
            // A fresh caller per horse keeps one echo's cooldown from blocking the next; the bond
            // is set directly, with no sneak-click.
            caller.getData(ModAttachments.HORSE_DATA).setBondedHorseUUID(horse.getUUID());
            assertEquals(ECHO, whistle(caller));
            assertEquals(1, caller.sounds.size());
            // The echoed horse stays where it was, the same entity in its own level, still bonded.
            assertSame(horse, horse.level().getEntity(bond(caller)));
            assertTrue(whistle(caller).startsWith("Whistle on cooldown!"));
        }
    }

    @Test
    void lostOrWrongEntitiesAnswerWithoutCalling() {
        player.getData(ModAttachments.HORSE_DATA).setBondedHorseUUID(UUID.randomUUID());
        assertEquals(ECHO, whistle(player));
        // Echoing again instead of giving a cooldown message shows that a bond to no entity starts
        // no cooldown.
        assertEquals(ECHO, whistle(player));

        ServerPlayer severed = f.player();
        // The bond points at a player, an entity that is not a horse, which severs and clears the
        // bond.
        severed.getData(ModAttachments.HORSE_DATA).setBondedHorseUUID(player.getUUID());
        assertEquals("The bond is severed… your companion is lost.", whistle(severed));
        assertNull(bond(severed));

        ServerPlayer rider = f.player();
        // A horse-like mob of a zombie_horse type is found and owned but still cannot be called;
        // the bond stays and the cooldown starts.
        AbstractHorse zombie = new AbstractHorse(new EntityType<>("zombie_horse"), f.level) {};
        zombie.tameWithName(rider);
        f.level.addFreshEntity(zombie);
        sneakClick(rider, zombie);
        assertEquals("Failed to call horse!", whistle(rider));
        assertSame(zombie, f.level.getEntity(bond(rider)));
        assertTrue(whistle(rider).startsWith("Whistle on cooldown!"));
    }
}
