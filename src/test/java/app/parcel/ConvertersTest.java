/*
 * Round-trips a string-to-int converter, a wrapper holding one, and one converter entry through a
 * Parcel, and checks that writing each one again gives the same bytes. It also builds an entry by
 * hand with an extra long field among its own, and checks that the entry reads back the same as
 * the plain one.
 */
package app.parcel;

import static app.appset.AppSetTest.bytes;
import static app.appset.AppSetTest.parcel;
import static org.junit.Assert.assertArrayEquals;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.converter.zac;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    /**
     * Builds a new converter on each call: version 1, with two entries mapping "low" to 10 and
     * "high" to 99. The wrapper test below gets its own instance.
     */
    static StringToIntConverter converter() {
        return new StringToIntConverter(1, new ArrayList<>(List.of(new zac(1, "low", 10), new zac(2, "high", 99))));
    }

    @Test
    public void converterAndWrapperReadBackWithTheirVersionsStringsAndInts() {
        // Comparing re-written bytes rather than getters covers every field, version numbers
        // included.
        byte[] converter = bytes(converter());
        assertArrayEquals(converter, bytes((StringToIntConverter) StringToIntConverter.CREATOR.createFromParcel(parcel(converter))));
        byte[] wrapper = bytes(new zaa(3, converter()));
        assertArrayEquals(wrapper, bytes((zaa) zaa.CREATOR.createFromParcel(parcel(wrapper))));

        // The same entry with an unknown field among its own reads back as the plain entry.
        Parcel extra = Parcel.obtain();
        // The returned start position is needed by finishObjectHeader, which writes the object's
        // total size there so a reader knows where the entry ends.
        int start = SafeParcelWriter.beginObjectHeader(extra);
        SafeParcelWriter.writeInt(extra, 1, 2);
        // Field id 8 is not one of the ids 1 to 3 written around it, so the reader has to step
        // over it by its size instead of failing.
        SafeParcelWriter.writeLong(extra, 8, 123456789L);
        SafeParcelWriter.writeString(extra, 2, "high", false);
        SafeParcelWriter.writeInt(extra, 3, 99);
        SafeParcelWriter.finishObjectHeader(extra, start);
        // Writing left the position at the end; reading must start from 0.
        extra.setDataPosition(0);
        assertArrayEquals(bytes(new zac(2, "high", 99)), bytes((zac) zac.CREATOR.createFromParcel(extra)));
    }
}
