/*
 * Defines the whistle key mapping, bound to Q by default and active only in in-game contexts. The
 * two strings are translation keys for the key's label and its category.
 */
package net.beltelix.whistlemount.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyBindings {
    public static final String KEY_CATEGORY = "key.categories.whistlemount";
    public static final String KEY_WHISTLE = "key.whistlemount.call_horse";
    
    public static final KeyMapping WHISTLE_KEY = new KeyMapping(
        KEY_WHISTLE,
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        InputConstants.KEY_Q, // Q key
        KEY_CATEGORY
    );
}
