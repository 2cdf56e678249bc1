// Stand-in for the account-link service SDK (renamed third-party code, not served): the service's
// answer to a sent token, as it travels in a Parcel.
package ru.evlatix.velrinix.vk.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public final class SendTokenResponseDto implements Parcelable {
    public final String messageId;
    public final Boolean success;
    public final Integer errorCode;
    public final String errorMessage;

    public SendTokenResponseDto(String messageId, Boolean success, Integer errorCode, String errorMessage) {
        this.messageId = messageId;
        this.success = success;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    SendTokenResponseDto(Parcel in) {
        messageId = in.readString();
        success = (Boolean) in.readValue(Boolean.class.getClassLoader());
        errorCode = (Integer) in.readValue(Integer.class.getClassLoader());
        errorMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeValue(success);
        dest.writeValue(errorCode);
        dest.writeString(errorMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SendTokenResponseDto> CREATOR = new Creator<SendTokenResponseDto>() {
        @Override
        public SendTokenResponseDto createFromParcel(Parcel in) {
            return new SendTokenResponseDto(in);
        }

        @Override
        public SendTokenResponseDto[] newArray(int size) {
            return new SendTokenResponseDto[size];
        }
    };
}
