// Stand-in for Minecraft's PathNavigation: remembers where the mob was sent, and how fast.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

public class PathNavigation {
    public Entity target;
    public double speed;

    public boolean moveTo(Entity target, double speed) { this.target = target; this.speed = speed; return true; }
}
