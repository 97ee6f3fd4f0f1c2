package v4;

public class IntEvaluator {
    /** The int {@code fraction} of the way from {@code start} to {@code end}, rounded. */
    public static int lerp(int start, int end, float fraction) {
        return start + Math.round(fraction * (end - start));
    }
}
