/*
 * Immutable snapshot of a stored user map, exposing its id and its login and registration times
 * and rebuilding an equivalent map on demand.
 */
package games.my.mrgs.internal;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUser;

public final class UserInfoImpl
    implements MRGSUser
{
    public final String userId;
    public final int loginTime;
    public final int registrationTime;
    
    /**
     * Missing time keys default to 0; userId has no default, so it is null when absent and must be
     * a String when present.
     */
    public UserInfoImpl(MRGSMap usersInfo)
    {
        userId = ((String)usersInfo.get("userId"));
        loginTime = usersInfo.get("loginTime", 0).intValue();
        registrationTime = usersInfo.get("registerTime", 0).intValue();
    }
    
    @Override
    public final int getLoginTime()
    {
        return loginTime;
    }
    
    @Override
    public final int getRegistrationTime()
    {
        return registrationTime;
    }
    
    @Override
    public final String getUserId()
    {
        return userId;
    }
    
    /**
     * Writes the same keys the constructor reads, so new UserInfoImpl(toMap()) yields equal field
     * values.
     */
    @Override
    public final MRGSMap toMap()
    {
        MRGSMap map = new MRGSMap();
        map.addObject("userId", userId);
        map.addObject("loginTime", Integer.valueOf(loginTime));
        map.addObject("registerTime", Integer.valueOf(registrationTime));
        return map;
    }
    
    @Override
    public final String toString()
    {
        return "MRGSUser{userId='" + userId + "', loginTime=" + loginTime + ", registrationTime=" + registrationTime + '}';
    }
}
