/*
 * Manages the current user's record, a map of userId, loginTime and registerTime cached in
 * usersInfo and stored encrypted in a file in the data directory. Reads go through loadUsersInfo,
 * which decodes the file and caches the result. applyUserId updates or replaces the record and
 * rewrites the file, and setUserId then reports the login to the server. Other methods queue
 * requests through MRGSTransferManager.send, and logout clears both the cache and the file.
 */
package games.my.mrgs.internal;

import games.my.mrgs.MRGSArchive;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSServerData;
import games.my.mrgs.MRGSUser;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;

import app.tornerio.core.MrgsUtils;
import lifecycle.Lifecycle2;
import app.optional.Optional;
import registry.ComponentRegistry;
import storage.FileUtils;

import java.io.File;
import java.util.UUID;

public final class UsersImpl
extends MRGSUsers
{
    public static String getUsersFilePath()
    {
        return FileUtils.getDataDir() + "mrgsuser.properties";
    }
    
    /**
     * Queues a request with action userLogin in GET and the user map under POST, then triggers a
     * server data load.
     */
    public static void sendUserLogin(MRGSMap user)
    {
        MRGSLog.function();
        MRGSMap request = new MRGSMap();
        request.addObject("GET", new MRGSMap("action", "userLogin"));
        MRGSMap postParams = new MRGSMap();
        postParams.addObject("user", user);
        request.addObject("POST", postParams);
        MRGSTransferManager.send(request);
        MRGSServerData.getInstance().loadData();
    }
    
    /**
     * Empty until loadUsersInfo or applyUserId fills it; logoutCurrentUser resets it to empty.
     */
    public Optional<MRGSMap> usersInfo = (Optional<MRGSMap>)Optional.EMPTY;
    
    public final Optional<MRGSMap> loadUsersInfo()
    {
        // Checked again inside the lock so concurrent first callers decode the file once. An empty
        // result is stored too, but because the test is for presence, the next call reads the file
        // again; only a present map stays cached.
        if (!usersInfo.isPresent()) {
            synchronized (this)
            {
                if (!usersInfo.isPresent())
                {
                    Optional<MRGSMap> loaded = (Optional<MRGSMap>)Optional.EMPTY;
                    // Any failure while reading or decoding is logged below and leaves the result
                    // empty.
                    try
                    {
                        byte[] encrypted = FileUtils.readBytes(getUsersFilePath());
                        if (encrypted != null)
                        {
                            byte[] decrypted = MrgsUtils.decryptAesSafe(encrypted, com.google.gson.internal.b_2.b(com.google.gson.internal.b_2.d).getBytes(), true);
                            if (decrypted != null)
                            {
                                // The archive is set up for reading from position 0 over the
                                // decrypted bytes, and a null object read back stays empty.
                                MRGSArchive archive = new MRGSArchive();
                                archive.root = null;
                                archive.data = decrypted;
                                archive.source = decrypted;
                                archive.position = 0;
                                loaded = Optional.ofNullable((MRGSMap)archive.readObject());
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        MRGSLog.error("MRGSUsers loadUsersInfo error decoding userinfo", e);
                    }
                    usersInfo = loaded;
                }
            }
        }
        return usersInfo;
    }
    
    public final boolean applyUserId(String userId)
    {
        MRGSLog.d("MRGSUsers.setUserId: " + userId);
        boolean saved = false;
        // A userId rejected by this check is logged and returns false before any state or receiver
        // is touched.
        if (androidx.compose.foundation.text.m_2.h(userId))
        {
            MRGSLog.error("userId must not be null or empty");
            return false;
        }
        UserIdReceiver receiver = ((MRGServiceImpl)MRGService.getInstance()).dispatcher.userIdReceiver;
        if (receiver != null) {
            receiver.setUserId(userId);
        }
        Lifecycle2 lifecycleTracker = ((MRGServiceImpl)MRGService.getInstance()).dispatcher.appsFlyerProvider;
        if (lifecycleTracker != null) {
            lifecycleTracker.pause();
        }
        // The current id is loaded from the file first if needed. For the same user only loginTime
        // in the cached map is refreshed, keeping registerTime. A new user replaces the record
        // with both times set to now, so at time 500 both loginTime and registerTime are 500.
        if (getCurrentUserIdOptional().orElse("").equals(userId))
        {
            if (usersInfo.isPresent()) {
                usersInfo.left.setObject("loginTime", Integer.valueOf(MrgsUtils.currentUnixTime()));
            }
        }
        else
        {
            MRGSLog.function();
            MRGSMap userInfo = new MRGSMap();
            userInfo.addObject("userId", userId);
            userInfo.addObject("loginTime", Integer.valueOf(MrgsUtils.currentUnixTime()));
            userInfo.addObject("registerTime", Integer.valueOf(MrgsUtils.currentUnixTime()));
            usersInfo = Optional.of(userInfo);
        }
        Optional<MRGSMap> info = usersInfo;
        synchronized (this)
        {
            if (!info.isPresent())
            {
                MRGSLog.error("can`t save, usersInfo is null");
            }
            else
            {
                try
                {
                    MRGSMap map = info.get();
                    MRGSArchive archive = new MRGSArchive();
                    byte[] empty = new byte[0];
                    archive.data = empty;
                    archive.source = empty;
                    archive.root = map;
                    archive.position = 0;
                    // The header string is written before the map, and the bytes are encrypted
                    // with the same key expression loadUsersInfo decrypts with.
                    archive.writeString("MRGSArchive AKEB 2012", true);
                    archive.writeObject(archive.root);
                    byte[] encrypted = MrgsUtils.encryptAesSafe(archive.data, com.google.gson.internal.b_2.b(com.google.gson.internal.b_2.d).getBytes());
                    // saved mirrors the file write, so a failed write keeps the new record in
                    // memory but returns false.
                    saved = FileUtils.writeBytes(getUsersFilePath(), encrypted);
                }
                catch (Exception e)
                {
                    MRGSLog.error("can`t save, usersInfo is null " + e.getMessage(), e);
                }
            }
        }
        return saved;
    }
    
    /**
     * Hashes a fresh random UUID string with md5Hex, giving a new id on each call.
     */
    @Override
    public final String generateUserIdentifier()
    {
        return MrgsUtils.md5Hex(UUID.randomUUID().toString());
    }
    
    /**
     * Wraps the loaded map in a new UserInfoImpl on each call, or returns null when no record
     * exists.
     */
    @Override
    public final MRGSUser getCurrentUser()
    {
        MRGSMap user = loadUsersInfo().orElse(null);
        if (user == null)
        {
            MRGSLog.d("MRGSUsers#getCurrentUser user is null");
            return null;
        }
        return new UserInfoImpl(user);
    }
    
    @Override
    public final String getCurrentUserId()
    {
        Optional<String> currentUserId = getCurrentUserIdOptional();
        if (currentUserId.isPresent()) {
            return currentUserId.get();
        }
        MRGSLog.d("MRGSUsers#getCurrentUserId user is null");
        return null;
    }
    
    @Override
    public final Optional<String> getCurrentUserIdOptional()
    {
        Optional<MRGSMap> info = loadUsersInfo();
        if (!info.isPresent()) {
            return (Optional<String>)Optional.EMPTY;
        }
        return Optional.ofNullable((String)info.get().get("userId"));
    }
    
    /**
     * Clears the cache and deletes the file, so later reads find neither and stay empty until a
     * new userId is applied.
     */
    @Override
    public final void logoutCurrentUser()
    {
        synchronized (this)
        {
            usersInfo = (Optional<MRGSMap>)Optional.EMPTY;
            new File(getUsersFilePath()).delete();
            return;
        }
    }
    
    @Override
    public final void markUserAsCheater(int want, int have)
    {
        markUserAsCheater(want, have, null);
    }
    
    /**
     * The userId falls back to an empty string when no user is set, and the JSON goes under the
     * POST key jsonDada.
     */
    @Override
    public final void sendUserJsonData(String json)
    {
        if (!androidx.compose.foundation.text.m_2.h(json))
        {
            MRGSMap request = new MRGSMap();
            MRGSMap postParams = new MRGSMap();
            postParams.addObject("userId", getCurrentUserIdOptional().orElse(""));
            postParams.addObject("jsonDada", json);
            request.put("GET", new MRGSMap("action", "userJsonData"));
            request.put("POST", postParams);
            MRGSTransferManager.send(request);
        }
    }
    
    /**
     * The login request is sent only after the record is written, and on success userIdSet is also
     * raised in the component registry.
     */
    @Override
    public final void setUserId(String userId)
    {
        synchronized (this)
        {
            if (applyUserId(userId))
            {
                sendUserLogin(usersInfo.get());
                ComponentRegistry.getInstance().userIdSet = true;
            }
            else
            {
                MRGSLog.d("MRGSUsers#setUserId returned false");
            }
            return;
        }
    }
    
    /**
     * comment is included only when non-null; want and have are nested under params inside POST,
     * with action userCheater in GET.
     */
    @Override
    public final void markUserAsCheater(int want, int have, String comment)
    {
        MRGSMap request = new MRGSMap();
        MRGSMap params = new MRGSMap();
        params.addObject("want", Integer.valueOf(want));
        params.addObject("have", Integer.valueOf(have));
        if (comment != null) {
            params.addObject("comment", comment);
        }
        request.put("GET", new MRGSMap("action", "userCheater"));
        request.put("POST", new MRGSMap("params", params));
        MRGSTransferManager.send(request);
    }
}
