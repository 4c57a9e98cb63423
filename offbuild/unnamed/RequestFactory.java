/*
 * Contract for building a Response from a RequestKey and an integer code.
 */
package unnamed;

public interface RequestFactory {
    Response create(RequestKey requestKey, int code);
}
