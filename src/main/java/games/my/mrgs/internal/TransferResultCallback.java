/*
 * Sends one queued request to the server once an OpenUDID lookup returns, then settles it from the
 * reply. Device ids move from the GET map into the POST body, both query strings are signed with
 * the app secret, and the result is posted. Failures go back to the callback with the request
 * still queued. A 200 removes the request and hands the body to the result listener, and a
 * confirmed log upload also deletes the delivered log file.
 */
package games.my.mrgs.internal;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.utils.MRGSJson;

import app.tornerio.core.AppInfo;
import app.tornerio.core.MrgsUtils;
import app.device.DeviceIds;
import logging.LogFileQueue;
import logging.LogFileSink;
import storage.FileUtils;
import common.RequestParam;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

public final class TransferResultCallback
    extends MRGSTransferManager.OpenUdidCallback
{
    public TransferResultCallback(MRGSMap params, MRGSMap options, MRGSTransferManager.SendFailureCallback callback)
    {
        super(params, options, callback);
    }
    
    @Override
    public final void result(String openUdid)
    {
        MRGSMap request = options;
        MRGSTransferManager.SendFailureCallback requestCallback = callback;
        // The GET map and its action entry must exist, since neither is null-checked before use;
        // action later controls logging and is sent as a header.
        MRGSMap getParams = (MRGSMap)params.get("GET");
        // Device ids are dropped from the query string and travel only in the POST body, where
        // they are filled in below when absent.
        if (getParams.containsKey("idfa")) {
            getParams.remove("idfa");
        }
        if (getParams.containsKey("idfv")) {
            getParams.remove("idfv");
        }
        if (getParams.containsKey("openUDID")) {
            getParams.remove("openUDID");
        }
        MRGSMap sendingParams = (MRGSMap)params.get("SENDING_PARAMS");
        boolean secure = false;
        if (sendingParams != null)
        {
            // Only a Boolean true under SECURE sets secure; a missing SENDING_PARAMS map or SECURE
            // key leaves it false.
            Object secureValue = sendingParams.get("SECURE");
            if ((secureValue != null) && ((Boolean)secureValue)) {
                secure = true;
            }
        }
        String ref = MrgsUtils.randomIdHash();
        MRGSMap postParams = (MRGSMap)params.get("POST");
        if (postParams != null)
        {
            // Ids already present in POST are kept, and a null openUdid adds nothing.
            if (openUdid != null) {
                postParams.put("openUDID", openUdid);
            }
            if ((!postParams.containsKey("idfa")) && (DeviceIds.hasAdvertisingId())) {
                postParams.put("idfa", DeviceIds.getAdvertisingId());
            }
            if ((!postParams.containsKey("idfv")) && (DeviceIds.hasInstanceId())) {
                postParams.put("idfv", DeviceIds.getInstanceId());
            }
        }
        String getString = MrgsUtils.toQueryString(getParams, null);
        String postString = MrgsUtils.toQueryString(postParams, null);
        String action = getParams.get("action").toString();
        String apiUrl;
        if (secure) {
            apiUrl = "https://service.example/pub/api.php";
        } else {
            apiUrl = "https://".concat("service.example/") + "pub/api.php";
        }
        // Log uploads skip this debug output; the logged hash input shows *** where the real
        // request uses the app secret.
        if (!action.equals("LogToServer"))
        {
            MRGSLog.d("GETString = " + getString);
            MRGSLog.d("--------------------------");
            MRGSLog.d("POSTString = " + postString);
            MRGSLog.d("getHashString = " + String.format("%s&%s&%s", new Object[] { getString, postString, "***" }));
        }
        // The hash is md5Hex of GET&POST&secret: with GET action=x and POST a=1 it covers
        // action=x&a=1&secret, and it is appended after the GET string as the hash parameter.
        String requestUrl = apiUrl + "?" + getString + "&hash=" + MrgsUtils.md5Hex(String.format("%s&%s&%s", new Object[] { getString, postString, AppInfo.getInstance().getAppSecret() }));
        MRGSRestClient client = new MRGSRestClient(requestUrl);
        client.addHeader("User-Agent", "MRGSHTTPRequest");
        client.addHeader("ref", ref);
        client.addHeader("action", action);
        // The whole encoded POST string is sent as a single parameter named POST.
        client.params.add(new RequestParam("POST", postString));
        try
        {
            client.execute(MRGSRestClient.RequestMethod.POST);
        }
        catch (IOException e)
        {
            // On an I/O error the request stays in sendQueue; the callback gets the request map
            // plus the URL and message.
            requestCallback.onFailure(request, new MRGSTransferManager.MRGSTransferException("IOException url = " + requestUrl + " message = " + e.getMessage()));
            return;
        }
        String response = client.response;
        int responseCode = client.responseCode;
        // Any status other than 200 is also reported through onFailure and leaves the request
        // queued, because removal happens only after a 200.
        if (responseCode != 200)
        {
            MRGSLog.d("request url = " + requestUrl);
            MRGSLog.d("responseCode = " + responseCode);
            MRGSLog.d("response = " + response);
            requestCallback.onFailure(request, new MRGSTransferManager.MRGSTransferException("ResponseCode = " + responseCode + " url = " + requestUrl + " response = " + response));
            return;
        }
        MRGSTransferManager.sendQueue.remove(request);
        MRGSMap requestParams = (MRGSMap)request.get("params");
        // A non-empty body goes to resultListener.onError with the request's params; an empty or
        // null body ends at onResponse with the message Load Data is null.
        if ((response != null) && (response.length() != 0))
        {
            MRGSTransferManager.resultListener.onError(requestParams, response);
            LogSender sender = MRGSTransferManager.sender;
            if (sender != null)
            {
                MRGSMap responseMap = MRGSJson.mapWithString(response);
                // Log file cleanup runs only when a sender exists and the parsed reply's action is
                // LogToServer; a reply that does not parse skips it.
                if ((responseMap != null) && (responseMap.valueForKey("action") != null)
                        && ("LogToServer".equals(responseMap.valueForKey("action").toString())))
                {
                    Object logName = requestParams.getFromPath("SENDING_PARAMS", "log_name");
                    if (logName instanceof String)
                    {
                        String logFileName = logName.toString();
                        LogFileQueue logFiles = ((LogFileSink)sender.logSource).queue;
                        // Delete the delivered log file, or else the oldest queued one
                        LinkedBlockingQueue<File> sendingFiles = logFiles.currentFiles;
                        // Returning right after the match keeps the fallback below from also
                        // deleting a stored file.
                        for (File file : sendingFiles)
                        {
                            if (file.getName().equals(logFileName))
                            {
                                FileUtils.deleteFile(file);
                                sendingFiles.remove(file);
                                return;
                            }
                        }
                        // With no name match and an empty storedFiles, nothing is deleted.
                        LinkedBlockingQueue<File> queuedFiles = logFiles.storedFiles;
                        Iterator<File> queuedIterator = queuedFiles.iterator();
                        if (queuedIterator.hasNext())
                        {
                            File file = queuedIterator.next();
                            FileUtils.deleteFile(file);
                            queuedFiles.remove(file);
                        }
                    }
                }
            }
            return;
        }
        MRGSTransferManager.resultListener.onResponse(null, "Load Data is null", requestParams);
    }
}
