/*
 * Gives every Player entity a HorseData through the Forge capability system, saves its bonded
 * horse UUID to NBT, and carries it over when a player is cloned. The register method must be
 * called with the capability registration event so that HORSE_DATA resolves. The attach handler
 * then gives each player a provider, and that provider's single HorseData backs getHorseData
 * lookups, clone copying and saving.
 */
package net.beltelix.whistlemount.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber(modid = "whistlemount")
public class HorseDataCapability {
    /**
     * The token lookup yields the registered capability object, and getCapability matches requests
     * against it by identity.
     */
    public static final Capability<HorseData> HORSE_DATA = CapabilityManager.get(new CapabilityToken<HorseData>() {});

    private static final ResourceLocation HORSE_DATA_RL = ResourceLocation.fromNamespaceAndPath("whistlemount", "horse_data");

    public static void register(RegisterCapabilitiesEvent event) {
        event.register(HorseData.class);
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only players get a provider, so horses and other entities carry no HorseData.
        if (event.getObject() instanceof Player) {
            event.addCapability(HORSE_DATA_RL, new HorseDataProvider());
        }
    }

    /**
     * Copy capability data when player is cloned (e.g., after death).
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player oldPlayer = event.getOriginal();
        Player newPlayer = event.getEntity();

        // The copy runs only when both players expose the capability; otherwise it is skipped and
        // the new player keeps its fresh, empty data.
        oldPlayer.getCapability(HORSE_DATA).ifPresent(oldData -> {
            newPlayer.getCapability(HORSE_DATA).ifPresent(newData -> {
                newData.copyFrom(oldData);
            });
        });
    }

    public static LazyOptional<HorseData> getHorseData(Player player) {
        return player.getCapability(HORSE_DATA);
    }

    private static class HorseDataProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {
        private final HorseData horseData = new HorseData();
        /**
         * This one LazyOptional wraps the provider's only HorseData, so every lookup on this
         * player returns the same instance.
         */
        private final LazyOptional<HorseData> lazyOptional = LazyOptional.of(() -> horseData);

        @Override
        public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            if (cap == HORSE_DATA) {
                return lazyOptional.cast();
            }
            return LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            // With no bond, an empty tag is written and no key is stored.
            if (horseData.getBondedHorseUUID() != null) {
                tag.putUUID("bondedHorse", horseData.getBondedHorseUUID());
            }
            return tag;
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            // A missing key leaves the current value unchanged; because a new provider starts at
            // null, loading an empty tag gives no bond.
            if (nbt.contains("bondedHorse")) {
                horseData.setBondedHorseUUID(nbt.getUUID("bondedHorse"));
            }
        }
    }
}
