package com.google.android.gms.common.server.converter;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.StringToIntEntryCreator;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Small replacement for the Play services class of this name (its constructor is not public):
 * one string-to-int entry with its version, written in the safe-parcel format that
 * app.parcel.StringToIntEntryCreator reads.
 */
public final class zac implements Parcelable {
    public static final Parcelable.Creator CREATOR = new StringToIntEntryCreator();

    private final int version;
    private final String string;
    private final int value;

    public zac(int version, String string, int value) {
        this.version = version;
        this.string = string;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeString(parcel, 2, string, false);
        SafeParcelWriter.writeInt(parcel, 3, value);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
