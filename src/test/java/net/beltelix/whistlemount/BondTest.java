/*
 * Drives the sneak-click bond through the player's main-hand entity interaction. A sneaking
 * owner's click toggles the bond and reports it; refusals cancel the event with a message and
 * leave no bond; off-hand or standing clicks are not cancelled. The bond is kept across respawn
 * and saved under the mod's attachment id.
 */
package net.beltelix.whistlemount;

import static net.beltelix.whistlemount.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.Horse;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.EntityInteract;

class BondTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server, a player at (0.5, 64,
     * 0.5) and a horse that player tamed at (5, 64, 5).
     */
    final Fixture f = new Fixture();
    final ServerPlayer player = f.player();
    final Horse horse = horse(player, f.level, 5, 64, 5);

    @Test
    void sneakClickBondsThenUnbonds() {
        sneakClick(player, horse);
        // An unnamed horse is reported as "Horse"; once it is named, the message uses its name.
        assertEquals("Horse bonded", last(player));
        assertEquals(horse.getUUID(), bond(player));
        horse.setCustomName(Component.literal("Star"));
        sneakClick(player, horse);
        assertEquals("Star unbonded", last(player));
        assertNull(bond(player));
    }

    @Test
    void refusalsCancelAndLeaveTheBond() {
        ServerPlayer other = f.player();
        // With no owner set, the other player's sneak-click still bonds this horse, and the last
        // refusal below depends on that bond.
        horse.setOwnerUUID(null);
        sneakClick(other, horse);
        player.setShiftKeyDown(true);
        assertRefused(new Horse(EntityType.HORSE, f.level), "This horse must be tamed first!");
        assertRefused(horse(other, f.level, 0, 64, 0), "You don't own this horse!");
        assertRefused(horse, "This horse is already bonded to " + other.getName().getString() + "!");
    }

    private void assertRefused(Horse target, String message) {
        assertTrue(post(InteractionHand.MAIN_HAND, target));
        assertEquals(message, last(player));
        assertNull(bond(player));
    }

    private boolean post(InteractionHand hand, Horse target) {
        return NeoForge.EVENT_BUS.post(new EntityInteract(player, hand, target)).isCanceled();
    }

    @Test
    void offHandOrStandingClickIsLeftAlone() {
        player.setShiftKeyDown(true);
        assertFalse(post(InteractionHand.OFF_HAND, horse));
        player.setShiftKeyDown(false);
        assertFalse(post(InteractionHand.MAIN_HAND, horse));
        assertNull(bond(player));
    }

    @Test
    void bondSurvivesDeathAndSaving() {
        assertNull(bond(player));
        // With no bond, the attachment still saves, as an empty map under its id.
        assertEquals(Map.of("whistlemount:horse_data", Map.of()), player.saveWithoutId());
        sneakClick(player, horse);
        // The bond is still saved after respawn, which keeps only copyOnDeath attachments.
        Map<String, Object> saved = player.respawn().saveWithoutId();
        assertEquals(Map.of("whistlemount:horse_data", Map.of("bondedHorse", horse.getUUID().toString())), saved);
        ServerPlayer loaded = new ServerPlayer(f.level, "Loaded");
        loaded.load(saved);
        assertEquals(horse.getUUID(), bond(loaded));
        // A bondedHorse value that is not a UUID makes loading throw, rather than silently
        // dropping the value.
        assertThrows(IllegalArgumentException.class, () -> loaded.load(Map.of("whistlemount:horse_data", Map.of("bondedHorse", "x"))));
    }
}
