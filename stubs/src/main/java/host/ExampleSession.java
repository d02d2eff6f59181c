// The stand-in host's example: loads the mod as a client with its integrated server, as NeoForge
// would, and plays a short session: bond a horse, walk 40 blocks away from it, press Q.
package host;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class ExampleSession {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT);
        ServerLevel overworld = new MinecraftServer().getLevel(Level.OVERWORLD);
        for (int z = 0; z <= 40; z++) overworld.setBlock(new BlockPos(0, 63, z), BlockState.STONE);
        ServerPlayer player = new ServerPlayer(overworld, "Steve");
        Minecraft.getInstance().player = player;
        overworld.addFreshEntity(player);
        Horse horse = new Horse(EntityType.HORSE, overworld);
        horse.setPos(0.5, 64, 0.5);
        horse.tameWithName(player);
        horse.setCustomName(Component.literal("Shadowfax"));
        horse.getInventory().setItem(0, new ItemStack("saddle"));
        overworld.addFreshEntity(horse);
        player.setShiftKeyDown(true);
        player.interactOn(horse);
        player.setShiftKeyDown(false);
        player.setPos(0.5, 64, 40.5);
        System.out.println("Steve bonds Shadowfax at " + horse.position() + ", walks to " + player.position() + ", faces +z, presses Q");
        Minecraft.getInstance().press(InputConstants.KEY_Q);
        Minecraft.getInstance().tick();
        player.messages.forEach(message -> System.out.println("Action bar: " + message.getString()));
        overworld.entities.values().stream().filter(Horse.class::isInstance).forEach(called -> System.out.println(
            called.getCustomName().getString() + " now stands at " + called.position() + " with " + ((Horse) called).getInventory().getItem(0)));
    }
}
