/*
 * Mod entry point. The constructor receives the mod event bus and hands the attachment and sound
 * deferred registers to it so their entries get registered. It also subscribes the payload
 * registration handler and a common-setup listener, then logs. Common setup itself only logs a
 * line.
 */
package net.beltelix.whistlemount;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.beltelix.whistlemount.attachment.ModAttachments;
import net.beltelix.whistlemount.network.NetworkHandler;
import net.beltelix.whistlemount.sound.ModSounds;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(WhistleMod.MODID)
public class WhistleMod {
    
    public static final String MODID = "whistlemount";
    public static final Logger LOGGER = LoggerFactory.getLogger(WhistleMod.class);
    
    public WhistleMod(IEventBus modEventBus) {
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);
        
        modEventBus.addListener(NetworkHandler::onRegisterPayloadHandler);
        
        modEventBus.addListener(this::commonSetup);
        
        LOGGER.info("WhistleMod initializing...");
    }
    
    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("WhistleMod common setup complete");
    }
}
