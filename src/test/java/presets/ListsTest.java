package presets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presets.PresetDatabase;

import com.example.demo.tones.generator.tools.R;
import com.example.demo.tones.generator.tools.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import models.NoteItem;
import settings.VolumeSettings;

/** The preset and note lists as the dialogs and the notes screen show them. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private Activity activity;
    private PresetDatabase db;
    private final List<String> heard = new ArrayList<>();
    private int emptied;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        db = new PresetDatabase(activity);
    }

    private RecyclerView show(RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return Screens.row(list, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void singleListPlaysARowAndDeletesToEmpty() {
        db.insertSingle("first", "100", "0");
        db.insertSingle("second", "250", "3");
        ArrayList presets = db.getSinglePresets();
        RecyclerView list = show(new SinglePresetAdapter(activity, presets,
                (frequency, wave, play) -> heard.add(frequency + "/" + wave + "/" + play), () -> emptied++));

        assertEquals("second", text(row(list, 0), R.id.tv_preset_title));
        assertEquals("250 Hz", text(row(list, 0), R.id.tv_preset_freq));
        row(list, 0).findViewById(R.id.cv_note).performClick();
        row(list, 1).findViewById(R.id.cv_note).performClick();
        assertEquals(List.of("250/3/true", "100/0/true"), heard);

        row(list, 1).findViewById(R.id.delete_icon).performClick();
        assertEquals("100/0/false", heard.get(2));
        row(list, 0).findViewById(R.id.delete_icon).performClick();
        assertEquals(0, db.getSinglePresets().size());
        assertEquals(1, emptied);
    }

    @Test
    public void multipleListHandsOnAllThreeChannels() {
        db.insertMultiple("chord", "220", "0", "330", "1", "440", "2");
        RecyclerView list = show(new PresetAdapter(activity, db.getMultiplePresets(),
                (f1, f2, f3, w1, w2, w3, play) -> heard.add(String.join(",", f1, f2, f3, w1, w2, w3, "" + play)), () -> emptied++));

        assertEquals("330 Hz", text(row(list, 0), R.id.tv_preset_freq_2));
        row(list, 0).findViewById(R.id.cv_note).performClick();
        row(list, 0).findViewById(R.id.delete_icon).performClick();
        assertEquals(List.of("220,330,440,0,1,2,true", "220,330,440,0,1,2,false"), heard);
        assertEquals(0, db.getMultiplePresets().size());
        assertEquals(1, emptied);
    }

    @Test
    public void sweepListHandsOnRangeDurationLoopAndWave() {
        db.insertSweep("rise", "200", "800", "2", "2", "true");
        db.insertSweep("fall", "900", "100", "5", "1", "false");
        RecyclerView list = show(new SweepPresetAdapter(activity, db.getSweepPresets(),
                (start, end, duration, loop, wave, play) -> heard.add(String.join(",", start, end, duration, loop, wave, "" + play)),
                () -> emptied++));

        assertEquals("rise", text(row(list, 1), R.id.tv_preset_title));
        assertEquals("200 - 800 Hz, 2 s, loop", text(row(list, 1), R.id.tv_preset_freq));
        row(list, 1).findViewById(R.id.cv_note).performClick();
        row(list, 0).findViewById(R.id.cv_note).performClick();
        row(list, 0).findViewById(R.id.delete_icon).performClick();
        assertEquals(List.of("200,800,2,true,2,true", "900,100,5,false,1,true", "900,100,5,false,1,false"), heard);
        assertEquals(0, emptied);
        row(list, 0).findViewById(R.id.delete_icon).performClick();
        assertEquals(1, emptied);
        assertEquals(0, db.getSweepPresets().size());
    }

    @Test
    public void noteListPlaysStopsAndSwitchesNotes() {
        ArrayList notes = new ArrayList();
        notes.add(new NoteItem(VolumeSettings.naturalNote("A4"), 440.0));
        notes.add(new NoteItem(VolumeSettings.sharpNote("A4#/B4b"), 466.16));
        RecyclerView list = show(new NoteAdapter(activity, notes, (note, frequency, play) -> heard.add(note + " " + frequency + " " + play)));

        assertEquals("A4", text(row(list, 0), R.id.tv_note_id));
        assertEquals("440.0 Hz", text(row(list, 0), R.id.tv_freq));
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tv_freq)).getTypeface() != null);
        row(list, 0).findViewById(R.id.cv_note).performClick();
        row(list, 0).findViewById(R.id.cv_note).performClick();
        row(list, 0).findViewById(R.id.cv_note).performClick();
        row(list, 1).findViewById(R.id.cv_note).performClick();
        assertEquals(List.of("A4 440.0 true", "A4 440.0 false", "A4 440.0 true", "A4#/B4b 466.16 true"), heard);
    }
}
