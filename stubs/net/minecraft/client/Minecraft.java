package net.minecraft.client;

import net.minecraft.client.gui.Font;

/** Stand-in for Minecraft's client: one instance holding the options and the font. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options options = new Options();
    public final Font font = new Font();

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
