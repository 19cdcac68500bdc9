/*
 * Renders frames through ClientModLoader.renderFrame, which runs the woven scguns handler, and
 * checks only the Text draws. Each frame starts from one base set of arguments that a test can add
 * to or override: a 40% core, three upgrades in three states, and every key bound.
 */
package com.melbezo.exosuithudkeys;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.gui.GuiGraphics.Text;
import net.neoforged.fml.loading.ClientModLoader;

import org.junit.jupiter.api.Test;

/** Each job, through the loader stand-in and the woven scguns handler, as the example joins them. */
class ExoSuitHudJobsTest {
    /**
     * Extra arguments come after the base ones, and renderFrame keeps the last value for each
     * name, so texts("keys=chest:J,jump:Space") replaces all four bindings.
     */
    private static List<Text> texts(String... more) throws Exception {
        return ClientModLoader.renderFrame(Stream.concat(Stream.of("energy=40", "helmet=night_vision:Active",
                "chest=jetpack:Disabled", "boots=mobility:No Power", "keys=helmet:H,chest:J,boots:B,jump:Space"),
                Stream.of(more)).toArray(String[]::new)).calls.stream().filter(Text.class::isInstance)
                .map(Text.class::cast).toList();
    }

    @Test
    void modIsConstructedAndHandlerDrawsNoRowsOfItsOwn() throws Exception {
        assertInstanceOf(ExoSuitHudKeys.class, ClientModLoader.start().mods.get("steamsteel_exosuit_hud_keys"));
        // Where no translation is loaded, the stub's getString shows the key itself, such as
        // exosuit.upgrade.jetpack, so no such text may appear.
        assertTrue(texts().stream().noneMatch(text -> text.text().contains("exosuit.")));
    }

    @Test
    void panelShowsTranslatedRowsInItsColours() throws Exception {
        assertEquals(List.of("Exosuit c7c7c7", "40% 80d899", "Night vision [H] c7c7c7", "Active 80d899",
                "Jetpack [J · 2×Space] c7c7c7", "Off 80878d", "Mobility [B] c7c7c7", "No power e57466",
                "Ammo: 30 ffffff"), texts().stream().map(text -> text.text() + " "
                + Integer.toHexString(text.color())).toList());
    }

    @Test
    void rowWithMissingBindingGetsNoBrackets() throws Exception {
        assertEquals(List.of("Exosuit", "Night vision", "Jetpack [J · 2×Space]", "Mobility"),
                texts("keys=chest:J,jump:Space").stream().filter(text -> text.color() == 0xC7C7C7)
                        .map(Text::text).toList());
    }

    @Test
    void ammoReadoutIsDrawnAtThePanelsAmmoY() throws Exception {
        // Moved up from the handler's own 216; the panel starts 25 below it.
        assertEquals(163, texts().getLast().y());
        assertEquals(188, texts().getFirst().y());
    }

    @Test
    void hiddenGuiDrawsNoPanelAndAmmoKeepsItsY() throws Exception {
        // Only the handler's own readout is left: x 422 is 480 × 0.88 cut down, and y 216 is 270 ×
        // 0.80.
        assertEquals(List.of(new Text("Ammo: 30", 422, 216, 0xFFFFFF)), texts("hideGui=true"));
    }
}
