/*
 * Holds typed column handles for the UserInfo table so queries can name its columns without raw
 * strings. Each Property is bound to UserInfo and to a column name equal to the field name.
 * getProperty maps a column name back to its handle, and PROPERTY_CONVERTER exposes that lookup to
 * DBFlow's content-provider support.
 */
package com.valdelio.ebooksystem.db;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class UserInfo_Table {
    /**
     * Delegates to getProperty, so an unknown name throws rather than returning null.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String s) {
            return UserInfo_Table.getProperty(s);
        }
    };

    public static final Property<String> userId = new Property<String>(UserInfo.class, "userId");

    public static final Property<String> username = new Property<String>(UserInfo.class, "username");

    public static final Property<String> nickname = new Property<String>(UserInfo.class, "nickname");

    public static final Property<String> avatar = new Property<String>(UserInfo.class, "avatar");

    public static final Property<String> password = new Property<String>(UserInfo.class, "password");

    public static final Property<String> mobile = new Property<String>(UserInfo.class, "mobile");

    public static final Property<String> email = new Property<String>(UserInfo.class, "email");

    public static final Property<String> balance = new Property<String>(UserInfo.class, "balance");

    public static final Property<String> sessionId = new Property<String>(UserInfo.class, "sessionId");

    public static final Property<Boolean> isLogged = new Property<Boolean>(UserInfo.class, "isLogged");

    /**
     * Builds a new array on each call, in the same order as the UserInfo fields.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{userId,username,nickname,avatar,password,mobile,email,balance,sessionId,isLogged};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps the name in backticks when it lacks them, so "email" and "`email`"
        // both match the email case; matching is case-sensitive.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`userId`":
                return userId;
            case "`username`":
                return username;
            case "`nickname`":
                return nickname;
            case "`avatar`":
                return avatar;
            case "`password`":
                return password;
            case "`mobile`":
                return mobile;
            case "`email`":
                return email;
            case "`balance`":
                return balance;
            case "`sessionId`":
                return sessionId;
            case "`isLogged`":
                return isLogged;
            default:
                // Reached for any name that is not one of the ten UserInfo columns.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
