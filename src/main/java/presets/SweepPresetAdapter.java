/*
 * Binds each OscillationPreset to a row showing its name, range, waveform icon and a play or pause
 * button. A row click asks the listener to start that sweep and marks the row as playing; the
 * delete icon first stops the sweep if this row is playing, then deletes the row from
 * PresetDatabase, drops it from the list and calls onEmpty once the list is empty. playingPosition
 * and isPlaying are shared by all rows and each change rebinds every row, so at most one row shows
 * pause. The list is raw: its items must be OscillationPreset, and context must be a
 * Sweep_Generator_Activity for the click check.
 */
package presets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.presets.PresetDatabase;

import com.example.demo.tones.generator.tools.R;
import com.example.demo.tones.generator.tools.activities.Sweep_Generator_Activity;

import java.util.ArrayList;

import listeners.EmptyListener;
import listeners.SweepPresetListener;
import models.OscillationPreset;

/**
 * Lists sweep presets and tracks one playing row the same way as the single and multiple lists.
 */
public class SweepPresetAdapter extends RecyclerView.Adapter {
    /** Waveform index 0..3 to its icon. */
    public static final int[] WAVE_ICONS = {R.drawable.sine_wave_on, R.drawable.pulse_wave_on,
            R.drawable.triangle_wave_on, R.drawable.sawtooth_wave_on};

    public boolean isPlaying = false;
    /**
     * -1 when no row is marked; compared with each row's bound position.
     */
    public int playingPosition = -1;
    public Context context;
    /**
     * Raw list, so onBindViewHolder casts each item; delete removes rows from this same list.
     */
    public ArrayList presets;
    public SweepPresetListener listener;
    public EmptyListener emptyListener;

    public SweepPresetAdapter(Context context, ArrayList presets, SweepPresetListener listener,
                              EmptyListener emptyListener) {
        this.context = context;
        this.presets = presets;
        this.listener = listener;
        this.emptyListener = emptyListener;
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SweepPresetViewHolder row = (SweepPresetViewHolder) holder;
        final OscillationPreset item = (OscillationPreset) presets.get(position);
        // The waveform index as text, used for the icon and passed on to the listener.
        final String wave = item.getWave1();

        row.titleText.setText(item.getTitle());
        // E.g. 100, 2000, 5 and loop "true" give "100 - 2000 Hz, 5 s, loop"; any loop value other
        // than "true", in any case, leaves the suffix off.
        row.freqText.setText(item.getFrequency1() + " - " + item.getFrequency2() + " Hz, " + item.getDuration() + " s"
                + ("true".equalsIgnoreCase(item.getLoopEnabled()) ? ", loop" : ""));
        // Parses the index and looks up its icon; WAVE_ICONS holds entries only for 0..3.
        row.waveIcon.setImageResource(WAVE_ICONS[Integer.parseInt(wave)]);
        row.playButton.setImageResource(playingPosition == position && isPlaying ? R.drawable.pause_icon2 : R.drawable.play_icon);

        row.card.setOnClickListener(v -> {
            // As in the sibling lists, a click on the row still playing does nothing; a sweep
            // that ran to its end plays again.
            if (playingPosition == position && isPlaying && ((Sweep_Generator_Activity) context).isPlaying) {
                return;
            }
            // Otherwise starts this row's sweep; when another row was playing, the listener is not
            // told to stop it first.
            listener.onPlaySweep(item.getFrequency1(), item.getFrequency2(), item.getDuration(), item.getLoopEnabled(), wave, true);
            playingPosition = position;
            isPlaying = true;
            // Rebinds every row so that the old row shows play and this one pause; rebinding also
            // refreshes the position each click handler captured.
            notifyDataSetChanged();
        });
        row.deleteIcon.setOnClickListener(v -> {
            // A stop is sent only when this row is the one playing; a delete while another row
            // plays sends none.
            if (playingPosition == position && isPlaying) {
                listener.onPlaySweep(item.getFrequency1(), item.getFrequency2(), item.getDuration(), item.getLoopEnabled(), wave, false);
                isPlaying = false;
            }
            // The database row is found by its id, which getName() returns.
            new PresetDatabase(context).deleteSweep(item.getName());
            presets.remove(position);
            // Positions after the removed row shift down by one, so the old index is dropped
            // rather than left to mark a different row.
            playingPosition = -1;
            notifyDataSetChanged();
            // Checked after the removal, so deleting the last row calls onEmpty.
            if (presets.size() == 0) {
                emptyListener.onEmpty();
            }
        });
    }

    @Override
    public SweepPresetViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows use the single-preset item layout; false keeps the inflater from attaching the row,
        // which RecyclerView does itself.
        return new SweepPresetViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_single_preset_dialog, viewGroup, false));
    }

    public class SweepPresetViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout card;
        public TextView titleText;
        public TextView freqText;
        public ImageView waveIcon;
        public ImageView playButton;
        public ImageView deleteIcon;

        /**
         * Looks up each child once per holder, so binding only sets values.
         */
        public SweepPresetViewHolder(View view) {
            super(view);
            card = view.findViewById(R.id.cv_note);
            playButton = view.findViewById(R.id.btn_play_preset);
            waveIcon = view.findViewById(R.id.iv_preset_wave_icon);
            titleText = view.findViewById(R.id.tv_preset_title);
            freqText = view.findViewById(R.id.tv_preset_freq);
            deleteIcon = view.findViewById(R.id.delete_icon);
        }
    }
}
