/*
 * Holds one country record (numeric id, name, code, flag image URL and a supported flag) and
 * carries it through the Serializer stream. serializeTo writes it, and the Serializer constructor,
 * used by CREATOR, reads it back in the same order. Equality and hashing depend on countryId
 * alone.
 */
package com.vk.superapp.api.dto.identity;

import com.vk.core.serialize.Serializer;

public class WebCountry extends Serializer.StreamParcelableAdapter {

    public static final Serializer.Creator<WebCountry> CREATOR = new Serializer.Creator<WebCountry>() {
        @Override
        public WebCountry createFromSerializer(Serializer s) {
            return new WebCountry(s);
        }

        @Override
        public WebCountry[] newArray(int size) {
            return new WebCountry[size];
        }
    };

    public String code;
    public int countryId;
    public String flagUrl;
    public boolean isSupported;
    public String name;

    public WebCountry() {
    }

    /**
     * Countries built here always start unsupported; isSupported becomes true only by direct
     * assignment or when read back from a stream.
     */
    public WebCountry(String name, String code, String flagUrl, int countryId) {
        this.countryId = countryId;
        this.name = name;
        this.code = code;
        this.flagUrl = flagUrl;
        isSupported = false;
    }

    @Override
    public final void serializeTo(Serializer s) {
        // Writes id, name, code, flag URL, then isSupported as a byte of 1 or 0; the reading
        // constructor must keep this exact order.
        s.writeInt(countryId);
        s.writeString(name);
        s.writeString(code);
        s.writeString(flagUrl);
        s.writeByte(isSupported ? (byte) 1 : 0);
    }

    @Override
    public final String toString() {
        return name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass() || countryId != ((WebCountry) o).countryId) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return countryId;
    }

    public WebCountry(Serializer s) {
        countryId = s.readInt();
        name = s.readString();
        code = s.readString();
        flagUrl = s.readString();
        isSupported = s.readBoolean();
    }
}
