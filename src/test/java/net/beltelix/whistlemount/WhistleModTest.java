/*
 * Checks that loading the mod registers its player attachment, its whistle sound and a serverbound
 * whistle payload. It also checks that the assets carry the sound definition, the sound file and
 * translations for the key.
 */
package net.beltelix.whistlemount;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.beltelix.whistlemount.attachment.ModAttachments;
import net.beltelix.whistlemount.client.KeyBindings;
import net.beltelix.whistlemount.network.WhistlePacket;
import net.beltelix.whistlemount.sound.ModSounds;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

class WhistleModTest {
    @Test
    void loadingRegistersAttachmentSoundAndPayload() {
        // Created for its static block, which loads the mod once per JVM.
        new Fixture();
        assertNotNull(ModAttachments.HORSE_DATA.get());
        assertEquals("whistlemount:whistle_sound", ModSounds.WHISTLE_SOUND.get().getLocation().toString());
        assertTrue(PayloadRegistrar.SERVER_BOUND.containsKey(WhistlePacket.TYPE.id()));
    }

    @Test
    void resourcesNameTheSoundAndTheKeys() throws Exception {
        assertTrue(read("sounds.json").contains("\"whistlemount:whistle_sound\""));
        assertNotNull(getClass().getResource("/assets/whistlemount/sounds/whistle_sound.ogg"));
        String lang = read("lang/en_us.json");
        // Checks only that both translation keys appear in the file, not what text they map to.
        assertTrue(lang.contains(KeyBindings.KEY_WHISTLE) && lang.contains(KeyBindings.KEY_CATEGORY));
    }

    private String read(String path) throws Exception {
        return new String(getClass().getResourceAsStream("/assets/whistlemount/" + path).readAllBytes());
    }
}
