/*
 * Supplies the calling thread's ThreadLocalRandom as the Random behind RandomBase, checking that
 * it is non-null before returning it, so each thread uses its own generator.
 */
package app.random;

import checks.Checks;
import platformrandom.RandomBase;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomBase {
    @Override
    public Random getImpl() {
        ThreadLocalRandom threadLocalRandomCurrent = ThreadLocalRandom.current();
        Checks.checkExpressionNotNull(threadLocalRandomCurrent, "current()");
        return threadLocalRandomCurrent;
    }
}
