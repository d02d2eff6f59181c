/*
 * Per-player holder for at most one UUID naming the horse the player is bonded to, where null
 * means no bond. The no-argument constructor gives the unbonded default, and clearBondedHorse and
 * hasBondedHorse are shorthands over that null check.
 */
package net.beltelix.whistlemount.attachment;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class HorseDataAttachment {
    @Nullable
    private UUID bondedHorseUUID;
    
    public HorseDataAttachment() {
        this.bondedHorseUUID = null;
    }
    
    public HorseDataAttachment(@Nullable UUID bondedHorseUUID) {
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
    
    public boolean hasBondedHorse() {
        return bondedHorseUUID != null;
    }
}
