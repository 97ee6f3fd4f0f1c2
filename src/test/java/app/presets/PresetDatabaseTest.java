/*
 * Tests PresetDatabase on a Robolectric application context. It inserts two single presets, one
 * multiple preset and two sweep presets, then checks listing, lookup by title and deletion for
 * each kind. columns() flattens a preset into a comma-joined row of title, three frequency/wave
 * pairs, duration and loop flag, so one string comparison checks a whole record. The expected rows
 * show that a sweep keeps its end frequency in the second frequency column.
 */
package app.presets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import models.OscillationPreset;

@RunWith(RobolectricTestRunner.class)
public class PresetDatabaseTest {

    /**
     * Title, first frequency and first wave are joined as returned, and the rest go through
     * String.valueOf. Fields a kind does not use therefore read "null", as in "low,100,0,null,…".
     */
    private static String columns(OscillationPreset p) {
        return String.join(",", p.getTitle(), p.getFrequency1(), p.getWave1(), String.valueOf(p.getFrequency2()),
                String.valueOf(p.getWave2()), String.valueOf(p.getFrequency3()), String.valueOf(p.getWave3()),
                String.valueOf(p.getDuration()), String.valueOf(p.getLoopEnabled()));
    }

    /**
     * Takes a raw ArrayList, as the database getters are used here, and casts each element.
     */
    private static List<String> rows(ArrayList presets) {
        List<String> out = new ArrayList<>();
        for (Object preset : presets) {
            out.add(columns((OscillationPreset) preset));
        }
        return out;
    }

    @Test
    public void presetsAreSavedFoundListedNewestFirstAndDeletedById() {
        PresetDatabase db = new PresetDatabase(RuntimeEnvironment.getApplication());
        db.insertSingle("low", "100", "0");
        db.insertSingle("high", "9000", "3");
        db.insertMultiple("chord", "220", "0", "330", "1", "440", "2");
        db.insertSweep("rise", "200", "800", "2", "2", "true");
        db.insertSweep("fall", "900", "100", "5", "1", "false");

        // "high" was inserted after "low" but comes first, so lists run newest first. For the same
        // reason "fall" comes before "rise" among sweeps.
        assertEquals(List.of("high,9000,3,null,null,null,null,null,null", "low,100,0,null,null,null,null,null,null"),
                rows(db.getSinglePresets()));
        assertEquals(List.of("chord,220,0,330,1,440,2,null,null"), rows(db.getMultiplePresets()));
        assertEquals(List.of("fall,900,1,100,null,null,null,5,false", "rise,200,2,800,null,null,null,2,true"),
                rows(db.getSweepPresets()));

        assertEquals("low,100,0,null,null,null,null,null,null", columns(db.findSingleByName("low")));
        assertEquals("chord,220,0,330,1,440,2,null,null", columns(db.findMultipleByName("chord")));
        assertEquals("rise,200,2,800,null,null,null,2,true", columns(db.findSweepByName("rise")));
        // Row 1 of the newest-first list is "low", so lookup by title must return the same record
        // as the list does.
        assertEquals(((OscillationPreset) db.getSinglePresets().get(1)).getName(), db.findSingleByName("low").getName());
        // Lookups are per kind: "chord" exists only as a multiple preset, so the single lookup
        // gives null.
        assertNull(db.findSingleByName("chord"));
        assertNull(db.findSweepByName("nothing"));

        OscillationPreset high = (OscillationPreset) db.getSinglePresets().get(0);
        // getName() supplies the key the delete calls take, and each delete returns the number of
        // rows removed, 1 here.
        assertEquals(1, db.deleteSingle(high.getName()));
        assertEquals(List.of("low,100,0,null,null,null,null,null,null"), rows(db.getSinglePresets()));
        assertEquals(1, db.deleteMultiple(((OscillationPreset) db.getMultiplePresets().get(0)).getName()));
        assertEquals(0, db.getMultiplePresets().size());
        // Index 1 of the newest-first sweep list is "rise", so only "fall" is left.
        assertEquals(1, db.deleteSweep(((OscillationPreset) db.getSweepPresets().get(1)).getName()));
        assertEquals(List.of("fall,900,1,100,null,null,null,5,false"), rows(db.getSweepPresets()));
        // A key that matches no row deletes nothing and returns 0 rather than failing.
        assertEquals(0, db.deleteSweep("999"));
    }
}
