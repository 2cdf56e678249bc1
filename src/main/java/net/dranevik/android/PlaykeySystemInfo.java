/*
 * Collects a snapshot of the device (build strings, RAM, storage, TV mode, displays, AVC/HEVC
 * video decoders, audio outputs and input devices) and packs it into one little-endian byte array.
 * getInfo works in two passes: it first queries the system services into DecoderInfo and
 * DisplayInfo objects and string lists while adding up each item's encoded size, then allocates a
 * ByteBuffer of exactly that total and writes every section in a fixed order. Each size computed
 * in the first pass has to match what the second pass writes, or the buffer overflows or ends with
 * unused bytes.
 */
package net.dranevik.android;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.display.DisplayManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.InputDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeSet;

class PlaykeySystemInfo {

  // Describes a video decoder. Supported resolutions are stored by height only, width is
  // skipped.
  public class DecoderInfo {

    /**
     * Tri-state encoding used in the output, where 2 means the value could not be determined;
     * getInfo also reuses 0 and 1 for the TV flag.
     */
    private static final int BOOL_FALSE = 0;
    private static final int BOOL_TRUE = 1;
    private static final int BOOL_NULL = 2;
    /**
     * Every resolution probe uses this single frame rate, so a height is listed only if the
     * decoder can handle it at 60 fps.
     */
    private static final int FRAME_RATE_60 = 60;
    private static final int P720_WIDTH = 1280;
    private static final int P720_HEIGHT = 720;
    private static final int P1080_WIDTH = 1920;
    private static final int P1080_HEIGHT = 1080;
    private static final int P1440_WIDTH = 2560;
    private static final int P1440_HEIGHT = 1440;
    private static final int P2160_WIDTH = 3840;
    private static final int P2160_HEIGHT = 2160;
    private String name_;
    private String mime_;
    private int is_hw_;
    private int low_latency_is_supported_;
    /**
     * A hash set, so duplicate profiles collapse and the order they are written in is not defined.
     */
    private HashSet<Integer> profiles_;
    /**
     * A tree set, so heights are written in ascending order, e.g. 720, 1080.
     */
    private TreeSet<Integer> resolutions_;

    public DecoderInfo(String name, String mime, Boolean is_hw, Boolean low_latency_is_supported,
        HashSet<Integer> profiles, TreeSet<Integer> resolutions) {
      name_ = name;
      mime_ = mime;
      // A reflective lookup that failed leaves is_hw null, which is kept as BOOL_NULL rather than
      // folded into false.
      if (is_hw == null) {
        is_hw_ = BOOL_NULL;
      } else {
        is_hw_ = is_hw ? BOOL_TRUE : BOOL_FALSE;
      }
      // Boolean.TRUE.equals maps both null and false to BOOL_FALSE, so this field is only ever 0
      // or 1.
      low_latency_is_supported_ =
          Boolean.TRUE.equals(low_latency_is_supported) ? BOOL_TRUE : BOOL_FALSE;
      profiles_ = profiles;
      resolutions_ = resolutions;
    }

    /**
     * Must mirror putBytes field for field. Example: name "abc" (3 bytes), mime 9 bytes, 2
     * profiles, 1 resolution gives 4+3+4+9+4+4 = 28, plus 4+8 = 40, plus 4+4 = 48 bytes.
     */
    public int getBytesLength() {
      // Length of data + size of data + data + ...
      int totalLen = 4 + name_.getBytes().length + 4 + mime_.getBytes().length + 4 + 4;
      totalLen += 4 + 4 * profiles_.size();
      totalLen += 4 + 4 * resolutions_.size();
      return totalLen;
    }

    /**
     * Writes with the byte order already set on the buffer by the caller, and getBytes uses the
     * same default charset as getBytesLength, so both byte counts agree.
     */
    public void putBytes(ByteBuffer buffer) {
      buffer.putInt(name_.getBytes().length);
      buffer.put(name_.getBytes());

      buffer.putInt(mime_.getBytes().length);
      buffer.put(mime_.getBytes());

      buffer.putInt(is_hw_);
      buffer.putInt(low_latency_is_supported_);

      buffer.putInt(profiles_.size());
      for (Integer i : profiles_) {
        buffer.putInt((int) i);
      }

      buffer.putInt(resolutions_.size());
      for (Integer i : resolutions_) {
        buffer.putInt(i);
      }
    }
  }

  public class DisplayInfo {

    private String name_;
    private int width_;
    private int height_;
    private int density_dpi_;
    private float xdpi_;
    private float ydpi_;

    public DisplayInfo(
        String name, int width, int height, int density_dpi, float xdpi, float ydpi) {
      name_ = name;
      width_ = width;
      height_ = height;
      density_dpi_ = density_dpi;
      xdpi_ = xdpi;
      ydpi_ = ydpi;
    }

    /**
     * Excludes the 4-byte name length prefix; getInfo adds that separately when it sums display
     * sizes.
     */
    public int getBytesLength() {
      return name_.getBytes().length + 4 + 4 + 4 + 4 + 4;
    }

    public String name() {
      return name_;
    }

    public int width() {
      return width_;
    }

    public int height() {
      return height_;
    }

    public int density_dpi() {
      return density_dpi_;
    }

    public float xdpi() {
      return xdpi_;
    }

    public float ydpi() {
      return ydpi_;
    }
  }

  /**
   * Used for every system service lookup in getInfo and isTvDevice.
   */
  private Context context_;

  public PlaykeySystemInfo(Context context) {
    context_ = context;
  }

  /**
   * Adds only the height, so a 1920x1080 pass at the given rate records 1080 and the width is not
   * kept.
   */
  private void checkResolutionSupported(
      MediaCodecInfo.VideoCapabilities videoCaps, TreeSet<Integer> resolutions, int width, int height,
      int frameRate) {
    if(videoCaps.areSizeAndRateSupported(width, height, frameRate)) resolutions.add(height);
  }

  /**
   * Maps an audio device type code to a descriptive string; any code outside 0 to 21 gets the
   * generic fallback text.
   */
  private String getAudioDeviceString(int audioDeviceType) {
    switch (audioDeviceType) {
      case 0:
        return "TYPE_UNKNOWN: unknown or uninitialized device.";
      case 1:
        return "TYPE_BUILTIN_EARPIECE: the attached earphone speaker.";
      case 2:
        return "TYPE_BUILTIN_SPEAKER: the speaker system (i.e. a mono speaker or stereo speakers) built in a device.";
      case 3:
        return "TYPE_WIRED_HEADSET: headset, which is the combination of a headphones and "
            + "microphone.";
      case 4:
        return "TYPE_WIRED_HEADPHONES: pair of wired headphones.";
      case 5:
        return "TYPE_LINE_ANALOG: analog line-level connection.";
      case 6:
        return "TYPE_LINE_DIGITAL: digital line connection (e.g. SPDIF).";
      case 7:
        return "TYPE_BLUETOOTH_SCO: Bluetooth device typically used for telephony.";
      case 8:
        return "TYPE_BLUETOOTH_A2DP: Bluetooth device supporting the A2DP profile.";
      case 9:
        return "TYPE_HDMI: type describing an HDMI connection.";
      case 10:
        return "TYPE_HDMI_ARC: the Audio Return Channel of an HDMI connection.";
      case 11:
        return "TYPE_USB_DEVICE: USB audio device.";
      case 12:
        return "TYPE_USB_ACCESSORY: USB audio device in accessory mode.";
      case 13:
        return "TYPE_DOCK: the audio device associated with a dock.";
      case 14:
        return "TYPE_FM: associated with the transmission of audio signals over FM.";
      case 15:
        return "TYPE_BUILTIN_MIC: the microphone(s) built in a device.";
      case 16:
        return "TYPE_FM_TUNER: for accessing the audio content transmitted over FM.";
      case 17:
        return "TYPE_TV_TUNER: for accessing the audio content transmitted over the TV tuner"
            + " system.";
      case 18:
        return "TYPE_TELEPHONY: the transmission of audio signals over the telephony network.";
      case 19:
        return "TYPE_AUX_LINE: auxiliary line-level connectors.";
      case 20:
        return "TYPE_IP: connected over IP.";
      case 21:
        return "TYPE_BUS: A type-agnostic device used for communication with external audio systems"
            + ".";
      default:
        return "Audio device type is undefined";
    }
  }

  /**
   * True only when the current UI mode type is television.
   */
  private boolean isTvDevice() {
    UiModeManager uiModeManager = (UiModeManager) context_.getSystemService(Context.UI_MODE_SERVICE);
    return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
  }

  /**
   * Returns the whole encoded snapshot; each string is written as a 4-byte length followed by its
   * default-charset bytes.
   */
  public byte[] getInfo() {
    byte[] versionBytes = Build.VERSION.RELEASE.getBytes();

    byte[] boardBytes = Build.BOARD.getBytes();
    byte[] brandBytes = Build.BRAND.getBytes();
    byte[] deviceBytes = Build.DEVICE.getBytes();
    byte[] hardwareBytes = Build.HARDWARE.getBytes();
    byte[] manufacturerBytes = Build.MANUFACTURER.getBytes();
    byte[] modelBytes = Build.MODEL.getBytes();
    byte[] productBytes = Build.PRODUCT.getBytes();

    ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
    ActivityManager activityManager =
        (ActivityManager) context_.getSystemService(Context.ACTIVITY_SERVICE);
    activityManager.getMemoryInfo(memInfo);
    // Integer MiB, truncated: 4,294,967,296 bytes of total memory gives 4096.
    int ramMb = (int) (memInfo.totalMem / (1024 * 1024));

    StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
    // Whole GiB of the data partition, truncated, so 63.9 GiB is reported as 63; the long quotient
    // is then cast to int.
    int totalMemoryGb = (int) (stat.getTotalBytes() / (1024 * 1024 * 1024));
    int availableMemoryGb = (int) (stat.getAvailableBytes() / (1024 * 1024 * 1024));

    ArrayList<DecoderInfo> decoders = new ArrayList<>();
    int bytesLnDecoders = 0;
    MediaCodecList lst = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
    MediaCodecInfo[] mediaCodecInfo = lst.getCodecInfos();
    for (MediaCodecInfo current : mediaCodecInfo) {
      // Only decoders are reported; encoders are skipped entirely.
      if (current.isEncoder()) {
        continue;
      }

      String[] types = current.getSupportedTypes();
      for (String type : types) {
        // Only AVC and HEVC are kept, and one DecoderInfo is made per matching type, so a codec
        // supporting both yields two entries.
        if (!type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)
            && !type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
          continue;
        }

        MediaCodecInfo.CodecCapabilities caps = current.getCapabilitiesForType(type);
        MediaCodecInfo.VideoCapabilities videoCaps = caps.getVideoCapabilities();

        // Stays null if the reflective call throws; the exception is logged and the decoder is
        // still recorded.
        Boolean isHw = null;
        try {
          // Invoked reflectively; on failure the value stays unknown.
          isHw = (Boolean) MediaCodecInfo.class.getMethod("isHardwareAccelerated").invoke(current);
        } catch (Exception e) {
          Logger.exc(e);
        }

        Boolean lowLatencyIsSupported =
            caps.isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_LowLatency);
        HashSet<Integer> profiles = new HashSet<>();
        for (MediaCodecInfo.CodecProfileLevel profile_level : caps.profileLevels) {
          profiles.add(profile_level.profile);
        }

        // Probes 720p, 1080p, 1440p and 2160p at 60 fps; an empty set is still written, as a count
        // of 0.
        TreeSet<Integer> resolutions = new TreeSet<>();
        checkResolutionSupported(
            videoCaps, resolutions, DecoderInfo.P720_WIDTH, DecoderInfo.P720_HEIGHT,
            DecoderInfo.FRAME_RATE_60);
        checkResolutionSupported(
            videoCaps, resolutions, DecoderInfo.P1080_WIDTH, DecoderInfo.P1080_HEIGHT,
            DecoderInfo.FRAME_RATE_60);
        checkResolutionSupported(
            videoCaps, resolutions, DecoderInfo.P1440_WIDTH, DecoderInfo.P1440_HEIGHT,
            DecoderInfo.FRAME_RATE_60);
        checkResolutionSupported(
            videoCaps, resolutions, DecoderInfo.P2160_WIDTH, DecoderInfo.P2160_HEIGHT,
            DecoderInfo.FRAME_RATE_60);

        DecoderInfo decoder = new DecoderInfo(
            current.getName(), type, isHw, lowLatencyIsSupported, profiles, resolutions);
        decoders.add(decoder);
        // Running total that sizes the decoder section of the buffer.
        bytesLnDecoders += decoder.getBytesLength();
      }
    }

    int bytesLnDisplays = 0;
    ArrayList<DisplayInfo> displays = new ArrayList<>();
    DisplayManager dm = (DisplayManager) context_.getSystemService(Context.DISPLAY_SERVICE);
    for (Display display : dm.getDisplays()) {
      // Invalid displays are neither counted nor written.
      if (!display.isValid()) {
        continue;
      }
      String name = display.getName();
      DisplayMetrics displayMetrics = new DisplayMetrics();
      display.getRealMetrics(displayMetrics);
      DisplayInfo displayInfo = new DisplayInfo(name, displayMetrics.widthPixels,
          displayMetrics.heightPixels, displayMetrics.densityDpi, displayMetrics.xdpi,
          displayMetrics.ydpi);
      // The extra 4 is the name length prefix that DisplayInfo.getBytesLength leaves out.
      bytesLnDisplays += displayInfo.getBytesLength() + 4;
      displays.add(displayInfo);
    }

    int bytesLnAudioDevices = 0;
    ArrayList<String> audioDevices = new ArrayList<>();
    AudioManager audioManager =
        (AudioManager) context_.getSystemService(context_.AUDIO_SERVICE);
    // Only output devices are listed; each one becomes a descriptive string, not its raw type
    // code.
    AudioDeviceInfo[] audioDeviceList = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
    for (AudioDeviceInfo audioDevice : audioDeviceList) {
      // The type of audio device.
      String audioDeviceType = getAudioDeviceString(audioDevice.getType());
      audioDevices.add(audioDeviceType);
      // Adds 4 for the length prefix written before each string.
      bytesLnAudioDevices += audioDeviceType.getBytes().length + 4;
    }

    int bytesLnInputDevices = 0;
    ArrayList<String> inputDevices = new ArrayList<>();
    int[] devices = InputDevice.getDeviceIds();
    for (int deviceId : devices) {
      InputDevice inputDevice = InputDevice.getDevice(deviceId);
      // Ids can go stale between getDeviceIds and getDevice, which returns null then; virtual
      // devices are left out too.
      if (inputDevice == null || inputDevice.isVirtual()) {
        continue;
      }
      String inputDeviceString = PlaykeyInput.getInputDeviceString(inputDevice);
      inputDevices.add(inputDeviceString);
      bytesLnInputDevices += inputDeviceString.getBytes().length + 4;
    }

    /* Fill buffer with data. Buffer structure:
     * [4-bytes version size, N bytes version, 4-bytes board size, M bytes board,
     * 4-bytes brand size, B bytes brand, 4-bytes device size, D bytes device,
     * 4-bytes hardware size, H bytes hardware, 4-bytes manufacturer size, MM bytes manufacturer,
     * 4-bytes model size, MD bytes model,
     * 4-bytes product size, P bytes product,
     * 4-bytes RAM,
     * 4-bytes totalStorageMemory, 4-bytes availableStorageMemory,
     * 4-bytes isTv,
     * 4-bytes display count,
     * display_info,
     * 4-bytes decoder count,
     * decoder_info,
     * 4-bytes audio device count,
     * audio_device_name,
     * 4-bytes input devices count,
     * input_device_info]
     *
     * display_info: [
     *   4-bytes name_ size, DN bytes name_,
     *   4-bytes width_,
     *   4-bytes height_,
     *   4-bytes density_dpi_,
     *   4-bytes xdpi_,
     *   4-bytes ydpi_]
     * decoder_info: [
     *   4 bytes name size, MN bytes name, 4 bytes mime size, M bytes mime,
     *   4 bytes boolean is_hw, 4 bytes boolean low_latency_is_supported,
     *   4 bytes number of profiles, 4 bytes * number_of_profiles,
     *   4 bytes number of resolutions, 4 bytes * number_of_resolutions]
     * input_device_info: [
     *   4 bytes name size, MN bytes name]
     */
    ByteBuffer infoBuffer = ByteBuffer.allocate(4 + versionBytes.length + 4 + boardBytes.length + 4
        + brandBytes.length + 4 + deviceBytes.length + 4 + hardwareBytes.length + 4
        + manufacturerBytes.length + 4 + modelBytes.length + 4 + productBytes.length + 4 + 4
        + 4 + 4 + 4 + bytesLnDisplays + 4 + bytesLnDecoders + 4 + bytesLnAudioDevices + 4
        + bytesLnInputDevices);
    // Has to be set before the first put, since ByteBuffer starts big-endian; DecoderInfo.putBytes
    // writes into this same buffer and inherits the order.
    infoBuffer.order(ByteOrder.LITTLE_ENDIAN);

    infoBuffer.putInt(versionBytes.length);
    infoBuffer.put(versionBytes);

    infoBuffer.putInt(boardBytes.length);
    infoBuffer.put(boardBytes);

    infoBuffer.putInt(brandBytes.length);
    infoBuffer.put(brandBytes);

    infoBuffer.putInt(deviceBytes.length);
    infoBuffer.put(deviceBytes);

    infoBuffer.putInt(hardwareBytes.length);
    infoBuffer.put(hardwareBytes);

    infoBuffer.putInt(manufacturerBytes.length);
    infoBuffer.put(manufacturerBytes);

    infoBuffer.putInt(modelBytes.length);
    infoBuffer.put(modelBytes);

    infoBuffer.putInt(productBytes.length);
    infoBuffer.put(productBytes);

    infoBuffer.putInt(ramMb);
    infoBuffer.putInt(totalMemoryGb);
    infoBuffer.putInt(availableMemoryGb);

    // Uses the same 0/1 encoding as the decoder booleans.
    infoBuffer.putInt(isTvDevice() ? DecoderInfo.BOOL_TRUE : DecoderInfo.BOOL_FALSE);

    infoBuffer.putInt(displays.size());
    for (DisplayInfo displayInfo : displays) {
      byte[] nameBytes = displayInfo.name().getBytes();
      infoBuffer.putInt(nameBytes.length);
      infoBuffer.put(nameBytes);
      infoBuffer.putInt(displayInfo.width());
      infoBuffer.putInt(displayInfo.height());
      infoBuffer.putInt(displayInfo.density_dpi());
      // Written as 4-byte IEEE 754 floats, while the fields before them are ints.
      infoBuffer.putFloat(displayInfo.xdpi());
      infoBuffer.putFloat(displayInfo.ydpi());
    }

    infoBuffer.putInt(decoders.size());
    for (DecoderInfo decoder : decoders) {
      decoder.putBytes(infoBuffer);
    }

    infoBuffer.putInt(audioDevices.size());
    for (String audio_device : audioDevices) {
      byte[] nameBytes = audio_device.getBytes();
      infoBuffer.putInt(nameBytes.length);
      infoBuffer.put(nameBytes);
    }

    infoBuffer.putInt(inputDevices.size());
    for (String input_device : inputDevices) {
      byte[] nameBytes = input_device.getBytes();
      infoBuffer.putInt(nameBytes.length);
      infoBuffer.put(nameBytes);
    }

    // Returns the backing array, whose length is the allocated total, so every byte is written
    // when the size sums match the writes.
    return infoBuffer.array();
  }
}
