/*
 * Interface through which a caller pushes buffers, pause state, position, format changes and
 * flushes.
 */
package unnamed;

public interface PlayerCallback {
  void queueBuffer(ParsableByteArray buffer) throws ParserException;

  void setPaused(boolean paused);

  void setPosition(int position, long framesPerSecond);

  void setFormat(OutputTarget videoSize, TrackIdSource cdb);

  void flush();

}
