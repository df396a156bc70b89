package com.sollevia.retrofitutilskt.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import paperparcel.a.b_2;
import paperparcel.a.c_2;
import paperparcel.a_2;

final class PaperParcelUserInfo
{
    /**
     * Shared by CREATOR and writeToParcel, so data is read back by the same adapter that wrote it.
     */
    static final a_2<UserInfoDataBean> dataBeanAdapter =
            new b_2<>(null);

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
                    // status is stored as an int. Only 1 becomes true, and any other value gives
                    // false.
                    boolean status = in.readInt() == 1;
                    String message = c_2.x.a(in);
                    UserInfoDataBean data = dataBeanAdapter.a(in);
                    return new UserInfo(status, message, data);
                }
            };

    private PaperParcelUserInfo() { }

    /**
     * Writes status, message, data in the order createFromParcel reads them. A mismatch shifts
     * every later read.
     */
    static void writeToParcel(UserInfo value, Parcel dest, int flags)
    {
        dest.writeInt(value.getStatus() ? 1 : 0);
        c_2.x.a(value.getMessage(), dest, flags);
        dataBeanAdapter.a(value.getData(), dest, flags);
    }
}
