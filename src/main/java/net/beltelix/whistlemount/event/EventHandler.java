/*
 * Runs on the server and bonds or unbonds a player to a horse when they sneak and interact with it
 * using the main hand. The checks run in a fixed order: tamed, then owned by this player or
 * ownerless, then an existing bond to this same horse toggles off, then a scan refuses a horse
 * another player in the level holds. Otherwise the player's attachment is overwritten, so each
 * player keeps at most one bond. Every handled outcome cancels the event so the horse's normal
 * interaction does not also run.
 */
package net.beltelix.whistlemount.event;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.beltelix.whistlemount.WhistleMod;
import net.beltelix.whistlemount.attachment.HorseDataAttachment;
import net.beltelix.whistlemount.attachment.ModAttachments;

@EventBusSubscriber(modid = "whistlemount")
public class EventHandler {
    
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        // Bond data is read and written on the server copy of the player, so the client-side
        // firing of the event is ignored.
        if (player.level().isClientSide) return;
        
        // The event fires once per hand, and filtering to the main hand keeps a single toggle per
        // click.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        
        if (!player.isShiftKeyDown()) return;
        
        if (!(event.getTarget() instanceof AbstractHorse horse)) return;
        
        if (!horse.isTamed()) {
            player.displayClientMessage(Component.literal("This horse must be tamed first!"), true);
            event.setCanceled(true);
            return;
        }
        
        // Check ownership
        UUID ownerUUID = horse.getOwnerUUID();
        // A tamed horse whose owner UUID is null passes this check.
        if (ownerUUID != null && !ownerUUID.equals(player.getUUID())) {
            player.displayClientMessage(Component.literal("You don't own this horse!"), true);
            event.setCanceled(true);
            return;
        }
        
        HorseDataAttachment horseData = player.getData(ModAttachments.HORSE_DATA);
        UUID currentBondedHorse = horseData.getBondedHorseUUID();
        
        // Toggle bonding: if already bonded to this horse, unbond it
        if (currentBondedHorse != null && currentBondedHorse.equals(horse.getUUID())) {
            horseData.clearBondedHorse();
            String horseName = horse.hasCustomName() ? horse.getCustomName().getString() : getHorseTypeName(horse);
            player.displayClientMessage(Component.literal(horseName + " unbonded"), true);
            event.setCanceled(true);
            return;
        }
        
        // Scans the players in this player's level, comparing each one's stored bond UUID with
        // this horse.
        for (Player otherPlayer : player.level().players()) {
            if (otherPlayer.getUUID().equals(player.getUUID())) continue; // Skip self
            HorseDataAttachment otherPlayerData = otherPlayer.getData(ModAttachments.HORSE_DATA);
            if (horse.getUUID().equals(otherPlayerData.getBondedHorseUUID())) {
                player.displayClientMessage(
                    Component.literal("This horse is already bonded to " + otherPlayer.getName().getString() + "!"),
                    true
                );
                event.setCanceled(true);
                return;
            }
        }
        
        horseData.setBondedHorseUUID(horse.getUUID());
        
        String horseName = horse.hasCustomName() ? horse.getCustomName().getString() : getHorseTypeName(horse);
        player.displayClientMessage(Component.literal(horseName + " bonded"), true);
        
        // currentBondedHorse was read before the overwrite, so a non-null different value means an
        // earlier bond was just replaced.
        if (currentBondedHorse != null && !currentBondedHorse.equals(horse.getUUID())) {
            WhistleMod.LOGGER.debug("{} re-bonded from horse {} to {}", player.getName().getString(), currentBondedHorse, horse.getUUID());
        }
        
        event.setCanceled(true);
    }
    
    /**
     * Uses the runtime class's simple name with every "Entity" substring removed. For example, a
     * class named DonkeyEntity gives "Donkey", and Horse stays "Horse".
     */
    private static String getHorseTypeName(AbstractHorse horse) {
        String className = horse.getClass().getSimpleName();
        return className.replace("Entity", "");
    }
}
