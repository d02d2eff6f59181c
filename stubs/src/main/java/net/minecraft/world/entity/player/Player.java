// Stand-in for Minecraft's Player: sneaks, interacts with entities, holds attachments and is
// saved and loaded with them.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class Player extends Entity {
    protected final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private final String name;
    private boolean shiftKeyDown;

    /** The UUID comes from the name, as for an offline profile. */
    protected Player(Level level, String name) {
        super(null, level);
        this.name = name;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Component getName() { return Component.literal(name); }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    public abstract void displayClientMessage(Component message, boolean actionBar);

    /** A right-click on an entity: the game asks the main hand first, then the off hand. */
    public void interactOn(Entity target) {
        for (InteractionHand hand : InteractionHand.values()) NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> attachment = type.get();
        return (T) attachments.computeIfAbsent(attachment, t -> attachment.defaultValue.get());
    }

    /** Serializable attachments, each through its codec, under its registry name. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> saveWithoutId() {
        Map<String, Object> saved = new HashMap<>();
        attachments.forEach((type, data) -> {
            if (type.codec != null) saved.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), ((Codec<Object>) type.codec).encode(data));
        });
        return saved;
    }

    public void load(Map<String, Object> saved) {
        saved.forEach((id, data) -> {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(id));
            attachments.put(type, type.codec.decode(data));
        });
    }
}
