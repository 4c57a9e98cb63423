/*
 * Checked exception for a failed AudioTrack write, carrying the error code, the format being
 * written and whether the write may be retried.
 */
package unnamed;

public final class AudioWriteException extends Exception {

  public final boolean retryable;

  /** Error code of the failed write. */
  public final int errorCode;

  public final Format format;

  public AudioWriteException(int errorCode, Format format, boolean retryable) {
    super("AudioTrack write failed: " + errorCode);
    this.retryable = retryable;
    this.errorCode = errorCode;
    this.format = format;
  }

}
