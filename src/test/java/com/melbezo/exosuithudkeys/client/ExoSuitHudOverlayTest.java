/*
 * Checks the panel's rules on frames from ClientModLoader.renderFrame, where each test's own
 * arguments sit on top of the defaults (480x270, no core, no keys), and once by calling
 * ExoSuitHudOverlay.render directly on a fresh GuiGraphics.
 */
package com.melbezo.exosuithudkeys.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Fill;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.loading.ClientModLoader;

import org.junit.jupiter.api.Test;

/** The rules that the panel rests on, in frames rendered as the example renders them. */
class ExoSuitHudOverlayTest {
    private static List<Text> texts(String... args) throws Exception {
        return ClientModLoader.renderFrame(args).calls.stream().filter(Text.class::isInstance)
                .map(Text.class::cast).toList();
    }

    /** The text of the row after the no-core row, with the helmet key bound to H. */
    private static String label(String... args) throws Exception {
        return texts(args).get(2).text();
    }

    @Test
    void energyPercentIsClampedAndZeroWithoutANumber() throws Exception {
        assertEquals("100%", texts("energy=150").get(1).text());
        assertEquals("0%", texts("energy=-5").get(1).text());

        var graphics = new GuiGraphics(480, 270);
        // The first line's argument is the string "40", not a number, and the second line has
        // none, so both draw 0% in the colour energy 0 gets.
        ExoSuitHudOverlay.render(graphics, List.of(
                new ExoSuitHudOverlay.Line(Component.translatable("tooltip.scguns.exosuit.energy_level", "40"), 0),
                new ExoSuitHudOverlay.Line(Component.translatable("tooltip.scguns.exosuit.energy_level"), 0)), 0, 0);
        assertEquals(new Text("0%", 100, 37, 0xE57466), graphics.calls.get(1));
        assertEquals(new Text("0%", 100, 56, 0xE57466), graphics.calls.get(4));
    }

    @Test
    void energyColourThresholdsAndBarWidth() throws Exception {
        // Green above 25, amber from 25 down to 1, and red only at 0.
        assertEquals(0x80D899, texts("energy=26").get(1).color());
        assertEquals(0xDBB765, texts("energy=25").get(1).color());
        assertEquals(0xDBB765, texts("energy=1").get(1).color());
        assertEquals(0xE57466, texts("energy=0").get(1).color());

        // A 112-wide track, half of it filled; none filled at 0.
        assertEquals(List.of(new Fill(360, 253, 472, 255, 0xA0404549), new Fill(360, 253, 416, 255, 0xFF80D899)),
                ClientModLoader.renderFrame("energy=50").calls.subList(2, 4));
        // At 0 the bar's own fill is left out, so only four draws remain.
        assertEquals(4, ClientModLoader.renderFrame("energy=0").calls.size());
    }

    @Test
    void otherStateWordingShowsUnknownAndUnknownUpgradeIsUtility() throws Exception {
        assertEquals("Unknown", texts("helmet=hud:Broken").get(3).text());
        // An upgrade name the panel doesn't know reads Utility, with no bracket even though the
        // helmet is bound to H.
        assertEquals("Utility", label("helmet=grapple:Active", "keys=helmet:H"));
    }

    @Test
    void missingChestOrJumpBinding() throws Exception {
        // With no jump binding the bracket still shows, naming key.keyboard.unknown; with no chest
        // binding the whole bracket goes, even though jump is bound.
        assertEquals("Jetpack [J · 2×key.keyboard.unknown]", label("chest=jetpack:Active", "keys=chest:J"));
        assertEquals("Jetpack", label("chest=jetpack:Active", "keys=helmet:H,jump:Space"));
    }

    @Test
    void longLabelIsCutShortOfItsValue() throws Exception {
        var texts = texts("size=100x270", "helmet=target_tracker:No Power", "keys=helmet:H");

        // 84 wide, less 48 for "No power" and 12 between: 4 characters.
        assertEquals(new Text("Targ", 8, 229, 0xC7C7C7), texts.get(2));
        // The value starts at 8 + 24 + 12 = 44, after the label's room and the gap.
        assertEquals(44, texts.get(3).x());
    }

    @Test
    void bindingsAreLookedUpAgainWhenOptionsArrayIsReplaced() throws Exception {
        // renderFrame puts a new array in options.keyMappings on each frame, so a panel that kept
        // its first lookup would still show H.
        assertEquals("Night vision [H]", label("helmet=night_vision:Active", "keys=helmet:H"));
        assertEquals("Night vision [N]", label("helmet=night_vision:Active", "keys=helmet:N"));
    }
}
