/*
 * Moves a user profile through Android Parcels as four nested groups (personal, account, contact
 * and client data), followed by an app version and a free extra string. Every class here writes
 * its fields in writeToParcel and reads them back in its Parcel constructor. The two lists must
 * stay in the same order field for field, because a Parcel holds no field names: moving one
 * readString would shift every later value into the wrong field. The groups travel through
 * writeParcelable and readParcelable, so each may be null and comes back null.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The current user's profile as uploaded to the IM server: personal, account, contact and client
 * information.
 */
public class UserData implements Parcelable {
    /**
     * Factory that the Parcel machinery uses to rebuild a UserData, both at top level and when it
     * is nested in another Parcelable.
     */
    public static final Parcelable.Creator<UserData> CREATOR = new UserDataCreator();

    private PersonalInfo personalInfo;
    private AccountInfo accountInfo;
    private ContactInfo contactInfo;
    private ClientInfo clientInfo;
    private String appVersion;
    private String extra;

    /**
     * Reads the four groups first, then appVersion and extra, matching writeToParcel. Each group
     * is looked up with its own class loader so that its CREATOR can be found from the class name
     * stored in the Parcel.
     */
    public UserData(Parcel in) {
        personalInfo = in.readParcelable(PersonalInfo.class.getClassLoader());
        accountInfo = in.readParcelable(AccountInfo.class.getClassLoader());
        contactInfo = in.readParcelable(ContactInfo.class.getClassLoader());
        clientInfo = in.readParcelable(ClientInfo.class.getClassLoader());
        appVersion = in.readString();
        extra = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the group's class name before its fields, or a null marker, and
        // passes flags down unchanged to the group.
        dest.writeParcelable(personalInfo, flags);
        dest.writeParcelable(accountInfo, flags);
        dest.writeParcelable(contactInfo, flags);
        dest.writeParcelable(clientInfo, flags);
        dest.writeString(appVersion);
        dest.writeString(extra);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, here or in any of the nested groups, so no special
        // content flags are reported.
        return 0;
    }

    /**
     * Seven free-text profile fields. Age and birthday are kept as strings, so no format or range
     * is checked on either side of the Parcel.
     */
    public static class PersonalInfo implements Parcelable {
        public static final Parcelable.Creator<PersonalInfo> CREATOR = new UserDataPersonalInfoCreator();

        private String realName;
        private String sex;
        private String age;
        private String birthday;
        private String job;
        private String portraitUri;
        private String comment;

        /**
         * Reads the seven strings in the same order writeToParcel writes them.
         */
        public PersonalInfo(Parcel in) {
            realName = in.readString();
            sex = in.readString();
            age = in.readString();
            birthday = in.readString();
            job = in.readString();
            portraitUri = in.readString();
            comment = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(realName);
            dest.writeString(sex);
            dest.writeString(age);
            dest.writeString(birthday);
            dest.writeString(job);
            dest.writeString(portraitUri);
            dest.writeString(comment);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Account strings, carried in the fixed order appUserId, userName, nickName on both write and
     * read.
     */
    public static class AccountInfo implements Parcelable {
        public static final Parcelable.Creator<AccountInfo> CREATOR = new UserDataAccountInfoCreator();

        private String appUserId;
        private String userName;
        private String nickName;

        public AccountInfo(Parcel in) {
            appUserId = in.readString();
            userName = in.readString();
            nickName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(appUserId);
            dest.writeString(userName);
            dest.writeString(nickName);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Six contact strings kept in declaration order in both directions; writeString and readString
     * carry a null through as null.
     */
    public static class ContactInfo implements Parcelable {
        public static final Parcelable.Creator<ContactInfo> CREATOR = new UserDataContactInfoCreator();

        private String tel;
        private String email;
        private String address;
        private String qq;
        private String weibo;
        private String weixin;

        public ContactInfo(Parcel in) {
            tel = in.readString();
            email = in.readString();
            address = in.readString();
            qq = in.readString();
            weibo = in.readString();
            weixin = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tel);
            dest.writeString(email);
            dest.writeString(address);
            dest.writeString(qq);
            dest.writeString(weibo);
            dest.writeString(weixin);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Six strings about the sending device and its network, written and read in declaration order.
     */
    public static class ClientInfo implements Parcelable {
        public static final Parcelable.Creator<ClientInfo> CREATOR = new UserDataClientInfoCreator();

        private String network;
        private String carrier;
        private String systemVersion;
        private String os;
        private String device;
        private String mobilePhoneManufacturers;

        public ClientInfo(Parcel in) {
            network = in.readString();
            carrier = in.readString();
            systemVersion = in.readString();
            os = in.readString();
            device = in.readString();
            mobilePhoneManufacturers = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(network);
            dest.writeString(carrier);
            dest.writeString(systemVersion);
            dest.writeString(os);
            dest.writeString(device);
            dest.writeString(mobilePhoneManufacturers);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
