/*
 * Parcelable holder of a command type and its text lines, carried between Android components in a
 * Parcel. writeToParcel writes cmdType and then cmdTexts, and the Parcel constructor, which
 * CREATOR calls, reads them back in that same order. toString builds its one-line text with
 * SchemaLoader helpers.
 */
package com.melmeria.datas;

import schema.SchemaLoader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class CmdDatas implements Parcelable {
    public static final Creator<CmdDatas> CREATOR = new Creator<CmdDatas>() {
        @Override
        public final CmdDatas createFromParcel(Parcel parcel) {
            return new CmdDatas(parcel);
        }

        @Override
        public final CmdDatas[] newArray(int size) {
            return new CmdDatas[size];
        }
    };
    public String[] cmdTexts;
    public int cmdType;
    public CmdDatas() {
    }

    @Override
    public final String toString() {
        StringBuilder builder = SchemaLoader.startBuilder("CmdDatas{cmdType=");
        builder.append(this.cmdType);
        builder.append(", cmdTexts=");
        return SchemaLoader.closeText(builder, Arrays.toString(this.cmdTexts), '}');
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.cmdType);
        parcel.writeStringArray(this.cmdTexts);
    }

    /**
     * Reads must follow the write order in writeToParcel, int first and then the string array, or
     * the fields come back scrambled; a null array written by writeStringArray comes back as null.
     */
    public CmdDatas(Parcel parcel) {
        this.cmdType = parcel.readInt();
        this.cmdTexts = parcel.createStringArray();
    }
}
