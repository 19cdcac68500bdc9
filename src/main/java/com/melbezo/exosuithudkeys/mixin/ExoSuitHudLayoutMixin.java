/*
 * Hooks the gun mod's HUD handler, named by string and marked @Pseudo, so the exosuit rows are
 * gathered instead of drawn and then shown as one compact panel. On each renderExoSuitStatusHUD
 * call the HEAD hook clears the shared state, the redirected drawString calls add rows, and the
 * RETURN hook draws the panel and stores the ammo Y it chose. renderGunInfoHUD then swaps its ammo
 * Y for that stored value, so it uses whatever the latest status call left behind.
 */
package com.melbezo.exosuithudkeys.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.melbezo.exosuithudkeys.client.ExoSuitHudOverlay;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "top.ribs.scguns.client.handler.HUDRenderHandler", remap = false)
public abstract class ExoSuitHudLayoutMixin {
    /**
     * The handler's cached screen size, read only to place the panel's anchor.
     */
    @Shadow(remap = false)
    private static int cachedScreenWidth;

    @Shadow(remap = false)
    private static int cachedScreenHeight;

    /**
     * Shared static buffer filled in draw order between the HEAD and RETURN hooks of one status
     * call.
     */
    @Unique
    private static final List<ExoSuitHudOverlay.Line> steamsteel_exosuit_hud_keys$exoLines =
            new ArrayList<>(4);

    /**
     * -1 means no panel was drawn; makeRoomBelowAmmo substitutes only values of 0 or more.
     */
    @Unique
    private static int steamsteel_exosuit_hud_keys$exoAmmoY = -1;

    // The original rows are collected instead of drawn; the compact panel is
    // drawn once the status HUD method returns.
    @Inject(
            method = "renderExoSuitStatusHUD(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/world/entity/player/Player;)V",
            at = @At("HEAD"),
            cancellable = true,
            remap = false)
    private static void steamsteel_exosuit_hud_keys$beginExoHud(PoseStack matrixStack,
                                                                 GuiGraphics guiGraphics,
                                                                 Player player,
                                                                 CallbackInfo callback) {
        // State is reset before the hide check, so when the call is cancelled the RETURN hook does
        // not run, and the ammo Y stays -1 and leaves the gun readout where it was.
        steamsteel_exosuit_hud_keys$exoLines.clear();
        steamsteel_exosuit_hud_keys$exoAmmoY = -1;

        // Draw nothing while the GUI is hidden.
        if (Minecraft.getInstance().options.hideGui) {
            callback.cancel();
        }
    }

    /**
     * require and allow of 5 make the mixin fail to apply unless exactly five matching drawString
     * calls are found. Only text and colour are kept, position is dropped, and 0 stands in for the
     * drawn width.
     */
    @Redirect(
            method = "renderExoSuitStatusHUD(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/world/entity/player/Player;)V",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphics;drawString(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;III)I",
                    remap = false),
            require = 5,
            allow = 5,
            remap = false)
    private static int steamsteel_exosuit_hud_keys$collectExoLine(GuiGraphics guiGraphics, Font font,
                                                                    Component text, int x, int y,
                                                                    int color) {
        steamsteel_exosuit_hud_keys$exoLines.add(new ExoSuitHudOverlay.Line(text, color));
        return 0;
    }

    @Inject(
            method = "renderExoSuitStatusHUD(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/world/entity/player/Player;)V",
            at = @At("RETURN"),
            remap = false)
    private static void steamsteel_exosuit_hud_keys$finishExoHud(PoseStack matrixStack,
                                                                   GuiGraphics guiGraphics,
                                                                   Player player,
                                                                   CallbackInfo callback) {
        // The anchor is 88% across and 80% down the cached screen; a 480×270 screen gives (422,
        // 216).
        steamsteel_exosuit_hud_keys$exoAmmoY = ExoSuitHudOverlay.render(guiGraphics,
                steamsteel_exosuit_hud_keys$exoLines, (int) (cachedScreenWidth * 0.88),
                (int) (cachedScreenHeight * 0.80));
    }

    // Moves the ammo readout to the Y chosen for the exosuit panel, if one was drawn.
    @ModifyVariable(
            method = "renderGunInfoHUD(Lnet/minecraft/world/item/ItemStack;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/world/entity/player/Player;)V",
            at = @At("STORE"),
            index = 10,
            require = 1,
            allow = 1,
            remap = false)
    private static int steamsteel_exosuit_hud_keys$makeRoomBelowAmmo(int originalAmmoY) {
        // Left unchanged while no panel has set a Y in the latest status call.
        return steamsteel_exosuit_hud_keys$exoAmmoY >= 0 ? steamsteel_exosuit_hud_keys$exoAmmoY
                : originalAmmoY;
    }
}
