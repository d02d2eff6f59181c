// Stand-in for Minecraft's AbstractHorse: taming, owner, health, attributes, body armour, a
// one-slot inventory (the saddle), rebuilt at its size by createInventory, and navigation.
package net.minecraft.world.entity.animal.horse;

import java.util.*;

import net.minecraft.world.Container;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Entity {
    /**
     * Each horse here gets its own modifiable attributes, but only these three ids; any other id
     * gives null from getAttribute, and getAttributeBaseValue then throws.
     */
    private final Map<String, AttributeInstance> attributes = Map.of(Attributes.MAX_HEALTH, new AttributeInstance(20),
        Attributes.MOVEMENT_SPEED, new AttributeInstance(0.225), Attributes.JUMP_STRENGTH, new AttributeInstance(0.7));
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private Container inventory = new Container(getInventorySize());
    private final PathNavigation navigation = new PathNavigation();
    private boolean tamed;
    private UUID ownerUUID;
    private float health = 20;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) { super(type, level); }

    public boolean isTamed() { return tamed; }

    public void tameWithName(Player player) { tamed = true; ownerUUID = player.getUUID(); }

    public UUID getOwnerUUID() { return ownerUUID; }

    public void setOwnerUUID(UUID ownerUUID) { this.ownerUUID = ownerUUID; }

    public float getHealth() { return health; }

    /** Clamped to the maximum health, as the game does. */
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }

    public float getMaxHealth() { return (float) getAttributeBaseValue(Attributes.MAX_HEALTH); }

    public AttributeInstance getAttribute(String attribute) { return attributes.get(attribute); }

    public double getAttributeBaseValue(String attribute) { return attributes.get(attribute).getBaseValue(); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public Container getInventory() { return inventory; }

    protected int getInventorySize() { return 1; }

    /**
     * The new inventory starts empty and the old items are dropped, unlike the game, which copies
     * the old slots into the new container.
     */
    protected void createInventory() { inventory = new Container(getInventorySize()); }

    public PathNavigation getNavigation() { return navigation; }

    /**
     * The height is fixed at 1.6 for every kind and age here, unlike the game, where it follows
     * the entity's dimensions and is smaller for a baby.
     */
    public float getBbHeight() { return 1.6f; }
}
