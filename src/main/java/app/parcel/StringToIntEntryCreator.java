/*
 * Rebuilds a zac entry from a SafeParcel-formatted Parcel, where field 1 is the version, field 2 a
 * string and field 3 an int value, all passed to the zac constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.zac;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringToIntEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        String text = null;
        int value = 0;
        // Unknown ids are skipped, so a parcel with extra fields still decodes, and missing fields
        // leave null text and zero for both ints.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                version = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                text = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zac(version, text, value);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array factory that Parcelable.Creator requires for typed-array reads.
        return new zac[size];
    }
}
