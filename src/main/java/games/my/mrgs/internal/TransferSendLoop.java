/*
 * Runs the background send loop. It first restores requests buffered by an earlier session and
 * waits briefly for the advertising id. It then repeats forever under the transfer manager's lock:
 * each pass flushes the log sender and schedules sending, and every five minutes it drains metrics
 * into one request. Each pass then waits up to five seconds on the shared condition, which
 * TransferSignalTask can signal to start the next pass early.
 */
package games.my.mrgs.internal;

import android.util.Log;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSMap;

import app.tornerio.core.MrgsUtils;
import storage.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class TransferSendLoop implements Runnable
{
    @Override
    public final void run()
    {
        // Restore the requests buffered by an earlier session
        byte[] buffer = FileUtils.readBytes(FileUtils.getBufferDir() + "sendBuf.buf");
        if (buffer != null)
        {
            byte[] decrypted = MrgsUtils.decryptAesSafe(buffer, com.google.gson.internal.b_2.b(com.google.gson.internal.b_2.b).getBytes(), true);
            // A buffer that fails to decrypt is skipped silently; one that fails to deserialize is
            // logged and skipped.
            if (decrypted != null)
            {
                List storedList;
                try
                {
                    storedList = (List)new ObjectInputStream(new ByteArrayInputStream(decrypted)).readObject();
                }
                catch (Exception e)
                {
                    Log.e("MRGService", e.getMessage(), e);
                    storedList = null;
                }
                if (storedList != null) {
                    synchronized (MRGSTransferManager.storedRequests)
                    {
                        // Inserting at index 0 puts restored requests ahead of any stored during
                        // this session.
                        MRGSTransferManager.storedRequests.addAll(0, storedList);
                    }
                }
            }
        }
        // Wait up to five seconds for the advertising id
        for (int i = 0; (i < 5) && (!MRGSDevice.getInstance().isAdvertisingIdSet()); i++)
        {
            try
            {
                Thread.sleep(1000L);
            }
            catch (InterruptedException e) {}
        }
        for (;;)
        {
            MRGSTransferManager.lock.lock();
            try
            {
                // retryCount holds the Unix time of the last drain: with it at 1000, a pass at
                // 1299 skips, and one at 1300 drains and resets it.
                if (MrgsUtils.currentUnixTime() - MRGSTransferManager.retryCount >= 300)
                {
                    MRGSTransferManager.retryCount = MrgsUtils.currentUnixTime();
                    MRGSMap metrics = MRGSTransferManager.drainMetrics();
                    if (metrics.size() > 0) {
                        MRGSTransferManager.sendWithDeviceId(metrics);
                    }
                }
                MRGSTransferManager.sender.flush();
                MRGSTransferManager.scheduleSend();
                MRGSTransferManager.condition.await(5L, TimeUnit.SECONDS);
            }
            catch (InterruptedException e)
            {
                // An interrupt during the wait triggers sendQueued instead of ending the loop, and
                // finally always releases the lock before the next pass.
                MRGSTransferManager.sendQueued();
            }
            finally
            {
                MRGSTransferManager.lock.unlock();
            }
        }
    }
}
