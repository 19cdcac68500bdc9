package net.minecraft.client;

/** Stand-in for Minecraft's game options: the key bindings and the hidden-GUI toggle (F1). */
public class Options {
    public KeyMapping[] keyMappings = new KeyMapping[0];
    public KeyMapping keyJump;
    public boolean hideGui;
}
