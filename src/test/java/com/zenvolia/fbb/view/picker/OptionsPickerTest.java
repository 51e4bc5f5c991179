package com.zenvolia.fbb.view.picker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The row an options picker opens on: the remembered index, or the nearest end of the list.
 */
public class OptionsPickerTest {

    @Test
    public void selectedIndexStaysInsideTheList() {
        assertEquals(2, OptionsPicker.clampIndex(2, 5));
        assertEquals(0, OptionsPicker.clampIndex(-1, 5));
        assertEquals(4, OptionsPicker.clampIndex(9, 5));
    }
}
