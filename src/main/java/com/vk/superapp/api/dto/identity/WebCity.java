/*
 * Holds one city record (numeric id, name, region, area and an importance flag) and carries it
 * through the Serializer stream format. serializeTo writes the fields, and the Serializer
 * constructor, reached through CREATOR, reads them back in the same order. Equality and hashing
 * use only cityId, so two instances with different names but the same id count as equal in sets
 * and maps.
 */
package com.vk.superapp.api.dto.identity;

import com.vk.core.serialize.Serializer;

public class WebCity extends Serializer.StreamParcelableAdapter {
    
    /**
     * Factory the serialization layer calls to rebuild instances; newArray only allocates, leaving
     * every slot null.
     */
    public static final Serializer.Creator<WebCity> CREATOR = new Serializer.Creator<WebCity>() {
        @Override
        public WebCity createFromSerializer(Serializer s) {
            return new WebCity(s);
        }

        @Override
        public WebCity[] newArray(int size) {
            return new WebCity[size];
        }
    };
    
    public String area;
    public int cityId;
    public boolean isImportant;
    public String name;
    public String region;

    /** The city's name, as summaries show it. */
    public final String getTitle() {
        return name;
    }

    public WebCity() {
    }

    public WebCity(String name, String region, String area, int cityId, boolean isImportant) {
        this.cityId = cityId;
        this.name = name;
        this.region = region;
        this.area = area;
        this.isImportant = isImportant;
    }

    @Override
    public final void serializeTo(Serializer s) {
        // The order of these writes is the stream format and must match the reading constructor
        // exactly: int id, three strings, then the flag as a byte of 1 or 0.
        s.writeInt(cityId);
        s.writeString(name);
        s.writeString(region);
        s.writeString(area);
        s.writeByte(isImportant ? (byte) 1 : 0);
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
        if (o == null || getClass() != o.getClass() || cityId != ((WebCity) o).cityId) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return cityId;
    }

    public WebCity(Serializer s) {
        cityId = s.readInt();
        name = s.readString();
        region = s.readString();
        area = s.readString();
        isImportant = s.readBoolean();
    }
}
