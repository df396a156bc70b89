/*
 * Converts a UserInfo to and from a Parcel as the status flag, the message string and a nested
 * UserInfoDataBean. writeToParcel writes these three in order, and createFromParcel reads them
 * back in the same order. The nested bean is passed through dataBeanAdapter and so is encoded by
 * UserInfoDataBean's own Parcelable code.
 */
package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.internal.ParcelableAdapter;
import paperparcel.internal.StaticAdapters;
import paperparcel.TypeAdapter;

final class PaperParcelUserInfo
{
    static final TypeAdapter<UserInfoDataBean> dataBeanAdapter =
            new ParcelableAdapter<>(null);

    static final Parcelable.Creator<UserInfo> CREATOR =
            new Parcelable.Creator<UserInfo>()
            {
                @Override
                public UserInfo[] newArray(int size)
                {
                    return new UserInfo[size];
                }

                @Override
                public UserInfo createFromParcel(Parcel in)
                {
                    // status travels as an int, 1 for true and 0 for false, and reads back true
                    // only for 1.
                    boolean status = in.readInt() == 1;
                    String message = StaticAdapters.STRING_ADAPTER.readFromParcel(in);
                    UserInfoDataBean data = dataBeanAdapter.readFromParcel(in);
                    return new UserInfo(status, message, data);
                }
            };

    private PaperParcelUserInfo() { }

    static void writeToParcel(UserInfo value, Parcel dest, int flags)
    {
        dest.writeInt(value.getStatus() ? 1 : 0);
        StaticAdapters.STRING_ADAPTER.writeToParcel(value.getMessage(), dest, flags);
        dataBeanAdapter.writeToParcel(value.getData(), dest, flags);
    }
}
