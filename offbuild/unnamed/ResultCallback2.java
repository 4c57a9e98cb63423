/*
 * One-method callback handed an untyped result object.
 */
package unnamed;

public interface ResultCallback2 {

    void onResult(Object input0);

}
