/*
 * A FallbackFuture whose failure handler passes the error to a FallbackFunction and returns its
 * result. setResult completes this future directly with the given value.
 */
package unnamed;

public final class ApplyFunctionFuture extends FallbackFuture {

	@Override
	public final Object applyFailure(Object callback, Throwable error) {
		FallbackFunction transform = (FallbackFunction) callback;
		return transform.apply(error);
	}

	@Override
	public final void setResult(Object result) {
		complete(result);
	}

	public ApplyFunctionFuture(SourceFuture source, Class exceptionType, Object callback) {
		super(source, exceptionType, callback);
	}
}
