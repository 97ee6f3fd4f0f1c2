package app.appset;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zzc;

import parcel.ParcelReader;

public final class AppSetScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Field 1 is a string and field 2 an int. An absent string stays null and an absent int
        // stays 0.
        int end = ParcelReader.readHeader(parcel);
        String text = null;
        int i = 0;
        while (parcel.dataPosition()<end){
            int header = ParcelReader.readFieldHeader(parcel);
            switch(ParcelReader.getFieldId(header)){
                case 1:
                    text  = ParcelReader.readString(parcel,header);
                    break;
                case 2:
                    i = ParcelReader.readInt(parcel,header);
                    break;
                default:
                    // Unknown field ids are skipped, so extra fields don't break reading.
                    ParcelReader.skipField(parcel,header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel,end);
        return new zzc(text,i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzc[i];
    }
}
