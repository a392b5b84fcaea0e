/*
 * Drives a CheckBoxList with synthetic mouse clicks and with its select-all and select-none calls,
 * checking the checked keys in row order after each step.
 */
package com.garza;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.junit.Test;

public class CheckBoxListTest {

    @Test
    public void clicksToggleAndButtonsCheckAllOrNone() {
        LinkedHashMap<String, Boolean> idcs = new LinkedHashMap<>();
        idcs.put("B2", false);
        idcs.put("A1", true);
        idcs.put("C3", false);
        CheckBoxList<String> list = new CheckBoxList<>(idcs);
        // The size is taller than the three rows, which leaves empty space below the last row to
        // click.
        list.setSize(200, 300);
        // Rows keep the map's order B2, A1, C3, so the initial result is just A1.
        assertEquals(Collections.singletonList("A1"), list.getSelectedValueItems());

        Rectangle first = list.getCellBounds(0, 0);
        click(list, first.x + 5, first.y + 5);
        assertEquals(Arrays.asList("B2", "A1"), list.getSelectedValueItems());
        // The second click on row 0 unchecks B2 again. The click at y 290 lies below the last row,
        // so locationToIndex picks C3 but the bounds check ignores it.
        click(list, first.x + 5, first.y + 5);
        click(list, 5, 290);
        assertEquals(Collections.singletonList("A1"), list.getSelectedValueItems());

        list.selectAll();
        assertEquals(Arrays.asList("B2", "A1", "C3"), list.getSelectedValueItems());
        list.selectNone();
        assertEquals(Collections.emptyList(), list.getSelectedValueItems());
    }

    private static void click(CheckBoxList<?> list, int x, int y) {
        // dispatchEvent hands the event to the list's mouse listener without the component being
        // shown on screen.
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false,
                MouseEvent.BUTTON1));
    }
}
