package seekbar;

/**
 * What IndicatorSeekBar reports while it moves.
 */
public class SeekParams {
    public int progress;

    public SeekParams(int progress) {
        this.progress = progress;
    }
}
