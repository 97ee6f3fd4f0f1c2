package common;

public class GmsInitializer {
    /** Returns {@code reference}, or throws a NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
