/*
 * Shows a list of notes, each row giving the note's styled text and its frequency in Hz, and turns
 * taps on a row into start or stop requests sent to a NoteListener. All rows share one playback
 * state, playingPosition and isPlaying, which each row's click handler reads and writes. After a
 * start the handler calls notifyDataSetChanged so every row rebinds and redraws its play or pause
 * icon from that state. onCreateViewHolder inflates the row layout, NoteViewHolder looks up its
 * views once, and bindItem fills them for a position.
 */
package presets;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.demo.tones.generator.tools.R;

import font.FontLoader;

import java.util.ArrayList;

import listeners.NoteListener;
import models.NoteItem;

public class NoteAdapter extends RecyclerView.Adapter {
    /**
     * Whether the row at playingPosition is sounding; read by bindItem to pick the current row's
     * icon.
     */
    public boolean isPlaying = false;
    /**
     * Index of the last row tapped to start, or -1 before any tap; only one row is treated as
     * current at a time.
     */
    public int playingPosition = -1;
    public Context context;
    public NoteListener listener;
    /**
     * Raw list whose elements are cast to NoteItem in bindItem, so an element of any other type
     * fails there with ClassCastException.
     */
    public ArrayList notes;


    public NoteAdapter(Context context, ArrayList notes, NoteListener listener) {
        this.context = context;
        this.listener = listener;
        this.notes = notes;
    }


    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((NoteViewHolder) holder, position);
    }

    public void bindItem(final NoteViewHolder holder, final int position) {
        final NoteItem item = (NoteItem) notes.get(position);
        final SpannableStringBuilder text = item.getText();
        final double frequency = item.getFrequency();

        holder.idText.setText(text, TextView.BufferType.SPANNABLE);
        holder.freqText.setText(String.valueOf(frequency) + " Hz");
        holder.freqText.setTypeface(FontLoader.getFont(context, R.font.barlowcondensed_regular));

        // Rows other than the current one get the play icon; the current row gets pause when
        // isPlaying is true and is otherwise left as it is.
        if (playingPosition != position) {
            holder.playButton.setImageResource(R.drawable.play_arrow_white);
        } else if (isPlaying) {
            holder.playButton.setImageResource(R.drawable.pause_white);
        }

        holder.card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Tapping a row that is not current starts its note; e.g. with row 2 current
                    // and row 4 tapped, playingPosition becomes 4 and the rebind below turns row 2
                    // back to play.
                    if (playingPosition != position) {
                        Log.e("play_pause", "pause ");
                        holder.playButton.setImageResource(R.drawable.pause_white);
                        listener.onPlayNote(String.valueOf(text), frequency, true);
                        playingPosition = position;
                    } else if (isPlaying) {
                        Log.e("play_pause", "play ");
                        holder.playButton.setImageResource(R.drawable.play_arrow_white);
                        listener.onPlayNote(String.valueOf(text), frequency, false);
                        isPlaying = false;
                        return;
                    } else {
                        Log.e("play_pause", "pause ");
                        holder.playButton.setImageResource(R.drawable.pause_white);
                        listener.onPlayNote(String.valueOf(text), frequency, true);
                        playingPosition = position;
                    }

                    // Reached only from the two start branches; the rebind refreshes every row's
                    // icon from the new state.
                    isPlaying = true;
                    notifyDataSetChanged();

                } catch (Exception ignore) {
                }

            }
        });


    }


    @Override
    public NoteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new NoteViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_music_notes, viewGroup, false));
    }

    public class NoteViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout card;
        public TextView idText;
        public TextView freqText;
        public ImageView playButton;


        public NoteViewHolder(View view) {
            super(view);
            card = view.findViewById(R.id.cv_note);
            playButton = view.findViewById(R.id.btn_play_preset);
            idText = view.findViewById(R.id.tv_note_id);
            freqText = view.findViewById(R.id.tv_freq);

        }
    }


}
