package com.mojang.blaze3d.vertex;

/** Stand-in for Minecraft's matrix stack: the HUD code only passes it on. */
public class PoseStack {
}
