package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft's GUI renderer, which is not rebuilt: a screen size and a record of each draw. */
public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}

    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    public final List<Record> calls = new ArrayList<>();
    private final int width;
    private final int height;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    /** Returns the X where the text ends. */
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        // Draws nothing and ignores the shadow flag, only recording the call, whereas Minecraft's
        // GuiGraphics renders the text, shadowed when asked.
        calls.add(new Text(text, x, y, color));
        return x + font.width(Component.literal(text));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        calls.add(new Fill(x1, y1, x2, y2, color));
    }
}
