/*
 * Draws a compact panel that replaces the exosuit status rows collected from the gun mod's HUD.
 * Each row is told apart by the translation key of its text and rewritten as a left label, with a
 * key hint where one applies, and a right-aligned state value. Energy rows also get a fill bar.
 * render measures every row to size the panel, lets ExoSuitHudLayout.place position it, draws it,
 * and returns the ammo Y the layout chose, or -1 when there were no rows.
 */
package com.melbezo.exosuithudkeys.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;

/**
 * Draws the exosuit status rows as a compact panel below the ammo readout.
 */
public final class ExoSuitHudOverlay {
    private static final String PREFIX = "hud.steamsteel_exosuit_hud_keys.exosuit.";
    /**
     * RGB without alpha; text draws take them as given, while the energy bar ORs in a full alpha
     * byte.
     */
    private static final int LABEL = 0xC7C7C7;
    private static final int ACTIVE = 0x80D899;
    private static final int OFF = 0x80878D;
    private static final int EMPTY = 0xE57466;
    private static final int WARNING = 0xDBB765;

    public record Line(Component text, int color) {}

    private ExoSuitHudOverlay() {}

    /**
     * The -1 returned on an empty list tells the caller no panel was drawn, so the ammo readout
     * keeps its own position.
     */
    public static int render(GuiGraphics graphics, List<Line> lines, int anchorX, int anchorY) {
        if (lines.isEmpty()) {
            return -1;
        }

        var font = Minecraft.getInstance().font;
        int width = 112;
        int height = 0;
        for (Line line : lines) {
            // Width is at least 112 and grows to fit label, value and a 14 px gap; for example a
            // 60 px label and a 30 px value need 104, so the panel stays 112 wide.
            width = Math.max(width, font.width(label(line)) + font.width(value(line)) + 14);
            // Energy rows take 8 px more than others to fit the bar drawn 12 px below the text.
            height += energy(line) ? 19 : 11;
        }

        var layout = ExoSuitHudLayout.place(graphics.guiWidth(), graphics.guiHeight(), width, height, anchorX, anchorY);
        int y = layout.y();

        for (Line line : lines) {
            var value = value(line);
            int color = color(line);
            int valueWidth = font.width(value);
            // The label is cut to the width left after the value and a 12 px gap, so it never runs
            // into the right-aligned value.
            graphics.drawString(font, font.plainSubstrByWidth(label(line).getString(),
                            Math.max(0, layout.width() - valueWidth - 12)),
                    layout.x(), y, LABEL, true);
            graphics.drawString(font, value, layout.x() + layout.width() - valueWidth,
                    y, color, true);

            if (energy(line)) {
                int barY = y + 12;
                // Bar length scales with the clamped percent; on a 112 px panel at 40% it is
                // round(44.8) = 45 px.
                int filled = (int) Math.round(layout.width() * percent(line) / 100.0D);
                // The dim full-width track is drawn first so the coloured fill lies over it.
                graphics.fill(layout.x(), barY, layout.x() + layout.width(), barY + 2, 0xA0404549);
                if (filled > 0) {
                    graphics.fill(layout.x(), barY, layout.x() + filled, barY + 2, 0xFF000000 | color);
                }
                y += 19;
            } else {
                y += 11;
            }
        }

        return layout.ammoY();
    }

    private static String key(Line line) {
        // Rows whose text is not translatable give an empty key and so fall into every default
        // branch below.
        return line.text().getContents() instanceof TranslatableContents contents ? contents.getKey() : "";
    }

    private static boolean energy(Line line) {
        return key(line).equals("tooltip.scguns.exosuit.energy_level");
    }

    /**
     * The first translation argument is taken as the percent when it is a Number, clamped to 0–100
     * (130 becomes 100); otherwise 0.
     */
    private static int percent(Line line) {
        if (line.text().getContents() instanceof TranslatableContents contents
                && contents.getArgs().length > 0
                && contents.getArgs()[0] instanceof Number number) {
            return Math.clamp(number.intValue(), 0, 100);
        }

        return 0;
    }

    private static Component label(Line line) {
        // Energy and missing-core rows share the plain label, and any unknown key is shown as
        // utility.
        String kind = switch (key(line)) {
            case "tooltip.scguns.exosuit.energy_level", "hud.scguns.exosuit.no_power_core" -> "label";
            case "exosuit.upgrade.night_vision" -> "night_vision";
            case "exosuit.upgrade.target_tracker" -> "target_tracker";
            case "exosuit.upgrade.jetpack" -> "jetpack";
            case "exosuit.upgrade.mobility" -> "mobility";
            case "exosuit.upgrade.hud" -> "hud";
            default -> "utility";
        };
        var label = Component.translatable(PREFIX + kind);

        // A hint is built on a fresh component with the upgrade's key, and only its siblings ("
        // [", key names, "]") are appended to the panel label. With no binding the hinted
        // component has no siblings, so nothing is added.
        Component hinted = switch (key(line)) {
            case "exosuit.upgrade.night_vision", "exosuit.upgrade.target_tracker",
                 "exosuit.upgrade.hud" ->
                    ExoSuitHudKeyHints.withHelmetHint(Component.translatable(key(line)));
            case "exosuit.upgrade.jetpack" ->
                    ExoSuitHudKeyHints.withUtilityHint(Component.translatable(key(line)));
            case "exosuit.upgrade.mobility" ->
                    ExoSuitHudKeyHints.withMobilityHint(Component.translatable(key(line)));
            default -> Component.empty();
        };

        for (var sibling : hinted.getSiblings()) {
            label.append(sibling.copy());
        }

        return label;
    }

    private static Component value(Line line) {
        if (energy(line)) {
            return Component.literal(percent(line) + "%");
        } else if (key(line).equals("hud.scguns.exosuit.no_power_core")) {
            return Component.translatable(PREFIX + "no_core");
        }

        // The state comes from the exact joined text of the row's siblings; any text other than
        // the three listed gives "unknown".
        String texts = line.text().getSiblings().stream().map(Component::getString)
                .reduce("", String::concat);
        String state = switch (texts) {
            case ": Active" -> "active";
            case ": Disabled" -> "off";
            case ": No Power" -> "no_power";
            default -> "unknown";
        };

        return Component.translatable(PREFIX + state);
    }

    private static int color(Line line) {
        if (energy(line)) {
            // Above 25% counts as active, 1–25% as a warning and 0% as empty; at exactly 25 the
            // warning colour is used.
            return percent(line) > 25 ? ACTIVE : percent(line) > 0 ? WARNING : EMPTY;
        } else if (key(line).equals("hud.scguns.exosuit.no_power_core")) {
            return EMPTY;
        }

        // The original row colour must match exactly; any other colour maps to the muted off
        // colour.
        return switch (line.color()) {
            case 0x55FF55 -> ACTIVE;
            case 0xFF5555 -> EMPTY;
            default -> OFF;
        };
    }
}
