package net.beltelix.whistlemount;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;

import org.junit.jupiter.api.Test;

import net.beltelix.whistlemount.attachment.ModAttachments;
import net.beltelix.whistlemount.client.KeyBindings;
import net.beltelix.whistlemount.network.WhistlePacket;
import net.beltelix.whistlemount.sound.ModSounds;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

class WhistleModTest {
    @Test
    void loadingRegistersAttachmentSoundAndPayload() throws Exception {
        new Fixture();
        assertNotNull(ModAttachments.HORSE_DATA.get());
        assertEquals(ResourceLocation.fromNamespaceAndPath("whistlemount", "whistle_sound"), ModSounds.WHISTLE_SOUND.get().getLocation());
        assertTrue(PayloadRegistrar.SERVER_BOUND.containsKey(WhistlePacket.TYPE.id()));
    }

    @Test
    void resourcesNameTheSoundAndTheKeys() throws Exception {
        String sounds = read("assets/whistlemount/sounds.json");
        assertTrue(sounds.contains("\"whistle_sound\"") && sounds.contains("\"whistlemount:whistle_sound\""), sounds);
        assertNotNull(getClass().getClassLoader().getResource("assets/whistlemount/sounds/whistle_sound.ogg"));
        String lang = read("assets/whistlemount/lang/en_us.json");
        assertTrue(lang.contains("\"" + KeyBindings.KEY_WHISTLE + "\"") && lang.contains("\"" + KeyBindings.KEY_CATEGORY + "\""), lang);
    }

    private String read(String resource) throws Exception {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resource)) {
            return new String(in.readAllBytes());
        }
    }
}
