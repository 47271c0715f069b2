// A stand-in for the chat SDK's visitor info (not the real library): who the visitor is, sent as
// an intent extra and attached to messages; setters chain.
package com.hyphenate.helpdesk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VisitorInfo implements Parcelable {
    private String nickName;
    private String name;
    private String phone;
    private String description;
    private String companyName;
    private String email;

    VisitorInfo() {
    }

    public VisitorInfo nickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public VisitorInfo name(String name) {
        this.name = name;
        return this;
    }

    public VisitorInfo phone(String phone) {
        this.phone = phone;
        return this;
    }

    public VisitorInfo description(String description) {
        this.description = description;
        return this;
    }

    public VisitorInfo companyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public VisitorInfo email(String email) {
        this.email = email;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(description);
        dest.writeString(companyName);
        dest.writeString(email);
    }

    public static final Creator<VisitorInfo> CREATOR = new Creator<VisitorInfo>() {
        @Override
        public VisitorInfo createFromParcel(Parcel in) {
            return new VisitorInfo().nickName(in.readString()).name(in.readString()).phone(in.readString())
                    .description(in.readString()).companyName(in.readString()).email(in.readString());
        }

        @Override
        public VisitorInfo[] newArray(int size) {
            return new VisitorInfo[size];
        }
    };
}
