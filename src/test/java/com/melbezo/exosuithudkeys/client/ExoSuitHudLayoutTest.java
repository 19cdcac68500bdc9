/*
 * Calls ExoSuitHudLayout.place with fixed screen sizes and checks the layout it returns, its x,
 * and the ammo Y it settles on for a given ammo X and Y.
 */
package com.melbezo.exosuithudkeys.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ExoSuitHudLayoutTest {
    @Test
    void widthIsCappedAndRightEdgeHeldInsideScreen() {
        assertEquals(new ExoSuitHudLayout(8, 125, 84, 30, 100), ExoSuitHudLayout.place(100, 200, 300, 30, 90, 100));
        assertEquals(234, ExoSuitHudLayout.place(480, 270, 120, 30, 300, 100).x());
    }

    @Test
    void ammoYIsCappedAboveTheOffsetAndFloored() {
        // Left of the middle plus 95 the panel ends 30 above the bottom, right of it 8.
        assertEquals(163, ExoSuitHudLayout.place(480, 270, 120, 52, 300, 216).ammoY());
        assertEquals(185, ExoSuitHudLayout.place(480, 270, 120, 52, 422, 216).ammoY());
        // An ammo Y of 100 is kept as given, while on a 60-high screen even 48 comes down, to 12.
        assertEquals(100, ExoSuitHudLayout.place(480, 270, 120, 52, 422, 100).ammoY());
        assertEquals(12, ExoSuitHudLayout.place(480, 60, 120, 52, 422, 48).ammoY());
    }
}
