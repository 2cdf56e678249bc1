/*
 * Builds the MyGames user storage file path and normalizes users to carry the MyGames social id;
 * instances only hold a key string.
 */
package games.my.mrgs.authentication.mygames.internal;

import games.my.mrgs.authentication.MRGSUser;
import games.my.mrgs.authentication.internal.AuthUser;
import games.my.mrgs.authentication.mygames.MRGSMyGames;

import storage.FileUtils;

import java.io.File;

public final class MyGamesUser {
    public final String key;

    public MyGamesUser(String name) {
        this.key = name;
    }

    public static File getStorageFile() {
        File rootDir = new File(FileUtils.getDirectoryPath());
        return new File(rootDir, MRGSMyGames.SOCIAL_ID + ".user.dat");
    }

    /**
     * Null stays null and a user that already has a social id is returned unchanged; otherwise a
     * copy is built with the same user id, the MyGames social id and the copied name, birth date
     * and gender fields.
     */
    public static MRGSUser fromAuthUser(MRGSUser user) {
        if (user == null) {
            return null;
        }
        if (user.getSocialId() != null) {
            return user;
        }
        AuthUser.AuthUserBuilder builder = AuthUser.builder(user.getUserId(), MRGSMyGames.SOCIAL_ID);
        builder.nickName = user.getNickName();
        builder.firstName = user.getFirstName();
        builder.lastName = user.getLastName();
        builder.middleName = user.getMiddleName();
        builder.fullName = user.getFullName();
        builder.birthDate = user.getBirthDate();
        builder.gender = user.getGender();
        return builder.build();
    }

}
