/*
 * Sends at most one log file per flush as a "LogToServer" request. A file from the current queue
 * is chosen first; a stored file is chosen only when the queue's sendStored flag is set and no
 * current file exists.
 */
package games.my.mrgs.internal;

import storage.FileUtils;
import logging.LogFileQueue;
import logging.LogFileSink;
import logging.LogFileStore;
import games.my.mrgs.MRGSMap;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public final class LogSender {
    public final LogFileStore logSource;

    public LogSender(LogFileStore logSource) {
        this.logSource = logSource;
    }

    public final synchronized void flush() {
        // Assumes the store is a LogFileSink; any other implementation fails this cast.
        LogFileQueue queue = ((LogFileSink) logSource).queue;
        LinkedBlockingQueue<File> currentFiles = queue.currentFiles;
        File file;
        // Current files go first; stored files only when the queue allows them
        if (!currentFiles.isEmpty()) {
            // peek leaves the file in its queue; nothing in this class removes it, so repeated
            // flushes pick the same head file.
            file = currentFiles.peek();
        } else if (queue.sendStored) {
            LinkedBlockingQueue<File> storedFiles = queue.storedFiles;
            if (!storedFiles.isEmpty()) {
                file = storedFiles.peek();
            } else {
                file = null;
            }
        } else {
            file = null;
        }

        if (file != null) {
            try {
                // The whole file is read as text. On IOException the trace is printed and nothing
                // is sent.
                MRGSMap params = LogToServerRequest.build(file.getName(), FileUtils.readText(file));
                MRGSTransferManager.send(params);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static final class LogToServerRequest extends Request {
        public LogToServerRequest() {
            getParams.put("action", "LogToServer");
        }

        public static MRGSMap build(String logName, String body) {
            final Request request = new LogToServerRequest();
            request.postParams.put("log", body);
            // NOT_STORE and the file name go into the sending params, which configure the transfer
            // rather than the POST body.
            request.sendingParams.put("NOT_STORE", true);
            request.sendingParams.put("log_name", logName);
            return request.build();
        }
    }
}
