package app.auth.mrgs;

import androidx.compose.foundation.text.m_2;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.authentication.internal.AuthUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import text.TextJoiner;

public final class MrgsUserMapper {
	/**
	 * Creates and returns user object built from the raw data provided as a parameter.
	 *
	 * @param raw raw data obtained from the successful authentication
	 * @return valid user object
	 */
	public static AuthUser buildAuthUser(MRGSMap raw) {
		// A missing user_id becomes the id "-1"; a missing profile_fields gives an empty map, so
		// every field below falls back to its default.
		String uid = String.valueOf(raw.get("user_id", "-1"));
		MRGSMap profile = raw.get("profile_fields", new MRGSMap());

		AuthUser.AuthUserBuilder bld = AuthUser.builder(uid, "mygames");

		bld.nickName = profile.get("nickname", "");

		String firstName = profile.get("first_name", "");
		String lastName = profile.get("last_name", "");

		bld.firstName = firstName;
		bld.lastName = lastName;

		bld.fullName = m_2.i(firstName) && m_2.i(lastName) ? TextJoiner.join(firstName, " ", lastName) : "";

		//noinspection ConstantConditions
		String gender = profile.get("gender", "");
		// Only "m" and "f" are matched; any other value, including an empty or absent one, maps to
		// "unknown".
		if (gender.equals("m")) {
			bld.gender = "male";
		} else if (gender.equals("f")) {
			bld.gender = "female";
		} else {
			bld.gender = "unknown";
		}

		String birthday = (String) profile.get("birthday", null);
		if (m_2.h(birthday) || birthday.equals("0000-00-00")) {
			birthday = "";
		} else {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			try {
				Date date = format.parse(birthday);
				// Reformats yyyy-MM-dd as dd.MM.yyyy, so 1990-03-15 becomes 15.03.1990; a parse
				// failure is logged and leaves the birthday empty.
				SimpleDateFormat formatNew = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
				birthday = date != null ? formatNew.format(date) : "";
			} catch (Exception e) {
				MRGSLog.error("ParseUtils#parseBirthday failed: " + e);
				birthday = "";
			}
		}
		bld.birthDate = birthday;

		return bld.build();
	}
}
