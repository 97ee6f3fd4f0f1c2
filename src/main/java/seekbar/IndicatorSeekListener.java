package seekbar;

import com.example.demo.tones.generator.tools.activities.widget.IndicatorSeekBar;

/**
 * Told of an IndicatorSeekBar's changes: each new value while it moves, and the start and end of
 * a drag.
 */
public interface IndicatorSeekListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
