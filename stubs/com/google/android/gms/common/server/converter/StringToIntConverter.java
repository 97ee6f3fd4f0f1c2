package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.StringToIntConverterCreator;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/**
 * Small replacement for the Play services class of this name (its constructor is not public):
 * a version and a list of string-to-int entries, written in the safe-parcel format that
 * app.parcel.StringToIntConverterCreator reads.
 */
public final class StringToIntConverter implements Parcelable {
    public static final Parcelable.Creator CREATOR = new StringToIntConverterCreator();

    private final int version;
    private final ArrayList<zac> entries;

    public StringToIntConverter(int version, ArrayList<zac> entries) {
        this.version = version;
        this.entries = entries;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeTypedList(parcel, 2, entries, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
