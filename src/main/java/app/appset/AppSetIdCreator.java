/*
 * Rebuilds a zza from a Parcel in the safe-parcel format. Field 1 and field 2 are read as strings
 * and any other field id is skipped. The two strings are then passed to the zza constructor in
 * that order.
 */
package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zza;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AppSetIdCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is the parcel position where this object ends, and it bounds the loop
        // below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String first = null;
        // A field missing from the parcel leaves its string null.
        String second = null;
        while (parcel.dataPosition()<end){
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)){
                case 1:
                    first  = SafeParcelReader.createString(parcel,header);
                    break;
                case 2:
                    second = SafeParcelReader.createString(parcel,header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel,header);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel,end);
        return new zza(first,second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zza[size];
    }
}
