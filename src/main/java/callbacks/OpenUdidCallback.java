package callbacks;

import com.my.tracker.MyTracker;

import games.my.mrgs.MRGSDevice;

/**
 * The device's open UDID handed on once MRGSDevice has it. Kind 3 (MRGSMyTrackerModule, target =
 * the tracker implementation): the tracker gets it beside the MRGS app and user ids.
 */
public final class OpenUdidCallback implements MRGSDevice.CallbackOpenUDID {
    public final Object target;
    public final int kind;

    public OpenUdidCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void result(String openUdid) {
        if (kind == 3) {
            MyTracker.getTrackerParams().setMrgsDeviceId(openUdid);
        }
    }
}
