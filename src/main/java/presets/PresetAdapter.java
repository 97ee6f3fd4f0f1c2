/*
 * Lists saved three-oscillator presets, showing each one's title, three frequencies and three
 * waveform icons, and lets the user start a preset or delete it. Every row's click handlers share
 * the adapter's playingPosition and isPlaying, and after a change call notifyDataSetChanged so all
 * rows rebind their play or pause icon from that state. Starting sends all three frequencies and
 * wave codes to a BinauralPresetListener. Deleting first stops the preset if it is playing,
 * removes it from PresetDatabase and from the list, and calls the EmptyListener once the list is
 * empty.
 */
package presets;

import android.content.Context;
import android.content.SharedPreferences;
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

import listeners.BinauralPresetListener;
import listeners.EmptyListener;
import models.OscillationPreset;

public class PresetAdapter extends RecyclerView.Adapter {
    public boolean isPlaying = false;
    public int playingPosition = -1;
    public Context context;
    /**
     * Elements are cast to OscillationPreset in bindItem; the delete handler removes from this
     * same list object, so whoever passed it in sees it shrink too.
     */
    public ArrayList presets;
    public BinauralPresetListener playListener;
    public PresetDatabase presetStore;
    public EmptyListener emptyListener;
    public SharedPreferences volumePrefs;
    public StereoWaveformController volumeStore;

    public PresetAdapter(Context context, ArrayList presets, BinauralPresetListener playListener,
                         EmptyListener emptyListener) {
        this.context = context;
        this.presets = presets;
        this.playListener = playListener;
        this.emptyListener = emptyListener;
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((PresetViewHolder) holder, position);
    }

    public void bindItem(final PresetViewHolder holder, final int position) {
        // The database, preferences and controller objects are built again for each row bound and
        // stored in shared fields, so each bind replaces the ones before and the delete handler
        // uses those from the latest bind.
        presetStore = new PresetDatabase(context);
        volumePrefs = context.getSharedPreferences("volume_level", Context.MODE_PRIVATE);
        volumeStore = new StereoWaveformController();

        final OscillationPreset item = (OscillationPreset) presets.get(position);
        final String title = item.getTitle();
        // The preset's name, not its title, is the key handed to deleteMultiple.
        final String id = item.getName();

        holder.titleText.setText(title);
        holder.freqText1.setText(item.getFrequency1() + " Hz");
        holder.freqText2.setText(item.getFrequency2() + " Hz");
        holder.freqText3.setText(item.getFrequency3() + " Hz");
        // Pause shows only on the current row while it plays; every other row shows play.
        holder.playButton.setImageResource(playingPosition == position && isPlaying ? R.drawable.pause_icon2 : R.drawable.play_icon);

        // Wave codes are stored as strings and must parse as integers, else parseInt throws
        // NumberFormatException out of bindItem; codes 0 to 3 pick the sine, pulse, triangle and
        // sawtooth icons, e.g. "2" gives triangle, and any other code sets no icon.
        final int wave1 = Integer.parseInt(item.getWave1());
        final int wave2 = Integer.parseInt(item.getWave2());
        final int wave3 = Integer.parseInt(item.getWave3());

        if (wave1 == 0) {
            holder.waveIcon1.setImageResource(R.drawable.sine_wave_on);
        } else if (wave1 == 1) {
            holder.waveIcon1.setImageResource(R.drawable.pulse_wave_on);
        } else if (wave1 == 2) {
            holder.waveIcon1.setImageResource(R.drawable.triangle_wave_on);
        } else if (wave1 == 3) {
            holder.waveIcon1.setImageResource(R.drawable.sawtooth_wave_on);
        }

        if (wave2 == 0) {
            holder.waveIcon2.setImageResource(R.drawable.sine_wave_on);
        } else if (wave2 == 1) {
            holder.waveIcon2.setImageResource(R.drawable.pulse_wave_on);
        } else if (wave2 == 2) {
            holder.waveIcon2.setImageResource(R.drawable.triangle_wave_on);
        } else if (wave2 == 3) {
            holder.waveIcon2.setImageResource(R.drawable.sawtooth_wave_on);
        }

        if (wave3 == 0) {
            holder.waveIcon3.setImageResource(R.drawable.sine_wave_on);
        } else if (wave3 == 1) {
            holder.waveIcon3.setImageResource(R.drawable.pulse_wave_on);
        } else if (wave3 == 2) {
            holder.waveIcon3.setImageResource(R.drawable.triangle_wave_on);
        } else if (wave3 == 3) {
            holder.waveIcon3.setImageResource(R.drawable.sawtooth_wave_on);
        }

        holder.card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // A tap on a row that is not current starts it and makes it current; e.g. with
                    // row 1 playing, tapping row 3 sets playingPosition to 3 and the rebind flips
                    // row 1 back to play.
                    if (playingPosition != position) {
                        holder.playButton.setImageResource(R.drawable.pause_icon2);
                        playListener.onPlayPreset(item.getFrequency1(), item.getFrequency2(), item.getFrequency3(), item.getWave1(), item.getWave2(), item.getWave3(), true);
                        playingPosition = position;
                    } else if (isPlaying) {
                        return;
                    } else {
                        holder.playButton.setImageResource(R.drawable.pause_icon2);
                        playListener.onPlayPreset(item.getFrequency1(), item.getFrequency2(), item.getFrequency3(), item.getWave1(), item.getWave2(), item.getWave3(), true);
                        playingPosition = position;
                    }

                    // Reached only after a start, so the state becomes playing and every row
                    // redraws its icon.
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
                    // If this row is the one playing, the listener first gets false with its
                    // frequencies and waves, so playback stops before the row goes away.
                    if (playingPosition == position && isPlaying) {
                        holder.playButton.setImageResource(R.drawable.play_icon);
                        playListener.onPlayPreset(item.getFrequency1(), item.getFrequency2(), item.getFrequency3(),
                                item.getWave1(), item.getWave2(), item.getWave3(), false);
                        isPlaying = false;
                    }

                    // Removes the stored preset by name, then the list entry at the index captured
                    // when this row was bound.
                    presetStore.deleteMultiple(id);
                    presets.remove(position);
                    // No row is current after a delete; the full rebind is needed because each
                    // handler holds a position captured at bind time, and removing an entry shifts
                    // every later index down by one.
                    playingPosition = -1;
                    notifyDataSetChanged();
                    // Lets the screen react once the last preset is deleted.
                    if (presets.size() == 0) {
                        emptyListener.onEmpty();
                    }
                } catch (Exception ignore) {
                }

            }
        });


    }


    @Override
    public PresetViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PresetViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_multiple_presets_dialog, viewGroup, false));
    }

    /**
     * Holds the row's views, looked up once by id when the row is inflated.
     */
    public class PresetViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout card;
        public TextView titleText;
        public TextView freqText1;
        public ImageView waveIcon1;
        public TextView freqText2;
        public ImageView waveIcon2;
        public TextView freqText3;
        public ImageView waveIcon3;
        public ImageView playButton;
        public ImageView deleteIcon;

        public PresetViewHolder(View view) {
            super(view);
            card = view.findViewById(R.id.cv_note);
            playButton = view.findViewById(R.id.btn_play_preset);
            waveIcon1 = view.findViewById(R.id.iv_preset_wave_icon_1);
            waveIcon2 = view.findViewById(R.id.iv_preset_wave_icon_2);
            waveIcon3 = view.findViewById(R.id.iv_preset_wave_icon_3);
            titleText = view.findViewById(R.id.tv_preset_title);
            freqText1 = view.findViewById(R.id.tv_preset_freq_1);
            freqText2 = view.findViewById(R.id.tv_preset_freq_2);
            freqText3 = view.findViewById(R.id.tv_preset_freq_3);
            deleteIcon = view.findViewById(R.id.delete_icon);

        }
    }


}
