// Stand-in for the player library's codec info: answers from its known formats.
package codecs;

import java.util.Set;

import playback.TrackFormat;

public class CodecInfo {
    public final Set<TrackFormat> supported;

    public CodecInfo(Set<TrackFormat> supported) {
        this.supported = supported;
    }

    // Without known capabilities the query fails.
    public boolean isFormatSupported(TrackFormat format) throws CodecQueryException {
        if (supported == null) throw new CodecQueryException();
        return supported.contains(format);
    }
}
