/*
 * Registers one whistle sound event in the game's sound registry under the "whistlemount"
 * namespace.
 */
package net.beltelix.whistlemount.sound;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    /**
     * Entries are created only after this register is attached to the mod event bus.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "whistlemount");

    /**
     * With a variable-range event, how far the sound carries scales with its playback volume.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> WHISTLE_SOUND = SOUND_EVENTS.register("whistle_sound",
            () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("whistlemount", "whistle_sound")));

}
