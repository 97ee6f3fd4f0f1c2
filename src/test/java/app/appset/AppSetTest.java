/*
 * Checks that AppSetIdCreator and AppSetScopeCreator read back what zza and zzc write, skip fields
 * they do not read, and throw a ParseException when the object header's size does not fit the
 * data. Parcels are turned into bytes and back, so each read starts from fresh parcel data at
 * position 0.
 */
package app.appset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zza;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSetTest {

    /**
     * Writes the value, copies the parcel out as bytes, then returns the parcel to the pool.
     */
    public static byte[] bytes(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] out = parcel.marshall();
        parcel.recycle();
        return out;
    }

    public static Parcel parcel(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position after the data, so it is rewound before a creator reads.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void appSetIdAndScopeReadBackSkippingUnknownFieldsAndRefusingABadEnd() {
        byte[] id = bytes(new zza("3f2b-app-set-id", "com.example.demo.tones.generator.tools"));
        // Writing the read-back object again gives the same bytes, so both of its fields survive
        // the round trip.
        assertArrayEquals(id, bytes((zza) new AppSetIdCreator().createFromParcel(parcel(id))));
        zzc scope = (zzc) new AppSetScopeCreator().createFromParcel(parcel(bytes(new zzc("developer", 2))));
        assertEquals("developer", scope.zzb());
        assertEquals(2, scope.zza());

        Parcel extra = Parcel.obtain();
        // Fields are written out of order and include ids 7 and 9, which the scope creator does
        // not read; it must skip them and still read field 1 as "app" and field 2 as 1.
        int start = SafeParcelWriter.beginObjectHeader(extra);
        SafeParcelWriter.writeInt(extra, 7, 99);
        SafeParcelWriter.writeString(extra, 1, "app", false);
        SafeParcelWriter.writeString(extra, 9, "unknown", false);
        SafeParcelWriter.writeInt(extra, 2, 1);
        SafeParcelWriter.finishObjectHeader(extra, start);
        // Rewound so the creator starts at the header.
        extra.setDataPosition(0);
        zzc read = (zzc) new AppSetScopeCreator().createFromParcel(extra);
        assertEquals("app", read.zzb());
        assertEquals(1, read.zza());

        // A header that says the object ends past the parcel's data.
        Parcel bad = Parcel.obtain();
        bad.writeInt(0x4F45 | (200 << 16));
        bad.writeInt(0);
        bad.setDataPosition(0);
        assertThrows(SafeParcelReader.ParseException.class, () -> new AppSetIdCreator().createFromParcel(bad));
        // A header whose size ends inside the last field.
        Parcel shortened = Parcel.obtain();
        new zzc("developer", 2).writeToParcel(shortened, 0);
        // Offset 4 holds the header's size, which is read and written back 4 smaller: a size S
        // becomes S - 4.
        shortened.setDataPosition(4);
        int size = shortened.readInt();
        shortened.setDataPosition(4);
        shortened.writeInt(size - 4);
        // Rewound to the header so the creator reads the shortened size.
        shortened.setDataPosition(0);
        assertThrows(SafeParcelReader.ParseException.class, () -> new AppSetScopeCreator().createFromParcel(shortened));
    }
}
