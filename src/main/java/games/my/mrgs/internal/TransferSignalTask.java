/*
 * Wakes the send loop early by signalling the shared condition while holding its lock, and does
 * nothing while either is still null.
 */
package games.my.mrgs.internal;

public final class TransferSignalTask implements Runnable
{
    @Override
    public final void run()
    {
        if ((MRGSTransferManager.lock == null) || (MRGSTransferManager.condition == null)) {
            return;
        }
        MRGSTransferManager.lock.lock();
        MRGSTransferManager.condition.signal();
        MRGSTransferManager.lock.unlock();
    }
}
