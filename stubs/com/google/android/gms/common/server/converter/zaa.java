package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ConverterWrapperCreator;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Small replacement for the Play services class of this name (its constructor is not public):
 * a version and a wrapped StringToIntConverter, written in the safe-parcel format that
 * app.parcel.ConverterWrapperCreator reads.
 */
public final class zaa implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ConverterWrapperCreator();

    private final int version;
    private final StringToIntConverter converter;

    public zaa(int version, StringToIntConverter converter) {
        this.version = version;
        this.converter = converter;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeParcelable(parcel, 2, converter, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
