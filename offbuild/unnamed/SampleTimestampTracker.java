package unnamed;

/**
 * Tracks sample boundaries within a stream and reports completed samples to an output.
 */
public final class SampleTimestampTracker {

  public final SampleSink output;

  public boolean hasPrevious;
  public long pendingTimestamp;
  public long lastTimestamp;

  public boolean scanning;
  public int remaining;
  public boolean isKeyFrame;
  public int nalType;

  public SampleTimestampTracker(SampleSink output) {
    this.output = output;
  }

  public void parseSliceHeader(byte[] data, int startOffset, int endOffset) {
    if (!scanning) {
      return;
    }
    // remaining counts bytes already seen past the start code in earlier chunks. With remaining 0
    // and startOffset 10 the header byte is at 11. A chunk ending at 11 sets remaining to 1, and
    // the next chunk starting at 0 reads its byte 0.
    int headerOffset = startOffset + 1 - remaining;
    if (headerOffset < endOffset) {
      // The top two bits of the header byte carry the coding type; zero marks a key frame.
      isKeyFrame = (data[headerOffset] & 0xC0) >> 6 == 0;
      scanning = false;
      return;
    }
    remaining = endOffset - startOffset + remaining;
  }

  public void emitSample(int sampleNumber, long offset, boolean isKeyframe) {
    // pendingTimestamp must have been set to a value other than this marker before any sample is
    // emitted.
    StateChecks.check(pendingTimestamp != -9223372036854775807L);
    // The isKeyframe parameter gates writing, while the field isKeyFrame parsed from the header
    // supplies the flag. The size is the distance from the previous boundary.
    if (nalType == 182 && isKeyframe && hasPrevious) {
      output.writeSampleMetadata(pendingTimestamp, isKeyFrame ? 1 : 0,
          (int) (offset - lastTimestamp), sampleNumber, null);
    }
    // Type 179 leaves the boundary in place, so the next sample's size spans it.
    if (nalType != 179) {
      lastTimestamp = offset;
    }
  }
}
