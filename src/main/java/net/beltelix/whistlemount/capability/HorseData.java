package net.beltelix.whistlemount.capability;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * Stores bonded horse data for a player.
 * Tracks the UUID of the player's bonded horse and whether they currently have one.
 */
public class HorseData {
    @Nullable
    private UUID bondedHorseUUID;

    public HorseData() {
        this.bondedHorseUUID = null;
    }

    public HorseData(@Nullable UUID bondedHorseUUID) {
        this.bondedHorseUUID = bondedHorseUUID;
    }

    @Nullable
    public UUID getBondedHorseUUID() {
        return bondedHorseUUID;
    }

    public void setBondedHorseUUID(@Nullable UUID uuid) {
        this.bondedHorseUUID = uuid;
    }

    public void clearBondedHorse() {
        this.bondedHorseUUID = null;
    }

    /**
     * A bond exists exactly when the UUID is non-null; clearing it and setting null both end the
     * bond.
     */
    public boolean hasBondedHorse() {
        return bondedHorseUUID != null;
    }

    /**
     * Copy data from another HorseData instance.
     */
    public void copyFrom(HorseData source) {
        // source must be non-null. UUIDs are immutable, so both instances can share one reference.
        this.bondedHorseUUID = source.bondedHorseUUID;
    }
}
