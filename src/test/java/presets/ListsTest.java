/*
 * Fills a PresetDatabase on a blank activity and shows each preset adapter alone in a
 * RecyclerView, then taps rows, reads their texts and checks their play icons. Play requests from
 * the adapters are recorded in heard as strings. Rows come back newest first: the preset inserted
 * second sits at row 0.
 */
package presets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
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

/** The preset lists' rules that the dialogs' own tests do not reach. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private Activity activity;
    private PresetDatabase db;
    /**
     * Each play callback is recorded as "frequency/wave/play", so both the order and the
     * start-or-stop flag can be compared.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        db = new PresetDatabase(activity);
    }

    private RecyclerView show(RecyclerView.Adapter adapter) {
        // A plain vertical list with no other views, set as the whole content, so rows come only
        // from the adapter under test.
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

    /** The icon the row's play button shows. */
    private static int playIcon(View row) {
        // getCreatedFromResId gives the drawable resource that the image was made from, which lets
        // icons be compared by resource id.
        return shadowOf(((ImageView) row.findViewById(R.id.btn_play_preset)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anotherRowPlaysInTurnAndDeletingThePlayingRowStopsIt() {
        db.insertSingle("first", "100", "0");
        db.insertSingle("second", "250", "3");
        RecyclerView list = show(new SinglePresetAdapter(activity, db.getSinglePresets(),
                (frequency, wave, play) -> heard.add(frequency + "/" + wave + "/" + play), () -> { }));

        // Row 0 is "second" (250 Hz, wave 3) because rows come newest first; the tap on row 1 then
        // plays "first".
        row(list, 0).findViewById(R.id.cv_note).performClick();
        row(list, 1).findViewById(R.id.cv_note).performClick();
        assertEquals(R.drawable.play_icon, playIcon(row(list, 0)));
        assertEquals(R.drawable.pause_icon2, playIcon(row(list, 1)));
        row(list, 1).findViewById(R.id.delete_icon).performClick();
        // Switching rows sends no stop for the row left behind; only deleting the playing row
        // sends a stop, 100/0/false.
        assertEquals(List.of("250/3/true", "100/0/true", "100/0/false"), heard);
    }

    @Test
    public void onlyThePlayingMultipleRowShowsPause() {
        db.insertMultiple("first", "100", "0", "200", "1", "300", "2");
        db.insertMultiple("second", "110", "3", "210", "2", "310", "1");
        RecyclerView list = show(new PresetAdapter(activity, db.getMultiplePresets(),
                (frequency1, frequency2, frequency3, wave1, wave2, wave3, play) -> { }, () -> { }));

        // Tapping a second row must turn the first row's icon back to play.
        row(list, 0).findViewById(R.id.cv_note).performClick();
        row(list, 1).findViewById(R.id.cv_note).performClick();
        assertEquals(R.drawable.play_icon, playIcon(row(list, 0)));
        assertEquals(R.drawable.pause_icon2, playIcon(row(list, 1)));
    }

    @Test
    public void sweepRowsShowRangeDurationAndLoop() {
        db.insertSweep("rise", "200", "800", "2", "2", "true");
        db.insertSweep("fall", "900", "100", "5", "1", "false");
        RecyclerView list = show(new SweepPresetAdapter(activity, db.getSweepPresets(),
                (start, end, duration, loop, wave, play) -> { }, () -> { }));

        // The sweep inserted first shows at row 1, under the newer one.
        assertEquals("rise", text(row(list, 1), R.id.tv_preset_title));
        // A row shows its range, its duration in seconds and, when the loop field is "true", ",
        // loop"; the fall row's "false" leaves that suffix off.
        assertEquals("200 - 800 Hz, 2 s, loop", text(row(list, 1), R.id.tv_preset_freq));
        assertEquals("900 - 100 Hz, 5 s", text(row(list, 0), R.id.tv_preset_freq));
    }
}
