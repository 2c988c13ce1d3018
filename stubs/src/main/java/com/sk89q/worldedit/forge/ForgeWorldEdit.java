// Stand-in for WorldEdit's Forge mod: the //pos1 and //pos2 commands that set a player's selection corners.
package com.sk89q.worldedit.forge;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.sk89q.worldedit.WorldEdit;
import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.world.World;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;

@Mod("worldedit")
public class ForgeWorldEdit {
    public ForgeWorldEdit() {
        MinecraftForge.EVENT_BUS.addListener(this::registerCommands);
    }

    private void registerCommands(RegisterCommandsEvent event) {
        for (int corner : new int[] {0, 1}) {
            event.getDispatcher().register(Commands.m_82127_("/pos" + (corner + 1))
                    .then(Commands.m_82129_("x", IntegerArgumentType.integer())
                    .then(Commands.m_82129_("y", IntegerArgumentType.integer())
                    .then(Commands.m_82129_("z", IntegerArgumentType.integer())
                            .executes(context -> setCorner(context, corner))))));
        }
    }

    private static int setCorner(CommandContext<CommandSourceStack> context, int corner) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        WorldEdit.getInstance().getSessionManager().get(ForgeAdapter.adaptPlayer(source.m_81375_())).setCorner(corner,
                new BlockVector3(IntegerArgumentType.getInteger(context, "x"), IntegerArgumentType.getInteger(context, "y"),
                        IntegerArgumentType.getInteger(context, "z")), new World(source.m_81372_()));
        return 1;
    }
}
