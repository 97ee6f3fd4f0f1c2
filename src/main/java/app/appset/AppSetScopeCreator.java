/*
 * Rebuilds a zzc from a Parcel in the safe-parcel format. Field 1 is read as a string and field 2
 * as an int, while any other field id is skipped. Both values are passed to the zzc constructor.
 */
package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zzc;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppSetScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String text = null;
        // Stays 0 when field 2 is absent, and the string likewise stays null when field 1 is
        // absent.
        int i = 0;
        while (parcel.dataPosition()<end){
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)){
                case 1:
                    text  = SafeParcelReader.createString(parcel,header);
                    break;
                case 2:
                    i = SafeParcelReader.readInt(parcel,header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel,header);
                    break;
            }
        }
        // Throws if reading did not end exactly at the end position returned by
        // validateObjectHeader.
        SafeParcelReader.ensureAtEnd(parcel,end);
        return new zzc(text,i);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzc[size];
    }
}
