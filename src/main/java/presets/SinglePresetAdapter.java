/*
 * Lists saved single-oscillator presets, showing each one's title, first frequency and first
 * waveform icon, and lets the user start or delete a preset. The rows share the adapter's
 * playingPosition and isPlaying, and a start or delete ends with notifyDataSetChanged so all rows
 * rebind their play or pause icon from that state. Starting passes the frequency string and parsed
 * wave code to a SinglePresetListener. Deleting stops the preset if it is the one playing, removes
 * it from PresetDatabase with deleteSingle and from the list, and calls the EmptyListener when
 * none remain.
 */
package presets;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.presets.PresetDatabase;
import app.tone.StereoWaveformController;

import com.example.demo.tones.generator.tools.R;

import java.util.ArrayList;

import listeners.EmptyListener;
import listeners.SinglePresetListener;
import models.OscillationPreset;

public class SinglePresetAdapter extends RecyclerView.Adapter {
    public boolean isPlaying = false;
    public int playingPosition = -1;
    public Context context;
    public ArrayList presets;
    public SinglePresetListener listener;
    public PresetDatabase presetStore;
    public EmptyListener emptyListener;
    public SharedPreferences volumePrefs;
    public StereoWaveformController volumeStore;

    public SinglePresetAdapter(Context context, ArrayList presets, SinglePresetListener listener,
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
        bindItem((SinglePresetViewHolder) holder, position);
    }

    public void bindItem(final SinglePresetViewHolder holder, final int position) {
        // Database, preferences and controller objects are rebuilt on each bind and kept in shared
        // fields, so the delete handler uses those from the latest bind.
        presetStore = new PresetDatabase(context);
        volumePrefs = context.getSharedPreferences("volume_level", Context.MODE_PRIVATE);
        volumeStore = new StereoWaveformController();
        final OscillationPreset item = (OscillationPreset) presets.get(position);
        final String title = item.getTitle();
        final String id = item.getName();
        // Only the first frequency and first wave of the preset are used here.
        final String frequency = item.getFrequency1();
        final String waveForm = item.getWave1();

        Log.e("in_adapter", "id " + id);

        holder.titleText.setText(title);
        holder.freqText.setText(frequency + " Hz");
        // Pause shows only on the current row while it plays; every other row shows play.
        holder.playButton.setImageResource(playingPosition == position && isPlaying ? R.drawable.pause_icon2 : R.drawable.play_icon);

        // The wave code string must parse as an integer, else NumberFormatException leaves
        // bindItem; 0 to 3 choose the sine, pulse, triangle and sawtooth icons, e.g. "1" gives
        // pulse, and other codes set no icon. The parsed int, not the string, is what the listener
        // receives.
        final int wave = Integer.parseInt(waveForm);
        if (wave == 0) {
            holder.waveIcon.setImageResource(R.drawable.sine_wave_on);

        } else if (wave == 1) {
            holder.waveIcon.setImageResource(R.drawable.pulse_wave_on);

        } else if (wave == 2) {
            holder.waveIcon.setImageResource(R.drawable.triangle_wave_on);

        } else if (wave == 3) {
            holder.waveIcon.setImageResource(R.drawable.sawtooth_wave_on);
        }

        holder.card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // A tap on a row that is not current starts it; e.g. with row 0 playing and
                    // row 2 tapped, playingPosition becomes 2 and the rebind restores the play
                    // icon on row 0.
                    if (playingPosition != position) {
                        Log.e("play_pause", "pause ");
                        holder.playButton.setImageResource(R.drawable.pause_icon2);
                        listener.onPlaySingle(frequency, wave, true);
                        playingPosition = position;
                    } else if (isPlaying) {
                        return;
                    } else {
                        Log.e("play_pause", "pause ");
                        holder.playButton.setImageResource(R.drawable.pause_icon2);
                        listener.onPlaySingle(frequency, wave, true);
                        playingPosition = position;
                    }

                    // Reached only after a start, so every row redraws with this one as the
                    // playing row.
                    isPlaying = true;
                    notifyDataSetChanged();

                } catch (Exception ignore) {
                }

            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A row that is playing is first stopped through the listener with false.
                    if (playingPosition == position && isPlaying) {
                        Log.e("play_pause", "play ");
                        holder.playButton.setImageResource(R.drawable.play_icon);
                        listener.onPlaySingle(frequency, wave, false);
                        isPlaying = false;
                    }

                    // Deletes the stored preset by name, then the list entry at the index captured
                    // when this row was bound.
                    presetStore.deleteSingle(id);
                    presets.remove(position);
                    // Every row rebinds because each handler holds a bind-time position that is
                    // stale once later entries shift down by one.
                    playingPosition = -1;
                    notifyDataSetChanged();
                    // Signals that the last preset is gone.
                    if (presets.size() == 0) {
                        emptyListener.onEmpty();
                    }
                } catch (Exception ignore) {
                }

            }
        });


    }


    @Override
    public SinglePresetViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SinglePresetViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_single_preset_dialog, viewGroup, false));
    }

    public class SinglePresetViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout card;
        public TextView titleText;
        public TextView freqText;
        public ImageView waveIcon;
        public ImageView playButton;
        public ImageView deleteIcon;


        public SinglePresetViewHolder(View view) {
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
