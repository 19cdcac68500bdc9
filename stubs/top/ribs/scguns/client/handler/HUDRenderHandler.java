/*
 * Draws the exosuit status rows and the held gun's ammo count, and both methods store the GUI size
 * in shared static fields. The rows start at half the screen height, energy or a red no-core line
 * first, then each fitted upgrade 10 pixels lower, coloured by its state.
 */
package top.ribs.scguns.client.handler;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Stand-in for scguns' HUD handler: the exosuit rows and the ammo readout, in the shape the mixin targets. */
public final class HUDRenderHandler {
    private static int cachedScreenWidth;
    private static int cachedScreenHeight;

    /** Five drawString call sites: energy or no core, then each upgrade fitted. */
    public static void renderExoSuitStatusHUD(PoseStack poseStack, GuiGraphics guiGraphics, Player player) {
        cachedScreenWidth = guiGraphics.guiWidth();
        cachedScreenHeight = guiGraphics.guiHeight();
        Font font = Minecraft.getInstance().font;
        int y = cachedScreenHeight / 2;

        if (player.exoEnergy() != null) {
            guiGraphics.drawString(font, Component.translatable("tooltip.scguns.exosuit.energy_level",
                    player.exoEnergy()), 4, y, 0xFFFFFF);
        } else {
            guiGraphics.drawString(font, Component.translatable("hud.scguns.exosuit.no_power_core"), 4, y, 0xFF5555);
        }
        if (player.helmet() != null) {
            guiGraphics.drawString(font, upgradeRow(player.helmet()), 4, y += 10, stateColor(player.helmet()));
        }
        if (player.chest() != null) {
            guiGraphics.drawString(font, upgradeRow(player.chest()), 4, y += 10, stateColor(player.chest()));
        }
        if (player.boots() != null) {
            guiGraphics.drawString(font, upgradeRow(player.boots()), 4, y += 10, stateColor(player.boots()));
        }
    }

    /** The ammo Y, 80% of the height, is local slot 10. */
    public static void renderGunInfoHUD(ItemStack heldItem, PoseStack poseStack, GuiGraphics guiGraphics,
                                        Player player) {
        Minecraft minecraft = Minecraft.getInstance();
        Font font = minecraft.font;
        int screenWidth = cachedScreenWidth = guiGraphics.guiWidth();
        int screenHeight = cachedScreenHeight = guiGraphics.guiHeight();
        String ammoText = "Ammo: " + heldItem.getCount();
        int ammoX = (int) (screenWidth * 0.88);
        int ammoY = (int) (screenHeight * 0.80);

        guiGraphics.drawString(font, ammoText, ammoX, ammoY, 0xFFFFFF, true);
    }

    private static Component upgradeRow(Player.Upgrade upgrade) {
        return Component.translatable("exosuit.upgrade." + upgrade.name()).append(": " + upgrade.state());
    }

    private static int stateColor(Player.Upgrade upgrade) {
        return upgrade.state().equals("Active") ? 0x55FF55 : upgrade.state().equals("No Power") ? 0xFF5555 : 0xAAAAAA;
    }
}
