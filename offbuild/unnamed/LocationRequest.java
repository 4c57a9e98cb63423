/*
 * Immutable request value holding an origin, headers, an optional UriSource, a cache config, a
 * policy and extras. fromUri builds one from a string and fills every other field with defaults
 * from fresh builders and shared EMPTY or DEFAULT constants. equals compares all six fields;
 * hashCode mixes five of them.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public final class LocationRequest {

  // Loads the shared defaults that requests are built from.
  static {
    HeadersBuilder headersBuilder = new HeadersBuilder();
    new OptionsBuilder();
    List list = Collections.EMPTY_LIST;
    ImmutableSequence emptySequence = ImmutableSequences.EMPTY;
    ArraySequence emptyArray = ArraySequence.EMPTY;
    CacheConfigBuilder cacheConfigBuilder = new CacheConfigBuilder();
    Extras extras = Extras.EMPTY;
    new Headers(headersBuilder);
    new CacheConfig(cacheConfigBuilder);
    Policy policy = Policy.DEFAULT;
    IntSequences.of(0, 1, 2, 3, 4);
    Registry.keyFor(5);
  }

  public final String origin;

  public final UriSource uriSource;

  public final CacheConfig cacheConfig;

  public final Policy policy;

  public final Headers headers;

  public final Extras extras;

  public LocationRequest(
      String origin,
      Headers headers,
      UriSource uriSource,
      CacheConfig cacheConfig,
      Policy policy,
      Extras extras) {
    this.origin = origin;
    this.uriSource = uriSource;
    this.cacheConfig = cacheConfig;
    this.policy = policy;
    this.headers = headers;
    this.extras = extras;
  }

  /**
   * Returns an instance for the given {@code uri}, or one without a {@link UriSource} when
   * {@code uri} is null.
   */
  public static LocationRequest fromUri(String uri) {
    HeadersBuilder headersBuilder = new HeadersBuilder();
    new OptionsBuilder();
    List list = Collections.EMPTY_LIST;
    ImmutableSequence emptySequence = ImmutableSequences.EMPTY;
    ArraySequence emptyArray = ArraySequence.EMPTY;
    CacheConfigBuilder cacheConfigBuilder = new CacheConfigBuilder();
    Extras extras = Extras.EMPTY;
    // A null uri skips parsing and gives a request whose uriSource is null; any non-null string,
    // even an empty one, is handed to Uri.parse.
    Uri parsed = uri == null ? null : Uri.parse(uri);
    UriSource uriSource =
        parsed != null
            ? new UriSource(parsed, null, null, list, emptyArray, -9223372036854775807L)
            : null;
    // Origin is empty, headers and cache config come from new default builders, and policy and
    // extras use the shared DEFAULT and EMPTY values, so two calls with the same uri build equal
    // requests.
    return new LocationRequest(
        /* origin= */ "",
        /* headers= */ new Headers(headersBuilder),
        /* uri= */ uriSource,
        /* cacheConfig= */ new CacheConfig(cacheConfigBuilder),
        /* policy= */ Policy.DEFAULT,
        /* extras= */ extras);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof LocationRequest)) {
      return false;
    }

    LocationRequest other = (LocationRequest) obj;
    // headers and cacheConfig call equals on this request's own values directly, so those must be
    // non-null; the other four fields are compared through Registry.areEqual.
    return Registry.areEqual(this.origin, other.origin)
        && this.headers.equals(other.headers)
        && Registry.areEqual(this.uriSource, other.uriSource)
        && this.cacheConfig.equals(other.cacheConfig)
            && Registry.areEqual(this.policy, other.policy)
            && Registry.areEqual(this.extras, other.extras);
  }

  @Override
  public int hashCode() {
    // Combines origin, uriSource (0 when null), cacheConfig, headers and policy with the usual
    // multiplier of 31, then multiplies once more with no added term. Extras is left out, which
    // still gives equal requests equal hashes. Origin, cacheConfig, headers and policy must be
    // non-null here.
    int result = origin.hashCode();
    result = 31 * result + (uriSource != null ? uriSource.hashCode() : 0);
    result = 31 * result + cacheConfig.hashCode();
    result = 31 * result + headers.hashCode();
    result = 31 * result + policy.hashCode();
    return 31 * result;
  }
}
