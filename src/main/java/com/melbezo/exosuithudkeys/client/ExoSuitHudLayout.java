package com.melbezo.exosuithudkeys.client;

/**
 * Places the panel 25 pixels below the ammo readout, clamped so that it stays
 * on screen, and reports the ammo Y to use.
 */
public record ExoSuitHudLayout(int x, int y, int width, int height, int ammoY) {
    public static ExoSuitHudLayout place(int screenWidth, int screenHeight, int contentWidth,
                                         int contentHeight, int anchorX, int anchorY) {
        // Keeps an 8-pixel margin on each side and never goes below 1 pixel wide.
        int width = Math.min(contentWidth, Math.max(1, screenWidth - 16));
        int right = Math.min(screenWidth - 8, anchorX + 54);
        int x = Math.max(right - width, 0);

        int offsetY = x < screenWidth / 2 + 95 ? 30 : 8;
        int height = Math.max(1, contentHeight);

        // The panel starts 25 below ammoY, so its bottom stays offsetY above the screen edge.
        // Example: screen height 240, panel height 30 and offsetY 30 cap ammoY at 155. The floor
        // of 12 wins on very short screens.
        int ammoY = Math.max(12, Math.min(anchorY, screenHeight - offsetY - height - 25));

        return new ExoSuitHudLayout(x, ammoY + 25, width, height, ammoY);
    }
}
